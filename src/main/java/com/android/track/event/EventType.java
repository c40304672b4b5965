/*
 * Three event kinds, with ordinals SHOW 0, CLOSE 1 and CLICK 2.
 */
package com.android.track.event;

/** How a tracking event is handed to the uploader: as a show, a close or a click report. */
public enum EventType {
    SHOW, CLOSE, CLICK
}
