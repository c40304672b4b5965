/*
 * Decides once per installation whether the buy switch is shown, and exposes the outcome through
 * isLoadFinished, isSwitchEnabled and getLoadStatus. start() must run first: on a repeat launch,
 * marked by the persisted "get_buy_switch" flag, it finishes at once with status 0 and the switch
 * off. On a first launch it finishes with LOAD_ICON when offline. Otherwise it arms a 5-second
 * timeout and requests the AB config with itself as listener, and onStateChanged either finishes
 * with SWITCHE_ENABLE or starts a second timer that picks one of the AB_TIMEOUT statuses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

public class BuySwitchManager implements BooleanIntListener {
    /**
     * Each start() sets this to true, and only the repeat-launch path turns it off.
     */
    private boolean switchEnabled;// 是否显示

    private Handler timeoutHandler = new Handler();// 使用复用的 handler
    private final static int LOAD_ICON = 1; // 无网络
    private final static int LOAD_TIMEOUT = 2; // AB 时间请求超时
    private final static int AB_TIMEOUT_CONTINUE = 3; //  AB 请求超时，走他们逻辑。
    private final static int AB_TIMEOUT_INSTANT = 5; // AB 请求超时，直接显示开关。
    private final static int SWITCHE_ENABLE = 4; // AB 请求成功，显示开关
    /**
     * Either 0 or one of the five constants above, and meaningful once loadFinished is true; a
     * late AB reply can still overwrite a LOAD_TIMEOUT set by the 5-second timer.
     */
    private int loadStatus;
    private boolean loadFinished; // abtest 是否加载完成
    private boolean abRequested; //AB 是否已经请求过了
    private int serverId;
    private LocalConfig localConfig;
    private Context appContext;
    private long startTimeMillis;

    private BuySwitchManager() {
    }

    private static volatile BuySwitchManager instance = null;

    public static BuySwitchManager getInstance() {
        if (instance == null) {
            synchronized (BuySwitchManager.class) {
                if (instance == null) {
                    instance = new BuySwitchManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    private void setLoadStatus(int status) {
        // Status 0 from a repeat launch is not reported; other statuses log the seconds since
        // start, capped at 15.
        if (status > 0) {
            logEvent("starup_enter", String.valueOf(status), elapsedSeconds(15) + "");

        }
        loadStatus = status;
        loadFinished = true;
        if (DebugLog.isEnabled())
            DebugLog.debug("BuySwitchMagager", "status ready--time:" + elapsedSeconds(100));
    }

    /**
     * 开始准备加载时间和开关
     */
    public void start(int winId, Context context) {
        if (DebugLog.isEnabled())
            DebugLog.debug("BuySwitchMagager", "start");
        this.serverId =winId;
        appContext = context.getApplicationContext();
        localConfig = ConfigStore.get(context);
        startTimeMillis = System.currentTimeMillis();
        switchEnabled = true;
        loadFinished = false;
        loadStatus =  0;
        //请求过
        abRequested = localConfig.getBoolean("get_buy_switch",false);
        if (abRequested) {
            //本次不显示开关
            switchEnabled = false;
            setLoadStatus(0);
            return;
        }
        abRequested = true;
        localConfig.putBoolean("get_buy_switch", true);
        // 点击进入 +1
        logEvent("starup_icon", "", "");
        // 无网络提示
        if (!NetworkUtils.isConnected(context)) {
            setLoadStatus(LOAD_ICON);
            if (DebugLog.isEnabled())
                DebugLog.debug("BuySwitchMagager", "network fail：time：" + elapsedSeconds(100));
            return;
        }
        //时间 5 秒超时
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 99://ab 超时
                        logEvent("starup_abtime", String.valueOf(2), elapsedSeconds(5) + "");
                        setLoadStatus(LOAD_TIMEOUT);
                        if (DebugLog.isEnabled())
                            DebugLog.debug("BuySwitchMagager", "get time ab fail：time：" + elapsedSeconds(100));
                        break;
                    case 100: //定时器
                        // Timer 100 finishes with AB_TIMEOUT_INSTANT when BuyState reports a buyer
                        // and with AB_TIMEOUT_CONTINUE otherwise.
                        setLoadStatus(BuyState.getInstance(appContext).isBuy() ? AB_TIMEOUT_INSTANT : AB_TIMEOUT_CONTINUE);
                        if (DebugLog.isEnabled())
                            DebugLog.debug("BuySwitchMagager", "get switch ab fail：time：" + elapsedSeconds(100));
                        break;
                }
            }
        };
        // Message 99 is the 5-second AB timeout; onStateChanged removes it if the config arrives
        // in time, otherwise it finishes with LOAD_TIMEOUT.
        timeoutHandler.sendEmptyMessageDelayed(99, 5000);// 5 秒后起
        AbManager.getInstance().requestConfig(winId, this, true);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    /**
     * Returns false when online so the caller carries on; when offline it shows NetworkTipDialog
     * and returns true.
     */
    public boolean tryShowBuyDialog(Activity activity) {
        if (NetworkUtils.isConnected(activity)) {
            return false;
        }
        new NetworkTipDialog(activity).show();
        return true;
    }

    /**
     * 事件+1
     */
    private void logEvent(String event, String k1, String k2) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The fallback uses appContext, which start() sets; an empty k1 or k2 is left out of the
        // event.
        AdManager adManager = AdManager.getInstance();
        if (adManager == null) {
            adManager = AdManager.createWithContext(appContext.getApplicationContext());
        }
        EventBuilder offerRequest = adManager.createOfferRequest(event);
        if (!TextUtils.isEmpty(k1)) {
            offerRequest.putParam("eb_key1", k1);
        }
        if (!TextUtils.isEmpty(k2)) {
            offerRequest.putParam("eb_key2", k2);
        }
        offerRequest.send();
    }

    /**
     * 返回记录的时间
     */
    private int elapsedSeconds(int max) {
        // Whole seconds since start plus one, then capped: 7,200 ms gives 7 + 1 = 8, which becomes
        // 5 when max is 5.
        int seconds = (int) Math.abs(System.currentTimeMillis() - startTimeMillis) / 1000 + 1;
        return Math.min(seconds, max);
    }

    /**
     * ABTEST 请求成功
     */
    @Override
    public void onStateChanged(int id, boolean isSwitchOpen) {
        JSONObject jo = AbManager.getInstance().getConfig(serverId);
        if (jo != null) {
            //AB onSuccess
            if (DebugLog.isEnabled())
                DebugLog.debug("BuySwitchMagager", "ab onSuccess：time：" + elapsedSeconds(100) +
                        "--content:" + jo.toString() +
                        "--isbuy:" + BuyState.getInstance(appContext).isBuy() +
                        "--mediasource:" + BuyState.getInstance(appContext).getMediaSource() +
                        "--compaign:" + BuyState.getInstance(appContext).getCampaign());

            // If the 5-second timeout already fired, no success event is logged here, but the
            // config is still applied below.
            boolean abTimWork = timeoutHandler.hasMessages(99);
            int loadTime;
            int intHide;
            if (abTimWork) {
                timeoutHandler.removeMessages(99);
                logEvent("starup_abtime", String.valueOf(1), elapsedSeconds(5) + "");
                if (DebugLog.isEnabled())
                    DebugLog.debug("BuySwitchMagager", "get time ab success：time：" + elapsedSeconds(100));
            }
            // A missing lucky_gold_switch defaults to 2 and so counts as 0; only an explicit 1
            // leads to SWITCHE_ENABLE.
            intHide = jo.optInt("lucky_gold_switch", 2) == 1 ? 1 : 0;
            loadTime = jo.optInt("load_time", 15);

            if (BuyState.getInstance(appContext).isBuy() && intHide == 1) {
                timeoutHandler.removeMessages(100);
                setLoadStatus(SWITCHE_ENABLE);
                if (DebugLog.isEnabled())
                    DebugLog.debug("BuySwitchMagager", "get switch ab success：time：" + elapsedSeconds(100));
            } else {
                //ab网络正常，进入时间流程
                if (!timeoutHandler.hasMessages(100)) {
                    timeoutHandler.sendEmptyMessageDelayed(100, Math.min(15 * 1000L, loadTime * 1000L));
                }
            }
        } else {
            // A null config changes no state, so a still-queued 5-second timeout ends loading with
            // LOAD_TIMEOUT.
            DebugLog.debug("BuySwitchMagager", "AB null!! serverId = " + serverId);
        }
    }

}
