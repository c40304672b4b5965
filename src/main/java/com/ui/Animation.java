/*
 * Movie-clip data read from a package stream. Each frame keeps its box, its texture and how long
 * it shows. read resolves each frame's sprite through the id map of package items, so those
 * sprites must be registered before the clip is read.
 */
package com.ui;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Movie clip data: frames (an image region placed in the clip's box, shown for duration
 * seconds), looping and the pause between loops.
 */
public class Animation {
    public Frame[] frames = new Frame[0];
    public boolean loop = true;
    public float pauseDuration;

    public static class Frame {
        public TextureRegion texture;
        public float x, y, width, height, duration;
    }

    /** Frame interval, loop flag, pause, then per frame its box, extra delay and sprite id. */
    void read(BinaryReader reader, ObjectMap<String, AssetEntry> byId) {
        float interval = reader.readFloat();
        loop = reader.readBoolean();
        pauseDuration = reader.readFloat();
        frames = new Frame[reader.readShort()];
        for (int i = 0; i < frames.length; i++) {
            Frame f = new Frame();
            // Box values are read as ints and kept as floats.
            f.x = reader.readInt();
            f.y = reader.readInt();
            f.width = reader.readInt();
            f.height = reader.readInt();
            // Each frame shows for the shared interval plus its own delay: an interval of 0.1 with
            // an extra 0.05 gives 0.15 seconds.
            f.duration = interval + reader.readFloat();
            AssetEntry sprite = byId.get(reader.readStringRef());
            // An unknown sprite id leaves texture null rather than failing the read.
            if (sprite != null) f.texture = sprite.region;
            frames[i] = f;
        }
    }
}
