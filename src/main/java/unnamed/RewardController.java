/*
 * Creates the reward helpers and registers them with the game manager. It turns raw reward values
 * into gold or cash amounts using a local config table row scaled by an A/B factor from the
 * inventory. start must run before any compute call, because it creates the ConfigManager those
 * methods read. tryShowAd decides per ad point whether a full-screen ad is shown.
 */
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
    private final com.dravorio.night.master.GameManager gameManager;
    public final AdSdk adBridge;
    private static final String TAG = "MVbH33nJ";

    public final ScratchCardBox scratchHelper;
    public final ProfileModel profileModel;
    public final LuckySpinPanel spinHelper;
    public final ScratchFullAdController fullAdHelper;
    public final CashOutManager cashOutManager;
    public final GameEvents analytics;
    public ConfigManager configManager;

    /**
     * Each helper is passed to addComponent before it is stored, so the game manager holds the
     * same instances these public fields expose. GameEvents is created last and receives this
     * controller.
     */
    public RewardController(com.dravorio.night.master.GameScreen screen) {
        host = screen;
        adBridge = host.sdkHost;

        gameManager = host.gameManager;

        // 初始化所有助手类并注册到 gameManager
        ScratchCardBox scratchCard = new ScratchCardBox();
        gameManager.addComponent(scratchCard);
        scratchHelper = scratchCard;

        ProfileModel profile = new ProfileModel();
        gameManager.addComponent(profile);
        profileModel = profile;

        LuckySpinPanel spin = new LuckySpinPanel();
        gameManager.addComponent(spin);
        spinHelper = spin;

        ScratchFullAdController fullAd = new ScratchFullAdController();
        gameManager.addComponent(fullAd);
        fullAdHelper = fullAd;

        CashOutManager cashOut = new CashOutManager();
        gameManager.addComponent(cashOut);
        cashOutManager = cashOut;

        analytics = new GameEvents(host, this);
    }

    /**
     * 注册兑付成功监听
     */
    private void registerCashOutListener() {
        // The event payload carries the cash-out level as its first element. A null or empty
        // payload is ignored and does not open the success screen.
        gameManager.addCallbackListener(this, PlayerEventType.OnCashOutOk, os -> {
            if (os != null && os.length > 0) {
                int level = (int) os[0];
                host.openScreen(CashOutSuccessScreen.class, level);
            }
        });
    }

    /**
     * Call this once before any compute method, because configManager stays null until it runs.
     */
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
        // The config row is chosen by the player's total gold record, so the multiplier can change
        // as total gold grows.
        GlobalRewardConfig.RewardMeta cfg =
                configManager.globalRewardConfig.getMeta(gameManager.player.getGoldRecord().getTotal());
        // Example: value 100 with goldVal 0.5 gives 50.0; an A/B factor of 1.2 makes that 60.0.
        // The result is then truncated to long and passed to TimeFormatUtils.roundByConfig with 1.
        float amount = value * cfg.goldVal;
        double amountWithAb = amount * gameManager.inventory.getGoldAbFactor();
        long result = TimeFormatUtils.roundByConfig((long) amountWithAb, 1);
        DebugLog.log(TAG, "奖励系数",
                "当前拥有金币：" + gameManager.player.getGold(),
                "本地配表系数：" + String.format("%.4f", cfg.goldVal),
                "ab下发系数：" + gameManager.inventory.getGoldAbFactor());
        DebugLog.log(TAG, "奖励系数",
                "奖励数值=" + value,
                "乘本地配表系数=" + amount,
                "再乘ab下发系数=" + amountWithAb,
                "最终奖励=" + result);
        return result;
    }

    public boolean tryShowAd(AdPointId pointId) {
        if (DebugLog.enabled) {
            DebugLog.log(TAG, "checkShowFullAd...", " ,pointId:" + pointId,
                    " ,positionId:" + pointId.positionId);
        }
        // Only these two ad points are handled. Any other point, or a handled point whose helper
        // check fails, returns false and shows nothing. Both the report and the SDK call use
        // statisTag with a C suffix.
        if (pointId == AdPointId.VIDEO_SPIN_DOUBLE) {
            if (fullAdHelper.shouldShowAd()) {
                host.reporter.reportSimple(AdPointId.VIDEO_SPIN_DOUBLE.statisTag + "C");
                adBridge.showAdByPosition(pointId.fullPositionId, pointId.statisTag + "C");
                return true;
            }
        } else if (pointId == AdPointId.VIDEO_SCRATCH_UNLOCK) {
            if (fullAdHelper.isFullAdPosition()) {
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
        // Vibration is skipped entirely when the host settings flag is off.
        if (host.settings.enabled) {
            adBridge.vibrate(milliseconds);
        }
    }

    public void release() {
    }

    public long computeReward(int rewardType, long value) {
        // Type 1 is gold and type 2 is cash; any other type is logged and yields 0.
        if (rewardType == 1) {
            return computeGoldReward(value);
        } else if (rewardType == 2) {
            return computeCashReward(value);
        }
        DebugLog.log(TAG, "奖励类型错误");
        return 0;
    }

    public long computeCashReward(long value) {
        GlobalRewardConfig.RewardMeta meta =
                configManager.globalRewardConfig.getMeta(gameManager.player.getCashTotal());
        float amount = value * meta.usdVal;
        double amountWithAb = amount * gameManager.inventory.getCashAbFactor();
        // Cash has a floor of 10. For example, value 5 with usdVal 0.4 and factor 1.0 gives 2.0,
        // which is raised to 10. The max is applied before truncation toward zero.
        long result = (long) Math.max(10, amountWithAb);
        DebugLog.log(TAG, "奖励系数",
                "当前拥有代币：" + gameManager.player.getCashCoins(),
                "本地配表系数：" + meta.usdVal,
                "ab下发系数：" + gameManager.inventory.getCashAbFactor());
        DebugLog.log(TAG, "奖励系数",
                "奖励数值=" + value,
                "乘本地配表系数=" + amount,
                "再乘ab下发系数=" + amountWithAb,
                "最终奖励=" + result);
        return result;
    }
}
