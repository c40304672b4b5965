/*
 * Overlay widget that stays disabled until show, then scales and fades in over a dimming
 * background drawn behind its children. show and close are each guarded by opened, so repeated
 * calls do nothing. close animates out, blocks touches, fades the background and notifies close
 * listeners before onClosed. Subclasses supply buildContent, run during show, and layoutContent,
 * run once the 0.4 s entry tweens end and just before onShown.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;

public abstract class Popup extends Widget implements StateListener {
    private Widget dismissTarget;
    protected boolean dismissable;
    protected FillableImage background;
    private Array<CloseListener> closeListeners;
    protected boolean opened = false;

    public Popup() {
        setEnabled(false);
    }

    protected abstract void layoutContent();

    private void disableTree(Widget node) {
        // Depth-first: only descendants that carry an action are made untouchable, and the rest
        // keep their state.
        for (Widget widget : node.children) {
            if (widget.action != null) {
                widget.setTouchable(false);
            }
            disableTree(widget);
        }
    }

    protected void animateIn() {
        // Centres the popup on a middle pivot before the scale tween starts, so it grows from the
        // stage centre.
        layoutBackground();
        setScale(0.7f);
        setAlpha(0);
        addTween(Tweens.fadeTo(0.4f, 1));
        addTween(Tweens.scaleTo(0.4f, 1, EaseType.BounceOut));
        addTween(Tweens.delayedCallback(0.4f, () -> {
            layoutContent();
            onShown();
        }));
    }

    protected void fadeOutBackground() {
        if (background != null) {
            background.addTween(Tweens.fadeTo(0.2f, 0));
            background.addTween(Tweens.disposeAfter(0.2f));
            // Clearing the field leaves the image to its own disposeAfter tween, so onDispose does
            // not dispose it a second time.
            background = null;
        }
    }

    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        animateOut();
        setTouchable(false);
        disableTree(this);
        fadeOutBackground();
        if (closeListeners != null) {
            for (CloseListener listener : closeListeners) {
                listener.onClose(this);
            }
        }
        onClosed();
    }

    @Override
    public boolean canHandle(ActionInstance e) {
        // A touch outside dismissTarget closes the popup, and every event returns true whether
        // dismissable or not.
        if (dismissable && dismissTarget != null) {
            if (!dismissTarget.hitTest(e.x, e.y)) {
                dismiss();
            }
        }
        return true;
    }

    public void show() {
        if (opened) {
            return;
        }
        // Enabling and setting opened come first, so close already works during the entry
        // animation.
        setEnabled(true);
        opened = true;
        animateIn();
        runAction(this);
        showBackground();
        buildContent();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (background != null) {
            background.dispose();
            background = null;
        }
    }

    public void addCloseListener(CloseListener listener) {
        if (closeListeners == null) {
            // Created on the first listener; ordered, so listeners are told in the order they were
            // added.
            closeListeners = new Array<>(true, 4, CloseListener.class);
        }
        closeListeners.add(listener);
    }

    protected abstract void buildContent();

    protected void layoutBackground() {
        if (this.parent != null) {
            setPivot(0.5f, 0.5f);
            DebugLog.center(this, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
        }
    }

    protected void showBackground() {
        if (background == null) {
            // Added at child index 0 so it sits under the popup's content, sized to the stage and
            // faded to getBackgroundAlpha over 0.3 s.
            background = new FillableImage("main/img/bg_black");
            background.setSize(stage.getWidth(), stage.getHeight());
            background.setAlpha(0);
            background.setMirrored(true);
            addChildAt(background, 0);
            background.addTween(Tweens.fadeTo(0.3f, getBackgroundAlpha()));
        }
    }

    protected void animateOut() {
        // Grows to 1.2 while fading to zero over 0.2 s, after which the popup disposes itself.
        addTween(Tweens.scaleTo(0.2f, 1.2f, EaseType.CircIn));
        addTween(Tweens.fadeTo(0.2f, 0f));
        addTween(Tweens.disposeAfter(0.2f));
    }

    public interface CloseListener {
        void onClose(Popup popup);
    }

    @Override
    public void onUpdate(ActionInstance e) {
    }

    @Override
    public void onEnter(ActionInstance e) {
    }

    @Override
    public void onExit(ActionInstance e) {
    }

    public void onMessage(Object[] args) {
    }

    public void setDismissTarget(Widget target) {
        // Setting a target also turns on dismissing, so canHandle starts closing on outside
        // touches.
        this.dismissable = true;
        dismissTarget = target;
    }

    void dismiss() {
        close();
    }

    protected float getBackgroundAlpha() {
        return 0.8f;
    }

    protected void onShown() {

    }

    protected void onClosed() {

    }

    public boolean isModal() {
        return false;
    }
}
