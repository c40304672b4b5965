/*
 * Every method ends in lookup, which forwards to ResourceKeys.label. get, decode, getText and text
 * therefore all return the same string for the same argument. Nothing is cached here.
 */
package com.support.ads;

import unnamed.ResourceKeys;

/** Hidden-string front end of the ad code, under the names its callers use: each hands on to ResourceKeys. */
public class AdTextLookup {
    public static String lookup(String s) {
        return ResourceKeys.label(s);
    }

    public static String get(String s) {
        return lookup(s);
    }

    public static String decode(String s) {
        return lookup(s);
    }

    public static String getText(String s) {
        return lookup(s);
    }

    public static String text(String s) {
        return lookup(s);
    }
}
