/*
 * Measures A's getBottom minus B's getTop.
 */
package com.ui;

class BottomExtToTop extends MotorLimitSolver {
    @Override
    public float getInvMass(Frame frameA, Frame frameB) {
        return frameA.getBottom() - frameB.getTop();
    }
}
