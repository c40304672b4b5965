/*
 * lookup forwards to AdTextLookup.lookup and adds nothing.
 */
package com.support.ads;

/** Hidden-string front end under another name: hands on to {@link AdTextLookup}. */
public class Lookup {
    public static String lookup(String s) {
        return AdTextLookup.lookup(s);
    }
}
