/*
 * Decides from a remotely fetched A/B config whether to show an InterceptDialog. init stores the
 * server id, placement and context, then asks AbManager for the config with this object as
 * listener. onStateChanged reads that config and shows the dialog when refuse_switch is 1, or when
 * the device is on a VPN or proxy and vpn_refuse_switch is 1. init must run before the callback,
 * since a null context stops all work, and the dialog is always created in a task posted to the
 * main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InterceptAdManager implements BooleanIntListener {
   private String logTag;
   private int serverId;
   private Context context;
   /**
    * volatile is needed for the double-checked locking in getInstance, so another thread never
    * sees a half-built instance.
    */
   private static volatile InterceptAdManager instance;
   private String placement;

   private InterceptAdManager() {
      this.logTag = "AppActivity";
      // -1 marks that no server id is set, and requestIntercept skips the request for any id of
      // zero or below.
      this.serverId = -1;
   }

   public static InterceptAdManager getInstance() {
      if (instance == null) {
         synchronized(InterceptAdManager.class) {
            if (instance == null) {
               instance = new InterceptAdManager();
            }
         }
      }

      return instance;
   }

   private void showInterceptDialog() {
      // The stored passInt flag suppresses the dialog entirely, whatever the config says.
      if (AppStorageConfig.getBoolean("passInt")) {
         DebugLog.debug(this.logTag, "拦截弹窗 过滤模式");
      } else if (this.context == null) {
         DebugLog.debug(this.logTag, "context null");
      } else {
         new Handler(Looper.getMainLooper()).post(() -> {
            (new InterceptDialog(this.context, this.placement)).show();
         });
      }
   }

   private void requestIntercept() {
      DebugLog.debug(this.logTag, "IntecepServerId = " + this.serverId);
      if (this.serverId > 0) {
         // Passing this registers onStateChanged as the callback, and the state and flag it
         // receives are not used.
         AbManager.getInstance().requestAb(this.serverId, this, true);
      }

   }

   public void init(int serverId, String placement, Context context) {
      this.serverId = serverId;
      this.context = context;
      this.placement = placement;
      this.requestIntercept();
   }

   @Override
   public void onStateChanged(int state, boolean flag) {
      if (this.context == null) {
         DebugLog.debug(this.logTag, "Context null!");
      } else {
         JSONObject config = AbManager.getInstance().getAbConfig(this.serverId);
         if (config != null) {
            if (DebugLog.isEnabled()) {
               DebugLog.debug(this.logTag, config.toString());
            }

            // Missing keys default to 0, so a config without refuse_switch falls through to the
            // VPN and proxy check.
            if (config.optInt("refuse_switch", 0) == 1) {
               if (DebugLog.isEnabled()) {
                  DebugLog.debug(this.logTag, "屏蔽关，弹拦截弹框");
               }

               this.showInterceptDialog();
            } else if (NetworkUtils.isVpnConnected(this.context.getApplicationContext()) || NetworkUtils.isProxyEnabled()) {
               if (DebugLog.isEnabled()) {
                  DebugLog.debug(this.logTag, "vpn或者代理用户，需要再次判断开关");
               }

               if (config.optInt("vpn_refuse_switch", 0) == 1) {
                  if (DebugLog.isEnabled()) {
                     DebugLog.debug(this.logTag, "vpn或者代理用户-屏蔽关，弹拦截弹框");
                  }

                  this.showInterceptDialog();
               }
            }
         } else {
            DebugLog.debug(this.logTag, "Intecep AB Failed !");
         }

      }
   }
}
