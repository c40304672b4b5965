/*
 * A label widget that finds its "title" and "icon" children by name through part. Text comes from
 * whatever kind of widget the title is. Style data sets the title, passes the name to the icon and
 * can color the title. matchesLocale remembers a locale entry and retitles the label from it.
 */
package com.ui;

/**
 * A label component: a "title" child that shows its text and an "icon" child that shows its
 * image.
 */
public class UiNode extends Widget {
    public AudioContext.LocaleEntry dataSource;

    Widget part(String name) {
        // A widget with no named children gives null for every part.
        return childrenByName != null ? childrenByName.get(name) : null;
    }

    /** The title child's text, or null without a title. */
    public String getText() {
        Widget t = part("title");
        if (t instanceof TextLabel) return ((TextLabel) t).getContent();
        // A nested UiNode title is asked for its own title, so the lookup recurses down the chain.
        if (t instanceof UiNode) return ((UiNode) t).getText();
        if (t instanceof PressButton) return ((PressButton) t).getTitleText();
        return null;
    }

    @Override
    public void onNameChanged(String name) {
        Widget icon = part("icon");
        if (icon != null && name != null) icon.onNameChanged(name);
    }

    @Override
    public void onDataLoaded(StyleContext data) {
        // The base class applies the shared data first, then the label-specific fields are layered
        // on top.
        super.onDataLoaded(data);
        if (data.style instanceof LabelData) {
            LabelData d = (LabelData) data.style;
            if (d.label != null) setTitle(d.label);
            // The text field is routed through onNameChanged, so it reaches the icon child, not
            // the title.
            if (d.text != null) onNameChanged(d.text);
            Widget t = part("title");
            if (d.hasValue && t != null) t.setColor(d.value);
        }
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry entry, boolean apply) {
        if (entry == null) {
            // A null entry means retitling from the entry stored earlier, without storing
            // anything.
            entry = dataSource;
        } else if (apply) {
            dataSource = entry;
            // Only an applied, non-null entry is stored, and it also schedules a stage update.
            scheduleStageUpdate();
        }
        String text = getLocalizedString(entry, getText());
        // With no localized text the title is left unchanged and false is returned.
        if (text == null) return false;
        setTitle(text);
        return true;
    }
}
