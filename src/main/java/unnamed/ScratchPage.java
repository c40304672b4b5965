/*
 * Runs a scratch-card page: onEvent takes the card id, a start position and an entrance code and
 * loads the card config, then onInitView finds the UI nodes, rolls the reward and lays out the
 * symbol tiles. playEnterAnimation sets the banner and background and binds the close button once
 * the slide-in ends. Starting to scratch shows an ad, locks the close button and records the play;
 * when the eraser reports completion, showResult animates the matching tiles and, after 1.8
 * seconds, tries an ad, pays the reward and closes. setupCards reads config and cardId, so onEvent
 * must run loadConfig before onInitView builds the tiles.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ui.ImageNode;
import com.ui.PicView;
import com.ui.PressButton;
import com.ui.ScrollList;
import com.ui.TextLabel;
import com.ui.UiNode;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tween;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;

public class ScratchPage extends BasePage {
    private PressButton closeBtn;
    private ScrollList cardGrid;
    private ScratchEraser scratchView;
    private UiNode winLabel;
    private TextLabel winTitle;
    private PicView winIcon;
    private Vector2 position;
    private ImageNode bgImage;
    private PicView banner;
    private final RewardController pageData;
    /**
     * Set when scratching starts and not cleared in this class; from then on onBackPressed returns
     * false instead of redirecting.
     */
    private boolean adUnlocked;
    /**
     * Card definition built from cardId; supplies the winning symbol, icon path prefix, prize
     * texts, cover image and background color.
     */
    private ScratchCardBox.CardInfo config;
    private int cardId;
    /**
     * Rolled reward for this card; decides how many tiles show the winning symbol and whether one
     * tile carries a small-prize title.
     */
    private ScratchCardBox.CardReward prize;
    private Array<ScratchItem> scratchItems;
    private ScratchCardBox model;
    /**
     * Passed through unchanged to VideoUnlockScratchScreen whenever this page redirects there.
     */
    private int entrance;
    /**
     * Counts tiles whose symbol equals config.winId; incremented in setupCards and never reset in
     * this class.
     */
    private int matchCount;

    /**
     * One tile's planned content: a symbol number from 1 to 6, the icon path built from it, the
     * grid view it is bound to, and an optional highlighted prize title.
     */
    class ScratchItem {
        public String imagePath;
        public int symbol;
        public com.ui.UiNode view;
        public String titleText;
        public boolean highlight;
    }

    public ScratchPage() {
        super();
        stage.loadPackage("res/pn_module_scratch.fui");
        addSkinChild("module_scratch/guaguaka/刮刮卡页面");
        pageData = game.rewardController;
        model = pageData.scratchHelper;
        setSize(stage.getWidth(), stage.getHeight());
    }

    private void setupCards() {
        // The reward is rolled before any tile is planned because it decides both the matching
        // symbols and which tile is highlighted.
        prize = model.rollReward(cardId, true);
        scratchItems = new Array<>();
        for (int slot = 0; slot < cardGrid.getItems().size; slot++) {
            ScratchItem entry = new ScratchItem();
            int target = config.winId;
            int assignedIcon;
            // On a big prize the first three planned slots carry the winning symbol; later slots
            // get decoys, since the forced-match branch below requires no big prize, so exactly
            // three tiles match.
            if (prize.bigPrize && slot < 3) {
                assignedIcon = target;
                entry.symbol = assignedIcon;
                entry.imagePath = config.iconPath + assignedIcon;
            } else {
                // Decoys are drawn from 1 to 6 and redrawn until they differ from winId; for
                // example, with winId 4 a draw of 4 loops until 1, 2, 3, 5 or 6 comes up.
                int decoy = MathUtils.random(1, 6);
                while (decoy == target) {
                    decoy = MathUtils.random(1, 6);
                }
                // Without a big prize, slots 3 and 4 each show the winning symbol when the roll
                // from 1 to 100 exceeds 50, so at most two tiles match, below the three that
                // showResult needs for the bounce.
                if (!prize.bigPrize && (slot == 3 || slot == 4) && MathUtils.random(1, 100) > 50) {
                    decoy = target;
                }
                entry.symbol = decoy;
                entry.imagePath = config.iconPath + entry.symbol;
            }
            if (entry.symbol == target) {
                matchCount++;
            }
            // A small prize puts its title on planned slot 3; the shuffle below moves that entry
            // to a random tile.
            if (prize.small && slot == 3) {
                entry.highlight = prize.small;
                entry.titleText = prize.prizeText;
            }
            scratchItems.add(entry);
        }
        scratchItems.sort((a, b) -> (int)Math.random() * scratchItems.size);
        // After shuffling, list positions no longer match the planned slot numbers, so the
        // matching and highlighted tiles land on random grid positions.
        scratchItems.shuffle();
        // Binds each planned item to the grid item at the same index; the list was filled with
        // exactly one entry per grid item, so the counts agree.
        for (int idx = 0; idx < scratchItems.size; idx++) {
            ScratchItem cell = scratchItems.get(idx);
            com.ui.UiNode tile = (com.ui.UiNode) cardGrid.getItems().get(idx);
            cell.view = tile;
            tile.onNameChanged(cell.imagePath + ".png");
            if (cell.highlight) {
                tile.style.setText("tab", "active");
                com.ui.UiNode activePane = ((com.ui.UiNode)tile.findChild(new String[]{"m_activeTitle"}));
                activePane.style.setText("tab", prize.prizeName);
                activePane.setShader(cell.titleText);
                // Cash prizes get an 80-point title font.
                if (prize.isCash()) {
                    ((com.ui.TextLabel) activePane.findChild("title")).setFontSize(80.0f);
                }
            }
        }
    }

    private void playRibbonEffect() {
        stage.audioManager.playSoundThrottled("common/sound_new/sound_彩带出现", 0.6f, 4);
        // Six ribbon particle bursts start 0.15 seconds apart (0, 0.15 and so on up to 0.75
        // seconds), each placed at half the page width and 0.3 of its height.
        for (int i = 0; i < 6; i++) {
            addTween(com.beltatra.tween.Tweens.delayedCallback(0.15f * i, () -> {
                com.ui.Widget particles = new com.ui.ParticleNode("ribbon.plist");
                particles.setPosition(getWidth() * 0.5f, getHeight() * 0.3f);
                particles.setScale(1.8f);
                addChild(particles);
            }));
        }
    }

    private void showResult() {
        if (prize.bigPrize) {
            playRibbonEffect();
        } else {
            stage.audioManager.playSoundThrottled("common/sound_new/sound_刮出奖励", 0.6f, 4);
        }

        for (ScratchItem cell : scratchItems) {
            com.ui.UiNode node = cell.view;
            // Winning tiles bounce, scaling to 1.2 and back over 0.35 seconds each way, only when
            // at least three tiles matched; otherwise a highlighted small-prize tile plays its win
            // animation.
            if (matchCount >= 3 && cell.symbol == config.winId) {
                com.ui.Widget target = node.findChild("icon");
                Tween bounce = com.beltatra.tween.Tweens.sequence(new Tween[]{
                    com.beltatra.tween.Tweens.scaleTo(0.35f, 1.2f),
                    com.beltatra.tween.Tweens.scaleTo(0.35f, 1)
                });
                bounce.setRepeat(3);
                target.addTween(bounce);
            } else if (cell.highlight) {
                node.style.setText("tab", "active");
                ((com.ui.UiNode)node.findChild(new String[]{"m_activeTitle"})).style.fireTrigger("winAni", 0f, -1);
            }
        }

        // Waits 1.8 seconds so the result animations can play before the ad attempt, the reward
        // payment at factor 1.0 and the page close.
        addTween(com.beltatra.tween.Tweens.delayedCallback(1.8f, () -> {
            game.rewardController.tryShowAd(AdPointId.VIDEO_SCRATCH_UNLOCK);
            model.payReward(1.0f);
            close();
        }));
    }

    private void refreshWinLabel() {
        winLabel.setShader(config.prizeDesc);
        winTitle.setToken("count", 3);
        winTitle.applyTokens();
        winIcon.onNameChanged(config.imagePath);
        winLabel.style.setText("tab", config.prizeName);
    }

    private void bindScratchListener() {
        scratchView.addScratchListener(new ScratchEraser.ScratchListener() {
            @Override
            public void onScratchStart() {
                // Scratching triggers the ad for the scratch-unlock point, using its position id
                // and its tag with "C" appended.
                game.sdkHost.showAdWithParams(
                        AdPointId.VIDEO_SCRATCH_UNLOCK.fullPositionId,
                        AdPointId.VIDEO_SCRATCH_UNLOCK.statisTag + "C"
                );
                // After this the back key is not handled, and the close button fades out and stops
                // accepting touches, so the player cannot leave through it mid-scratch.
                adUnlocked = true;
                closeBtn.setTouchable(false);
                closeBtn.addTween(com.beltatra.tween.Tweens.fadeTo(0.3f, 0));
                model.recordPlay(cardId);
                game.rewardController.analytics.trackScratchCard(pageData.scratchHelper.getDayPlayCount());
            }

            @Override
            public void complete() {
                showResult();
            }

            @Override
            public void onProgress(float percent) {
                // play the scratch sound at most once per 0.2 seconds
                if (!gameManager.timeline.isRunning("CheckScratchPar")) {
                    stage.audioManager.playSoundThrottled("common/sound_new/sound_刮卡时沙沙声-循环", 0.3f, 4);
                    gameManager.timeline.start(0.2f, () -> {
                    }, "CheckScratchPar");
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void playEnterAnimation() {
        // Starts at the position given to onEvent, already raised by 90, and the tween below moves
        // the page to 0,0 over 0.4 seconds.
        setY(position.y);
        setScale(1);
        setAlpha(1);
        style.fireTrigger("open", 0f, 1);
        banner = (PicView) findChild(new String[]{"m_banner"});
        banner.onNameChanged(config.coverUrl);
        bgImage = (ImageNode) findChild(new String[]{"m_bg"});
        bgImage.setColor(config.parseBgColor());
        addTween(com.beltatra.tween.Tweens.sequence(new Tween[]{
                com.beltatra.tween.Tweens.moveTo(0.4F, 0.0F, 0.0F, EaseType.Linear),
                com.beltatra.tween.Tweens.callback(() -> {
                    // The close button is bound only after the entrance tween finishes, so it
                    // cannot close the page during the slide-in.
                    bindButtons();
                    onEnterFinished();
                })
        }));
    }

    void loadConfig() {
        config = model.buildCardInfo(cardId);
    }

    @Override
    public boolean onBackPressed() {
        // Before scratching starts, back reopens the video-unlock screen with the same entrance
        // and closes this page; afterwards it returns false.
        if (adUnlocked) {
            return false;
        }
        game.openScreen(VideoUnlockScratchScreen.class, entrance);
        close();
        return true;
    }

    @Override
    protected void onHide() {
        gameManager.dispatchEvent(PlayerEventType.OnHomeZoomAniStop);
        super.onHide();
    }

    @Override
    protected void onInitView() {
        game.rewardController.analytics.trackScratchcard();
        pageData.analytics.trackLuckyScratch();
        closeBtn = (PressButton) findChild(new String[]{"closeBtn"});
        closeBtn.setEnabled(true);
        cardGrid = (ScrollList) findChild(new String[]{"m_guagua"});
        cardGrid.setScrollEnabled(false);
        scratchView = (ScratchEraser) findChild(new String[]{"m_bigScratch"});
        winLabel = (UiNode) findChild(new String[]{"m_winLabel"});
        winIcon = (PicView) winLabel.findChild(new String[]{"m_winIcon"});
        winTitle = (TextLabel) winLabel.findChild(new String[]{"m_winTitle"});
        setupCards();
        bindScratchListener();
        refreshWinLabel();
    }

    @Override
    protected void playExitAnimation() {
        addTween(com.beltatra.tween.Tweens.sequence(new Tween[]{
                com.beltatra.tween.Tweens.fadeTo(0.3F, 0.0F, EaseType.Linear),
                com.beltatra.tween.Tweens.disposeAfter()
        }));
    }

    @Override
    protected void bindButtons() {
        closeBtn.addPressListener((PressButton.PressListener) i -> close());
    }

    @Override
    public void onEvent(Object[] object) {
        super.onEvent(object);
        // Expects object[0] to be the card id as an int, object[1] a Vector2 start position and
        // object[2] the entrance as an int; the Vector2 is changed in place.
        cardId = (int) object[0];
        position = (Vector2) object[1];
        entrance = (int) object[2];
        position.y -= 90;
        loadConfig();
        model.syncParPlayCount();
        // When an unlock is due, the video-unlock screen opens and the pop sound is skipped; this
        // method does not close the page on that path.
        if (model.isUnlockDue()) {
            game.openScreen(VideoUnlockScratchScreen.class, entrance);
            return;
        }
        stage.audioManager.playSound("common/sound/sound_pop");
    }
}
