/*
 * Base for Vungle ad loaders that makes sure the Vungle SDK is initialized before any queued task
 * runs.
 */
package unnamed;

import com.support.ads.AdStringDecoder;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public abstract class VungleAdBase extends AdLoader {
   @Override
   protected boolean isNetworkReady() {
      try {
         // Readiness is tested by loading a class by name. Any Throwable, such as a missing class,
         // is logged and reports not ready.
         Class.forName(AdStringDecoder.decode(""));
         return true;
      } catch (Throwable e) {
         this.logDebug(AdStringDecoder.decode("") + e.getMessage());
         return false;
      }
   }

   @Override
   protected void doLoad() {
   }

   @Override
   protected void runSafely(Runnable task) {
      // When the SDK is already initialized, the task goes through the base runSafely. Otherwise
      // it runs directly in the init success callback, bypassing the base.
      if (Vungle.isInitialized()) {
         super.runSafely(task);
      } else {
         Vungle.init(AdAppContext.getAppId(), this.getContext().getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
               task.run();
            }

            @Override
            public void onError(VungleException error) {
               // An init error is reported as a load failure, with the exception code and message
               // included when the error object is present.
               VungleAdBase.this.onLoadFailed(AdStringDecoder.decode("") + (error != null ? error.getExceptionCode() + AdStringDecoder.decode("") + error.getLocalizedMessage() : AdStringDecoder.decode("")));
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
         });
      }

   }
}
