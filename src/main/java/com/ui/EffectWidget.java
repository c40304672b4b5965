/*
 * Shows a package item by key, pivoted at its middle so that its position marks its centre.
 */
package com.ui;

/**
 * A one-off effect: the package item named by key (usually a movie clip), centred on the widget's
 * position.
 */
public class EffectWidget extends ImageWidget {
    public EffectWidget(String key) {
        super(key);
        setPivot(0.5f, 0.5f, true);
    }
}
