/*
 * One static pass-through: lookup returns whatever ResourceKeys.label gives for the same argument.
 */
package com.support.adc;

import unnamed.ResourceKeys;

/** Hidden-string front end of the placement ad code: hands on to ResourceKeys. */
public class AdcTextLookup {
    public static String lookup(String s) {
        return ResourceKeys.label(s);
    }
}
