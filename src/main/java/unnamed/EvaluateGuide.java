/*
 * Tracks guide state kept in a GuideData read from the scene's guide table, and decides when to
 * offer the evaluation prompt and the game-info screen. loadData must run before any other method,
 * since each one reads guideData. Every method that changes a field calls reset(true) on the same
 * ConfigValue right afterwards, so the change goes through the handler the data came from.
 */
package unnamed;

import com.jsonmeta.GuideData;
import com.jsonmeta.StageConfig;
import com.ui.DebugLog;
import com.dravorio.night.master.ConfigValue;

/**
 * 引导机制
 *
 */
public class EvaluateGuide extends BaseController {


    /**
     * 存档处理器
     */
    private ConfigValue saveHandler;
    /**
     * 引导数据
     */
    private GuideData guideData;

    @Override
    protected void loadData() {
        saveHandler = scene.guideTable;
        guideData = (GuideData) saveHandler.getValue();

    }

    /**
     * 标记游戏信息第一次已经显示
     */
    public void markFirstGameInfoShown() {
        // Returns early so a repeated call does not trigger another reset.
        if (guideData.isFirstShowGameInfo) {
            return;
        }
        guideData.isFirstShowGameInfo = true;
        saveHandler.reset(true);
    }

    /**
     * 统计评估增加
     */
    public void recordEvaluation() {
        guideData.showEvaluateCount++;
        guideData.parEvaluateTime = DebugLog.now();
        saveHandler.reset(true);
    }

    /**
     * 标记已经跳转gp
     * 之后不会再引导
     */
    public void markClickedGp() {
        guideData.isClickGp = true;
        saveHandler.reset(true);
    }

    private int tickCounter;

    @Override
    public void update() {
        super.update();
        tickCounter++;
        int rem = tickCounter % 5;
    }


    /**
     * 是否可以展示评估对话
     */
    public boolean canShowEvaluate(int targetLevel) {
        // The host flag, false by default, is read first but is only returned after every check
        // below passes; the first failing check returns false.
        boolean enable = game.context.sdkHost.getFlag(Labels.label(""), false);
        if (guideData.isClickGp) {
            DebugLog.log(Labels.label(""), Labels.label(""));
            return false;
        }
        if (targetLevel < 10003) {
            DebugLog.log(Labels.label(""), Labels.label(""));
            return false;
        }
        // On the second prompt, the level before the target (targetLevel - 1) must exist and be
        // unlocked.
        if (guideData.showEvaluateCount == 1) {
            StageConfig.LevelMeta meta = game.levels.getLevelMeta(targetLevel - 1);
            DebugLog.log(Labels.label(""), Labels.label(""), meta);
            if (meta == null || !meta.isUnlocked()) {
                return false;
            }
        }
        if (guideData.showEvaluateCount >= 2) {
            DebugLog.log(Labels.label(""), Labels.label(""));
            return false;
        }
        //上次展示时间+300
        long afterTime = guideData.parEvaluateTime + 300;
        // With parEvaluateTime 1000 and now 1200, afterTime is 1300, so the prompt is blocked; a
        // time of zero skips the wait.
        if (guideData.parEvaluateTime > 0 && afterTime > DebugLog.now()) {
            DebugLog.log(Labels.label(""), Labels.label("") + DebugLog.now() + Labels.label("") + afterTime);
            return false;
        }
        return enable;
    }

    /**
     * 是否需要显示游戏信息
     */
    public boolean shouldShowGameInfo() {
        return !guideData.isFirstShowGameInfo;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
