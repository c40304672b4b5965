/*
 * Returns true only when the given number is exactly 2; loading the class first runs five
 * ResourceKeys.label lookups whose results are discarded.
 */
package com.dravorio.night;

import unnamed.ResourceKeys;

public class FlagCheck {

    static {
        ResourceKeys.label("");
        ResourceKeys.label("");
        ResourceKeys.label("");
        ResourceKeys.label("");
        ResourceKeys.label("");
    }

    public static boolean isTwo(int num) {
        if (num == 2) {
            return true;
        }
        return false;
    }
}
