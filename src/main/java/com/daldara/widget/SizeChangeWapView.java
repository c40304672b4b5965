/*
 * Wraps one ad view in a FrameLayout that serves as the outer view, and tells a required listener
 * about size changes with a delay. The first size change schedules one callback delayMillis later,
 * and further changes are ignored until it runs; detaching cancels any pending callback. The
 * Handler is bound to the constructing thread's Looper, so construction needs a Looper thread, and
 * callbacks run on that thread.
 */
package com.daldara.widget;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.FrameBuilder;

public class SizeChangeWapView extends FrameLayout implements AdWrapper {
    private ViewGroup adView;
    private SizeChangeListener sizeChangeListener;
    private FrameBuilder frameBuilder;
    private String adTag;
    // sizeChange回调是否已在排队
    private boolean callbackPending;
    private int delayMillis = 1000;
    private Handler handler;

    public SizeChangeWapView(@NonNull String adTag, @NonNull FrameBuilder frameBuilder, @NonNull ViewGroup adView, SizeChangeListener sizeChangeListener) {
        super(adView.getContext());
        // A null listener fails fast, before the ad view is attached.
        if (sizeChangeListener == null) {
            throw new NullPointerException("Need SizeChange Callback!");
        }
        this.adTag = adTag;
        this.frameBuilder = frameBuilder;
        this.sizeChangeListener = sizeChangeListener;
        this.adView = adView;
        addView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        handler = new Handler();
    }

    public String getAdTag() {
        return adTag;
    }

    @Override
    public ViewGroup getAdView() {
        return adView;
    }

    public FrameBuilder getFrameBuilder() {
        return frameBuilder;
    }

    @Override
    public ViewGroup getWapView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (handler != null) {
                // Drops every pending runnable of this handler and clears the flag, so a size
                // change after reattach can schedule again.
                handler.removeCallbacksAndMessages(null);
                callbackPending = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: changes at 0 ms and 300 ms produce one callback at 1000 ms.
        if (callbackPending) {
            return;
        }
        callbackPending = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbackPending = false;
                if (sizeChangeListener != null) {
                    sizeChangeListener.onAdSizeChanged(adTag, SizeChangeWapView.this);
                }
            }
        }, delayMillis);
    }
}
