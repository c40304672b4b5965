/*
 * Maps game actions to analytics event names and sends them through the inherited report helpers.
 * reportSimple sends events with a name only, reportInt and reportInts send one or two integer
 * values, and reportFull sends level-up with a map of parameters. EventParams collects a snapshot
 * of the player's progress from the host's game manager.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.master.AdPointId;

public class GameEvents extends com.dravorio.night.master.AnalyticsBase {
    private final com.dravorio.night.master.GameScreen host;

    public GameEvents(com.dravorio.night.master.GameScreen host, RewardController rewardController) {
        super(host);
        this.host = host;
    }

    public void trackDoubleCoins(int m, int b1) {
        reportInts("c_double", m, b1);
    }

    EventParams newParams() {
        return new EventParams();
    }
    public void trackLuckyWheel() {
        reportSimple("s_luckywheel");
    }
    public void trackSpinWheelDouble(int m) {
        reportInt("spin_wheel_double", m);
    }
    public void trackClaimBox(int m, int b1) {
        reportInts("claim_box", m, b1);
    }

    public void trackCoinIndex(int m) {
        reportInt("c_index", m);
    }
    public void trackSpinWheel(int m, int b1) {
        reportInts("spin_wheel", m, b1);
    }
    public void trackAdPoint(AdPointId point) {
        // The event name is the ad point's own statisTag, so each point reports under its own
        // name.
        reportSimple(point.statisTag);
    }
    public void trackWithdrawSuspend(int m, int b1) {
        reportInts("c_withdraw_sus", m, b1);
    }

    public void trackWithdraw(int m) {
        reportInt("c_withdraw", m);
    }
    public void trackCash() {
        reportSimple("s_cash");
    }
    public void trackWithdrawRecord() {
        reportSimple("c_withdraw_record");
    }
    public class EventParams {
        /**
         * The game manager is read from the host when the params object is created; withGameState
         * then reads its current values.
         */
        com.dravorio.night.master.GameManager gameState = host.gameManager;
        ObjectMap<String, Object> params = new ObjectMap<>();

        EventParams() {
        }

        public EventParams withGameState() {
            params.put("g_level", gameState.levels.currentLevelId);
            params.put("g_game_time", gameState.player.getGameTime());
            params.put("g_open", gameState.player.getOpenCount());

            params.put("g_token", gameState.player.getCashCoins());
            // Gold is stored as its long value.
            params.put("g_money", gameState.player.getGold().longValue());
            params.put("g_ad_rewards_all", gameState.rewardCounter.getVideoFinishCount());
            params.put("g_f_ad_rewards_all", gameState.rewardCounter.getDailyVideoFinishCount());
            return this;
        }
    }
    public void trackLevelUp() {
        // Level-up sends the full game-state snapshot, with both integer arguments set to 0.
        GameEvents.EventParams eventParams = newParams();
        eventParams.withGameState();
        reportFull("g_level_up", 0, 0, eventParams.params);
    }

    public void trackLuckyScratch() {
        reportSimple("s_luckyscratch");
    }
    public void trackScratchcard() {
        reportSimple("s_scratchcard");
    }
    public void trackScratchcardDone() {
        reportSimple("done_scratchcard");
    }
    public void trackScratchCard(int a) {
        reportInt("scratch_card", a);
    }
}
