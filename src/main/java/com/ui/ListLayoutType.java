/*
 * ListStyle reads this by ordinal, so the order of the constants must match the file.
 */
package com.ui;

public enum ListLayoutType {
    SingleColumn, SingleRow, FlowHorizontal, FlowVertical, Pagination
}
