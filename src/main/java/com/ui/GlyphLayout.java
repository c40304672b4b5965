/*
 * Strips colour tags from marked-up text in one left-to-right pass. It keeps a parallel array
 * holding, for each kept character, the innermost open colour or -1. An opening tag pushes onto a
 * stack and a closing tag pops it, so text after a nested colour gets the outer colour back.
 */
package com.ui;

import com.badlogic.gdx.utils.IntArray;

/**
 * Text with colour markup: [color=#RRGGBB]...[/color], nestable. getText is the text without
 * the markup and colorAt the colour of one of its characters.
 */
public class GlyphLayout {
    private String text = "";
    /**
     * One entry per character of text, at the same index.
     */
    private final IntArray colors = new IntArray();

    public void setText(String source) {
        StringBuilder out = new StringBuilder();
        colors.clear();
        IntArray stack = new IntArray();
        int i = 0, n = source.length();
        while (i < n) {
            char c = source.charAt(i);
            if (c == '[') {
                int close = source.indexOf(']', i);
                if (close > 0) {
                    String tag = source.substring(i + 1, close);
                    // Length 13 means exactly six hex digits after "color=#". Any other tag, bad
                    // hex, a missing ']' or a "[/color]" with nothing open is kept as literal
                    // text.
                    if (tag.startsWith("color=#") && tag.length() == 13) {
                        try {
                            stack.add(Integer.parseInt(tag.substring(7), 16));
                            i = close + 1;
                            continue;
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (tag.equals("/color") && stack.size > 0) {
                        stack.pop();
                        i = close + 1;
                        continue;
                    }
                }
            }
            out.append(c);
            // Six hex digits never parse to a negative value, so -1 cannot clash with a real
            // colour.
            colors.add(stack.size > 0 ? stack.peek() : -1);
            i++;
        }
        text = out.toString();
    }

    public String getText() {
        return text;
    }

    /** The colour of character index, or def where no markup colours it. */
    public int colorAt(int index, int def) {
        // An index past the end counts as uncoloured.
        int c = index < colors.size ? colors.get(index) : -1;
        return c == -1 ? def : c;
    }
}
