package com.ui;

/**
 * A text field whose text is a template with {key} tokens (setToken, applyTokens).
 */
public class TemplateLabel extends TextLabel {
}
