/*
 * Toggles visibility among the parts of a native ad layout, and sizes an image view to fit the
 * container width without going over a height cap. computeMaxHeight must run before
 * fitLayoutParams. Otherwise the cap stays 0 and every positive height is clamped to it.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.AdTextLookup;
import com.widget.views.NativeAdLayout;

/**
 * 信息流视图帮助类
 * 用于切换视图显示, 并按最大高度修正图片视图的大小.
 */

public class NativeAdViewHelper {
    public static final String TAG = AdTextLookup.get("");

    public int state = 1;
    /**
     * 信息流组合视图对象
     */
    NativeAdLayout layout;
    /**
     * 最大高度, 屏幕高度的1/3
     */
    public int maxHeight;

    public NativeAdViewHelper(NativeAdLayout nativeLayout) {
        this.layout = nativeLayout;
    }

    public void computeMaxHeight() {
        // This is integer division; for example, a display 1920 pixels tall gives 640.
        maxHeight = layout.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public void resetState() {
        int currentState = state;
    }

    /**
     * 展示广告视图
     */
    public void showAdView() {
        if (layout.adContainer != null) {
            layout.adContainer.setVisibility(View.VISIBLE);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, AdTextLookup.get(""));
            }
        }
        if (layout.loadingImage != null) {
            layout.loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * 显示默认图标图片
     */
    public void showFallbackImage() {
        if (layout.nativeContainer != null) {
            layout.nativeContainer.setVisibility(View.GONE);
        }

        if (layout.fallbackImage != null) {
            layout.fallbackImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示信息流视图
     */
    public void showNativeLayout() {
        if (layout.nativeContainer != null) {
            layout.nativeContainer.setVisibility(View.VISIBLE);
        }

        if (layout.fallbackImage != null) {
            layout.fallbackImage.setVisibility(View.GONE);
        }
    }

    /**
     * 修正图片视图的比例及大小.
     *
     * @param imageView      图片
     * @param containerWidth 父布局的宽度
     * @param drawableWidth  bitmap的宽度
     * @param drawableHeight bitmap的高度
     */
    public ViewGroup.LayoutParams fitLayoutParams(View imageView, int containerWidth, int drawableWidth, int drawableHeight) {
        // The drawable is scaled to the container width. For example, width 1080 and a 1000x1500
        // drawable give height 1620. Over a 640 cap, that becomes height 640 with width
        // 640/1500*1000 = 426, which keeps the aspect ratio.
        int width = containerWidth;
        int height = (int) ((double) containerWidth / drawableWidth * drawableHeight);
        if (height > maxHeight) {
            height = maxHeight;
            width = (int) ((double) maxHeight / drawableHeight * drawableWidth);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, AdTextLookup.get(""));
            }
        } else if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, AdTextLookup.get(""));
        }

        // The view's existing params object is changed in place and also returned.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;

        // Centring matters when clamping has made the image narrower than its container.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        return params;
    }

}
