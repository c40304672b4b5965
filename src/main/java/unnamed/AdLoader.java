/*
 * Runs one ad request for a single slot and reports each stage of it. load() checks the network
 * and slot id, then calls the subclass doLoad(). It next arms an optional main-thread timeout that
 * reaches handleTimeout() through run(), and posts initRequest() to a background thread, which
 * creates the AdInfo holder and calls doInit(). A load ends through onAdResult, onLoadFailed or
 * the timeout; each tells the LoaderCallback, and the stopped flag set by a timeout or destroy()
 * keeps later results from reaching the listener. Show, click, reward and cancel events then send
 * AdReport events and pass the holder to the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

/**
 * The loader is its own timeout Runnable: the handler posts this, so removeCallbacks(this) in
 * cancelTimeout withdraws exactly that timeout.
 */
public abstract class AdLoader implements AdTask, Runnable {

    AdProviderList adConfig;
    Style adStyle;
    LoaderListener adListener;
    Handler handler;
    String slotId;
    AdRequestBuilder adContext;

    /**
     * True once the timeout has fired or destroy() ran; onAdResult and onLoadFailed then skip the
     * listener, and scheduleLoad resets it to false.
     */
    boolean stopped = false;
    /**
     * Set only when a positive timeout is armed; otherwise it stays 0, which elapsedTime reports
     * as 0.
     */
    long startTime;
    long timeout;
    LoaderCallback callback;
    /**
     * Created on the background thread by initRequest; result, timing, shown and cancel calls all
     * go through it.
     */
    AdInfo requestHolder;
    int priority;
    ListItem adRequest;

    protected abstract void doLoad();
    protected abstract void doInit();

    protected abstract boolean isNetworkReady();

    /**
     * Example: startTime 1000 and clock 1750 give 750; when no timeout was armed startTime is 0
     * and the result is 0.
     */
    private long elapsedTime() {
        return startTime != 0 ? (System.currentTimeMillis() - startTime) : 0;
    }

    private void logRequest() {
        AdReport.request(adContext, adStyle, slotId).send();
    }


    /**
     * On no network or an empty slot id, both the callback and the listener get a null result and
     * nothing is scheduled. setAdRequest must run first, since fetchSlotId reads adRequest and
     * logDebug reads adStyle.
     */
    public void load() {
        slotId = fetchSlotId();
        logDebug(AdTextLookup.lookup(""));
        if (!isNetworkReady()) {
            notifyCallback();
            if (adListener != null) {
                adListener.onLoadResult(null);
            }
            return;
        }

        if(!checkSlotId()) {
            notifyCallback();
            if(adListener != null){
                adListener.onLoadResult(null);
            }
            return;
        }

        // runSafely runs doLoad() first, then scheduleLoad.
        runSafely(()-> {
            scheduleLoad();


        });
    }

    private void scheduleLoad(){
        // A timeout of zero or less arms no timer: handler stays null and startTime is left
        // unchanged.
        timeout = getTimeout();
        if(timeout <= 0){
            logDebug(AdTextLookup.lookup(""));
        }else{
            logDebug(AdTextLookup.lookup("") + timeout);
            // Reset here so a loader reused after a timeout can deliver results again.
            stopped = false;
            startTime = System.currentTimeMillis();
            // run() fires when the load has not finished within the timeout
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this, timeout);
        }
        // Posted whether or not a timer was armed.
        postToBackground(this::initRequest);
    }

    protected String fetchSlotId() {
        return adRequest.getSlotId();
    }

    /**
     * Needs more than three characters: "abcd" passes, "abc" fails.
     */
    protected boolean isValidSlot() {
        return !TextUtils.isEmpty(slotId) && slotId.length() > 3;
    }

    /**
     * Rejects only null or empty ids; the length is not checked here.
     */
    protected boolean checkSlotId(){
        if(TextUtils.isEmpty(slotId)){
            logDebug(AdTextLookup.lookup(""));

            return false;
        }
        return true;
    }

    public void reportInit(){
        long elapseTime = requestHolder.getElapsedTime();

        AdReport.init(
                adContext,
                adStyle,
                slotId,
                getRequestData(),
                elapseTime,
                getReportTag(),
                getSubTag()
        ).send();
    }

    /**
     * Sends the completion-time report, then passes the holder to onAdClicked.
     */
    void handleClicked(){
        logDebug(AdTextLookup.lookup(""));
        reportCompleteTime();
        notifySuccess();
    }

    private void notifySuccess() {
        if(adListener != null){
            adListener.onAdClicked(this.requestHolder);
        }
    }

    private void notifyCallback() {
        LoaderCallback callback = this.callback;
        if(callback != null){
            callback.onLoaderFinished(this);
        }
    }

    private void notifyLoaded() {
        if(adListener != null){
            adListener.onLoadResult(this.requestHolder);
        }
    }

    /**
     * Sends the duration report, then forwards the reward result together with the holder.
     */
    void handleReward(RewardResult result) {
        logDebug(AdTextLookup.lookup(""));
        reportDuration();
        notifyReward(result);
    }

    private void notifyReward(RewardResult result) {
        if(adListener != null){
            adListener.onAdReward(this.requestHolder, result);
        }
    }

    private void reportDuration() {
        long reqTime = requestHolder.getRequestTime();

        AdReport.duration(
                adContext, adStyle, slotId,
                reqTime,
                getReportTag(),
                getSubTag()
        ).send();
    }

    private void reportCompleteTime() {
        long completeTime = requestHolder.getCompleteTime();

        AdReport.complete(
                adContext,
                adStyle,
                slotId,
                getRequestData(),
                completeTime,
                getReportTag(),
                getSubTag()
        ).send();
    }

    private void reportSuccess(){
        long reqTime = requestHolder.getElapsedTime();

        AdReport.success(
                adContext,
                adStyle,
                slotId,
                getRequestData(),
                reqTime,
                getReportTag(),
                getSubTag()
        ).send();
    }

    /**
     * Null until initRequest has created the holder and an ad has been set on it.
     */
    private Object getRequestData() {
        if(requestHolder != null && requestHolder.getAd() != null) {
            return requestHolder.getAd().getPayload();
        }

        return null;
    }

    /**
     * The callback is told before the stopped check, so it hears of a result even when that result
     * arrives after the timeout.
     */
    void onAdResult(AdBase data) {
        AdLogger.log(AdTextLookup.lookup("") + getAdStyle().getName() + AdTextLookup.lookup("") + adRequest.getPlatform());

        notifyCallback();

        reportElapsed();

        // Stored even when stopped, so the holder keeps a late result although the listener is not
        // told.
        requestHolder.setResult(adRequest, data, adConfig.getIndex());

        if(stopped){
            logDebug(AdTextLookup.lookup(""));
            return;
        }else{
            cancelTimeout();
        }

        // An exception from the listener becomes a failure report, which also sends
        // onLoadResult(null) unless stopped.
        try {
            logDebug(AdTextLookup.lookup("") + requestHolder.getSummary());
            notifyLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed(e.getMessage());
        }
    }

    /**
     * The timer is cancelled before the stopped check, so a failure after a timeout is still
     * reported but does not reach the listener.
     */
    void onLoadFailed(String msg) {
        AdLogger.logMessage(AdTextLookup.lookup("") + getAdStyle().getName());
        notifyCallback();
        logDebug(AdTextLookup.lookup("") + msg);
        reportFailure(msg);
        cancelTimeout();
        if(stopped){
            return;
        }
        if(adListener != null){
            adListener.onLoadResult(null);
        }
    }

    private void reportFailure(String msg) {
        AdReport.failure(
                adContext, adStyle, slotId,
                null,
                elapsedTime(),
                msg
        ).send();
    }

    /**
     * The holder is marked shown even after a failed show, when a holder exists.
     */
    protected void handleShowFailed(String message) {
        DebugLog.debug(AdTextLookup.lookup(""), AdTextLookup.lookup("") + message);


        AdReport.show(
                adContext, adStyle, slotId, null, elapsedTime(), message,
                getReportTag(),
                getSubTag()
        ).send();


        if(requestHolder != null) {
            requestHolder.markShown();
        }
    }

    protected String getReportTag() {
        return "";
    }
    protected String getSubTag() {
        return "";
    }

    /**
     * stopped is set before the listener call, so a later onAdResult or onLoadFailed does not call
     * the listener a second time.
     */
    void handleTimeout(){
        AdLogger.logMessage(AdTextLookup.lookup("") + getAdStyle().getName());
        notifyCallback();
        stopped = true;
        logDebug(AdTextLookup.lookup("") + timeout);

        if(adListener != null){
            adListener.onLoadResult(null);
        }

        AdReport.timeout(this.adContext, this.slotId, adStyle, timeout).send();
    }

    private void reportElapsed() {
        long elapseTime = elapsedTime();

        AdReport.result(this.adContext, adStyle, slotId, getRequestData(), elapseTime, getReportTag(), getSubTag()).send();
    }

    /**
     * Runs on the background thread. The holder is created before doInit, so results that doInit
     * triggers can be stored in it.
     */
    void initRequest() {
        requestHolder = new AdInfo(this);
        logDebug(AdTextLookup.lookup(""));

        logRequest();
        doInit();
    }

    /**
     * doLoad always runs before the runnable; with a null runnable only doLoad runs.
     */
    protected void runSafely(Runnable runnable) {
        doLoad();
        if(runnable != null){
            runnable.run();
        }
    }

    @SuppressLint("DefaultLocale")
    protected void logDebug(String msg){
        LogUtils.logWarn(String.format(AdTextLookup.lookup(""), (this.adContext == null ? 0 : this.adContext.getHeight()), this.adContext.getPlacementId(), this.adContext.getMaxWidth(), priority, adStyle.getName(), slotId, msg));
    }

    static void postToBackground(Runnable runnable){
        ThreadHelper.postToBackground(runnable);
    }

    static boolean runOnUiThread(Runnable runnable){
        return ThreadHelper.runOnUiThread(runnable);
    }

    /**
     * Unlike release(), this also sets stopped, so a pending result no longer reaches the
     * listener.
     */
    protected void destroy() {
        stopped = true;
        cancelTimeout();
    }

    void release() {
        cancelTimeout();
    }

    void handlePause() {
        logDebug(AdTextLookup.lookup(""));
    }

    void handleResume() {
        logDebug(AdTextLookup.lookup(""));
    }

    public boolean canLoad() {
        return isNetworkReady();
    }

    public Style getAdStyle() {
        return adStyle;
    }

    public AdLoader setAdListener(LoaderListener adListener) {
        this.adListener = adListener;
        return this;
    }

    /**
     * Falls back to a fresh TimeoutConfig when the request carries none.
     */
    protected TimeoutConfig getConfig() {
        TimeoutConfig config = adContext.getTimeoutConfig();

        if(config != null){
            return config;
        }

        return new TimeoutConfig();
    }

    public AdRequestBuilder getAdContext() {
        return adContext;
    }

    /**
     * A request value above zero wins; a value of 0, for example, defers to the per-style timeout
     * from getConfig.
     */
    protected long getTimeout() {
        long tm = adContext.getTimeoutMillis();

        if(tm <= 0){
            return getConfig().getTimeout(this.adStyle);
        }

        return tm;
    }

    /**
     * Prefers the plain context and falls back to the activity when that is null.
     */
    public Context getContext(){
        Context ctx = adContext.getContext();

        if(ctx == null && adContext.getActivity() != null){
            ctx = adContext.getActivity();
        }
        return ctx;
    }

    /**
     * Prefers the explicit activity, else the context if it is itself an Activity, else null.
     */
    public Activity getActivity(){
        if(adContext.getActivity() != null){
            return adContext.getActivity();
        }else if(adContext.getContext() instanceof Activity){
            return (Activity) adContext.getContext();
        }else{
            return null;
        }
    }

    public AdLoader setAdContext(AdRequestBuilder adContext) {
        this.adContext = adContext;
        return this;
    }

    public AdLoader setCallback(LoaderCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Also copies priority and style out of the request for use in logging and reports.
     */
    public AdLoader setAdRequest(ListItem adRequest){
        this.adRequest = adRequest;
        this.priority = adRequest.getPriority();
        this.adStyle = adRequest.getStyle();
        return this;
    }
    
    public AdLoader setAdConfig(AdProviderList adConfig){
        this.adConfig = adConfig;
        return this;
    }

    @Override
    public void run() {
        handleTimeout();
    }

    @Override
    public void attachListener() {
        LoaderRegistry.register(this);
    }

    private void cancelRequest(){
        requestHolder.cancel();
    }

    /**
     * handler is null when no timeout was armed, so the call then does nothing.
     */
    private void cancelTimeout(){
        if(handler != null){
            handler.removeCallbacks(this);
        }
    }

    /**
     * Cancels the holder, then tells the listener through onAdClosed.
     */
    void handleCancel() {
        logDebug(AdTextLookup.lookup(""));
        cancelRequest();
        notifyRequestStart();
    }

    private void notifyRequestStart(){
        if(adListener != null){
            adListener.onAdClosed(this.requestHolder);
        }
    }

    private void notifyExpired(){
        if(adListener != null){
            adListener.onAdShown(this.requestHolder);
        }
    }

    /**
     * Sends a success report with the holder's elapsed time, then calls onAdShown.
     */
    void handleShown(){
        logDebug(AdTextLookup.lookup(""));
        reportSuccess();

        notifyExpired();
    }
}
