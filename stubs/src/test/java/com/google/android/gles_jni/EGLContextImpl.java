/*
 * Stand-in for Android's com.google.android.gles_jni.EGLContextImpl, used only under Robolectric
 * beside the EGLImpl stand-in: a context object that carries its handle and hands out no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Unlike Android's EGLContextImpl, this hands out no GL object.
 */
public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
