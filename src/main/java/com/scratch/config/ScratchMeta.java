/*
 * Plain data for one scratch card face; ConfigManager parses these into an int-keyed map.
 */
package com.scratch.config;

/** One scratch card face: cover, icon set, winning symbol and background colour ("#RRGGBB"). */
public class ScratchMeta {
    public int id;
    public String coverUrl;
    public String iconName;
    public int winId;
    public String bgColor;
}
