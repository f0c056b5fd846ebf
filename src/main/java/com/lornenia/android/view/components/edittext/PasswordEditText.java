package com.lornenia.android.view.components.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lornenia.android.R;
import com.lornenia.android.view.components.helpers.UiHelper;

/**
 * A password field with an eye icon on the right. Tapping the icon toggles whether the password
 * is shown as plain text or masked.
 */
public class PasswordEditText extends CustomEditText {

  private boolean passwordVisible = false;
  private Drawable eyeOpenIcon;
  private Drawable eyeClosedIcon;

  public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initIcons();
  }

  public PasswordEditText(Context context) {
    this(context, null);
  }

  public PasswordEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initIcons() {
    // Both icons are the same drawable with different tints. mutate() gives each its own state, so
    // the alpha changes below do not leak into other users of that drawable.
    eyeOpenIcon = UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_remove_red_eye, (R.color.black54), true).mutate();
    eyeClosedIcon = UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_remove_red_eye, (R.color.black26), true).mutate();
    eyeClosedIcon.setAlpha(137);

    // Runs after the superclass constructor, so both icons exist before the first update.
    updateTransformation();
  }

  protected void updateTransformation() {
    // Changing the input type can move the cursor. The selection is saved here and restored below.
    int selectionStart = this.getSelectionStart();
    int selectionEnd = this.getSelectionEnd();
    this.setInputType(InputType.TYPE_CLASS_TEXT |
        (passwordVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            : InputType.TYPE_TEXT_VARIATION_PASSWORD));

    this.setSelection(selectionStart, selectionEnd);

    Drawable compound;
    if (!passwordVisible) {
      compound = eyeClosedIcon;
    } else {
      compound = eyeOpenIcon;
    }
    // Only the right drawable is replaced. Left, top and bottom drawables set elsewhere are kept.
    Drawable[] compounds = this.getCompoundDrawables();
    this.setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1], compound, compounds[3]);
    // 137 while the password is shown and 96 while masked.
    eyeOpenIcon.setAlpha(passwordVisible ? 137 : 96);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The hit area is the right drawable's width measured from the right edge, ignoring padding.
    // updateTransformation always sets that drawable, so it is non-null here.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Touch coordinates are relative to this view, so compare against its own width
      if (event.getX() >= this.getWidth() - this.getCompoundDrawables()[2]
          .getBounds().width()) {
        this.passwordVisible = !this.passwordVisible;
        updateTransformation();
        invalidate();
        // hand the tap to super as a cancel
        event.setAction(MotionEvent.ACTION_CANCEL);
      }
    }
    return super.onTouchEvent(event);
  }

  @Override public void setInputType(int type) {
    // keep the current typeface across the input type change
    Typeface before = this.getTypeface();
    super.setInputType(type);
    this.setTypeface(before);
  }
}
