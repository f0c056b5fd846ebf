package com.lornenia.android.view.components.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.lornenia.android.view.components.textview.CustomTextView;

/**
 * Read-only row showing the chosen value of a picker; a click opens the picker.
 */
public class TextDropdown extends CustomTextView {

  public TextDropdown(Context context) {
    this(context, null);
  }

  public TextDropdown(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setValue(String value) {
    setText(value);
  }

  public String getValue() {
    return getText().toString();
  }

  /** Greys the row out and stops it from opening the picker. */
  public void disable() {
    setEnabled(false);
    setClickable(false);
  }
}
