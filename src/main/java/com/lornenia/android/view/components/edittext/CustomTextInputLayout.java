/*
 * A TextInputLayout that reads a font reference from index 0 of the FontStyle styleable and
 * applies it to itself through FontHelper once, during construction. In the layout editor the
 * attributes are not even obtained. The font id is kept only as a local, so nothing reapplies it
 * later.
 */
package com.lornenia.android.view.components.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;

public class CustomTextInputLayout extends TextInputLayout {

  public CustomTextInputLayout(Context context) {
    this(context, null);
  }

  public CustomTextInputLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {
    if (!isInEditMode()) {
    final TypedArray type = getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle);
    try {
      int fontResId = type.getResourceId(0, -1);
      FontHelper.create().applyStyle(this, fontResId);
    } finally {
      type.recycle();
    }
  }
  }

}
