package com.dravorio.night;

import com.ui.Popup;
import com.ui.PressButton;
import com.ui.Widget;
import com.dravorio.night.master.GameScreen;

import unnamed.ResourceKeys;

public class MainScene extends Popup {

    private GameScreen gameState;
    private Listener listener;
    private final Widget.ChangeListener resizeListener;

    public MainScene() {
        root.setName(ResourceKeys.label(""));
        addSkinChild(ResourceKeys.label(""));
        gameState = (GameScreen) root;
        setSize(gameState.getWidth(), gameState.getHeight());
        resizeListener = changed -> onResize();
        root.addChangeListener(resizeListener);
    }


    @Override
    public void onDispose() {
        root.removeChangeListener(resizeListener);
        super.onDispose();
    }

    public void addDisposeListener(Listener listener) {
        this.listener = listener;
    }


    public void onResize() {
        if (background != null)
            background.setSize(root.getWidth(), root.getHeight());
        setSize(root.getWidth(), root.getHeight());
    }

    @Override
    protected void buildContent() {

    }

    @Override
    protected void layoutContent() {
        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .setPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPressed(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onRight();
                    }
                });


        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .setPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPressed(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onLeft();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .setPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPressed(PressButton widget) {
                        close();
                        if (listener != null)
                            listener.onRight();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .setPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPressed(PressButton widget) {
                        gameState.sdkHost.openPrivacyPolicy();
                    }
                });

        ((PressButton) findChild(new String[]{ResourceKeys.label("")}))
                .setPressListener(new PressButton.PressListener() {
                    @Override
                    public void onPressed(PressButton widget) {
                        gameState.sdkHost.openDeveloperPage();
                    }
                });

    }

    public interface Listener {
        void onRight();

        void onLeft();
    }

}
