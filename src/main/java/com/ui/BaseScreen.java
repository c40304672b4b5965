/*
 * Provides the base class for screens, which builds child pages and popups by reflection.
 * openScreen creates an instance of the given class, applies the stage's package to it, attaches
 * it, shows it if it is a popup, and then hands it the caller's arguments through an optional
 * public onSetup(Object[]). Sizing relies on stage being set before initLayout runs.
 */
package com.ui;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * A screen: built by AudioContext.pushScreen, given the package component of its name, then
 * onLoad, onAttached, the per-frame tick (onResize after scheduleUpdate), and onDetach/onDispose.
 * onCreate and initialize are called when the app resumes and pauses.
 */
public class BaseScreen extends Widget {
    /** Named timers; the screen updates it from its own tick. */
    public final Timeline timer = new Timeline();

    public void onLoad() {
    }

    public void onCreate() {
    }

    public void initialize() {
    }

    /** Fills the stage. */
    public void initLayout() {
        setSize(stage.getWidth(), stage.getHeight());
    }

    /**
     * Builds a page or popup of the given class on this screen: its package component is applied,
     * it is added (and shown, for a popup), then its onSetup(Object[]) hears the arguments.
     */
    public Widget openScreen(Class<?> type, Object... args) {
        try {
            // The class needs a no-arg constructor that ClassReflection can call, and it must be a
            // Widget, or the cast fails.
            Widget w = (Widget) ClassReflection.newInstance(type);
            stage.applyPackage(w);
            addChild(w);
            // Shown before onSetup runs, so onSetup sees a popup that is already showing.
            if (w instanceof Popup) {
                ((Popup) w).show();
            }
            Method setup = findSetup(type);
            if (setup != null) {
                // The cast to Object makes invoke pass the whole args array as the single Object[]
                // parameter instead of spreading it across the varargs.
                setup.invoke(w, (Object) args);
            }
            return w;
        } catch (ReflectionException e) {
            // Reflection failures are rethrown as FuiException carrying the class name, with the
            // original exception kept as the cause.
            throw (FuiException) new FuiException("open screen failed: " + type.getName() + " " + e.getMessage()).initCause(e);
        }
    }

    /**
     * Returns null when the class has no public onSetup(Object[]), so setup is optional rather
     * than an error.
     */
    static Method findSetup(Class<?> type) {
        try {
            return ClassReflection.getMethod(type, "onSetup", Object[].class);
        } catch (ReflectionException e) {
            return null;
        }
    }
}
