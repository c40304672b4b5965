/*
 * Lists four forms of progress title text, from Percent to Max.
 */
package com.ui;

public enum ProgressTitleType {
    Percent, ValueAndMax, Value, Max
}
