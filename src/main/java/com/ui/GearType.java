/*
 * The widget properties a gear can drive per controller page.
 */
package com.ui;

public enum GearType {
    Display, XY, Size, Look, Color, Animation, Text, Icon
}
