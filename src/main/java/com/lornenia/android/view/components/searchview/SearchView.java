package com.lornenia.android.view.components.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lornenia.android.view.components.edittext.CustomEditText;

/**
 * Search input with an optional icon on the right (e.g. a clear icon); a tap on the icon is reported to the
 * DrawableClickListener.
 */
public class SearchView extends CustomEditText {

  public interface DrawableClickListener {
    void onDrawableClick();
  }

  private DrawableClickListener drawableClickListener;

  public SearchView(Context context) {
    this(context, null);
  }

  public SearchView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public SearchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** Shows or hides the given icon on the right of the input. */
  public void setDrawableVisible(boolean visible, int drawableRes) {
    Drawable[] compounds = getCompoundDrawables();
    setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1],
        visible ? ContextCompat.getDrawable(getContext(), drawableRes) : null, compounds[3]);
  }

  public void setDrawableClickListener(DrawableClickListener listener) {
    this.drawableClickListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Drawable icon = getCompoundDrawables()[2];
    if (event.getAction() == MotionEvent.ACTION_UP && icon != null && drawableClickListener != null
        && event.getX() >= getWidth() - icon.getBounds().width()) {
      drawableClickListener.onDrawableClick();
      // hand the tap to super as a cancel
      event.setAction(MotionEvent.ACTION_CANCEL);
    }
    return super.onTouchEvent(event);
  }
}
