/*
 * Circular spinner that is always indeterminate, styled with the platform's default
 * progressBarStyle.
 */
package com.lornenia.android.view.components.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate circular spinner shown while something loads.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        // The default style attribute is passed so the circular look applies even without a style
        // in XML.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
