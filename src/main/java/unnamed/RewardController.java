package unnamed;

import com.ui.DebugLog;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.sdk.AdSdk;
import com.scratch.config.ConfigManager;
import com.scratch.config.GlobalRewardConfig;

/**
 * 模块封装：奖励系统
 * 管理全局奖励、金币/代币奖励计算
 */
public class RewardController {
    private final com.dravorio.night.master.GameScreen host;
    private final com.dravorio.night.master.GameManager hostServices;
    public final AdSdk adBridge;
    private static final String TAG = "MVbH33nJ";

    public final ScratchCardBox rewardsHelper;
    public final ProfileModel cashOutHelper;
    public final LuckySpinPanel spinHelper;
    public final ScratchFullAdController adAvailability;
    public final CashOutData2 rewardStats;
    public final GameEvents spinController;
    public ConfigManager configManager;

    public RewardController(com.dravorio.night.master.GameScreen screen) {
        host = screen;
        adBridge = host.sdkHost;

        hostServices = host.gameManager;

        // 初始化所有助手类并注册到 hostServices
        ScratchCardBox scratchCard = new ScratchCardBox();
        hostServices.addComponent(scratchCard);
        rewardsHelper = scratchCard;

        ProfileModel profile = new ProfileModel();
        hostServices.addComponent(profile);
        cashOutHelper = profile;

        LuckySpinPanel spin = new LuckySpinPanel();
        hostServices.addComponent(spin);
        spinHelper = spin;

        ScratchFullAdController fullAd = new ScratchFullAdController();
        hostServices.addComponent(fullAd);
        adAvailability = fullAd;

        CashOutData2 cashOut = new CashOutData2();
        hostServices.addComponent(cashOut);
        rewardStats = cashOut;

        spinController = new GameEvents(host, this);
    }

    /**
     * 注册兑付成功监听
     */
    private void registerCashOutListener() {
        hostServices.addCallbackListener(this, PlayerEventType.OnCashOutOk, os -> {
            if (os != null && os.length > 0) {
                int level = (int) os[0];
                host.openScreen(CashOutSuccessScreen.class, level);
            }
        });
    }

    public void start() {
        configManager = new ConfigManager(host);
        configManager.load();
        registerCashOutListener();
    }

    /**
     * 根据奖励数值、本地配表系数和 AB 下发系数，计算最终奖励金币数。
     *
     * @param value 奖励数值
     * @return 最终奖励金币数
     */
    public long computeGoldReward(long value) {
        GlobalRewardConfig.RewardMeta cfg =
                configManager.globalRewardConfig.getMeta(hostServices.player.getGoldRecord().getTotal());
        float f = value * cfg.goldVal;
        double f2 = f * hostServices.inventory.getGoldAbFactor();
        long result = TimeFormatUtils.roundByConfig((long) f2, 1);
        DebugLog.log(TAG, "奖励系数",
                "当前拥有金币：" + hostServices.player.getGold(),
                "本地配表系数：" + String.format("%.4f", cfg.goldVal),
                "ab下发系数：" + hostServices.inventory.getGoldAbFactor());
        DebugLog.log(TAG, "奖励系数",
                "奖励数值=" + value,
                "乘本地配表系数=" + f,
                "再乘ab下发系数=" + f2,
                "最终奖励=" + result);
        return result;
    }

    public boolean tryShowAd(AdPointId pointId) {
        if (DebugLog.enabled) {
            DebugLog.log(TAG, "checkShowFullAd...", " ,pointId:" + pointId,
                    " ,positionId:" + pointId.positionId);
        }
        if (pointId == AdPointId.VIDEO_SPIN_DOUBLE) {
            if (adAvailability.shouldShowAd()) {
                host.reporter.reportSimple(AdPointId.VIDEO_SPIN_DOUBLE.statisTag + "C");
                adBridge.showAdByPosition(pointId.fullPositionId, pointId.statisTag + "C");
                return true;
            }
        } else if (pointId == AdPointId.VIDEO_SCRATCH_UNLOCK) {
            if (adAvailability.isFullAdPosition()) {
                host.reporter.reportSimple(AdPointId.VIDEO_SCRATCH_UNLOCK.statisTag + "C");
                adBridge.showAdByPosition(pointId.fullPositionId, pointId.statisTag + "C");
                return true;
            }
        }
        return false;
    }

    /**
     * 震动
     */
    public void vibrate(int milliseconds) {
        if (host.settings.enabled) {
            adBridge.vibrate(milliseconds);
        }
    }

    public void release() {
    }

    public long computeReward(int ri, long value) {
        if (ri == 1) {
            return computeGoldReward(value);
        } else if (ri == 2) {
            return computeCashReward(value);
        }
        DebugLog.log(TAG, "奖励类型错误");
        return 0;
    }

    public long computeCashReward(long value) {
        GlobalRewardConfig.RewardMeta meta =
                configManager.globalRewardConfig.getMeta(hostServices.player.getCashTotal());
        float amount = value * meta.usdVal;
        double amountWithAbSise = amount * hostServices.inventory.getCashAbFactor();
        long result = (long) Math.max(10, amountWithAbSise);
        DebugLog.log(TAG, "奖励系数",
                "当前拥有代币：" + hostServices.player.getCashCoins(),
                "本地配表系数：" + meta.usdVal,
                "ab下发系数：" + hostServices.inventory.getCashAbFactor());
        DebugLog.log(TAG, "奖励系数",
                "奖励数值=" + value,
                "乘本地配表系数=" + amount,
                "再乘ab下发系数=" + amountWithAbSise,
                "最终奖励=" + result);
        return result;
    }
}
