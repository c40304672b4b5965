/*
 * A native-ad view built entirely in code, with no layout file. The ad's parts sit in a vertical
 * column inside adContainer. A loading image and a hidden fallback image are stacked above that
 * container in the frame. The visibility switches, the height limit and the image sizing are left
 * to a NativeAdViewHelper. reset clears the content and asks the helper to show the ad and native
 * views again.
 */
package com.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NativeAdViewHelper;

/** The view a native ad is drawn into: icon, title, text, call to action and cover, with a fallback image. */
public class NativeAdLayout extends FrameLayout {
    public ImageView iconView;
    public ImageView coverView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView ctaView;
    public ViewGroup adContainer;
    public ImageView loadingImage;
    public ViewGroup nativeContainer;
    public ImageView fallbackImage;
    private final NativeAdViewHelper helper;

    public NativeAdLayout(Context context) {
        this(context, null);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        nativeContainer = column;
        adContainer = new FrameLayout(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        coverView = new ImageView(context);
        ctaView = new TextView(context);
        column.addView(iconView);
        column.addView(titleView);
        column.addView(descriptionView);
        // Only the cover is stretched to the column's width; the other parts use default params.
        column.addView(coverView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(ctaView);
        adContainer.addView(column);
        // Children of a FrameLayout stack in the order added, so the loading and fallback images
        // draw over the ad container.
        addView(adContainer);
        loadingImage = new ImageView(context);
        fallbackImage = new ImageView(context);
        // The fallback image starts out gone, so it takes no space until it is shown.
        fallbackImage.setVisibility(View.GONE);
        addView(loadingImage);
        addView(fallbackImage);
        // The helper is created last because it gets this view after every child field is
        // assigned.
        helper = new NativeAdViewHelper(this);
        helper.computeMaxHeight();
    }

    /** Back to an empty native view, ready to be filled. */
    public void reset() {
        // Texts and images are cleared before the helper switches the views back to visible, so
        // old content is not shown.
        titleView.setText(null);
        descriptionView.setText(null);
        ctaView.setText(null);
        iconView.setImageDrawable(null);
        coverView.setImageDrawable(null);
        helper.showAdView();
        helper.showNativeLayout();
    }

    /**
     * The image sizing is passed straight to the helper, for example to fit a drawable into a
     * container width.
     */
    public ViewGroup.LayoutParams fitLayoutParams(View imageView, int containerWidth, int drawableWidth, int drawableHeight) {
        return helper.fitLayoutParams(imageView, containerWidth, drawableWidth, drawableHeight);
    }
}
