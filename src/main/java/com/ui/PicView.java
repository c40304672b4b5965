/*
 * Swaps its single content widget whenever its name changes. The old content is disposed and the
 * new one is built by the stage factory, or from the name as an image path when the factory finds
 * nothing. The content is kept sized to the loader.
 */
package com.ui;

/**
 * A loader: shows the package item (image, movie clip or component) named by its url, or an image
 * file by its path, sized to the loader.
 */
public class PicView extends Widget {
    Widget content;
    String url;

    public Widget getContent() {
        return content;
    }

    @Override
    public void onNameChanged(String name) {
        // A null or unchanged name keeps the current content.
        if (name == null || name.equals(url)) return;
        url = name;
        if (content != null) {
            content.dispose();
            content = null;
        }
        Widget w = stage != null && stage.factory != null ? stage.factory.create(name) : null;
        // A name that is no package item is a loose image file.
        content = w != null ? w : new FillableImage(name);
        addChild(content);
        content.setSize(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        // Resizes the content after the base handling, so the content always matches the loader's
        // new size.
        if (content != null) content.setSize(getWidth(), getHeight());
    }
}
