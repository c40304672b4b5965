/*
 * A full-size popup built from a skin child. Its buttons either close it and report decline or
 * accept to an optional Listener, or open the privacy policy or terms page through the game's
 * sdkHost. It follows the stage's size through a change listener that the constructor registers
 * and onDispose removes.
 */
package com.dravorio.night;

import com.ui.Popup;
import com.ui.PressButton;
import com.ui.Widget;
import com.dravorio.night.master.GameScreen;

import unnamed.ResourceKeys;

public class MainScene extends Popup {

    private GameScreen game;
    private Listener listener;
    /**
     * Kept in a field so that onDispose removes the same listener instance that was added; a new
     * lambda would not match it.
     */
    private final Widget.ChangeListener resizeListener;

    public MainScene() {
        stage.setName(ResourceKeys.label(""));
        addSkinChild(ResourceKeys.label(""));
        // The cast requires the stage to be a GameScreen, and the buttons later reach sdkHost
        // through it.
        game = (GameScreen) stage;
        setSize(game.getWidth(), game.getHeight());
        resizeListener = changed -> onResize();
        stage.addChangeListener(resizeListener);
    }


    @Override
    public void onDispose() {
        stage.removeChangeListener(resizeListener);
        super.onDispose();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * The background is resized only when present, while the popup itself always takes the stage
     * size.
     */
    public void onResize() {
        if (background != null)
            background.setSize(stage.getWidth(), stage.getHeight());
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void buildContent() {

    }

    /**
     * Each button is looked up by name and cast to PressButton. Three buttons close the popup
     * first and then notify the listener, two with onDecline and one with onAccept, so the popup
     * closes even when no listener is set. The last two buttons open pages without closing it.
     */
    @Override
    protected void layoutContent() {
        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .addPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPress(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onDecline();
                    }
                });


        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .addPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPress(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onAccept();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .addPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPress(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onDecline();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .addPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPress(PressButton widget) {
                        game.sdkHost.openPrivacyPolicy();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .addPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPress(PressButton widget) {
                        game.sdkHost.openTermsPage();
                    }
                });

    }

    public interface Listener {
        void onDecline();

        void onAccept();
    }

}
