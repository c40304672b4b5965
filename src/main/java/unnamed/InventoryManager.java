/*
 * Changes the player's gold and cash in the GameData held by the scene's gameTable. Every change
 * calls reset(true) on that ConfigValue and then dispatches the matching changed event. The try
 * methods check the balance first and change nothing when it is too low. The balance methods read
 * gameData and dataStore, so loadData must have run first.
 */
package unnamed;

import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.PlayerEventType;
import com.jsonmeta.GameData;
import com.ui.Amount;

/** 道具控制器: 金币(gold)与现金(cashCoin, 1/10000 美元)的增减与门槛判断 */
public class InventoryManager extends BaseController {
    private ConfigValue dataStore;
    private GameData gameData;

    @Override
    protected void loadData() {
        dataStore = scene.gameTable;
        gameData = (GameData) dataStore.getValue();
    }

    public void addGold(long value) {
        gameData.gold = gameData.gold.add(value);
        if (value > 0) {
            // Only gains add to the lifetime gold total; spending leaves it unchanged.
            gameData.goldRecord.total += value;
        }
        dataStore.reset(true);
        game.dispatchEvent(PlayerEventType.OnGoldChanged);
    }

    public void consumeCoins(long value) {
        addGold(-value);
    }

    /** 金币够则扣掉并返回 true */
    public boolean tryConsumeCoins(long value) {
        if (!hasCoins(value)) {
            return false;
        }
        consumeCoins(value);
        return true;
    }

    public boolean hasCoins(long value) {
        return gameData.gold.longValue() >= value;
    }

    public void addCash(double value) {
        if (value > 0) {
            // The double is truncated toward zero, e.g. 2.9 adds 2 and -2.9 subtracts 2; only
            // gains add to cashTotal.
            gameData.cashTotal += (long) value;
        }
        setCash(gameData.cashCoin.longValue() + (long) value);
    }

    public void setCash(long value) {
        gameData.cashCoin = new Amount(value);
        dataStore.reset(true);
        game.dispatchEvent(PlayerEventType.OnCashChanged);
    }

    public boolean hasCash(long value) {
        return gameData.cashCoin.longValue() >= value;
    }

    public boolean tryConsumeCash(long value) {
        if (!hasCash(value)) {
            return false;
        }
        setCash(gameData.cashCoin.longValue() - value);
        return true;
    }

    /** 配表奖励值按本地系数与 AB 系数换算成实际金币/现金 */
    public long calcPrize(long value, int type) {
        return game.context.rewardController.computeReward(type, value);
    }

    /** ab下发系数(百分比, 默认 100) */
    public double getGoldAbFactor() {
        // The config int is a percentage, e.g. 150 gives 1.5 and the default of 100 gives 1.0.
        return game.context.sdkHost.getConfigInt(ResourceKeys.label(""), ResourceKeys.label(""), 100) / 100.0;
    }

    public double getCashAbFactor() {
        return game.context.sdkHost.getConfigInt(ResourceKeys.label(""), ResourceKeys.label(""), 100) / 100.0;
    }
}
