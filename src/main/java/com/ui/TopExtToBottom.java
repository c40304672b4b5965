/*
 * Supplies getInvMass as frameA's top minus frameB's bottom.
 */
package com.ui;

class TopExtToBottom extends MotorLimitSolver {
    @Override
    public float getInvMass(Frame frameA, Frame frameB) {
        return frameA.getTop() - frameB.getBottom();
    }
}
