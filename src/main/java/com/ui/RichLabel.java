package com.ui;

/**
 * A rich text field: a TextLabel built for the RichText object type.
 */
public class RichLabel extends TextLabel {
}
