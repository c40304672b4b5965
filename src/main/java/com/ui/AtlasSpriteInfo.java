/*
 * Describes one atlas sprite: its region entry, offsets, original size and rotation flag; toString
 * prints height before width.
 */
package com.ui;

class AtlasSpriteInfo {

    int offsetX;
    int offsetY;
    int originalWidth;
    int originalHeight;
    AssetEntry region;
    boolean rotated;

    @Override
    public String toString() {
        return "AtlasSprite: " + region.name + ", " + region.path + ", " + offsetX + ", " + offsetY + ", " + originalHeight + ", " + originalWidth;
    }
}
