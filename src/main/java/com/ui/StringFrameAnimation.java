/*
 * Gives a text widget one string per page and writes the matching string into it when a page is
 * applied. The constructor fills every page with a fallback, the widget's current text or the
 * extra gear's text when one exists, and then lets each gear overwrite the page named at the same
 * position in pageValues. applyFrame sets that text on a TextLabel, UiNode or PressButton unless
 * the widget's entry for that page matches its locale; a null string leaves the widget unchanged,
 * and the tween flag is not used.
 */
package com.ui;

class StringFrameAnimation extends FrameTimeline {
    String[] values;

    StringFrameAnimation(GearSet gearSet, Widget node) {
        super(gearSet);
        // Stays null for any other widget type, so unless an extra gear supplies text the pages
        // without a gear hold null and are skipped when applied.
        String m_TEXT = null;
        if (node instanceof TextLabel) {
            m_TEXT = (((TextLabel) node).getContent());
        } else if (node instanceof UiNode) {
            m_TEXT = (((UiNode) node).getText());
        } else if (node instanceof PressButton) {
            m_TEXT = (((PressButton) node).getTitleText());
        }

        values = new String[frameCount];

        GearSet.TextGear extraGear = (GearSet.TextGear) gearSet.extraGear;
        if (extraGear != null) {
            m_TEXT = extraGear.text;
        }

        for (int i = 0; i < values.length; i++) {
            values[i] = m_TEXT;
        }

        if (gearSet.gears != null) {
            for (int i = 0; i < gearSet.pageValues.length; i++) {
                int page = gearSet.pageValues[i];
                // Pages of -1 or at least frameCount are ignored; gear i must be a TextGear.
                if (page < values.length && page != -1) {
                    values[page] = ((GearSet.TextGear) gearSet.gears[i]).text;
                }
            }
        }
    }

    @Override
    void applyFrame(Widget widget, Widget parent, int index, boolean tweenEnabled) {
        // index must be below frameCount.
        frameIndex = index;

        if (values[index] != null) {
            boolean skipFallback = false;

            if (widget instanceof TextLabel) {
                TextLabel textLabel = (TextLabel) widget;
                if (textLabel.dataSource != null && textLabel.dataSource.pageEntries != null) {
                    AudioContext.LocaleEntry entry = textLabel.dataSource.pageEntries.get(index);
                    if (entry != null) {
                        // A matching locale entry for this page takes precedence over the stored
                        // string.
                        skipFallback = textLabel.matchesLocale(entry, false);
                    }
                }

                if (!skipFallback) {
                    // With formatting on, the raw value is also kept in sourceText before setText
                    // runs.
                    if (textLabel.formatEnabled) {
                        textLabel.sourceText = values[index];
                    }
                    textLabel.setText(values[index]);
                }
            } else if (widget instanceof UiNode) {
                UiNode nodeWidget = (UiNode) widget;
                if (nodeWidget.dataSource != null && nodeWidget.dataSource.pageEntries != null) {
                    AudioContext.LocaleEntry entry = nodeWidget.dataSource.pageEntries.get(index);
                    if (entry != null) {
                        skipFallback = nodeWidget.matchesLocale(entry, false);
                    }
                }

                if (!skipFallback) {
                    nodeWidget.setTitle(values[index]);
                }
            } else if (widget instanceof PressButton) {
                PressButton button = (PressButton) widget;
                if (button.labelStyle != null && button.labelStyle.pageEntries != null) {
                    AudioContext.LocaleEntry entry = button.labelStyle.pageEntries.get(index);
                    if (entry != null) {
                        skipFallback = button.matchesLocale(entry, false);
                    }
                }

                if (!skipFallback) {
                    button.setTitle(values[index]);
                }
            }
        }
    }
}
