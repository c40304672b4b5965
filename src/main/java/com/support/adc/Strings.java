/*
 * decode returns ResourceKeys.label's result for the argument and adds nothing of its own.
 */
package com.support.adc;

import unnamed.ResourceKeys;

/** Hidden-string front end of the display helpers: hands on to ResourceKeys. */
public class Strings {
    public static String decode(String s) {
        return ResourceKeys.label(s);
    }
}
