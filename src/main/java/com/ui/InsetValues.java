/*
 * Copies six ParticleEmitterConfig values into the inset fields, so left holds maxRadius and
 * centerY holds rotatePerSecondVariance.
 */
package com.ui;

class InsetValues
{
    float left = 0;
    float top = 0;
    float right = 0;
    float bottom = 0;
    float centerX = 0;
    float centerY = 0;

    public InsetValues(ParticleEmitterConfig v)
    {
        left = v.maxRadius;
        top = v.maxRadiusVariance;
        right = v.minRadius;
        bottom = v.minRadiusVariance;
        centerX = v.rotatePerSecond;
        centerY = v.rotatePerSecondVariance;
    }
}
