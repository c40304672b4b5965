/*
 * Holds one box reward for the profile page and pays it out. prepare, or getBoxMeta when nothing
 * is held, picks a random box from the configured boxes. claimReward marks that box claimed.
 * setMultiplier then adds bonusA times the multiplier as cash or gold, and clears both fields so
 * the next prepare draws a new box. getPending is separate: it hands over the cash-out manager's
 * pending record and clears it in the manager.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.dravorio.night.master.PlayerEventType;
import com.scratch.config.BoxConfig;
import com.scratch.config.ScratchConst;
import com.scratch.data.CashOutData;

/** 玩家档案: 待处理的提现; 宝箱奖励(取一个宝箱配置, 按倍数领取) */
public class ProfileModel extends BaseController {
    private BoxConfig.BoxMeta boxMeta;
    private boolean claimed;

    /** 派奖时问一次: 有待处理的提现就给出来提示, 之后不再提示它 */
    public CashOutData.Record getPending() {
        CashOutData.Record pending = game.context.rewardController.cashOutManager.getPending();
        // The record was read before this clear, so the caller still receives it while the
        // manager's pending slot is emptied.
        game.context.rewardController.cashOutManager.clearPending();
        return pending;
    }

    /** 开页: 已取出的宝箱(页面显示的那个)留着, 没有才随机选一个 */
    public void prepare() {
        if (boxMeta == null) {
            Array<BoxConfig.BoxMeta> metas = game.context.rewardController.configManager.boxConfig.box.values().toArray();
            boxMeta = metas.random();
        }
        // The claim flag is reset even when the held box is kept, so reopening the page never
        // carries over an earlier claim.
        claimed = false;
    }

    public BoxConfig.BoxMeta getBoxMeta() {
        if (boxMeta == null) {
            prepare();
        }
        return boxMeta;
    }

    /** 领取后定下倍数即结算: bonusA × 倍数, 按 rewardType 加金币或现金 */
    public void setMultiplier(int multiplier) {
        // Without a prior claimReward nothing is paid, and a second call after payment finds the
        // flag false again.
        if (!claimed) {
            return;
        }
        // For example, bonusA 50 with multiplier 3 pays 150.
        long amount = boxMeta.getBonusA() * multiplier;
        if (ScratchConst.isCashReward(boxMeta.rewardType)) {
            game.dispatchEvent(PlayerEventType.OnCashChangedAni);
            game.inventory.addCash(amount);
        } else {
            game.dispatchEvent(PlayerEventType.OnGoldChangedAni);
            game.inventory.addGold(amount);
        }
        boxMeta = null;
        claimed = false;
    }

    /** 领取宝箱(视频看完): 随后的 setMultiplier 结算 */
    public void claimReward() {
        getBoxMeta();
        claimed = true;
    }
}
