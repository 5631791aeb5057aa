package com.star.app.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用内统一使用的文本组件; it behaves as a plain TextView.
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
