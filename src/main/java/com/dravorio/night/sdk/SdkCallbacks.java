/*
 * Each callback only posts a Runnable with Gdx.app.postRunnable, so the game's handlers run later
 * on the render thread, not on the calling thread.
 */
package com.dravorio.night.sdk;

import com.badlogic.gdx.Gdx;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;

/** The AdStateListener GameScreen hands to the SDK: carries each callback onto the GL thread into the game. */
public class SdkCallbacks implements AdStateListener {
    final GameScreen screen;

    public SdkCallbacks(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onVideoRewarded(int positionId) {
        Gdx.app.postRunnable(() -> screen.adHandler.onAdFinished(positionId));
    }

    @Override
    public void onVideoClosed(int positionId) {
        // positionId is dropped, because the close handler takes no argument.
        Gdx.app.postRunnable(() -> screen.adHandler.onAdClose());
    }

    @Override
    public void onResult(String tag, String value) {
        Gdx.app.postRunnable(() -> {
            try {
                // A numeric value is dispatched as OnAdSizeChanged with the parsed double. A
                // non-numeric value, such as an e-mail address, is stored in launchParams under
                // the tag instead.
                screen.gameManager.dispatchEvent(PlayerEventType.OnAdSizeChanged, tag, Double.parseDouble(value));
            } catch (NumberFormatException e) {
                screen.launchParams.put(tag, value);
            }
        });
    }

    @Override
    public void onStateChanged(AdConfigState state) {
        Gdx.app.postRunnable(() -> screen.gameManager.player.setSdkState(state));
    }

    @Override
    public void onTimeUpdate(long time) {
        Gdx.app.postRunnable(() -> screen.gameManager.setClockTime(time));
    }
}
