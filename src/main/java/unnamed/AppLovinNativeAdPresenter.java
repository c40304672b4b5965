/*
 * Fills a NativeAdLayout from an AppLovin native ad and routes clicks back to the ad holder.
 * render resets the layout and loads the icon through Glide. It binds the title, description and
 * call-to-action text, then loads the cover image as a bitmap. The cover bitmap is applied on the
 * view's own thread, with layout params fitted to the image size. The holder is told the ad was
 * shown once binding finishes, without waiting for the cover image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.support.ads.AdTextLookup;
import com.widget.views.NativeAdLayout;

public class AppLovinNativeAdPresenter extends ViewRenderer<NativeAdUnit, ApplovinNativeAdapter> {



    /**
     * Opens the ad's click target with the clicked view's context first, then notifies the holder.
     * The call-to-action and the cover share this handler.
     */
    private void onAdClicked(AppLovinNativeAd ad, View v) {
        ad.launchClickTarget(v.getContext());
        adHolder.handleClicked();
    }

    @Override
    public void render() {
        DebugLog.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + owner.style.getName());
        // Without a layout or an ad, render returns before handleShown, so no impression is
        // reported.
        if (layout == null) {
            Log.e(AdTextLookup.get(""), AdTextLookup.get(""));
            return;
        }
        AppLovinNativeAd ad = adHolder.getNativeAd();
        if (ad == null) {
            return;
        }
        // Resetting clears whatever a previous ad left in the reused layout before new content is
        // bound.
        layout.reset();
        layout.setVisibility(View.VISIBLE);
        String iconUrl = ad.getIconUrl();
        if (layout.iconView != null && !TextUtils.isEmpty(iconUrl)) {
            Glide.with(layout.iconView.getContext())
                    .load(iconUrl)
                    .into(layout.iconView);
        }
        bindText(layout.titleView, ad.getTitle());
        bindText(layout.descriptionView, ad.getDescriptionText());

        View.OnClickListener clickListener = v -> onAdClicked(ad, v);
        if (layout.ctaView != null) {
            bindText(layout.ctaView, ad.getCtaText());
            layout.ctaView.setOnClickListener(clickListener);
        }
        String imageUrl = ad.getImageUrl();
        if (layout.coverView != null) {
            // With no image URL the cover is hidden and gets no click listener, so only the
            // call-to-action stays clickable.
            if (TextUtils.isEmpty(imageUrl)) {
                layout.coverView.setVisibility(View.GONE);
                DebugLog.logInfo(AdTextLookup.get(""), owner.style.getName() + AdTextLookup.get(""));
            } else {
                DebugLog.logInfo(AdTextLookup.get(""), owner.style.getName() + AdTextLookup.get("") + imageUrl);
                layout.coverView.setOnClickListener(clickListener);
                layout.coverView.setVisibility(View.VISIBLE);
                RequestBuilder<Bitmap> bl = Glide.with(layout.coverView.getContext())
                        .asBitmap();
                bl.load(imageUrl);
                bl.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, ImageTarget<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, ImageTarget<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        DebugLog.debug(AdTextLookup.get(""), AdTextLookup.get(""));
                        try {
                            // The layout may have been cleared while the image loaded, so it is
                            // checked before posting.
                            if (layout == null || layout.coverView == null) {
                                return true;
                            }
                            layout.coverView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The post runs later on the view's thread, so the layout is
                                    // read again and null-checked at that point.
                                    NativeAdLayout current = layout;
                                    if (current != null) {
                                        try {
                                            current.coverView.setImageBitmap(resource);
                                            layout.coverView.setLayoutParams(layout.fitLayoutParams(layout.coverView, layout.coverView.getWidth(), resource.getWidth(), resource.getHeight()));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
                bl.P4d33hBi();
            }
        } else {
            DebugLog.logInfo(AdTextLookup.get(""), owner.style.getName() + AdTextLookup.get("") + (TextUtils.isEmpty(imageUrl) ? "" : imageUrl));
        }

        // Reached whenever a layout and an ad exist, even if the cover image has not finished
        // loading.
        adHolder.handleShown();
    }


}
