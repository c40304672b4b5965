package com.ui;

/**
 * A menu entry button. Pool builds them from a package button component.
 */
public class MenuButton extends PressButton {
    public static class Pool {
        final AudioContext stage;

        public Pool(AudioContext stage) {
            this.stage = stage;
        }

        /** A new button from the component at url; a bare one when no such component is loaded. */
        public MenuButton obtain(String url) {
            AssetEntry entry = stage.assets.get(url);
            MenuButton b = new MenuButton();
            if (entry != null) b.applyNodeDef(entry);
            return b;
        }
    }
}
