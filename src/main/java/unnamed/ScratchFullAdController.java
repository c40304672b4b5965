/*
 * Decides when a full-screen ad may show in the scratch-card feature. shouldShowAd compares a
 * click counter with the configured interval and honours a one-shot skip flag. isFullAdPosition
 * checks whether the current play count appears in a configured list, with a default list string
 * passed in.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.ui.DebugLog;
import com.dravorio.night.master.DataManager;
import com.dravorio.night.master.GameManager;
import com.scratch.config.ConfigManager;

public class ScratchFullAdController extends RewardCounter {

    public int clickCount;
    private RewardController gameData;
    private final String logTag2 = ScratchFullAdController.class.getName();
    private boolean skipNext;

    /**
     * A set skipNext blocks exactly one call and then clears itself. An interval of 0 or less
     * shows the ad every time. Otherwise the ad waits until clickCount passes the interval and
     * then resets the count: with interval 3, counts up to 3 return false and 4 returns true.
     */
    public boolean shouldShowAd() {
        if (skipNext) {
            skipNext = false;
            return false;
        }

        int n = game.player.getSdkState().fullAdInterval;
        if (n <= 0) {
            return true;
        }

        if (clickCount <= n) {
            return false;
        }

        clickCount = 0;
        return true;
    }

    @Override
    public void init(GameManager uiController, DataManager dataController) {
        super.init(uiController, dataController);
        gameData = game.context.rewardController;
        ConfigManager configManager = gameData.configManager;
    }

    public boolean isFullAdPosition() {
        int reward2 = gameData.scratchHelper.getCurPlayCount();
        // A null list is logged and counts as no match. With the default list, play count 6
        // matches and 7 does not.
        Array<Integer> list = TimeFormatUtils.parseIntListOrDefault(game.player.getSdkState().fullAdPlayCounts,
                "3,6,10,14,18");
        if (list == null) {
            DebugLog.log(logTag2, "FullAd 刮刮卡全屏 list = " + list);
            return false;
        }
        boolean found = false;
        for (int i = 0; i < list.size; i++) {
            int configReward = list.get(i);
            if (configReward == reward2) {
                found = true;
                break;
            }
        }

        if (!found) {
            DebugLog.log(logTag2, "FullAd 刮刮卡全屏 不满足配置表:", reward2 + "-->" + list);
            return false;
        }
        return true;
    }

}
