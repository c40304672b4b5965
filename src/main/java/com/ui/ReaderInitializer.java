/*
 * Consumes one string reference from the reader and discards it.
 */
package com.ui;

class ReaderInitializer {
    ReaderInitializer(BinaryReader source) {
        source.readStringRef();
    }
}
