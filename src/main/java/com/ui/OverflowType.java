/*
 * Lists three overflow modes for content: Visible, Hidden and Scroll.
 */
package com.ui;

public enum OverflowType {
    Visible, Hidden, Scroll
}
