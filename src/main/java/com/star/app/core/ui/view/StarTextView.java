/*
 * Passes each of the three standard view constructors to TextView unchanged, so it works from code
 * and from XML layouts, with or without a default style attribute. It adds no behaviour of its
 * own.
 */
package com.star.app.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view used throughout the app; it behaves as a plain TextView.
 */
public class StarTextView extends TextView {
    public StarTextView(Context context) {
        super(context);
    }

    public StarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
