/*
 * Draws one solid quad the size of the widget. updateGeometry rebuilds the colour and the
 * positions only when each has changed, and drawSelf sends the four stored vertices to the batch
 * renderer with ordinary alpha blending.
 */
package com.ui;

import com.badlogic.gdx.graphics.GL20;

/**
 * A plain rectangle in the widget's colour (a graph), drawn with the white region.
 */
public class ImageNode extends Widget {
    final float[] vertices = new float[20];

    @Override
    protected void updateGeometry() {
        if (colorDirty) {
            // Clears the same bit libGDX clears in its packed colours before the int bits are
            // stored as a float. The value goes into slot 2 of each 5-float vertex.
            float c = Float.intBitsToFloat(packedColor & 0xfeffffff);
            for (int i = 0; i < 4; i++) vertices[i * 5 + 2] = c;
        }
        colorDirty = false;
        // Positions are redone only when the world transform's version has moved since the last
        // build.
        if (transformVersion != transform.version) {
            transformVersion = transform.version;
            Affine2D m = transform.worldMatrix;
            float w = getWidth(), h = getHeight();
            // Corners run (0,0), (w,0), (w,h), (0,h) in local space. They go through the world
            // matrix here and then through the projection.
            corner(0, 0, 0, m);
            corner(1, w, 0, m);
            corner(2, w, h, m);
            corner(3, 0, h, m);
            LayoutUtil.projectQuad(vertices, 0, stage.batch.projection);
            if (GameContext.whiteRegion != null) GameContext.whiteRegion.initVertices(vertices, 0);
        }
    }

    void corner(int i, float x, float y, Affine2D m) {
        vertices[i * 5] = m.a * x + m.c * y + m.tx;
        vertices[i * 5 + 1] = m.b * x + m.d * y + m.ty;
    }

    @Override
    public void drawSelf(Batch batch) {
        // Nothing is drawn until GameContext.whiteRegion is set.
        if (GameContext.whiteRegion == null) return;
        batch.setActiveEffect(batch.renderer);
        batch.renderer.draw(GameContext.whiteRegion.texture, shader, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, vertices, 20);
    }
}
