/*
 * Owns a cache of compiled GLSL programs keyed by short names, plus a list of pluggable shader
 * effects that do the drawing. Built-in vertex and fragment sources live in an in-memory map.
 * getShader pairs one of each by name, compiles them once and caches the result, and falls back to
 * files under res/shaders for sources not in the map. Effects are registered with addEffect and
 * receive projection updates. Each frame, beginFrame resets them, setActiveEffect switches between
 * them, and endFrame closes the active one and totals their vertex and draw counts; dispose
 * releases every cached program and every effect.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Batch {
    /**
     * Frame totals: beginFrame zeroes them and only endFrame adds to them, from each effect's
     * counts, so while a frame is in progress they hold no totals yet.
     */
    public int vertexCount;
    public int drawCount;
    /**
     * Effect currently begun through this batch, or null when none is bound; only setActiveEffect,
     * endEffect and endFrame change it.
     */
    private ShaderEffect activeEffect;
    public Matrix4 projection = new Matrix4();
    /**
     * Created with the component class so items is a real ShaderEffect[] that the loops index
     * directly; only the first size slots hold effects.
     */
    Array<ShaderEffect> effects = new Array<>(ShaderEffect.class);
    /**
     * Cache of programs by the name passed to getShader; each name is compiled at most once, and
     * dispose releases them all.
     */
    public ObjectMap<String, LabelText> shaders = new ObjectMap<>();
    /**
     * Kept from the constructor so callers reach the grayed program without a map lookup.
     */
    public LabelText grayedShader;
    /**
     * Built-in sources keyed by file-style names such as texture.vsh; getShader reads this map, so
     * loadShaderSources must run before any getShader call.
     */
    private ObjectMap<String, String> shaderSources;
    public FontBatch renderer;

    public Batch() {
        // Sources must be loaded first because getShader reads shaderSources; the three programs
        // are then compiled eagerly, so a compile failure surfaces as an exception from the
        // constructor.
        loadShaderSources();
        getShader("texture");
        getShader("alpha_test");
        grayedShader = getShader("grayed");
    }

    public void dispose() {
        // Releases every cached program, then empties the map so a later getShader would compile
        // afresh.
        for (ObjectMap.Entry<String, LabelText> entry : shaders) {
            entry.value.dispose();
        }
        shaders.clear();

        // Effects are disposed and dropped from the list; any needed afterwards must be added
        // again with addEffect.
        for (int i = 0; i < effects.size; i++) {
            effects.items[i].dispose();
        }
        effects.clear();
    }

    public void beginFrame() {
        vertexCount = 0;
        drawCount = 0;
        // Counters are reset at frame start as well, so counts from a frame that never reached
        // endFrame do not carry over; an effect activated before this call (endFrame clears it) is
        // begun again here.
        for (int i = 0; i < effects.size; i++) {
            effects.items[i].reset();
        }
        if (activeEffect != null) {
            activeEffect.begin();
        }
    }

    public void endFrame() {
        // The active effect is ended and unbound first, so the next frame starts with none unless
        // setActiveEffect is called.
        if (activeEffect != null) {
            activeEffect.end();
            activeEffect = null;
        }
        // Adds each effect's counts to the totals and then resets it. Example: two effects
        // reporting 120 and 60 vertices give vertexCount 180, since beginFrame zeroed it.
        for (int i = 0; i < effects.size; i++) {
            ShaderEffect effect = effects.items[i];
            vertexCount += effect.getVertexCount();
            drawCount += effect.getDrawCount();
            effect.reset();
        }
    }

    /**
     * Replaces the whole map on each call. The vertex shaders either pass a_position through
     * unchanged (texture.vsh) or multiply it by u_projTrans (texture_mvp.vsh). Both copy the
     * texture coordinate and the vertex color, with alpha scaled by 255/254. Each fragment shader
     * samples u_texture and then tints, recolors or discards the sample.
     */
    public void loadShaderSources() {
        shaderSources = new ObjectMap<>();
        shaderSources.put("texture.vsh", "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\nvoid main(){\n    v_color = a_color;\n    v_color.a = a_color.a * (255.0/254.0);\n    v_texCoords = a_texCoord0;\n    gl_Position = a_position;\n}\n");
        shaderSources.put("texture.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n}");
        // Replaces rgb with a weighted sum of the three channels and keeps alpha, so each pixel
        // becomes a gray of the same opacity.
        shaderSources.put("grayed.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.2126*color.r + 0.7152*color.g + 0.0722*color.b);\n    gl_FragColor = color;\n}");
        // Texels whose own alpha is 0.2 or less are discarded before tinting. For example, a texel
        // with alpha 0.15 writes nothing even when v_color is opaque.
        shaderSources.put("alpha_test.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 texColor = texture2D(u_texture, v_texCoords);\n    if (texColor.a <= 0.2){\n        discard;\n    }\n    gl_FragColor = texColor*v_color;\n}");
        shaderSources.put("dark.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=0.9*color.r;color.g=0.9*color.g;color.b=0.9*color.b;\n    gl_FragColor = color;\n}");
        shaderSources.put("texture_mvp.vsh", "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nuniform mat4 u_projTrans;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n\nvoid main()\n{\n   v_color = a_color;\n   v_color.a = v_color.a * (255.0/254.0);\n   v_texCoords = a_texCoord0;\n   gl_Position =  u_projTrans * a_position;\n}\n");
        shaderSources.put("sketch.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.1, 0.1, 0.1);\n    gl_FragColor = color;\n}");
        shaderSources.put("black.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=0.0*color.r;color.g=0.0*color.g;color.b=0.0*color.b;\n    gl_FragColor = color;\n}");
        shaderSources.put("red.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.r=255.0*color.r;color.g=0.0*color.g;color.b=0.0*color.b;\n    gl_FragColor = color;\n}");
        shaderSources.put("black_2.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(0.1, 0.1, 0.1);\n    gl_FragColor = color;\n}");
        shaderSources.put("white_2.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.xyz = vec3(255, 255, 255);\n    gl_FragColor = color;\n}");
        // Picks the color by the sum of the sample's rgb. Above 1, it starts from u_textColor and
        // adds u_effectColor weighted by one minus the sample. Between 0 and 1, it starts from
        // u_effectColor and adds u_textColor weighted by one minus the sample times that sum. At
        // 0, it is plain u_effectColor. Example: a white texel (sum 3) gives exactly u_textColor
        // and a black one gives u_effectColor. Alpha is the texture alpha times the vertex alpha.
        shaderSources.put("text_outline.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nuniform vec4 u_effectColor;\nuniform vec4 u_textColor;\nvoid main(){\n    vec4 sample = texture2D(u_texture, v_texCoords);\n    float fontAlpha = sample.a;\n    float factor = sample.r +  sample.g + sample.b;\n    float outlineAlpha = sample.r;\n    if(factor > 1.0) {\n        gl_FragColor.rgb = u_textColor.rgb + u_effectColor.rgb * (1.0-sample.rgb);\n    } else {\n        if(factor > 0.0) {\n            gl_FragColor.rgb = u_effectColor.rgb + u_textColor.rgb * (1.0-sample.rgb) * factor;\n        } else {\n            gl_FragColor.rgb = u_effectColor.rgb;\n        }\n    }\n    gl_FragColor.a = v_color.a * fontAlpha;\n}");
        // Same as texture.vsh except that each vertex is shifted by u_offsetXY; no projection is
        // applied, so the offset is added directly to the incoming position.
        shaderSources.put("text_shadow.vsh", "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\nuniform vec2 u_offsetXY;\nvoid main(){\n    v_color = a_color;\n    v_color.a = a_color.a * (255.0/254.0);\n    v_texCoords = a_texCoord0;\n    gl_Position = a_position + vec4(u_offsetXY.x, u_offsetXY.y, 0.0, 0.0);\n}");
        // Paints the glyph shape in u_effectColor and keeps the sampled alpha scaled by the effect
        // color's alpha; with the offset vertex shader this draws a displaced copy of the text.
        shaderSources.put("text_shadow.fsh", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nuniform vec4 u_effectColor;\nvoid main(){\n    vec4 color = v_color*texture2D(u_texture, v_texCoords);\n    color.rgb = u_effectColor.rgb;\n    color.a *= u_effectColor.a;\n    gl_FragColor = color;\n}");
    }

    /**
     * Unbinds the active effect through deactivate, not end; because the field is cleared,
     * endFrame will not call end on it afterwards.
     */
    public void endEffect() {
        if (activeEffect != null) {
            activeEffect.deactivate();
            activeEffect = null;
        }
    }

    /**
     * Switching to the effect already bound does nothing. Otherwise the previous one is
     * deactivated before the new one begins. effect must be non-null, since begin is called on it.
     */
    public void setActiveEffect(ShaderEffect effect) {
        if (activeEffect != effect) {
            if (activeEffect != null) {
                activeEffect.deactivate();
            }
            activeEffect = effect;
            effect.begin();
        }
    }

    public interface EffectFactory {
        ShaderEffect create();
    }

    /**
     * Returns the cached program when present. Otherwise the name selects a vertex and a fragment
     * source key; a name not listed leaves both null, so the method returns null and caches
     * nothing.
     */
    public LabelText getShader(String name) {
        LabelText s = shaders.get(name);
        if (s != null) {
            return s;
        }
        String vertName = null;
        String fragName = null;
        switch (name) {
            case "grayed": {
                fragName = "grayed.fsh";
                vertName = "texture.vsh";
            }
            break;
            case "texture": {
                vertName = "texture.vsh";
                fragName = "texture.fsh";
            }
            break;
            case "alpha_test": {
                vertName = "texture.vsh";
                fragName = "alpha_test.fsh";
            }
            break;
            case "dark": {
                vertName = "texture.vsh";
                fragName = "dark.fsh";
            }
            break;
            case "dark_mvp": {
                vertName = "texture_mvp.vsh";
                fragName = "dark.fsh";
            }
            break;
            case "grayed_mvp": {
                vertName = "texture_mvp.vsh";
                fragName = "grayed.fsh";
            }
            break;
            case "black_mvp": {
                vertName = "texture_mvp.vsh";
                fragName = "black.fsh";
            }
            break;
            // hue.fsh is not in the built-in map, so this pairing reads res/shaders/hue.fsh from
            // internal files.
            case "hue_mvp": {
                vertName = "texture_mvp.vsh";
                fragName = "hue.fsh";
            }
            break;
            case "sketch": {
                vertName = "texture.vsh";
                fragName = "sketch.fsh";
            }
            break;
            case "red": {
                vertName = "texture.vsh";
                fragName = "red.fsh";
            }
            break;
            case "black_2": {
                vertName = "texture.vsh";
                fragName = "black_2.fsh";
            }
            break;
            case "white_2": {
                vertName = "texture.vsh";
                fragName = "white_2.fsh";
            }
            break;
            case "text_outline": {
                vertName = "texture.vsh";
                fragName = "text_outline.fsh";
            }
            break;
            case "text_shadow": {
                vertName = "text_shadow.vsh";
                fragName = "text_shadow.fsh";
            }
            break;
        }
        if (vertName != null && fragName != null) {
            // sources not built in are loaded from the shader resource folder
            String vertSrc = shaderSources.get(vertName);
            String fragSrc = shaderSources.get(fragName);
            if (vertSrc == null) {
                vertSrc = Gdx.files.internal("res/shaders/" + vertName).readString();
            }
            if (fragSrc == null) {
                fragSrc = Gdx.files.internal("res/shaders/" + fragName).readString();
            }
            // The ShaderProgram constructor compiles the pair, and the wrapper is cached under the
            // requested name; for example, dark_mvp pairs texture_mvp.vsh with dark.fsh.
            ShaderProgram shaderDev = new ShaderProgram(vertSrc, fragSrc);
            s = new LabelText(shaderDev, name);
            shaders.put(name, s);
            // A failed compile throws with the program log and the requested name.
            if (!shaderDev.isCompiled()) {
                throw new IllegalArgumentException("Error compiling shader: " + name + "->" + shaderDev.getLog());
            }
        }
        return s;
    }


    /**
     * Stores the matrix reference itself and pushes it to every registered effect; addEffect does
     * not pass it on, so an effect added later only gets a projection on the next call.
     */
    void setProjection(final Matrix4 projection) {
        this.projection = projection;
        for (int i = 0; i < effects.size; i++) {
            effects.items[i].setProjection(projection);
        }
    }

    /**
     * The effect is given this batch before it is listed, so it already holds the batch when first
     * reset or begun.
     */
    public void addEffect(ShaderEffect effect) {
        effect.attach(this);
        effects.add(effect);
    }

    /**
     * The batch calls attach in addEffect, begin and deactivate when switching, end in endFrame,
     * reset in beginFrame and endFrame, the counts in endFrame, setProjection in setProjection and
     * dispose in dispose.
     */
    public interface ShaderEffect {
        void attach(Batch base);

        int getDrawCount();

        int getVertexCount();

        void begin();

        void deactivate();

        void end();

        void reset();

        void dispose();

        void setProjection(Matrix4 projection);
    }

}
