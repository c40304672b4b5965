/*
 * Runs the lucky spin wheel, keeping its counters in the SpinData held by the data manager's spin
 * table and calling gameEvents.reset(true) after changing them. A spin has two steps. First,
 * trySpin checks limits through checkSpinAllowed, and spin then fixes the prize entity, marks the
 * wheel busy, counts the spin and either charges coins or records a video play. Later, claimWin
 * pays that cached prize, reports it, clears busy and drops the entity. update expires video plays
 * as their deadline passes, and reset clears the period counters. Prize entries come from the
 * ScratchConfig table for the player's spin group.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.ui.RewardAmount;
import com.ui.DebugLog;
import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.DataManager;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;
import com.scratch.config.ConfigManager;
import com.scratch.config.ScratchConfig;
import com.scratch.data.SpinData;

public class LuckySpinPanel extends BaseController {
    private ConfigManager configManager;

    private SpinData spinData;
    private ConfigValue gameEvents;

    private RewardController gameContext;

    /**
     * Kept from the first getCurrentWinEntity after a claim until claimWin clears it, so all calls
     * during one spin return the same prize.
     */
    private SpinWinEntity currentWinEntity = null;
    private boolean spinBusy = false;

    public boolean isSpinBusy() {
        return spinBusy;
    }

    public void setSpinBusy(boolean busy) {
        // Only a real change dispatches LuckySpinChanged.
        if(this.spinBusy==busy)return;
        this.spinBusy = busy;
        game.dispatchEvent(PlayerEventType.LuckySpinChanged);
    }
    public SpinWinEntity getCurrentWinEntity() {
        if (currentWinEntity != null) {
            return currentWinEntity;
        }
        // pickSpin receives the 980000 cash check, then the gold check against the refresh
        // interval, then the 900000 cash check, in that order.
        int spinGroup = game.player.getSdkState().spinGroup;
        boolean enoughGold = game.inventory.hasCoins(game.player.getRefreshInterval());
        boolean enoughCash5 = game.inventory.hasCash(900000L);
        boolean enoughCash6 = game.inventory.hasCash(980000L);

        ScratchConfig.SpinMeta meta = configManager.scratchConfig.pickSpin(spinGroup, enoughCash6, enoughGold, enoughCash5);
        currentWinEntity = createWinEntity(meta.id);
        return currentWinEntity;
    }


    public int getMaxDailyVideoCount() {
        // Once gold reaches the refresh interval, the video limit drops to one, whatever
        // dailyVideoLimit says.
        if (game.player.getGold().getAmount() >= game.player.getRefreshInterval()) {
            return 1;
        }
        return game.player.getSdkState().dailyVideoLimit;
    }




    public ResultCode checkSpinAllowed(int type) {
        int maxVideoCount = getMaxDailyVideoCount();
        int spinLimit = game.player.getSdkState().spinLimit;

        // Busy is set in spin and cleared in claimWin, so no new spin starts while a prize is
        // unclaimed.
        if(isSpinBusy()){
            return ResultCode.No;
        }
        // type 2 is a coin spin, any other type is a video spin
        if (type == 2) {
            // A free coin spin skips both the coin-spin limit and the 5000-coin cost.
            if (spinData.isFree) {
                return ResultCode.Ok;
            } else {
                if (this.spinData.coinPlayCount >= spinLimit) {
                    return ResultCode.LackSpinCountMax;
                }
                if (!game.inventory.hasCoins(5000L)) {
                    return ResultCode.notGold;
                }
            }
        } else {
            // With a limit of 1 and one video play recorded, this returns LackSpinCountMaxDay.
            if (getVideoPlayCount() >= maxVideoCount) {
                return ResultCode.LackSpinCountMaxDay;
            }
        }
        return ResultCode.Ok;

    }

    public static class SpinResult {
        public ResultCode result;
    }

    private int tickCounter;

    @Override
    public void update() {
        super.update();


        // Each passed deadline gives back one video play; a new deadline 3600 units of
        // game.currentTime ahead is set only while plays remain.
        if (spinData.videoPlayCount > 0) {
            if (getFreeChanceRemainingMillis() <= 0) {
                spinData.videoPlayCount--;
                if (spinData.videoPlayCount > 0) {
                    spinData.freeChanceIntervals = game.currentTime + 3600L;
                }
            }
        }
        tickCounter++;

        // Every tenth update also calls gameEvents.reset(true), even when nothing changed.
        if (tickCounter % 10 == 0) {
            gameEvents.reset(true);
        }
    }

    public void updateFreeSpinState() {
        if (spinData.isFree && game.player.getGold().getAmount() >= game.player.getRefreshInterval()) {
            spinData.isFree = false;
            gameEvents.reset(true);
        }
    }

    public int getFreeChanceRemainingMillis() {
        // Zero or negative means the deadline has passed.
        return (int) (spinData.freeChanceIntervals - game.currentTime);
    }

    public SpinResult trySpin(int type) {

        SpinResult result = new SpinResult();
        result.result = checkSpinAllowed(type);
        if (result.result.isFailed()) {
            return result;
        }
        spin(type);
        return result;
    }

    public void onVideoPlayed() {
        spinData.videoPlayCount++;
        // A running deadline is kept, so extra plays do not push its end back.
        if (getFreeChanceRemainingMillis() <= 0) {
            spinData.freeChanceIntervals = game.currentTime + 3600L;
        }
    }

    public void spin(int type) {
        // free spins are reported with type 3
        if (isFreeSpin()) {
            gameContext.analytics.trackSpinWheel(getPlaySpinCount(), 3);
        } else {
            gameContext.analytics.trackSpinWheel(getPlaySpinCount(), type);
        }

        // Called for its effect: the prize is fixed here so that claimWin has one to pay.
        getCurrentWinEntity();
        setSpinBusy(true);

        recordSpin();
        if (type == 2) {
            if (spinData.isFree) {
                spinData.isFree = false;
            } else {
                game.inventory.consumeCoins(5000L);
                this.spinData.coinPlayCount++;
            }

        } else {
            // Any type other than 2 counts as a video play.
            onVideoPlayed();
        }

        game.dispatchEvent(PlayerEventType.LuckySpinRewarding);

        gameEvents.reset(true);
    }

    public int getVideoPlayCount() {
        return spinData.videoPlayCount;
    }

    public int getCoinPlayCount() {
        return spinData.coinPlayCount;
    }

    public String getFreeChanceText() {
        int maxCount = getMaxDailyVideoCount();
        // With a maximum of 3 and one play, this gives (2/3); plays over the maximum show 0.
        int val = maxCount - getVideoPlayCount();
        if (val < 0) val = 0;
        return "(" + val + "/" + maxCount + ")";
    }

    public int getRemainingCoinSpins() {
        int spinLimit = game.player.getSdkState().spinLimit;
        int val = spinLimit - getCoinPlayCount();
        if (val < 0) val = 0;
        return val;
    }

    @Override
    public void init(GameManager game, DataManager scene) {
        super.init(game, scene);
        gameContext = game.context.rewardController;
        configManager = gameContext.configManager;
    }

    @Override
    protected void loadData() {
        // Runs inside super.init, before gameContext and configManager are set.
        gameEvents = scene.spinTable;
        spinData = (SpinData)gameEvents.getValue();
    }

    public boolean canWatchVideo() {
        return getVideoPlayCount() < getMaxDailyVideoCount();
    }

    public ScratchConfig.SpinMeta getSpinMeta(int id) {
        return configManager.scratchConfig.getSpinMetaMap(game.player.getSdkState().spinGroup).get(id);
    }

    @Override
    public void reset() {
        super.reset();

        // Clears the period counters; totalPlaySpinCount and the free-chance deadline are kept.
        spinData.playSpinCount = 0;

        // A free spin is granted only while gold is at most the refresh interval.
        if (game.player.getGold().getAmount() <= game.player.getRefreshInterval()) {
            spinData.isFree = true;
        }

        spinData.coinPlayCount = 0;
        spinData.videoPlayCount = 0;
        gameEvents.reset(true);
    }

    public int getPlaySpinCount() {
        return spinData.playSpinCount;
    }

    public void recordSpin() {
        spinData.playSpinCount++;
        spinData.totalPlaySpinCount++;
        gameContext.fullAdHelper.clickCount++;

        game.fireEvent(PlayerEventType.TaskStatusChanged);
        gameEvents.reset(true);
    }

    public Array<SpinWinEntity> getSpinWinEntities() {
        Array<SpinWinEntity> list = new Array<>();
        IntMap<ScratchConfig.SpinMeta> spinMetaMap = configManager.scratchConfig.getSpinMetaMap(game.player.getSdkState().spinGroup);
        for (IntMap.Entry<ScratchConfig.SpinMeta> entry : spinMetaMap) {
            SpinWinEntity winEntity = createWinEntity(entry.value.id);
            list.add(winEntity);
        }
        // Sorts ascending by the meta sort value.
        list.sort((o1, o2) -> o1.sort - o2.sort);
        return list;
    }

    public SpinWinEntity createWinEntity(int id) {
        SpinWinEntity entity = new SpinWinEntity();
        entity.id = id;
        ScratchConfig.SpinMeta meta = getSpinMeta(id);
        entity.type = meta.type;
        // Type 1 is gold and every other type is cash, for both names.
        entity.typeName = entity.type == 1 ? "gold" : "cash";

        entity.prizeTypeName = meta.type != 1 ? "cash" : "gold";
        String bgIcon = meta.bgIcon;
        entity.sort = meta.sort;

        entity.imageDir = "res/img/spin/";
        entity.prize = new RewardAmount(game.inventory.calcPrize(meta.bigPrize, meta.type));

        long freeChanceIntervals = spinData.freeChanceIntervals;
        int state = freeChanceIntervals < 0 ? -1 : (freeChanceIntervals == 0 ? 0 : 1);
        entity.iconView = TimeFormatUtils.formatMoneyOrThousands(entity.prize.getValue(),meta.type);
        return entity;
    }

    public static class SpinWinEntity {
        public String iconView;
        public int id, type, sort, cachedId;
        public String imageDir, typeName, prizeTypeName;
        public RewardAmount prize;

        public RewardAmount getPrize() {
            // Uses the prize for play type 2, as claimWin would with playType 2.
            return prize.get(2);
        }

        public String getValueText() {
            return TimeFormatUtils.formatMoneyOrThousands(getPrize().getValue(), type);
        }
    }

    public boolean isFreeSpin() {
        return spinData.isFree;
    }

    public void claimWin(int playType) {
        // Without a cached prize, nothing is paid and busy is left as it is.
        if (currentWinEntity == null) {
            DebugLog.log("tab", "currentWinEntity == null");
            return;
        }
        int coinsType = 1;
        int type = currentWinEntity.type;
        RewardAmount prize = currentWinEntity.prize.get(playType);
        // Type 2 pays cash and any other type pays gold.
        if (type == 2) {
            game.dispatchEvent(PlayerEventType.OnCashChangedAni);
            game.inventory.addCash(prize.getValue());
            coinsType = 2;
        } else {
            game.dispatchEvent(PlayerEventType.OnGoldChangedAni);
            game.inventory.addGold(prize.getValue());
        }

        if (playType == 2) {
            long value = prize.getValue();

            // cash prizes report 4, gold prizes report by amount compared with 10000
            int spinType = 1;
            // For gold, 5000 reports 1, 10000 reports 2 and 20000 reports 3.
            if (coinsType == 2) {
                spinType = 4;
            } else if (value == 10000L) {
                spinType = 2;
            } else if (value < 10000L) {
                spinType = 1;
            } else if (value > 10000L) {
                spinType = 3;
            }
            gameContext.analytics.trackCoinIndex(spinType);
        }
        // Key 8 is used for playType 1 and 9 otherwise; cash is reported divided by 10000, so
        // 99000 becomes 9.9.
        int value = playType == 1 ? 8 : 9;
        if (coinsType == 2) {
            game.context.reporter.reportFloat(value, (float) ((float) prize.getValue() / 10000.0));
        } else {
            game.context.reporter.reportLong(value, prize.getValue());
        }

        // Clearing the cache lets the next getCurrentWinEntity pick a new prize.
        setSpinBusy(false);
        currentWinEntity = null;
    }
}
