/*
 * Pairs a compiled shader program with its name. The copy constructor shares the same program
 * object, so disposing either copy disposes the program for both.
 */
package com.ui;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A named shader program: the shader a widget draws with (Widget.shader), cached by Batch.
 */
public class LabelText {
    public ShaderProgram program;
    /** The shader's name. */
    public String value;

    public LabelText(ShaderProgram program, String name) {
        this.program = program;
        this.value = name;
    }

    public LabelText(LabelText other) {
        this(other.program, other.value);
    }

    public void dispose() {
        program.dispose();
    }
}
