/*
 * Turns package entries into widgets. create(url) looks the entry up, and create(entry) picks an
 * extension supplier or the built-in class for the entry's object type. Either way the widget then
 * applies the entry's definition to itself. A null type, or a type without a case, gives a plain
 * Widget.
 */
package com.ui;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.function.Supplier;

/**
 * Builds widgets from package items (by key or id) or by object type; the extension map replaces
 * the class of the components it names.
 */
public class ObjectFactory {
    final AssetRegistry assets;
    final ObjectMap<String, ? extends Supplier<? extends Widget>> extensions;

    public ObjectFactory(AssetRegistry assets, ObjectMap<String, ? extends Supplier<? extends Widget>> extensions) {
        this.assets = assets;
        this.extensions = extensions;
    }

    /** Returns null when no item of that key or id is loaded. */
    public Widget create(String url) {
        AssetEntry entry = assets.get(url);
        return entry != null ? create(entry) : null;
    }

    public Widget create(AssetEntry entry) {
        Supplier<? extends Widget> ext = null;
        if (extensions != null) {
            // An extension keyed by the entry's key wins over one keyed by its name.
            ext = extensions.get(entry.key);
            if (ext == null) ext = extensions.get(entry.name);
        }
        Widget w = ext != null ? ext.get() : create(entry.objectType);
        // applyNodeDef runs on both paths, so an extension widget gets the same definition as a
        // built-in one.
        w.applyNodeDef(entry);
        return w;
    }

    public Widget create(ObjectType type) {
        if (type == null) return new Widget();
        switch (type) {
            case Image: return new FillableImage();
            case MovieClip: return new AnimatedSprite();
            case Graph: return new ImageNode();
            case Loader: return new PicView();
            case Group: return new FollowGroup();
            // Static text and input text share one label class.
            case Text: case InputText: return new TextLabel();
            case RichText: return new RichLabel();
            case List: return new ScrollList();
            case Label: return new UiNode();
            case Button: return new PressButton();
            case ProgressBar: return new ProgressBar();
            default: return new Widget();
        }
    }
}
