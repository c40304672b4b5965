/*
 * A FrameLayout subclass that adds no behavior; its three constructors pass through to
 * FrameLayout, so it can be created from code or inflated from XML with attributes and a default
 * style.
 */
package com.daldara.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeView extends FrameLayout {
    public NativeView(@NonNull Context context) {
        super(context);
    }

    public NativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
