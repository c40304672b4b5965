/*
 * Tracks the player's progress through stages and levels and turns it into view data for the UI.
 * Progress lives in stageData, which loadData reads from the scene's stage table. Its levelMap
 * holds one record per reached level, keyed by the level id as a string, and its stageList holds
 * completed stage ids. The static layout comes from the config, where each StageMeta's list[0] and
 * list[1] are its first and last level ids. loadData must run before the other methods, since
 * stageData starts null. Every change to progress is followed by dataSaver.reset(true).
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.GolbalConfig;
import com.jsonmeta.StageConfig;
import com.jsonmeta.stageLevelData;
import com.ui.DebugLog;
import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.PlayerEventType;

import java.util.Iterator;

public class LevelManager extends BaseController {
    /**
     * Set only by setCurrent; -1 means nothing has been selected yet.
     */
    public int currentLevelId;
    public int currentStageId;
    private ConfigValue dataSaver;
    private stageLevelData stageData;

    public LevelManager() {
        ResourceKeys.label("");
        currentLevelId = -1;
        currentStageId = -1;
    }

    public ObjectMap<String, stageLevelData.Level> getLevels() {
        return stageData.levelMap;
    }

    @Override
    public void update() {
        super.update();

    }

    public StageConfig.LevelMeta getCurrentLevelMeta() {
        return getLevelMeta(this.currentLevelId);
    }

    /**
     * Returns a stage id. It sorts the stored stage list in place and takes the last, and thus
     * highest, entry, or 1 when the list is empty. If that stage is complete it moves on to the
     * next stage, unless no metadata exists for it. For example, stored [2, 1] becomes [1, 2];
     * with stage 2 complete and stage 3 configured the result is 3.
     */
    public int getNextLevelId() {
        Array<Integer> allStage = getStageIds();
        allStage.sort((a, b) -> a - b);
        int nextStageId = allStage.size > 0 ? allStage.peek() : 1;
        if (isStageComplete(nextStageId)) {
            nextStageId = nextStageId + 1;
            StageConfig.StageMeta nextStageMeta = getStageMeta(nextStageId);
            if (nextStageMeta == null) {
                nextStageId = nextStageId - 1;
            }
        }
        return nextStageId;
    }

    @Override
    protected void loadData() {
        // Everything that reads progress depends on this cast value being in place.
        dataSaver = this.scene.stageTable;
        stageData = (stageLevelData) dataSaver.getValue();
    }

    public IntMap<StageConfig.StageMeta> getStageMap() {
        return game.config.stageConfig.stage;
    }

    /**
     * Picks the same stage as getNextLevelId. It then takes the highest recorded level of that
     * stage as the wished level, or the stage's first level when none is recorded, and hands both
     * to buildLevelSelection. Stage 1 must have metadata when no stage is stored yet.
     */
    public LevelSelection getNextLevelSelection() {

        Array<Integer> allStage = getStageIds();
        allStage.sort((a, b) -> a - b);
        int nextStageId = allStage.size > 0 ? allStage.peek() : 1;
        StageConfig.StageMeta thisStage = getStageMeta(nextStageId);
        int nextLevel = -1;
        if (isStageComplete(nextStageId)) {
            nextStageId = nextStageId + 1;
            thisStage = getStageMeta(nextStageId);
            if (thisStage == null) {
                nextStageId = nextStageId - 1;
                thisStage = getStageMeta(nextStageId);
            }
        }
        int max = getMaxLevelOfStage(nextStageId);
        if (max == 0) {
            nextLevel = thisStage.list[0];
        } else {
            nextLevel = max;
        }
        return buildLevelSelection(nextStageId, nextLevel);
    }

    /**
     * Handles three cases for the wished level. It may be the stage's first level, or its last
     * level, which moves on to the next stage or back to stage 1 when there is none. Otherwise it
     * is a level in between, and its successor becomes levelId.
     */
    public LevelSelection buildLevelSelection(int stageId, int wish) {
        LevelSelection sd = new LevelSelection();
        sd.stageId = stageId;
        sd.hasEnergy = this.game.player.hasEnergy(1);
        game.player.isRealMoneyMode();
        StageConfig.StageMeta thisStage = this.getStageMeta(stageId);
        Array<Integer> levels = thisStage.getLevelIds();
        int stageEndLevel = 0;
        int thisStageStart = thisStage.list[0];
        int thisStageEnd = thisStage.list[1];
        // set when the wished level ends its stage and the selection moves on to the following stage
        boolean movedToNextStage = false;
        int nextLevel;
        if (thisStageStart == wish) {
            nextLevel = wish;
            // The first level stays selected until it is recorded; after that the selection moves
            // on to the next id.
            sd.levelId = getLevel(wish) == null ? wish : wish + 1;
            sd.hasNextStage = true;
        } else if (thisStageEnd == wish) {
            movedToNextStage = true;
            // nextLevel briefly holds the next stage id before it is replaced by that stage's
            // first level.
            nextLevel = stageId + 1;
            thisStage = getStageMeta(nextLevel);
            sd.stageId = nextLevel;
            sd.hasNextStage = thisStage != null;
            if (thisStage != null) {
                nextLevel = thisStage.list[0];
                thisStageStart = nextLevel;
                thisStageEnd = thisStage.list[1];
                levels = thisStage.getLevelIds();
            } else {
                sd.stageId = 1;
                thisStage = getStageMeta(1);
                nextLevel = thisStage.list[0];
                thisStageStart = nextLevel;
                thisStageEnd = thisStage.list[1];
                levels = thisStage.getLevelIds();
            }

            sd.levelId = thisStageStart;

        } else {
            nextLevel = wish;
            sd.levelId = wish + 1;
            sd.hasNextStage = true;
        }

        // Stops at the first open level above nextLevel. If none is open it keeps the last larger
        // id, and if there is no larger id stageEndLevel stays 0.
        for (Integer i : levels) {
            if (i > nextLevel) {
                StageConfig.LevelMeta check = getLevelMeta(i);
                stageEndLevel = i;
                if (check.isOpen()) {
                    break;
                }
            }
        }

        // Walks down from the stage end to the highest level below stageEndLevel that is open,
        // falling back to the stage's first level.
        for (int j = thisStageEnd; j >= thisStageStart; --j) {
            if (j < stageEndLevel) {
                StageConfig.LevelMeta check = this.getLevelMeta(j);
                if (check.isOpen() || thisStageStart == j) {
                    thisStageStart = j;
                    break;
                }
            }
        }

        sd.stageEndLevel = stageEndLevel;
        sd.stageStartLevel = thisStageStart;
        int levelSpan = sd.stageEndLevel - sd.stageStartLevel;
        if (movedToNextStage) {
            --nextLevel;
        }

        // Example with stage levels 1 to 10, wish 3 and only level 5 open: levelId is 4,
        // stageEndLevel 5 and stageStartLevel 1. That gives remaining 2, progress 2/4 = 0.5 and
        // progressEnd 0.75. A span of 0 makes these float divisions give infinity or NaN instead
        // of throwing.
        sd.remaining = sd.stageEndLevel - nextLevel;
        sd.progress = (float) (nextLevel - sd.stageStartLevel) / (float) levelSpan;
        sd.progressEnd = (float) (nextLevel - sd.stageStartLevel + 1) / (float) levelSpan;
        sd.label = ResourceKeys.label("");

        if (sd.stageEndLevel == 0 || !sd.hasNextStage) {
            sd.label = ResourceKeys.label("");
        }

        return sd;
    }

    /**
     * Builds one summary per configured stage, sorted by ascending stage id whatever the map's
     * iteration order.
     */
    public Array<StageSummary> getStageList() {
        Array<StageSummary> list = new Array();
        Iterator iterator = game.config.stageConfig.stage.iterator();

        while (iterator.hasNext()) {
            IntMap.Entry<StageConfig.StageMeta> stage = (IntMap.Entry) iterator.next();
            list.add(this.buildStageSummary(stage.key));
        }

        list.sort((a, b) -> {
            return a.stageId - b.stageId;
        });
        return list;
    }

    /**
     * Scans every recorded level; the ascending sort lets getMaxLevelOfStage take the highest one
     * with peek.
     */
    public Array<stageLevelData.Level> getLevelsOfStage(int stageId) {
        Array<stageLevelData.Level> list = new Array();
        Iterator iterator = this.getLevels().iterator();

        while (iterator.hasNext()) {
            ObjectMap.Entry<String, stageLevelData.Level> levelId = (ObjectMap.Entry) iterator.next();
            stageLevelData.Level level = levelId.value;
            if (level.stageId == stageId) {
                list.add(level);
            }
        }

        list.sort((a, b) -> {
            return a.levelId - b.levelId;
        });
        return list;
    }

    public stageLevelData.Level getLevel(int levelId) {

        // Levels are keyed by the decimal string of their id, so level 12 is stored under "12".
        return stageData.levelMap.get("" + levelId);
    }

    /**
     * Stage 1 is always unlocked; any other stage unlocks once the previous stage is in the stored
     * list. levelCount counts both ends of the id range.
     */
    public LevelManager.StageSummary buildStageSummary(int stageId) {
        LevelManager.StageSummary ss = new LevelManager.StageSummary();
        ss.stageId = stageId;
        StageConfig.StageMeta stage = this.getStageMeta(stageId);
        int levelStart = stage.list[0];
        int levelEnd = stage.list[1];
        ss.levelCount = levelEnd - levelStart + 1;
        ss.title = stage.title;
        ss.info = stage.info;
        ss.icon = stage.icon;
        ss.iconActive = stage.iconActive;
        if (stageId == 1) {
            ss.unlocked = true;
        } else {
            ss.unlocked = this.hasStage(stageId - 1);
        }

        ss.label = ResourceKeys.label(ss.unlocked ? "" : "");
        int levelCurrent;
        if (ss.unlocked) {
            levelCurrent = this.getMaxLevelOfStage(stageId);
            if (levelCurrent == 0) {
                levelCurrent = levelStart - 1;
            } else if (levelCurrent == levelEnd) {
                levelCurrent = levelEnd - 1;
            }

            // Example with levels 11 to 20: if 15 is the highest recorded level, the count is 6,
            // lowered to 5 if 16 is unrecorded and the stage is incomplete. If nothing is
            // recorded, the count is 1, then 0 because level 11 is missing. If 20 is recorded, it
            // is capped to 19 before the increment, giving 10.
            levelCurrent = levelCurrent + 1;
            ss.completedCount = levelCurrent - (levelStart - 1);
            if (!this.hasLevel(levelCurrent) && !this.isStageComplete(stageId) && ss.completedCount != 1) {
                --ss.completedCount;
            }

            if (!this.hasLevel(levelStart)) {
                --ss.completedCount;
            }
        }

        ss.stageNumber = stageId;
        ss.levelIds = stage.getLevelIds();
        return ss;
    }

    /**
     * True when every configured level id of the stage is recorded, so a stage with no level ids
     * counts as complete. The stage must have metadata.
     */
    public boolean isStageComplete(int stageId) {
        Array<Integer> levelIds = this.getStageMeta(stageId).getLevelIds();
        int finishedCount = 0;

        for (Integer levelId : levelIds) {
            if (this.hasLevel(levelId)) {
                ++finishedCount;
            }
        }

        return levelIds.size == finishedCount;
    }

    @Override
    public void reset() {
        super.reset();

    }

    public Array<Integer> getStageIds() {
        return stageData.stageList;
    }

    /**
     * Remaining counts are measured from the highest recorded level of the stage chosen by
     * getNextLevelId, or one before its first level when none is recorded. For example, an open
     * level of 8 with level 5 reached leaves 3. The hint depends on which preview levels are
     * recorded.
     */
    public UnlockInfo buildUnlockInfo() {
        UnlockInfo info = new UnlockInfo();
        GolbalConfig ui = game.config.golbalConfig;
        boolean previewScratch = this.hasLevel(ui.scratch_preview_level);
        boolean previewSpin = this.hasLevel(ui.spin_preview_level);
        int currentLevelId = getMaxLevelOfStage(getNextLevelId());
        if (currentLevelId == 0) {
            currentLevelId = getStageMeta(getNextLevelId()).list[0] - 1;
        }
        info.scratchRemaining = ui.scratch_open_level - currentLevelId;
        info.spinRemaining = ui.spin_open_level - currentLevelId;
        info.scratchUnlocked = this.hasLevel(ui.scratch_open_level);
        info.spinUnlocked = this.hasLevel(ui.spin_open_level);
        if (previewSpin && previewScratch) {
            info.hint = ResourceKeys.label("");
        } else if (previewScratch) {
            info.hint = ResourceKeys.label("");
        } else if (previewSpin) {
            info.hint = ResourceKeys.label("");
        } else {
            info.hint = ResourceKeys.label("");
        }

        return info;
    }

    public StageConfig.StageMeta getStageMeta(int stageId) {
        return game.config.stageConfig.stage.get(stageId);
    }

    public boolean hasStage(int stageId) {
        // Passing false makes contains compare with equals, so boxed stage ids match by value.
        return this.getStageIds().contains(stageId, false);
    }

    /**
     * The level is stored first, and then the stage if that level completes it, all before the
     * event is dispatched, so listeners see updated progress.
     */
    public void setCurrent(int stageId, int levelId) {
        currentStageId = stageId;
        currentLevelId = levelId;
        game.context.reporter.reportStage(stageId, levelId);
        addLevel(stageId, levelId);
        if (isStageComplete(stageId)) {
            addStage(stageId);
        }
        game.dispatchEvent(PlayerEventType.OnStageLevelChanged, stageId, levelId);
    }

    public StageConfig.LevelMeta getLevelMeta(int levelId) {
        // Mode 2 selects the level2 table. Every level metadata lookup in this class goes through
        // here.
        if (game.player.getSdkState().mode == 2) {
            return game.config.stageConfig.level2.get(levelId);
        } else {
            return game.config.stageConfig.level.get(levelId);
        }
    }

    public boolean isLevelOpen(int levelId) {
        StageConfig.LevelMeta levelMeta = this.getLevelMeta(levelId);
        return levelMeta != null && levelMeta.isOpen();
    }

    public void addStage(int stageId) {
        // Duplicates are ignored, so a stage id is stored once and the saver is reset only on a
        // real change.
        if (!this.hasStage(stageId)) {
            this.getStageIds().add(stageId);
            this.dataSaver.reset(true);
        }
    }

    public LevelViewState buildLevelViewState(int stageId, int levelId) {
        DebugLog.log(ResourceKeys.label(""),
                ResourceKeys.label("") + stageId, ResourceKeys.label("") + levelId);
        LevelViewState result = new LevelViewState();
        StageConfig.StageMeta stage = this.getStageMeta(stageId);
        StageConfig.LevelMeta levelMeta = this.getLevelMeta(levelId);
        result.isCurrent = levelMeta.isOpen();
        int leaveIdStart = stage.list[0];
        int leaveIdEnd = stage.list[1];
        // index is 1-based within the stage: with first level 11, level 13 gets index 3.
        result.index = levelId - (leaveIdStart - 1);
        if (leaveIdStart == levelId) {
            result.isFirst = true;
        } else {
            // Any later level counts as first once the level before it is recorded.
            result.isFirst = this.hasLevel(levelId - 1);
        }

        result.label = ResourceKeys.label("");
        if (result.isCurrent) {
            result.label = ResourceKeys.label(result.isFirst ? "" : "");
        } else {
            result.label = ResourceKeys.label(!result.isFirst ? "" : "");
            // locked is set only for levels that are not open.
            result.locked = !result.isFirst;
        }

        return result;
    }

    /**
     * Builds the selection with the finished level as the wished level. This method does not
     * record the level; addLevel does.
     */
    public void completeLevel(int stageId, int levelId) {
        game.context.reporter.reportLevelUp(stageId, levelId);
        LevelSelection levelSelection = buildLevelSelection(stageId, levelId);
        this.game.dispatchEvent(PlayerEventType.OnStageLevelComplete, levelSelection);
        this.dataSaver.reset(true);
    }

    public void addLevel(int stageId, int levelId) {
        // Only unrecorded levels are added, so an existing record keeps its stage id and the saver
        // is reset only when something is added.
        if (getLevel(levelId) == null) {
            stageLevelData.Level level = new stageLevelData.Level();
            level.levelId = levelId;
            level.stageId = stageId;
            stageData.levelMap.put("" + levelId, level);
            this.dataSaver.reset(true);
        }

    }

    public int getLevelCount() {
        return stageData.levelMap.size;
    }

    public boolean hasLevel(int levelId) {
        stageLevelData.Level level = getLevel(levelId);
        // Also checks that the stored record carries the same id as its key.
        return level != null && level.levelId == levelId;
    }

    public int getMaxLevelOfStage(int stageId) {
        Array<stageLevelData.Level> ss = this.getLevelsOfStage(stageId);
        // Relies on getLevelsOfStage sorting ascending; 0 means no level of the stage is recorded.
        return ss.size > 0 ? ss.peek().levelId : 0;
    }

    public class UnlockInfo {
        public int spinRemaining;
        public boolean spinUnlocked;
        public int scratchRemaining;
        public boolean scratchUnlocked;
        public String hint;
    }

    /**
     * Filled by buildLevelSelection: levelId is the level to play next, and stageStartLevel and
     * stageEndLevel bound the progress range.
     */
    public class LevelSelection {
        public boolean hasNextStage = true;
        public String label;
        public int stageId;
        public int stageStartLevel;
        public int levelId;
        public int stageEndLevel;
        public int remaining;
        public float progress;
        public float progressEnd;
        public boolean hasEnergy;
    }

    public static class LevelViewState {
        public boolean locked;
        public String label;
        public int index;
        public boolean isFirst;
        public boolean isCurrent;

        public LevelViewState() {
        }
    }

    public static class StageSummary {
        public Array<Integer> levelIds = new Array();
        public boolean unlocked;
        public String label;
        public String icon;
        public String iconActive;
        public String title;
        public String info;
        public int stageId;
        public int stageNumber;
        public int levelCount;
        public int completedCount;

        public StageSummary() {
        }
    }
}
