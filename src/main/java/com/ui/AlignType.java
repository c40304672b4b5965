/*
 * Horizontal alignment choices: left, centre or right.
 */
package com.ui;

public enum AlignType {
    Left, Center, Right
}
