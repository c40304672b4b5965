/*
 * Adds nothing to ParticleEffect except a public constructor by name.
 */
package com.ui;

/**
 * A particle emitter named by its file under res/particles/.
 */
public class ParticleNode extends ParticleEffect {
    public ParticleNode(String name) {
        super(name);
    }
}
