/*
 * Stand-in for Android's com.google.android.gles_jni.EGLImpl (the native EGL binding), used only
 * under Robolectric: the real class loads native code that the test host has no library for.
 * It keeps one display, one config, contexts and surfaces as plain objects and answers success.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private EGLContext current = EGL_NO_CONTEXT;
    private EGLSurface currentDraw = EGL_NO_SURFACE;
    private EGLSurface currentRead = EGL_NO_SURFACE;
    private long nextContext = 1;

    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig) {
        // Ignores attribs and always reports one matching config, unlike real EGL, which filters
        // the display's configs by the attribute list.
        if (configs != null && size > 0) configs[0] = CONFIG;
        if (numConfig != null) numConfig[0] = 1;
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new EGLContextImpl(nextContext++);
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return new EGLSurface() { };
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribs) {
        return new EGLSurface() { };
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribs) {
        return new EGLSurface() { };
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        if (current == context) current = EGL_NO_CONTEXT;
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        int v = 0;
        switch (attribute) {
            // Every query gets fixed sizes here: 8-bit color and alpha, 16-bit depth, 8-bit
            // stencil; real EGL reads them from the given config.
            case EGL_RED_SIZE: case EGL_GREEN_SIZE: case EGL_BLUE_SIZE: case EGL_ALPHA_SIZE: v = 8; break;
            case EGL_DEPTH_SIZE: v = 16; break;
            case EGL_STENCIL_SIZE: v = 8; break;
            default: break;
        }
        if (value != null) value[0] = v;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
        return eglChooseConfig(display, null, configs, size, numConfig);
    }

    public EGLContext eglGetCurrentContext() {
        return current;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return readdraw == EGL_READ ? currentRead : currentDraw;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    public int eglGetError() {
        // Always success here, whereas real EGL returns the error left by the last failed call.
        return EGL_SUCCESS;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null && majorMinor.length >= 2) {
            // Reports version 1.4 whatever the display, rather than the version the real display
            // was initialised with.
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        current = context;
        currentDraw = draw;
        currentRead = read;
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        if (value != null) value[0] = 0;
        return true;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        if (value != null) value[0] = 0;
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
