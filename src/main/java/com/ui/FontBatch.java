/*
 * Batches textured quads into one preallocated mesh and draws them with a shader program, texture
 * and blend mode that stay fixed until one of them changes or the buffer fills. attach() links the
 * batch to its manager, fetches the default, shadow and outline shaders and builds the mesh and
 * index table; begin(), any number of draw() calls and end() then form one pass. The shadow and
 * text-colour setters flush first, so earlier quads keep their old uniforms. A flush can draw the
 * batch twice: offset with the shadow shader, then with the outline or current shader. Counters
 * grow until reset().
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Matrix4;

import java.nio.Buffer;

public class FontBatch implements Batch.ShaderEffect {
    /**
     * Read only in attach(), where it sizes the mesh, index table and vertex array; changing it
     * later has no effect until attach runs again.
     */
    public int maxSprites;

    private int dstFunc;
    private int srcFunc;

    private boolean textMode;
    private boolean shadowEnabled;

    Batch manager;
    private Mesh mesh;
    private LabelText shadowShader;
    private LabelText outlineShader;
    private LabelText currentShader;
    private LabelText defaultShader;
    private Texture texture;
    private float[] vertices;
    /**
     * Floats queued in vertices; each vertex takes five (two position, one packed colour, two
     * texture coordinates), so a quad takes twenty.
     */
    private int vertexFloats;
    private int renderCalls;
    private int triangleCount;

    /**
     * Uniform values uploaded at flush time, the colours as RGBA from 0 to 1.
     */
    float[] shadowOffset = new float[2];
    float[] shadowColor = new float[4];
    float[] textColor = new float[4];
    float[] outlineColor = new float[4];

    public FontBatch() {
        this.maxSprites =  2000;
        this.srcFunc = GL20.GL_SRC_ALPHA;
        this.dstFunc = GL20.GL_ONE_MINUS_SRC_ALPHA;
        this.currentShader = null;
        this.defaultShader = null;
        this.texture = null;
        this.vertexFloats = 0;
        this.renderCalls = 0;
        this.triangleCount = 0;
    }

    public void flush() {
        if (vertexFloats == 0) {
            return;
        }

        // Six indices per 20-float quad: for example 60 queued floats are three quads, giving 18
        // indices and 6 triangles.
        int indexCount = (vertexFloats * 6) / 20;

        ++renderCalls;
        triangleCount += indexCount / 3;

        texture.bind();
        Mesh mesh = this.mesh;
        // Only the queued floats are uploaded, and the index limit restricts rendering to the
        // quads they fill; the index table itself is built once in attach.
        mesh.setVertices(vertices, 0, vertexFloats);
        ((Buffer) mesh.getIndicesBuffer()).position(0);
        ((Buffer) mesh.getIndicesBuffer()).limit(indexCount);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The same factors apply to colour and alpha, taken from the latest draw() call.
        Gdx.gl.glBlendFuncSeparate(srcFunc, dstFunc, srcFunc, dstFunc);

        // The shadow pass renders the same quads first so the text drawn next lands on top of it.
        if (shadowEnabled) {
            shadowShader.program.begin();
            shadowShader.program.setUniformi("u_texture", 0);
            shadowShader.program.setUniform2fv("u_offsetXY", shadowOffset, 0, 2);
            shadowShader.program.setUniform4fv("u_effectColor", shadowColor, 0, 4);
            mesh.render(shadowShader.program, GL20.GL_TRIANGLES, 0, indexCount);
            shadowShader.program.end();

            currentShader.program.begin();
        }

        // In text mode the outline program draws the glyphs with the text and outline colours in
        // place of the current program.
        if (textMode) {
            outlineShader.program.begin();
            outlineShader.program.setUniformi("u_texture", 0);
            outlineShader.program.setUniform4fv("u_textColor", textColor, 0, 4);
            outlineShader.program.setUniform4fv("u_effectColor", outlineColor, 0, 4);
            mesh.render(outlineShader.program, GL20.GL_TRIANGLES, 0, indexCount);
            outlineShader.program.end();
        } else {
            mesh.render(currentShader.program, GL20.GL_TRIANGLES, 0, indexCount);
        }

        vertexFloats = 0;
    }

    @Override
    public int getDrawCount() {
        return renderCalls;
    }

    @Override
    public int getVertexCount() {
        // two triangles per quad of four vertices
        return triangleCount * 2;
    }

    @Override
    public void deactivate() {
        // The program is ended only when pending vertices were flushed; either way currentShader
        // is cleared, so the next begin() falls back to the default shader.
        if (vertexFloats > 0) {
            flush();
            currentShader.program.end();
        }
        currentShader = null;
    }

    public void useNormalShader() {
        deactivate();
        textMode = false;

        if (currentShader != null) {
            currentShader.program.begin();
        }
    }

    @Override
    public void setProjection(Matrix4 projection) {

    }

    @Override
    public void reset() {
        renderCalls = 0;
        triangleCount = 0;
    }

    @Override
    public void begin() {
        // Anything queued but not flushed before begin() is dropped here.
        vertexFloats = 0;
        if (currentShader == null) {
            currentShader = defaultShader;
        }
        currentShader.program.begin();
        currentShader.program.setUniformi("u_texture", 0);
    }

    @Override
    public void dispose() {
        // The mesh and vertex array are gone afterwards, so attach() must run again before
        // drawing.
        if (mesh != null) {
            mesh.dispose();
            mesh = null;
        }
        manager = null;
        vertices = null;
    }

    @Override
    public void end() {
        if (vertexFloats > 0) {
            flush();
        }
        // Clearing the shader makes the next begin() choose one again.
        if (currentShader != null) {
            currentShader.program.end();
            currentShader = null;
        }
    }

    @Override
    public void attach(Batch manager) {
        manager.renderer = this;
        this.manager = manager;
        this.defaultShader = this.manager.getShader("texture");
        this.shadowShader = this.manager.getShader("text_shadow");
        this.outlineShader = this.manager.getShader("text_outline");

        // A vertex array object is used only when Gdx.gl30 is available.
        Mesh.VertexDataType dataType = Gdx.gl30 != null ? Mesh.VertexDataType.VertexBufferObjectWithVAO :
                Mesh.VertexDataType.VertexArray;
        this.mesh = new Mesh(dataType, false, maxSprites * 4, maxSprites * 6,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

        // With the default maxSprites of 2000 this gives 16000 floats, which at 20 floats per quad
        // holds 800 quads per flush.
        this.vertices = new float[maxSprites * 6 * 4 * 2 / 6];

        short[] indices = new short[maxSprites * 6];
        // Each quad's vertices v..v+3 become triangles (v, v+1, v+2) and (v+2, v+3, v); for the
        // second quad v is 4, giving 4,5,6,6,7,4.
        for (int vertex = 0, offset = 0; offset < indices.length; vertex += 4, offset += 6) {
            indices[offset + 0] = (short) vertex;
            indices[offset + 1] = (short) (vertex + 1);
            indices[offset + 2] = (short) (vertex + 2);
            indices[offset + 3] = (short) (vertex + 2);
            indices[offset + 4] = (short) (vertex + 3);
            indices[offset + 5] = (short) vertex;
        }

        this.mesh.setIndices(indices);
    }

    public void disableShadow() {
        this.deactivate();
        this.shadowEnabled = false;
    }

    public void setShader(LabelText newShader) {
        // Selecting the shader already in use does nothing.
        if (currentShader == newShader) {
            return;
        }

        // Queued quads are drawn with the old program before it is ended and the new one begun.
        if (vertexFloats > 0) {
            flush();
        }
        if (currentShader != null) {
            currentShader.program.end();
        }
        newShader.program.begin();
        newShader.program.setUniformi("u_texture", 0);
        currentShader = newShader;
    }

    public void draw(Texture texture, LabelText shader, int srcFunc, int dstFunc, float[] spriteVertices, int count) {
        draw(texture, shader, srcFunc, dstFunc, spriteVertices, 0, count);
    }

    public void draw(Texture texture, LabelText shader, int srcFunc, int dstFunc, float[] spriteVertices, int offset, int count) {
        LabelText newShader;
        if (shader != null) {
            newShader = shader;
        } else {
            newShader = this.defaultShader;
        }

        // Any change of texture, shader or blend factors closes the batch, because one flush
        // renders with a single set of these.
        if (this.texture != texture || currentShader != newShader || this.srcFunc != srcFunc || this.dstFunc != dstFunc) {
            if (vertexFloats > 0) {
                flush();
            }

            if (currentShader != newShader) {
                setShader(newShader);
            }
        }

        this.texture = texture;
        this.srcFunc = srcFunc;
        this.dstFunc = dstFunc;
        this.currentShader = newShader;

        // Example with 16000 floats: 15960 queued and count 100 copies 40 here, then the loop
        // flushes and copies the other 60 to the start.
        int remainingFloatsInVertexBuffer = vertices.length - vertexFloats;
        if (remainingFloatsInVertexBuffer == 0) {
            flush();
            remainingFloatsInVertexBuffer = vertices.length;
        }

        int floatsToCopy = Math.min(remainingFloatsInVertexBuffer, count);
        // A failing first copy is only printed; vertexFloats still advances by floatsToCopy.
        try {
            System.arraycopy(spriteVertices, offset, vertices, vertexFloats, floatsToCopy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vertexFloats += floatsToCopy;
        count -= floatsToCopy;

        // Each further chunk starts at the front of the emptied buffer and is at most one full
        // buffer long.
        while (count > 0) {
            offset += floatsToCopy;
            flush();

            floatsToCopy = Math.min(vertices.length, count);

            System.arraycopy(spriteVertices, offset, vertices, 0, floatsToCopy);
            vertexFloats += floatsToCopy;
            count -= floatsToCopy;
        }
    }

    public void setTextColors(int text, int outline, boolean monochromeRendering) {
        this.deactivate();
        this.textMode = true;

        packColor(text, this.textColor);
        packColor(outline, this.outlineColor);

        // RGB becomes one luminance value with weights 0.2126, 0.7152 and 0.0722, so pure red
        // 0xFF0000 becomes 0.2126 in all three channels; alpha stays 1.
        if (monochromeRendering) {
            this.textColor[0] = this.textColor[0] * 0.2126f + this.textColor[1] * 0.7152f + this.textColor[2] * 0.0722f;
            this.textColor[1] = this.textColor[0];
            this.textColor[2] = this.textColor[0];

            this.outlineColor[0] = this.outlineColor[0] * 0.2126f + this.outlineColor[1] * 0.7152f + this.outlineColor[2] * 0.0722f;
            this.outlineColor[1] = this.outlineColor[0];
            this.outlineColor[2] = this.outlineColor[0];
        }
    }

    public void setShadow(int shadowColor, float shadowIntensity, float offsetX, float offsetY) {
        this.deactivate();
        this.shadowOffset[0] = offsetX;
        this.shadowOffset[1] = offsetY;
        this.shadowEnabled = true;

        this.packColor(shadowColor, this.shadowColor);
        // The packed alpha of 1 is replaced by the intensity argument.
        this.shadowColor[3] = shadowIntensity;

        // Needs attach() first, since manager is set only there.
        DebugLog.transformVector(this.shadowOffset, 0, manager.projection);
    }

    private void packColor(int color, float[] dst) {
        // Reads 0xRRGGBB, ignoring the top byte, and always writes alpha 1: 0x80FF4000 gives 1.0,
        // about 0.251, 0.0 and 1.0.
        dst[0] = ((color & 0x00FF0000) >> 16) / 255.0f;
        dst[1] = ((color & 0x0000FF00) >> 8) / 255.0f;
        dst[2] = ((color & 0x000000FF)) / 255.0f;
        dst[3] = 1.0f;
    }
}
