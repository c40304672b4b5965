/*
 * Hosts ad wrappers, keyed by tag, inside one FrameLayout that hangs below a transparent one-pixel
 * guide line, and moves that container by animating the guide line's vertical bias. Add, remove
 * and layout requests are posted to the view's message queue, so they run on the UI thread one
 * after another. The guide line, the container and the transition are built in onAttachedToWindow,
 * and the posted work depends on them. Every ad shares the one container, so positioning any tag
 * moves them all.
 */
package com.daldara.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.rallevik.cash.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugLog;
import unnamed.NativeAdManager;

//view本身不控制位置，将该控制完全交友外部。宽高也应该交由外部填充
public class ADFrameParentView extends ConstraintLayout implements AdFrameView {

    public static final String TAG = "AdFrameViewAPI";
    /**
     * Duration of the reposition transition, in milliseconds.
     */
    public static final long ANIMATION_DURATION = 400;
    /**
     * Maps each ad tag to its current wrapper; a tag holds at most one wrapper at a time.
     */
    Map<String, AdWrapper> mWapViewMap = new HashMap<>();
    private View mGuideLineView;
    /**
     * Single container for all wrapper views; its top follows the guide line.
     */
    private FrameLayout myAnimParentRootViewGroup;
    private TransitionSet mAnimTransition;

    public ADFrameParentView(Context context) {
        super(context);
    }

    //添加一个adview
    @Override
    public void addAdView(final String adTag, final AdWrapper adWapView, final ResultCallback<AdWrapper> callback) {
        // Deferred so that map and view changes run on the UI thread in the order they were
        // posted.
        post(new Runnable() {
            @Override
            public void run() {
                if (adWapView != null) {
                    // Re-adding a tag replaces the old wrapper: it is dropped from the map,
                    // emptied and detached before the new one is added.
                    AdWrapper exist = mWapViewMap.get(adTag);
                    if (exist != null && exist.getWapView() != null) {
                        mWapViewMap.remove(adTag);
                        exist.getWapView().removeAllViews();
                        myAnimParentRootViewGroup.removeView(exist.getWapView());
                    }
                    mWapViewMap.put(adTag, adWapView);
                    // Each wrapper fills the container's width and takes its own height; several
                    // wrappers overlap inside the FrameLayout.
                    myAnimParentRootViewGroup.addView(adWapView.getWapView(), new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug(TAG, "[Action] ADAdd    = " + adTag + "  " + NativeAdManager.describeView(adWapView.getAdView()));
                    }
                    if (callback != null) {
                        callback.onResult(true, adWapView);
                    }
                } else {
                    // A null wrapper reports failure and changes nothing.
                    if (callback != null) {
                        callback.onResult(false, adWapView);
                    }
                }
            }
        });
    }

    @Override
    public void removeAdView(final String adTag, final ResultCallback<AdWrapper> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                AdWrapper adWapView = mWapViewMap.get(adTag);
                if (adWapView != null && adWapView.getWapView() != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug(TAG, "[Action] ADRemove = " + adTag + "  " + NativeAdManager.describeView(adWapView.getAdView()));
                    }
                    mWapViewMap.remove(adTag);
                    myAnimParentRootViewGroup.removeView(adWapView.getWapView());
                    // The callback gets the wrapper before its children are cleared, so it can
                    // still read the ad view.
                    if (callback != null) {
                        callback.onResult(true, adWapView);
                    }
                    if (adWapView != null && adWapView.getWapView() != null) {
                        adWapView.getWapView().removeAllViews();
                    }
                } else {
                    // An unknown tag still reports success, with a null result.
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                }
            }
        });
    }

    @Override
    public void onLayoutAd(final String adTag, final Point offset) {
        post(new Runnable() {
            @Override
            public void run() {
                AdWrapper view = mWapViewMap.get(adTag);
                if (view != null && view.getWapView() != null) {
                    int[] location = new int[2];
                    ADFrameParentView.this.getLocationOnScreen(location);
                    // The offset is in screen coordinates, and subtracting this view's screen
                    // position makes it local. Example: view at screen y 100, height 1000,
                    // offset.y 400 gives offsetY 300; offsetX is used only in the fallback below.
                    int offsetX = offset.x - location[0]; // 新位置
                    int offsetY = offset.y - location[1];
                    try {
                        // 通过移动引导线的垂直偏移来定位其下方的广告容器
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(ADFrameParentView.this);
                        // The guide line is pinned to both top and bottom, so its bias is the
                        // share of free height above it: 300 / 1000 gives 0.3, which puts the line
                        // near y 300, and the container starts right under it.
                        float toBias = offsetY * 1f / getHeight();
                        constraintSet.setVerticalBias(mGuideLineView.getId(), toBias);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Started before applyTo so the constraint change animates over
                            // ANIMATION_DURATION; below KitKat the change applies at once.
                            TransitionManager.beginDelayedTransition(ADFrameParentView.this, mAnimTransition);
                        }
                        constraintSet.applyTo(ADFrameParentView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the constraint path throws, the container is laid out directly at the
                        // local offset with the wrapper's current size, without animation.
                        myAnimParentRootViewGroup.layout(offsetX, offsetY
                                , offsetX + view.getWapView().getWidth()
                                , offsetY + view.getWapView().getHeight());
                    }
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug(TAG, "[Action] ADLayout = " + adTag + "  " + NativeAdManager.describeView(view.getAdView()));
                    }
                }
            }
        });
    }

    @Override
    public int getFrameWidth() {
        return getWidth();
    }

    @Override
    public int getFrameHeight() {
        return getHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built on the first attach only; a later attach keeps the line, the container and its ads.
        if (mGuideLineView != null) {
            return;
        }
        // Guide line: full width and one pixel tall, constrained to both vertical parent edges so
        // that its vertical bias alone sets its position.
        mGuideLineView = new View(getContext());
        mGuideLineView.setId(R.id.lib_game_native_guide_line);
        mGuideLineView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.height = 1;
        addView(mGuideLineView, layoutParams);
        // Container: top tied to the guide line's bottom, no bottom constraint, width spanning the
        // parent's start and end, height wrapping its ads.
        myAnimParentRootViewGroup = new FrameLayout(getContext());
        myAnimParentRootViewGroup.setId(R.id.lib_game_native_root);
        LayoutParams lpRoot = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpRoot.topToBottom = mGuideLineView.getId();
        lpRoot.startToStart = LayoutParams.PARENT_ID;
        lpRoot.endToEnd = LayoutParams.PARENT_ID;
        lpRoot.height = LayoutParams.WRAP_CONTENT;
        lpRoot.width = LayoutParams.MATCH_CONSTRAINT;
        addView(myAnimParentRootViewGroup, lpRoot);
        mAnimTransition = new AutoTransition();
        mAnimTransition.setDuration(ANIMATION_DURATION);
        // Transparent background; setBackground needs API 16, so older versions use the deprecated
        // setter.
        Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(colorDrawable);
        } else {
            this.setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
