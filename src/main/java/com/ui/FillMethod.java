/*
 * Ways of filling an image: none, straight along an axis, or radially through 90, 180 or 360
 * degrees.
 */
package com.ui;

public enum FillMethod {
    None, Horizontal, Vertical, Radial90, Radial180, Radial360
}
