/*
 * Reads a named transition: the name as a string-table reference, a track count, then each track
 * in order.
 */
package com.ui;

/**
 * A named transition: its tracks.
 */
class TriggerDef {
    String name;
    TrackData[] tracks;

    void read(BinaryReader reader) {
        name = reader.readStringRef();
        tracks = new TrackData[reader.readShort()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = new TrackData();
            tracks[i].read(reader);
        }
    }
}
