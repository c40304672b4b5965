/*
 * Three string references read for each list item by ListStyle.read.
 */
package com.ui;

/**
 * A list item named in the package: the widget to move into the list and its icon and title.
 */
class ItemEntry {
    String lookupName, nameValue, titleValue;
}
