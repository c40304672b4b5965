package com.ui;

/**
 * A menu entry button (a PressButton the debug menu lists).
 */
public class MenuButton extends PressButton {
}
