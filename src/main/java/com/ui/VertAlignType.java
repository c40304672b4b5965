/*
 * The three vertical alignments: top, middle and bottom.
 */
package com.ui;

public enum VertAlignType {
    Top, Middle, Bottom
}
