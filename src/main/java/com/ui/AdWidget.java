package com.ui;

/**
 * The place of a native ad view on a screen; the view itself belongs to the ad SDK.
 */
public class AdWidget extends Widget {
}
