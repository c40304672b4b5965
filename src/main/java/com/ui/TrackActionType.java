/*
 * The kinds of track, which TrackData reads by ordinal, so the declaration order must match the
 * package data.
 */
package com.ui;

public enum TrackActionType {
    XY, Size, Scale, Pivot, Alpha, Rotation, Color, Animation, Visible, Sound, Transition, Shake, ColorFilter, Skew, Text, Icon
}
