/*
 * getInvMass returns frameA's bottom edge minus frameB's, both taken from Frame.getBottom.
 */
package com.ui;

class HorizontalDistance extends MotorLimitSolver {
    @Override
    public float getInvMass(Frame frameA, Frame frameB) {
        return frameA.getBottom() - frameB.getBottom();
    }

}
