package com.dravorio.night.master;

import com.badlogic.gdx.Gdx;
import com.ui.AudioContext;

import unnamed.ResourceKeys;

public class FpsCounter {
    private long frameStartTime;
    private int maxValue;
    private int minValue;
    private long elapsed;
    private FpsStats stats = new FpsStats();
    private final AudioContext engine;

    public static class FpsStats {
        public float fps;
        public float frameTimeMs;
        public float minValue;
        public float maxValue;
        public float elapsed;

        @Override
        public String toString() {
            String ret = ResourceKeys.label("") + fps;
            ret += ResourceKeys.label("") + minValue;
            ret += ResourceKeys.label("") + maxValue;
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
        maxValue += (int) (now - frameStartTime);
        minValue += 1;
        int totalTime = maxValue;
        int frames = minValue;
        if (now - elapsed >= 1100000000L) {
            elapsed = now;
            maxValue = 0;
            minValue = 0;
            stats.fps = Gdx.graphics.getFramesPerSecond();
            stats.minValue = engine.batch.vertexCount;
            stats.maxValue = engine.batch.drawCount;
            stats.frameTimeMs = (float) totalTime / frames * 1.0E-6F;
            stats.elapsed = engine.getElapsed();
        }
    }
}
