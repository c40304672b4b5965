/*
 * Keeps player state in a GameData object taken from the scene's game table and turns gameplay
 * actions into changes to that data. Each change marks the table dirty or resets it and often
 * dispatches a player event. Energy is capped at 30 and recovers by one unit per 1800 time units,
 * counted from energyTime; update applies elapsed intervals once a recovery is due. SDK state
 * decides real-money mode and scales rewards through the reward controller.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.jsonmeta.GameData;
import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.sdk.AdConfigState;
import com.ui.Amount;
import com.ui.DebugLog;

public class GameController extends BaseController {


    /**
     * Makes sure a due recovery is applied only once; it is cleared whenever a new interval
     * starts.
     */
    private boolean energyAlertSent;
    /**
     * Set only by startEnergyTimer; until then update never restores energy.
     */
    private boolean energyTimerStarted;
    private GameData gameData;
    public AdConfigState sdkState;
    public ConfigValue uiCallback;

    // Touches the string decoder when the class is loaded.
    static {
        TextDecoder.decode("");
    }

    public void setSdkState(AdConfigState state) {
        sdkState = state;
        // The old flag is compared before it is overwritten, so the event fires only on a change,
        // including a first call with jiAb true, since the field starts false.
        if (!realMoneyFlag == state.jiAb) {
            game.dispatchEvent(PlayerEventType.OnRealMoneyChanged);
        }
        realMoneyFlag = state.jiAb;
    }

    public boolean realMoneyFlag;

    public AdConfigState getSdkState() {
        return sdkState;
    }

    public int getSdkRewardCount() {
        return sdkState != null ? sdkState.rewardCount : 0;
    }

    @Override
    protected void loadData() {
        // Must run before any other method, because each of them reads gameData.
        uiCallback = scene.gameTable;
        gameData = (GameData) uiCallback.getValue();
    }


    public long getGameTime() {
        return gameData.gameTime;
    }

    @Override
    public void update() {
        gameData.curGameTime = DebugLog.now();
        gameData.gameTime++;
        tickCount++;
        uiCallback.markDirty();
        // An energyTime of 0 means no recovery is running.
        if (energyTimerStarted && gameData.energyTime > 0) {
            long remain = getEnergyRecoverTime();
            // Example: energy 25, energyTime T, now T+4000 gives remain -2200, so 4000/1800 = 2
            // intervals are added and energyTime restarts at now.
            if (remain <= 0 && !energyAlertSent) {
                energyAlertSent = true;
                long count = getElapsedEnergyIntervals();
                if (count > 0) {
                    game.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
                    addEnergyTimed((int) count, true);
                }
            }
        }
    }

    public long getElapsedEnergyIntervals() {
        // Integer division drops partial intervals.
        return ((DebugLog.now() - gameData.energyTime)) / 1800L;
    }

    public long getEnergyRecoverTime() {
        // At full energy -1 is returned, which update treats as due; the later add is then clamped
        // to zero.
        if (gameData.energy < 30) {
            return gameData.energyTime + 1800L - DebugLog.now();
        }
        return -1;
    }


    private int tickCount = 0;

    public void updateDay() {
        int day = GameUtils.currentDay();
        // openDayCount grows once for each new calendar day seen.
        if (gameData.curDayTime != day) {
            gameData.openDayCount++;
        }
        gameData.curDayTime = day;
    }


    private int pressCount = 0;

    @Override
    public void onPause() {
        super.onPause();
        pressCount++;
        gameData.todayOpenCount++;
        gameData.openCount++;
        uiCallback.markDirty();
        updateDay();
        uiCallback.reset(true);
    }


    @Override
    public void reset() {
        // Refills the energy video allowance to 3.
        gameData.energyVideo = 3;
        updateDay();
        uiCallback.reset(true);
    }


    public int getOpenCount() {
        return gameData.openCount;
    }

    public String getEnergyLabel() {
        return getEnergy() + TextDecoder.decode("") + 30;
    }

    public Amount getGold() {
        return gameData.gold;
    }

    public GameData.GoldRecord getGoldRecord() {
        return gameData.goldRecord;
    }

    public long getCashTotal() {
        return gameData.cashTotal;
    }

    public int getEnergyVideo() {
        return gameData.energyVideo;
    }

    public boolean hasEnergyVideo() {
        return getEnergyVideo() > 0;
    }

    public void useEnergyVideo(int i) {
        // When not enough uses remain, the request is logged and nothing changes.
        if (gameData.energyVideo < i) {
            DebugLog.log(TextDecoder.decode(""), i);
            return;
        }
        gameData.energyVideo -= i;
        uiCallback.reset(true);
    }

    public boolean isBonusPending() {
        return bonusPending;
    }

    public void setBonusPending(boolean bonusPending) {
        this.bonusPending = bonusPending;
    }

    public boolean bonusPending;

    public void startEnergyTimer() {
        energyTimerStarted = true;
    }


    public long getCashCoins() {
        return gameData.cashCoin.longValue();
    }

    public String getCashAmountText() {
        String format = TextDecoder.decode("");
        double value = getCashCoins();
        // Coins are stored in units of 1/10000, so 123456 is formatted as 12.3456.
        return TimeFormatUtils.formatDecimal(format, value / 10000.0);
    }


    public void addEnergy(int value) {
        addEnergyTimed(value, false);
    }

    public void consumeEnergy(long value) {
        if (gameData.energy >= value) {
            // Spending from full energy starts the recovery clock.
            if (gameData.energy == 30) {
                gameData.energyTime = DebugLog.now();
                energyAlertSent = false;
            }
            gameData.energy -= value;
            uiCallback.reset(true);
            game.dispatchEvent(PlayerEventType.OnEnergyChanged);
        }
    }

    public void addEnergyTimed(int value, boolean b) {
        // Clamps to the cap: energy 28 plus 5 adds only 2; reaching exactly 30 does not count as
        // full here.
        boolean isFull = gameData.energy + value > 30;
        if (isFull) {
            value = 30 - gameData.energy;
        }
        if (b) {
            energyAlertSent = false;
            if (isFull) {
                // Reaching full with b set stops timing, because update requires energyTime > 0.
                gameData.energyTime = 0;
            } else {
                gameData.energyTime = DebugLog.now();
            }
        }
        gameData.energy += value;
        uiCallback.reset(true);
        game.dispatchEvent(PlayerEventType.OnEnergyChanged);
    }

    public boolean hasEnergy(int value) {
        return getEnergy() >= value;
    }

    public long getEnergy() {
        return gameData.energy;
    }

    public String getGoldText() {
        return TimeFormatUtils.formatThousands(getGold().longValue());
    }


    public String getCashText() {
        return TimeFormatUtils.formatAmountFine(getCashCoins());
    }


    public int getSdkLevel() {
        return sdkState != null ? sdkState.level : 0;
    }


    public double getGoldRatio(long add) {
        double v = getGold().add(add).longValue();
        // Example: gold plus add of 150000 gives 0.75, rounded to three places.
        return GameUtils.round(v / (double) 200000, 3);
    }

    public String getGoldLabel(long addValue) {
        if (isRealMoneyMode()) {
            Amount after = getGold().add(addValue);
            double ratio = getGoldRatio(addValue);
            return TimeFormatUtils.formatThousands(after.longValue()) + TextDecoder.decode("") + ratio;
        }
        return TimeFormatUtils.formatThousands(getGold().add(addValue).longValue());
    }

    public boolean isRealMoneyMode() {
        return sdkState != null && sdkState.jiAb;
    }

    public int getRefreshInterval() {
        // A missing state or mode 2 selects the shorter interval.
        return sdkState == null || sdkState.mode == 2 ? 9000000 : 9600000;
    }


    public boolean isSuperBoxAvailable() {
        // True while the super box has been shown at most once.
        return gameData.superBoxShowCount <= 1;
    }

    public long getNextEnergyDelay() {
        if (isSuperBoxAvailable()) {
            // While the super box is available a fixed 50000 is returned; otherwise a base of 4000
            // to 6000 is scaled by the reward controller.
            return 50000;
        }
        float random = MathUtils.random(0.8f, 1.2f);
        long delay = (long) (5000 * random);
        return game.context.rewardController.computeCashReward(delay);
    }

    public long getRandomBoxDelay() {
        float random = MathUtils.random(0.8f, 1.2f);
        // The base lies between 16000 and 24000 before the reward controller scales it.
        long delay = (long) (20000 * random);
        Amount amount = new Amount(delay);
        return game.context.rewardController.computeGoldReward(amount.longValue());
    }

    public void onSuperBoxShown() {
        gameData.superBoxShowCount++;
        uiCallback.reset(true);
    }

    public boolean canUseRealMoney() {
        // Debug builds get real-money behaviour even without SDK state.
        if (sdkState != null && sdkState.jiAb) {
            return true;
        }
        if (DebugLog.isDebug()) {
            return true;
        }
        return false;
    }
}
