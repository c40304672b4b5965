/*
 * Four public, non-final fields filled by the constructor. GameContext keeps one per locale plus a
 * default, so a change made through one reference shows through all.
 */
package com.ui;

/**
 * The font of a locale: the package font's key (path), the base name its sized and stroked
 * variants are named from, its size and family.
 */
public class FontEntry {
    public String path, baseName, family;
    public int size;

    public FontEntry(String path, String baseName, String family, int size) {
        this.path = path;
        this.baseName = baseName;
        this.family = family;
        this.size = size;
    }
}
