/*
 * Text view that applies a font resource and an optional strike-through read from the FontStyle
 * attributes. initAttributes reads the attributes once and keeps the font id in a field. setText
 * applies that font again after every text change. Both font steps are skipped in layout edit
 * mode.
 */
package com.lornenia.android.view.components.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;

public class CustomTextView extends AppCompatTextView {
  private int fontResId;

  public CustomTextView(Context context) {
    this(context, null);
  }

  public CustomTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    //Load attributes from XML via TypedArray
    final TypedArray attr =
        getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle);
    try {

      // Index 0 of the FontStyle styleable holds the font resource. It is -1 when the attribute is
      // absent.
      fontResId = attr.getResourceId(0, -1);

      if (!isInEditMode()) {
        //Apply the selected font
        FontHelper.create().applyStyle(this, fontResId);
      }

      //Apply strike-through if needed
      boolean strikeThrough = attr.getBoolean(1, false);
      // The strike-through flag is ORed into the existing paint flags so that other flags are
      // kept.
      if (strikeThrough) {
        int currentFlags = getPaintFlags();
        setPaintFlags(currentFlags | Paint.STRIKE_THRU_TEXT_FLAG);
      }
    } finally {
      // The TypedArray is recycled in finally so it is released even when applying the style
      // throws.
      attr.recycle();
    }
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
    // The font is applied again after each text change so the chosen font stays in effect.
    if (!isInEditMode()) {
      //Re apply the selected font after the text has been set
      FontHelper.create().applyStyle(this, fontResId);
    }
  }
}
