/*
 * Builds the keyed item through the stage factory at construction and takes its size. With no
 * stage, no factory or no item, it stays an empty widget.
 */
package com.ui;

/**
 * Shows the package item named by key (an image or movie clip); nothing when none is loaded.
 */
public class ImageWidget extends Widget {
    public ImageWidget(String key) {
        Widget w = stage != null && stage.factory != null ? stage.factory.create(key) : null;
        if (w != null) {
            addChild(w);
            setSize(w.getWidth(), w.getHeight());
        }
    }
}
