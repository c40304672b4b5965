package com.ui;

/**
 * ClickArea under a leftover obfuscated name: ihe0h sets the click listener.
 */
public class M11X03xI extends ClickArea {
    public interface ihe0h extends ClickArea.Listener {
    }

    public void ihe0h(ihe0h listener) {
        setClickListener(listener);
    }
}
