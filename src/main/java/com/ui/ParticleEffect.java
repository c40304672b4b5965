/*
 * Simulates particles on the CPU in one flat float array and draws them as a single list of
 * textured quads. The per-frame tick emits new particles at an even rate, then ages, moves and
 * fades every live one. A dead particle is removed by moving the last one into its slot.
 * updateGeometry turns each particle into a rotated, coloured quad in clip space. The widget
 * disposes itself once emission has stopped and the last particle has died.
 */
package com.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

/**
 * A particle emitter widget (Particle Designer / cocos2d settings, gravity or radial mode). The
 * settings are loaded through ParticleEffectLoader; the particles are quads drawn with FontBatch
 * around the widget's position.
 */
public class ParticleEffect extends Widget {
    /**
     * One loader shared by every effect and created on first use. Configs stay cached in it by
     * name, so effects with the same name share one config object.
     */
    static AssetManager manager;

    final ParticleEmitterConfig config;
    TextureRegion region;
    // per particle: x, y, vx, vy, radial angle, radius, radius delta, turn speed, life, size,
    // size delta, r, g, b, a, and their deltas, rotation, rotation delta
    static final int STRIDE = 22;
    /**
     * maxParticles slots of STRIDE floats each; only the first count are live.
     */
    final float[] data;
    /**
     * 20 floats per particle: four vertices of x, y, colour, u and v.
     */
    float[] vertices;
    int count;
    float emitCounter, elapsed;
    boolean active = true;

    /** Loads a config by path or by a name under res/particles/ (once per name). */
    static synchronized ParticleEmitterConfig load(String name) {
        if (manager == null) {
            manager = new AssetManager();
            manager.setLoader(ParticleEmitterConfig.class, new ParticleEffectLoader());
        }
        if (!manager.isLoaded(name)) {
            manager.load(name, ParticleEmitterConfig.class);
            // finishLoadingAsset blocks until this asset is ready, so the config can be used on
            // return.
            manager.finishLoadingAsset(name);
        }
        return manager.get(name, ParticleEmitterConfig.class);
    }

    public ParticleEffect(String name) {
        config = load(name);
        data = new float[config.maxParticles * STRIDE];
        vertices = new float[config.maxParticles * 20];
        if (config.textureFileName != null) {
            FileHandle fh = new ParticleEffectLoader.ParticleFileResolver().resolve(config.textureFileName);
            if (fh.exists()) {
                Texture t = new Texture(fh);
                region = new TextureRegion(t, 0, 0, t.getWidth(), t.getHeight(), false);
            }
        }
        // Without a texture file, or when the file is missing, the quads use the white region.
        if (region == null) region = GameContext.whiteRegion;
        srcBlend = config.blendFuncSource;
        dstBlend = config.blendFuncDestination;
        if (updateQueue != null) scheduleUpdate();
    }

    /**
     * GL blend factors copied from the config at construction.
     */
    int srcBlend, dstBlend;

    /** Stops emitting; live particles play out. */
    public void stop() {
        active = false;
    }

    static float var(float base, float variance) {
        return base + variance * MathUtils.random(-1f, 1f);
    }

    void emit() {
        ParticleEmitterConfig c = config;
        int p = count++ * STRIDE;
        // Lifespan is floored at 0.01 s because every per-second delta below divides by it.
        float life = Math.max(0.01f, var(c.particleLifespan, c.particleLifespanVariance));
        float angle = var(c.angle, c.angleVariance) * MathUtils.degreesToRadians;
        float speed = var(c.speed, c.speedVariance);
        data[p] = var(0, c.sourcePositionVariancex);
        data[p + 1] = var(0, c.sourcePositionVariancey);
        data[p + 2] = MathUtils.cos(angle) * speed;
        data[p + 3] = MathUtils.sin(angle) * speed;
        data[p + 4] = angle;
        data[p + 5] = var(c.maxRadius, c.maxRadiusVariance);
        // Radius moves from the max radius toward the min radius over the particle's life.
        data[p + 6] = (var(c.minRadius, c.minRadiusVariance) - data[p + 5]) / life;
        data[p + 7] = var(c.rotatePerSecond, c.rotatePerSecondVariance) * MathUtils.degreesToRadians;
        data[p + 8] = life;
        float start = Math.max(0, var(c.startParticleSize, c.startParticleSizeVariance));
        // A negative finish size means keep the start size, so the size delta is 0.
        float end = c.finishParticleSize < 0 ? start : Math.max(0, var(c.finishParticleSize, c.finishParticleSizeVariance));
        data[p + 9] = start;
        data[p + 10] = (end - start) / life;
        float[] from = {var(c.startColorRed, c.startColorVarianceRed), var(c.startColorGreen, c.startColorVarianceGreen),
            var(c.startColorBlue, c.startColorVarianceBlue), var(c.startColorAlpha, c.startColorVarianceAlpha)};
        float[] to = {var(c.finishColorRed, c.finishColorVarianceRed), var(c.finishColorGreen, c.finishColorVarianceGreen),
            var(c.finishColorBlue, c.finishColorVarianceBlue), var(c.finishColorAlpha, c.finishColorVarianceAlpha)};
        for (int i = 0; i < 4; i++) {
            data[p + 11 + i] = from[i];
            // Per-second colour deltas. For example, alpha 1 falling to 0 over a 2 s life gives
            // -0.5 per second.
            data[p + 15 + i] = (to[i] - from[i]) / life;
        }
        float rot = var(c.rotationStart, c.rotationStartVariance);
        data[p + 19] = rot;
        data[p + 20] = (var(c.rotationEnd, c.rotationEndVariance) - rot) / life;
    }

    /** The per-frame tick: emits at maxParticles / lifespan per second and moves the particles. */
    @Override
    public void onResize(float dt) {
        ParticleEmitterConfig c = config;
        if (active) {
            // maxParticles 100 with lifespan 2 gives 50 per second, one every 0.02 s. A 0.05 s
            // frame emits two, at counters 0.05 and 0.03, and leaves 0.01 banked.
            float rate = c.maxParticles / Math.max(0.01f, c.particleLifespan);
            emitCounter += dt;
            // While the pool is full the counter keeps growing, so freed slots are refilled in a
            // burst.
            while (count < c.maxParticles && emitCounter > 1 / rate) {
                emit();
                emitCounter -= 1 / rate;
            }
            elapsed += dt;
            // A negative duration means the effect emits until stop is called.
            if (c.duration >= 0 && elapsed > c.duration) active = false;
        }
        for (int i = 0; i < count; ) {
            int p = i * STRIDE;
            data[p + 8] -= dt;
            if (data[p + 8] <= 0) {
                // Copies the last live particle into this slot and rechecks the same index without
                // advancing. Particle order is therefore not kept.
                count--;
                System.arraycopy(data, count * STRIDE, data, p, STRIDE);
                continue;
            }
            // Radial mode: the position is recomputed from angle and radius on each tick, not
            // integrated. yCoordFlipped scales the y side.
            if (c.emitterType == 1) {
                data[p + 4] += data[p + 7] * dt;
                data[p + 5] += data[p + 6] * dt;
                data[p] = -MathUtils.cos(data[p + 4]) * data[p + 5];
                data[p + 1] = -MathUtils.sin(data[p + 4]) * data[p + 5] * c.yCoordFlipped;
            } else {
                float x = data[p], y = data[p + 1];
                // Gravity mode: (rx, ry) is the unit vector from the emitter. Radial acceleration
                // pushes along it and tangential acceleration along (-ry, rx), then gravity is
                // added and velocity is integrated into position. A particle exactly at the origin
                // gets gravity only.
                float len = (float) Math.sqrt(x * x + y * y);
                float rx = len > 0 ? x / len : 0, ry = len > 0 ? y / len : 0;
                float radial = c.radialAcceleration, tangential = c.tangentialAcceleration;
                data[p + 2] += (rx * radial - ry * tangential + c.gravityx) * dt;
                data[p + 3] += (ry * radial + rx * tangential + c.gravityy) * dt;
                data[p] += data[p + 2] * dt;
                data[p + 1] += data[p + 3] * dt;
            }
            data[p + 9] += data[p + 10] * dt;
            for (int k = 0; k < 4; k++) data[p + 11 + k] += data[p + 15 + k] * dt;
            data[p + 19] += data[p + 20] * dt;
            i++;
        }
        // The particles moved, so the geometry must be rebuilt even though the transform did not
        // change.
        transformVersion = -1;
        // Only a particle effect that has a parent disposes itself when finished.
        if (!active && count == 0 && parent != null) dispose();
    }

    @Override
    protected void updateGeometry() {
        colorDirty = false;
        if (transformVersion == transform.version) return;
        transformVersion = transform.version;
        Affine2D m = transform.worldMatrix;
        for (int i = 0; i < count; i++) {
            int p = i * STRIDE, v = i * 20;
            // h is half the size. Cos and sin of the rotation in degrees, scaled by h, span a
            // square turned by that angle about the particle's position.
            float h = data[p + 9] / 2, x = data[p], y = data[p + 1];
            float cos = MathUtils.cosDeg(data[p + 19]) * h, sin = MathUtils.sinDeg(data[p + 19]) * h;
            corner(v, m, x - cos + sin, y - sin - cos);
            corner(v + 5, m, x + cos + sin, y + sin - cos);
            corner(v + 10, m, x + cos - sin, y + sin + cos);
            corner(v + 15, m, x - cos - sin, y - sin + cos);
            // Channels are clamped to 0..1, so values pushed past the range by variance saturate.
            // Alpha is also scaled by the widget's combined alpha.
            float a = MathUtils.clamp(data[p + 14], 0, 1) * combinedAlpha;
            int rgb = (int) (MathUtils.clamp(data[p + 11], 0, 1) * 255) << 16 | (int) (MathUtils.clamp(data[p + 12], 0, 1) * 255) << 8
                | (int) (MathUtils.clamp(data[p + 13], 0, 1) * 255);
            // The same bit mask as ImageNode is applied before the packed colour becomes a float.
            float packed = Float.intBitsToFloat(DebugLog.packColor(a, rgb) & 0xfeffffff);
            for (int k = 0; k < 4; k++) vertices[v + k * 5 + 2] = packed;
            if (region != null) region.initVertices(vertices, v);
            // Positions are projected to clip space only when a stage batch exists.
            if (stage != null && stage.batch != null) LayoutUtil.projectQuad(vertices, v, stage.batch.projection);
        }
    }

    void corner(int v, Affine2D m, float x, float y) {
        vertices[v] = m.a * x + m.c * y + m.tx;
        vertices[v + 1] = m.b * x + m.d * y + m.ty;
    }

    @Override
    public void drawSelf(Batch batch) {
        if (count == 0 || region == null) return;
        batch.setActiveEffect(batch.renderer);
        // Draws only the live quads, with blend factors taken from the config rather than fixed.
        batch.renderer.draw(region.texture, shader, srcBlend, dstBlend, vertices, count * 20);
    }
}
