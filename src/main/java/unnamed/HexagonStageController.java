/*
 * Drives drag-and-drop placement of piece groups onto slots of a hex board. beginFromSource, or
 * beginSelection for a group already placed, builds a HexGrid for the group, empties its blocks on
 * the TileMap and calls tryPlace in preview mode. onPointerEvent moves the grid and checks again
 * in confirm mode, and dropSelection either commits with MODE_FINISH or animates back through
 * cancelSelection. When every unlocked slot holds a group, showStageComplete plays score popups
 * and then opens a result scene chosen from the level and player state. bindStage must run before
 * these methods, since they read stage3.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.Hexagon;
import com.ui.ActionInstance;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.UiNode;
import com.ui.Widget;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;

import java.util.Iterator;

public class HexagonStageController extends Widget {
    /**
     * Modes for tryPlace: preview and confirm only highlight the matching slots, while finish
     * writes the group into them and may complete the stage.
     */
    public static int MODE_PREVIEW = 1;
    public static int MODE_CONFIRM = 2;
    public static int MODE_FINISH = 3;
    /**
     * 世界索引
     */
    private int worldIndex;

    /**
     * 关卡索引
     */
    private int levelIndex;

    /**
     * Supplies the board model and the tile grid; set by bindStage.
     */
    private StageContext stage3;

    /**
     * 游戏UI控制器
     */
    private GameManager gameState;

    /**
     * 源头组件
     */
    private SelectableCell sourceItem;

    /**
     * 当前网格
     */
    private HexGrid currentGrid;

    /**
     * Blocks of the group being dragged; cancelSelection puts their counts back on the grid.
     */
    private Array<Hexagon.Block> blocks = new Array<Hexagon.Block>();
    /**
     * Return position of each group, keyed by group type. It is recorded on the group's first
     * successful drop and read by beginSelection.
     */
    private IntMap<PositionRecord> savedPositions = new IntMap<>();
    /**
     * Where the dragged grid goes back to when the drop is cancelled.
     */
    private Vector2 lastPosition = new Vector2();
    /**
     * Full-stage widget created on completion; it is disposed and replaced if completion runs
     * again.
     */
    private PressButton overlayLayer;
    private GameScreen game;
    private GameplayScreen sceneNavigator;

    /**
     * 选中时的缩放增量
     */
    float scaleOffset = 0.0f;

    /**
     * 游戏棋盘标签
     */
    public String boardTag = "";

    public HexagonStageController() {
        // Casts the inherited stage to GameScreen, so the stage must be a GameScreen at
        // construction; bindStage later replaces gameState.
        game = (GameScreen) stage;
        gameState = game.gameManager;
        scheduleUpdate();
    }

    public boolean dropSelection(boolean couldPlace) {
        // Commits with MODE_FINISH. The guide timer is reset whenever the outcome differs from the
        // caller's couldPlace expectation.
        if (currentGrid != null) {
            boolean placed = tryPlace(MODE_FINISH);
            if (couldPlace != placed) {
                gameState.dispatchEvent(PlayerEventType.ResetGuideTimer);
            }
            if (placed) {
                // Only a group's first successful drop records its position.
                if (savedPositions.get(currentGrid.groupType) == null) {
                    PositionRecord record = new PositionRecord();
                    record.position = lastPosition;
                    savedPositions.put(currentGrid.groupType, record);
                }
                // Disposing and clearing the grid lets a new selection start; both begin methods
                // do nothing while currentGrid is set.
                currentGrid.dispose();
                currentGrid = null;
                stage.audioManager.playSound(StringPool.get(""));
            } else {
                stage.audioManager.playSound(StringPool.get(""));
                cancelSelection();
            }
            return placed;
        } else {
            // Nothing is being dragged, so there is nothing to place.
            DebugLog.log(StringPool.get(""), StringPool.get(""));
            return false;
        }
    }

    public void animateSelectionIn() {
        stage.audioManager.playSound(StringPool.get(""));

        // Scales the piece up by scaleOffset and shifts it by 80 - 240 = -160 on y, with a
        // back-out ease over 0.1 s.
        currentGrid.setTweenPriority(1);

        // Resetting to 1 first makes the scale tween start from a known size.
        currentGrid.setScale(1.0f);
        currentGrid.addTween(Tweens.scaleTo(0.1f, scaleOffset + 1.0f));
        currentGrid.addTween(Tweens.moveBy(0.1f, 0, 80 + -240, EaseType.BackOut));
    }

    public float getAnimationDuration() {
        // Besides computing the time, this schedules a score popup for each filled slot, 0.025 s
        // apart. With 4 filled slots the last popup starts at 0.1 s and the method returns 0.9 s.
        BoardModel boardModel = getBoardModel();
        Array<TipsPanel.ShopItem> items = boardModel.getShopItems();
        ObjectMap<String, ScorePanel> scores = boardModel.getScorePanels();
        float delay = 0f;
        for (TipsPanel.ShopItem g : items) {
            if (g.index <= 0) continue;
            delay += 0.025f;
            // The position is computed now, so the delayed callback uses this fixed value.
            final Vector2 textPos = toLocalCoordinates(scores.get(g.map.getKey()));
            addTween(Tweens.delayedCallback(delay, () -> showScorePopup(g.index, textPos)));
        }
        return delay + 0.8f;
    }

    public BoardModel getBoardModel() {
        return stage3.boardModel;
    }


    public void onPointerEvent(ActionInstance action) {
        // Each pointer move shifts the grid by the delta and runs confirm mode again to refresh
        // the highlights.
        final Widget grid = currentGrid;
        if (grid != null) {
            grid.translate(action.dx, action.dy);
            tryPlace(MODE_CONFIRM);
        }
    }

    public void cancelSelection() {
        // Requires an active grid. It scales and moves the grid back over 0.1 s, then restores
        // each block's type as its button count and drops the grid; the callback's 0.1 s delay
        // matches the tweens, so cleanup happens when the piece arrives.
        currentGrid.addTween(Tweens.scaleTo(0.1f, 1.0f - scaleOffset));

        currentGrid.addTween(Tweens.moveTo(0.1f, lastPosition.x, lastPosition.y));
        currentGrid.addTween(Tweens.delayedCallback(0.1f, () -> {

            for (Hexagon.Block block : blocks) {
                getGrid().buttonMap.get(block.bottomiYiStr).button.setCount(block.blockType);
            }

            currentGrid.dispose();
            currentGrid = null;
        }));
    }


    public void beginFromSource(SelectableCell source, String boardTag) {
        // The source cell's count is the group type. Nothing is built while a grid is already
        // dragged or when the count is 0 or less, though boardTag and sourceItem are still
        // updated.
        this.boardTag = boardTag;
        sourceItem = source;
        int group = source.count;
        if (currentGrid == null && group > 0) {
            blocks = getGrid().getBlocks(group);

            currentGrid = new HexGrid(group, blocks);
            addChild(currentGrid);

            lastPosition = toLocalCoordinates(sourceItem);

            // Adds half the source's size so the piece starts from the source's centre.
            lastPosition.add(source.getWidth() * 0.5f, source.getHeight() * 0.5f);

            currentGrid.moveTo(lastPosition);
            currentGrid.onSelect(lastPosition);

            // Zeroes the button counts of the lifted blocks while they are dragged;
            // cancelSelection restores them.
            for (Hexagon.Block block : blocks) {
                getGrid().buttonMap.get(block.bottomiYiStr).button.setCount(0);
            }

            animateSelectionIn();
            tryPlace(MODE_PREVIEW);
        }
    }

    public void releaseGroup(int group) {
        // Frees every slot that holds this group and clears its score label, so a placed piece can
        // be picked up again.
        BoardModel boardModel = getBoardModel();
        ObjectMap<String, ScorePanel> scores = boardModel.getScorePanels();

        for (TipsPanel.ShopItem g : boardModel.getShopItems()) {
            if (g.index == group) {
                g.reset();
                ScorePanel score = scores.get(g.map.getKey());
                if (score != null) {
                    score.setScoreLabel(-1, false);
                }
            }
        }
    }

    public void bindStage(StageContext stage3, GameplayScreen sceneNavigator, GameManager gameState, int worldIndex, int levelIndex) {
        this.stage3 = stage3;
        this.sceneNavigator = sceneNavigator;
        this.gameState = gameState;
        this.worldIndex = worldIndex;
        this.levelIndex = levelIndex;
    }

    public TileMap getGrid() {
        return stage3.grid;
    }

    public void showStageComplete() {

        // Read before setCurrent below, so it reflects the state from before this completion.
        final boolean isDone = gameState.levels.hasLevel(levelIndex);
        // Stops and disposes any earlier overlay before building a new one that covers the whole
        // stage.
        Widget prev = overlayLayer;
        if (prev != null) {
            prev.clearTweens();
            prev.dispose();
            overlayLayer = null;
        }

        overlayLayer = (PressButton) stage3.createWidget(StringPool.get(""));
        overlayLayer.setSize(stage3.getWidth(), stage3.getHeight());

        stage.audioManager.playSound(StringPool.get(""));
        gameState.levels.setCurrent(worldIndex, levelIndex);

        // Waits for the score popups. The callback then sends a result-dialog event if isDone;
        // otherwise it opens LevelCompleteScene if the level is open, or LuckyRewardScene if
        // levelIndex exceeds getSdkLevel, and in the remaining case it tries a rewarded ad and
        // opens StageResultScene.
        float duration = getAnimationDuration();
        overlayLayer.addTween(Tweens.wait(duration));
        addTween(Tweens.delayedCallback(duration, () -> {
            if (isDone) {
                Object[] objArr = new Object[0];
                gameState.dispatchEvent(PlayerEventType.ShowStageResultDialog, objArr);
                return;
            }
            if (gameState.levels.isLevelOpen(levelIndex)) {
                boolean newBest = levelIndex > gameState.player.getSdkRewardCount();
                Object[] objArr2 = new Object[1];
                objArr2[0] = Boolean.valueOf(newBest);
                sceneNavigator.openScreen(LevelCompleteScene.class, objArr2);
            } else {
                boolean unlockedNext = levelIndex > gameState.player.getSdkLevel();
                if (unlockedNext) {
                    long lastReward = gameState.player.getRandomBoxDelay();
                    Object[] objArr3 = new Object[2];
                    objArr3[0] = AdPointId.VIDEO_LUCKY_REWARD;
                    objArr3[1] = Long.valueOf(lastReward);
                    sceneNavigator.openScreen(LuckyRewardScene.class, objArr3);
                } else {
                    gameState.rewardCounter.incrementLuckyReward();
                    game.adHandler.tryShowReward(AdPointId.VIDEO_LUCKY_REWARD);
                    // Triple the box delay; for example, a delay of 100 gives 300.
                    long reward = gameState.player.getRandomBoxDelay() * 3;
                    Object[] objArr4 = new Object[4];
                    objArr4[0] = AdPointId.VIDEO_LUCKY_REWARD;
                    objArr4[1] = Long.valueOf(reward);
                    objArr4[2] = Integer.valueOf(2);
                    objArr4[3] = Boolean.TRUE;
                    sceneNavigator.openScreen(StageResultScene.class, objArr4);
                }
            }
        }));
    }

    /**
     * Counts a match for each empty slot (index 0 or less) whose rect contains the centre of a
     * dragged cell. Placement succeeds only when the match count equals the cell count: for 3
     * cells all over empty slots the count is 3 and the method returns true, but with one cell off
     * the board it is 2 and it returns false. It returns true in every mode when it succeeds.
     */
    public boolean tryPlace(int mode) {
        Array cells = currentGrid.cells;

        BoardModel boardModel = getBoardModel();
        ObjectMap<String, ScorePanel> scores = boardModel.getScorePanels();
        Array<TipsPanel.ShopItem> items = boardModel.getShopItems();

        Array<TipsPanel.ShopItem> valid = new Array<TipsPanel.ShopItem>();

        for (TipsPanel.ShopItem g : items) {
            if (g.index > 0) continue;

            ScorePanel score = scores.get(g.map.getKey());
            if (score == null) continue;

            // Clears each empty slot's label first, so highlights from the previous pointer
            // position go away.
            score.setScoreLabel(-1, false);
            for (Iterator cellIterator = cells.iterator(); cellIterator.hasNext(); ) {
                HudPanel cell = (HudPanel) cellIterator.next();
                Vector2 world = boardModel.getCellPosition(cell);
                if (g.map.curRect.contains(world.x + cell.getWidth() * 0.5f, world.y + cell.getHeight() * 0.5f)) {
                    valid.add(g);
                }
            }
        }

        if (cells.size == valid.size) {
            int group = currentGrid.groupType;

            for (Iterator validIterator = valid.iterator(); validIterator.hasNext(); ) {
                TipsPanel.ShopItem g = (TipsPanel.ShopItem) validIterator.next();
                ScorePanel score = scores.get(g.map.getKey());

                if (mode == MODE_PREVIEW) {
                    score.showScore(group);
                } else if (mode == MODE_CONFIRM) {
                    score.showScore(group);
                } else if (mode == MODE_FINISH) {
                    // Writing the group marks the slot as filled for the count below and makes
                    // later tryPlace calls skip it.
                    g.index = group;
                    score.setAlpha(1.0f);
                    score.setScoreLabel(group, true);
                }
            }

            if (mode == MODE_FINISH) {
                int countA = 0;
                int countB = 0;

                // The stage is complete when the number of unlocked slots equals the number of
                // filled unlocked slots; locked slots are ignored.
                for (TipsPanel.ShopItem g : items) {
                    if (!g.unlocked) continue;
                    countA++;

                    if (g.index > 0) {
                        countB++;
                    }
                }
                boolean done = countA == countB;

                DebugLog.log(StringPool.get(""), done);

                if (done) {
                    showStageComplete();
                }
            }
            return true;
        }

        return false;
    }


    public void beginSelection(int group, ActionInstance action) {
        // Picks up a group already on the board: it frees the group's slots, then spawns the grid
        // at the pointer. It needs the savedPositions entry that dropSelection records on the
        // group's first successful drop.
        PositionRecord record = savedPositions.get(group);
        if (currentGrid == null && group > 0) {

            releaseGroup(group);

            Vector2 mouserPos = stageToLocalCoordinates(action.x, action.y);

            blocks = getGrid().getBlocks(group);
            currentGrid = new HexGrid(group, blocks);
            addChild(currentGrid);

            currentGrid.moveTo(mouserPos);
            currentGrid.onSelect(record.position);
            lastPosition = record.position;

            for (Hexagon.Block block : blocks) {
                getGrid().buttonMap.get(block.bottomiYiStr).button.setCount(0);
            }


            animateSelectionIn();

            tryPlace(MODE_PREVIEW);
        }
    }

    /**
     * 播放分数弹出动画
     */
    public void showScorePopup(int group, Vector2 pos) {
        // Creates a template node at pos that shows the group number and fires its trigger; its
        // only tween is a 0.8 s wait, which matches the 0.8 s tail in getAnimationDuration.
        UiNode panel = (UiNode) addTemplateChild(StringPool.get(""));
        panel.moveTo(pos);

        panel.style.setText(StringPool.get(""), group + "");
        panel.style.fireTrigger(StringPool.get(""), 0.0f, 1);
        panel.addTween(Tweens.sequence(Tweens.wait(0.8f)));
    }

    /**
     * Holds a group's return position for savedPositions.
     */
    public class PositionRecord {
        public Vector2 position;
    }
}
