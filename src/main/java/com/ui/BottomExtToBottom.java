/*
 * Measures A's getTop minus B's getTop.
 */
package com.ui;

class BottomExtToBottom extends MotorLimitSolver {
    @Override
    public float getInvMass(Frame frameA, Frame frameB) {
        return frameA.getTop() - frameB.getTop();
    }
}
