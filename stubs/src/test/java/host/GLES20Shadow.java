/*
 * Renderer stand-in for tests and the start: a Robolectric shadow of android.opengl.GLES20 that
 * adds the calls libGDX makes which ShadowGLES20 leaves out. Shaders compile and link, buffer and
 * texture names are handed out, GL_VERSION reads "OpenGL ES 2.0"; nothing is drawn.
 */
package host;

import android.opengl.GLES20;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GLES20Shadow extends ShadowGLES20 {
    private static final AtomicInteger names = new AtomicInteger(1);

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every shader query reads 1, so compile status is success whatever the source.
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Active attribute and uniform counts read 0; other program queries read 1.
        params.put(params.position(), pname == GLES20.GL_ACTIVE_ATTRIBUTES || pname == GLES20.GL_ACTIVE_UNIFORMS ? 0 : 1);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        for (int i = 0; i < n; i++) buffers.put(buffers.position() + i, names.getAndIncrement());
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        for (int i = 0; i < n; i++) textures.put(textures.position() + i, names.getAndIncrement());
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
