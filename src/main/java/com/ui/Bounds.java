/*
 * Plain float rectangle: position x, y and size width, height.
 */
package com.ui;

class Bounds {
    float x;
    float y;
    float width;
    float height;
}
