package unnamed;

import com.badlogic.gdx.utils.Array;
import com.dravorio.night.master.PlayerEventType;
import com.scratch.config.BoxConfig;
import com.scratch.config.ScratchConst;
import com.scratch.data.CashOutData;

/** 玩家档案: 待处理的提现; 宝箱奖励(取一个宝箱配置, 按倍数领取) */
public class ProfileModel extends BaseController {
    private BoxConfig.BoxMeta boxMeta;
    private int multiplier = 1;

    public CashOutData.Record getPending() {
        return game.context.hudController.rewardStats.getPending();
    }

    /** 随机选一个宝箱, 倍数回到 1 */
    public void prepare() {
        Array<BoxConfig.BoxMeta> metas = game.context.hudController.configManager.boxConfig.box.values().toArray();
        boxMeta = metas.random();
        multiplier = 1;
    }

    public BoxConfig.BoxMeta getBoxMeta() {
        if (boxMeta == null) {
            prepare();
        }
        return boxMeta;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    /** 领取宝箱: bonusA × 倍数, 按 rewardType 加金币或现金 */
    public void claimReward() {
        long amount = getBoxMeta().getBonusA() * multiplier;
        if (ScratchConst.isCashReward(boxMeta.rewardType)) {
            game.dispatchEvent(PlayerEventType.OnCashChangedAni);
            game.inventory.addCash(amount);
        } else {
            game.dispatchEvent(PlayerEventType.OnGoldChangedAni);
            game.inventory.addGold(amount);
        }
        boxMeta = null;
    }
}
