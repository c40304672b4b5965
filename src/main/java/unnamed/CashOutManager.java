/*
 * Handles withdrawals and coupon exchanges. cashOut charges the player's cash or coins, appends a
 * Record and fires OnCashOutOk. getPending and clearPending use data.tippedCount to mark how many
 * records have already been shown. loadData must run first, since every method reads data and
 * dataStore, and each change to data is followed by dataStore.reset(true).
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.PlayerEventType;
import com.scratch.config.CashOutConfig;
import com.scratch.config.ScratchConst;
import com.scratch.data.CashOutData;
import com.scratch.data.CashOutData.Record;

/** 提现数据: 提现/兑换券扣款、提现记录、跑马灯金额 */
public class CashOutManager extends BaseController {
    private ConfigValue dataStore;
    private CashOutData data;

    @Override
    protected void loadData() {
        dataStore = scene.cashOutTable;
        data = (CashOutData) dataStore.getValue();
    }

    /**
     * type 1 = 提现(cashOutConfig.cashOut), 2 = 兑换券(cashOutConfig.coupons); 扣除 value 后记一条待处理记录,
     * 发 OnCashOutOk(type)。余额不足时什么也不做。
     */
    public void cashOut(int type, int id) {
        CashOutConfig config = game.context.rewardController.configManager.cashOutConfig;
        Record record = new Record();
        record.type = type;
        record.id = id;
        long value;
        int rewardType;
        // Any type other than 1 is read from the coupons table and charged with reward type 1.
        if (type == 1) {
            CashOutConfig.CashOutItem item = config.cashOut.get(id);
            value = item.value;
            rewardType = item.rewardType;
            record.cash = item.cash;
        } else {
            CashOutConfig.CouponsItem item = config.coupons.get(id);
            value = item.value;
            rewardType = 1;
            record.cash = item.cash;
        }
        // Nothing is recorded unless the charge succeeds; cash goes through tryConsumeCash, and
        // coins are checked with hasCoins before consumeCoins.
        if (ScratchConst.isCashReward(rewardType)) {
            if (!game.inventory.tryConsumeCash(value)) {
                return;
            }
        } else {
            if (!game.inventory.hasCoins(value)) {
                return;
            }
            game.inventory.consumeCoins(value);
        }
        record.time = game.currentTime;
        data.records.add(record);
        dataStore.reset(true);
        game.context.rewardController.analytics.trackWithdrawSuspend(type, id);
        game.dispatchEvent(PlayerEventType.OnCashOutOk, type);
    }

    public Array<Record> getRecords() {
        return data.records;
    }

    /** 最近一条还没在派奖时提示过的提现记录(没有服务端回执, 提交后都在处理中), 没有则为 null */
    public Record getPending() {
        // Only the newest record is returned. For example, 3 records with tippedCount 2 give
        // records.peek(), and with tippedCount 3 give null.
        return data.records.size > data.tippedCount ? data.records.peek() : null;
    }

    /** 提示过了: 之前的记录不再提示 */
    public void clearPending() {
        data.tippedCount = data.records.size;
        dataStore.reset(true);
    }

    /** 跑马灯里显示的金额: 随机一档提现金额 */
    public String getDisplayAmount() {
        CashOutConfig config = game.context.rewardController.configManager.cashOutConfig;
        // Draws an id from 1 to cashOut.size, both ends inclusive.
        CashOutConfig.CashOutItem item = config.cashOut.get(MathUtils.random(1, config.cashOut.size));
        return TimeFormatUtils.formatAmountCoarse(item.cash);
    }
}
