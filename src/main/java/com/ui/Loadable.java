/*
 * Load once, then dispose once when the owner goes.
 */
package com.ui;

/** Something loaded once and released with its owner (configs, managers). */
public interface Loadable {
    void load();

    void dispose();
}
