package unnamed;

/**
 * 统一的Ad事件接口
 */
public interface AdEventListener {

    /**
     * 展示时回调
     */
    void onAdShown(AdInfo adInfo);

    /**
     * 关闭时回调
     */
    void onAdClosed(AdInfo adInfo);

    /**
     * 点击时回调
     */
    void onAdClicked(AdInfo adInfo);

    /**
     * 发生错误时回调
     */
    void onAdError(AdLoadError errorCode);

    /**
     * 窗口类广告资源准备好时回调
     */
    void onAdReady(AdInfo adInfo);

    /**
     * 全屏类广告用于获取AdInfo的接口
     */
    void onAdReadyWithInfo(AdInfo adInfo, RewardResult result);
}
