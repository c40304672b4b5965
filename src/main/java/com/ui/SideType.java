/*
 * Ordinals are read from the package binary, so these constants must keep this exact order;
 * reordering or inserting one shifts every later relation type.
 */
package com.ui;

/**
 * Relation types in package order; the ordinal is read from the package.
 */
public enum SideType {
    left_left, left_center, left_right, center_center, right_left, right_center, right_right,
    top_top, top_middle, top_bottom, middle_middle, bottom_top, bottom_middle, bottom_bottom,
    width_width, height_height,
    leftext_left, leftext_right, rightext_left, rightext_right, topext_top, topext_bottom, bottomext_top, bottomext_bottom
}
