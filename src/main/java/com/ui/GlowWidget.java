/*
 * Turns an image at a steady rate: each tick adds speed times the elapsed seconds to the rotation,
 * so speed 90 with dt 0.5 adds 45 degrees.
 */
package com.ui;

/**
 * A glow: the named image at the given alpha and size, turning slowly (degrees per second).
 */
public class GlowWidget extends ImageWidget {
    final float speed;

    public GlowWidget(String key, float alpha, float speed, int size) {
        super(key);
        this.speed = speed;
        setAlpha(alpha);
        setSize(size, size);
        for (Widget c : children) c.setSize(size, size);
        // The tick is scheduled only when an update queue exists; without one the image never
        // turns.
        if (updateQueue != null) scheduleUpdate();
    }

    @Override
    public void onResize(float dt) {
        setRotation(getRotation() + speed * dt);
    }
}
