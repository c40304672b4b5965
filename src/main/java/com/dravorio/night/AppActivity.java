/*
 * Hosts the libGDX game on Android and stacks ad views over it. onCreate configures and starts
 * GameApp with an AdController. It then adds an inflated ad layout and an ADFrameParentView on top
 * of the game view, and ties a NativeAdManager to the game view's size and screen position. The
 * initialized flag, set only at the end of onCreate, gates the ConfigHelper and IronSource calls,
 * and the controller is released and cleared on destroy.
 */
package com.dravorio.night;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.MainThread;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gyf.immersionbar.ImmersionBar;
import com.ironsource.mediationsdk.IronSource;
import com.mult.ConfigHelper;
import com.daldara.widget.ADFrameParentView;
import com.daldara.widget.FrameMetrics;
import com.dravorio.game.night.android.R;
import com.dravorio.night.master.GameApp;

import unnamed.DebugLog;
import unnamed.NativeAdManager;
import unnamed.ResourceKeys;

public class AppActivity extends AndroidApplication {
    public NativeAdManager nativeAdManager;
    public AdController adController;
    private ImmersionBar immersionBar;
    FrameLayout gameContainer;
    /**
     * False until onCreate runs to its end, and it stays false when onCreate finishes the activity
     * early.
     */
    private boolean initialized = false;
    private FrameLayout rootLayout;
    public FrameLayout adContainer;
    public FrameLayout bannerParent;

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(newBase);
        // ConfigHelper is applied only once initialized has been set.
        if (initialized) ConfigHelper.getInstance().apply(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (initialized) ConfigHelper.getInstance().apply(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task and the launching intent carries the
        // category and action read from ResourceKeys, it finishes at once. It returns before any
        // setup, so initialized stays false and adController stays null.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(ResourceKeys.label("")) && intentAction.equals(ResourceKeys.label(""))) {
                if (DebugLog.isEnabled()) DebugLog.debug(ResourceKeys.label(""), ResourceKeys.label("") + this.toString());
                finish();
                return;
            }
        }
        // The game runs without accelerometer or compass, in immersive mode with the status bar
        // hidden. It keeps the screen awake through a wake lock and asks for an 8-bit stencil
        // buffer.
        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;
        config.useWakelock = true;
        config.hideStatusBar = true;
        config.stencil = 8;
        // The controller is created before initialize so that GameApp receives it.
        this.adController = new AdController(this);
        this.initialize(new GameApp(this.adController), config);
        // The inflated layout is added over the game view that initialize installed, and its two
        // containers are looked up by id right after.
        this.addContentView(this.rootLayout = (FrameLayout)LayoutInflater.from(this).inflate(R.layout.ad_main_layout, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adContainer = this.rootLayout.findViewById(R.id.ad_container);
        this.bannerParent = this.rootLayout.findViewById(R.id.ad_banner_parent);
        this.adContainer.setVisibility(View.VISIBLE);
        (this.gameContainer = new FrameLayout(this)).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout.addView(this.gameContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added as a later content view, ADFrameParentView lies above both rootLayout and the game
        // view.
        final ADFrameParentView adFrameParent = new ADFrameParentView(this);
        this.addContentView(adFrameParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.nativeAdManager = new NativeAdManager(
            new FrameMetrics() {
                @Override
                public int getFrameWidth() {
                    return AppActivity.this.graphics.getView().getWidth();
                }

                @Override
                public int[] translateToScreen(final int[] localPos) {
                    AppActivity.this.graphics.getView().getLocationOnScreen(localPos);
                    return localPos;
                }

                @Override
                public int getFrameHeight() {
                    return AppActivity.this.graphics.getView().getHeight();
                }
            },
            adFrameParent,
            new Point(1080, 1920)
        );
        // Initialized is set last, after the SDK starts, so lifecycle callbacks that arrive before
        // this point skip the guarded calls.
        this.setupImmersionBar();
        this.adController.initSdk();
        this.initialized = true;
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the controller makes the null checks in onResume and
        // onWindowFocusChanged skip it from then on.
        if (this.adController != null) {
            this.adController.releaseResources();
            this.adController = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // IronSource gets pause and resume calls only for an activity whose onCreate completed.
        if (this.initialized) IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.initialized) IronSource.onResume(this);
        if (this.adController != null) this.adController.prepareBannerLayout();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus flag goes unchanged to setMuted.
        if (this.adController != null) this.adController.setMuted(hasFocus);
    }

    /**
     * Because super is not called, the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets up ImmersionBar for full screen without fitting system windows; init applies the
     * settings, so it comes last.
     */
    private void setupImmersionBar() {
        (this.immersionBar = ImmersionBar.with(this)).fitsSystemWindows(false);
        this.immersionBar.fullScreen(true);
        this.immersionBar.CV5qsiDE();
        this.immersionBar.init();
    }

    /**
     * Sizes the banner parent to cover the bottom part of the game view given by ratio. The work
     * is posted to the banner parent's queue so it runs after pending layout, when sizes and
     * screen positions are set. With the game view and root both at screen y 0 and 1920 px tall,
     * ratio 0.25 gives marginTop 1440 and a banner height of 480.
     */
    @MainThread
    public void setBannerVisibleRatio(@FloatRange(from = 0.0, to = 1.0) final double ratio) {
        if (this.isFinishing()) return;
        this.bannerParent.post(() -> {
            final int gameHeight = this.graphics.getView().getHeight();
            final int[] gameViewPosInScreen = new int[2];
            this.graphics.getView().getLocationOnScreen(gameViewPosInScreen);
            final double marginTop = gameViewPosInScreen[1] + gameHeight * Math.abs(1.0 - ratio);
            final Point marginPtInScreen = new Point(gameViewPosInScreen[0], (int)marginTop);
            final int[] rootViewPosInScreen = new int[2];
            this.rootLayout.getLocationOnScreen(rootViewPosInScreen);
            // Subtracting the root's screen y turns the point into root-layout coordinates, which
            // is what the banner height is measured against.
            final int realMarginTop = marginPtInScreen.y - rootViewPosInScreen[1];
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.bannerParent.getLayoutParams();
            params.height = this.rootLayout.getHeight() - realMarginTop;
            this.bannerParent.setLayoutParams(params);
        });
    }
}
