/*
 * Two-float point read as x then y from a BinaryReader.
 */
package com.ui;

class Vec2 {
    float x = 0;
    float y = 0;
    Vec2(BinaryReader reader) {
        this.x = reader.readFloat();
        this.y = reader.readFloat();
    }
}
