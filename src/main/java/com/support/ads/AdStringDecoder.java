/*
 * decode forwards to AdTextLookup.lookup, so its result matches ResourceKeys.label.
 */
package com.support.ads;

/** Hidden-string front end under another name: hands on to {@link AdTextLookup}. */
public class AdStringDecoder {
    public static String decode(String s) {
        return AdTextLookup.lookup(s);
    }
}
