/*
 * Holds a WebView weakly, so this holder alone does not keep it from being collected.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * WebView 的弱引用
 */
public class WebViewRef3 extends WeakReference<WebView> {

    public WebViewRef3(WebView webView) {
        super(webView);
    }
}
