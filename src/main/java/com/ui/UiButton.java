package com.ui;

/**
 * A button: PressButton under the name some pages use.
 */
public class UiButton extends PressButton {
}
