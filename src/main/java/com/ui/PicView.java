package com.ui;

/**
 * A loader: shows the package item (image, movie clip or component) named by its url, sized to
 * the loader.
 */
public class PicView extends Widget {
    Widget content;
    String url;

    public Widget getContent() {
        return content;
    }

    @Override
    public void onNameChanged(String name) {
        if (name == null || name.equals(url)) return;
        url = name;
        if (content != null) {
            content.dispose();
            content = null;
        }
        Widget w = stage != null && stage.factory != null ? stage.factory.create(name) : null;
        if (w != null) {
            content = w;
            addChild(w);
            w.setSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        if (content != null) content.setSize(getWidth(), getHeight());
    }
}
