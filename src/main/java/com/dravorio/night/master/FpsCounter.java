/*
 * Measures frame timing. markFrameStart stamps the start of a frame, and sampleFrame adds that
 * frame's duration to a running window. About every 1.1 seconds sampleFrame publishes the average
 * frame time, the engine's batch counts and its elapsed time into a reused FpsStats, then resets
 * the window.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Gdx;
import com.ui.AudioContext;

import unnamed.ResourceKeys;

public class FpsCounter {
    private long frameStartTime;
    private int frameTimeTotal;
    private int frameCount;
    private long elapsed;
    private FpsStats stats = new FpsStats();
    private final AudioContext engine;

    public static class FpsStats {
        public float fps;
        public float frameTimeMs;
        public float vertexCount;
        public float drawCount;
        public float elapsed;

        @Override
        public String toString() {
            String ret = ResourceKeys.label("") + fps;
            ret += ResourceKeys.label("") + vertexCount;
            ret += ResourceKeys.label("") + drawCount;
            ret += ResourceKeys.label("") + frameTimeMs;
            ret += ResourceKeys.label("") + elapsed;
            return ret;
        }
    }

    public FpsCounter(AudioContext engine) {
        this.engine = engine;
    }

    public void markFrameStart() {
        frameStartTime = System.nanoTime();
    }

    public void sampleFrame() {
        long now = System.nanoTime();
        // Needs markFrameStart earlier in the same frame; otherwise the duration is measured from
        // a stale start.
        frameTimeTotal += (int) (now - frameStartTime);
        frameCount += 1;
        int totalTime = frameTimeTotal;
        int frames = frameCount;
        if (now - elapsed >= 1100000000L) {
            elapsed = now;
            frameTimeTotal = 0;
            frameCount = 0;
            stats.fps = Gdx.graphics.getFramesPerSecond();
            stats.vertexCount = engine.batch.vertexCount;
            stats.drawCount = engine.batch.drawCount;
            // Example: 66 frames totalling 1,100,000,000 ns give 16,666,667 ns each, which times
            // 1e-6 is about 16.67 ms.
            stats.frameTimeMs = (float) totalTime / frames * 1.0E-6F;
            stats.elapsed = engine.getElapsed();
        }
    }
}
