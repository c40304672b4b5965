/*
 * Decides from a remote A/B config whether ad code gets the caller's Context unchanged or a
 * PackageRedirectContext built around it with the app's package name. wrapContext asks isEnabled
 * first, and only when the flag is on does it log the SDK info and build the wrapper.
 */
package unnamed;

import android.content.Context;

/**
 * 广告上下文提供类
 * 根据远程配置提供不同的 Context：开启时返回一个带应用包名的 PackageRedirectContext 包装类。
 */
public class AdContextProvider {
    /**
     * 包装原始 Context，根据配置决定是否返回自定义的 Context
     *
     * @param context 原始 Context
     * @return 如果开启，返回 PackageRedirectContext；否则返回 原始 Context
     */
    public static Context wrapContext(Context context) {
        // The original Context is returned when the config is absent or the flag is off, so no
        // wrapper is created in that case.
        if (!isEnabled()) {
            return context;
        }
        // The SDK info lookup only feeds a log line, and any exception here is swallowed so
        // wrapping still goes ahead.
        try {
            SdkInfo sdkInfo = ConfigSDK.getInstance(context).getSdkInfo();
            if (sdkInfo != null) {
                AdLog.warn(com.support.ads.AdTextLookup.get(""),
                        com.support.ads.AdTextLookup.get("") + sdkInfo.toString());
            }
        } catch (Exception ignored) {
        }
        // 获取应用包名
        String packageName = context.getPackageName();
        // 返回包装后的 Context
        return new PackageRedirectContext(context, packageName);
    }

    /**
     * 检查远程配置是否开启了 Context 包装
     *
     * @return true 如果开启
     */
    private static boolean isEnabled() {
        // 获取配置管理器实例
        AbManager abManager = AbManager.getInstance();
        boolean isOpen;
        // 获取远程配置
        RemoteAdConfig remoteConfig = abManager
                .getConfig(com.support.ads.AdTextLookup.get(""), RemoteAdConfig.class);
        // A missing remote config counts as disabled, so wrapping stays off until that config is
        // available.
        if (remoteConfig != null) {
            isOpen = remoteConfig.isContextWrapEnabled();
        } else {
            AdLog.debug(com.support.ads.AdTextLookup.get(""),
                    com.support.ads.AdTextLookup.get(""));
            isOpen = false;
        }
        AdLog.debug(com.support.ads.AdTextLookup.get(""), com.support.ads.AdTextLookup.get("") + isOpen);
        return isOpen;
    }
}
