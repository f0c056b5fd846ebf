/*
 * An AppCompatEditText that takes a font reference from index 0 and a strike-through flag from
 * index 1 of the FontStyle styleable. The constructors chain into the three-argument one, which
 * reads the attributes once and stores the font id. setText reapplies that style through
 * FontHelper after each text change. Unlike CustomEditText, the style is applied in the layout
 * editor too.
 */
package com.lornenia.android.view.components.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;

public class FontEditText extends AppCompatEditText {

  private int fontResId;

  public FontEditText(Context context) {
    this(context, null);
  }

  public FontEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FontEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {
    final TypedArray type =
        getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle);

    try {
      fontResId =
          type.getResourceId(0, -1);
      FontHelper.create().applyStyle(this, fontResId);
      // optional strike-through
      boolean hasStrikeThruEnabled = type.getBoolean(1, false);
      if (hasStrikeThruEnabled) {
        // OR-ing the flag keeps any paint flags already set on the view.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      }
    } finally {
      type.recycle();
    }
  }

  @Override
  public void setText(final CharSequence text, final TextView.BufferType type) {
    super.setText(text, type);
    FontHelper.create().applyStyle(this, fontResId);
  }
}
