/*
 * Builds a two-state toggle by inflating a layout with an icon and a label, then reading XML
 * attributes into paired checked and unchecked drawables and text colors. Construction applies the
 * checked icon, background and color, while the checked field stays false until setChecked runs.
 * setChecked swaps every pair at once and records the state, which isChecked reports. setIcon and
 * setCheckedStar replace only the checked icon at runtime, so a later setChecked(true) shows the
 * replacement.
 */
package com.lornenia.android.view.components.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;
import com.lornenia.android.view.components.helpers.UiHelper;

/**
 * Custom button for toggle thing.
 *
 */
public class CustomToggleButton extends RelativeLayout {

  private Drawable checkedIcon;
  private Drawable uncheckedIcon;

  private Drawable checkedBackground;
  private Drawable uncheckedBackground;

  private int checkedTextColor;
  private int uncheckedTextColor;

  private String text;

  private ImageView iconView;
  private TextView textView;

  private float topMargin;
  private float fixedHeight;
  private boolean wrapContent;
  private float iconHeight;
  private float iconWidth;
  private boolean checked;

  private int tintColorResId;
  private int iconResId;

  public CustomToggleButton(Context context) {
    this(context, null);
  }

  public CustomToggleButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  /**
   * Only attributes set in the XML are visited by the loop, so absent ones leave their fields at
   * Java defaults: null drawables, zero sizes and colors, and wrapContent false.
   */
  private void initView(Context context, AttributeSet attrs) {
    LayoutInflater li =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.comp_toggle_button, this, true);

    final TypedArray a =
        context
            .obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);
    tintColorResId = a.getResourceId(3, -1); // read first: the loop meets the icon before its tint
    for (int i = 0; i < a.getIndexCount(); i++) {
      int attr = a.getIndex(i);

      if (9 == attr) {
        text = a.getString(attr);
      } else if (8 == attr) {
        topMargin = a.getDimensionPixelSize(attr, 0);
      } else if (7 == attr) {
        fixedHeight = a.getDimensionPixelSize(attr, 0);
      } else if (6 == attr) {
        // The true default applies only when the attribute is present; when it is absent the field
        // stays false and the fixed-height layout is used.
        wrapContent = a.getBoolean(attr, true);
      } else if (4 == attr) {
        iconHeight = a.getDimensionPixelSize(attr, 0);
      } else if (5 == attr) {
        iconWidth = a.getDimensionPixelSize(attr, 0);
      } else if (0 == attr) {
        checkedBackground = a.getDrawable(attr);
      } else if (10 == attr) {
        uncheckedBackground = a.getDrawable(attr);
      } else if (3 == attr) {
        tintColorResId = a.getResourceId(attr, -1);
      } else if (1 == attr) {
        iconResId = a.getResourceId(attr, -1);
        // Both resource ids must be positive, so a missing icon or tint leaves checkedIcon null
        // and the icon view shows nothing in the checked state.
        if (iconResId > 0 && tintColorResId > 0) {
          // If loading with the flag true throws, the same icon is loaded again with the flag
          // false.
          try {
            checkedIcon =
                UiHelper.loadTintedDrawable(context, iconResId, tintColorResId, true);
          } catch (Exception e) {
            checkedIcon =
                UiHelper.loadTintedDrawable(context, iconResId, tintColorResId, false);
          }
        }
      } else if (11 == attr) {
        // The unchecked icon always uses the fixed blueOne54 tint and is not tied to the tint
        // attribute read at index 3.
        int uncheckedIconResId = a.getResourceId(attr, -1);
        try {
          uncheckedIcon =
              UiHelper.loadTintedDrawable(context, uncheckedIconResId, R.color.blueOne54,
                  true);
        } catch (Exception e) {
          uncheckedIcon =
              UiHelper.loadTintedDrawable(context, uncheckedIconResId, R.color.blueOne54,
                  false);
        }
      } else if (2 == attr) {
        // The blueOne default is only used when the attribute exists but does not resolve to a
        // color; when it is absent the color stays 0.
        checkedTextColor =
            a.getColor(attr, ContextCompat.getColor(getContext(), R.color.blueOne));
      } else if (12 == attr) {
        uncheckedTextColor =
            a.getColor(attr, ContextCompat.getColor(getContext(), R.color.blueOne54));
      }
    }
    a.recycle();
    //VIEW ITSELF///////////////////////////////////////////////////
    setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setFocusableInTouchMode(false);
    setFocusable(false);
    setClickable(true);
    /////////////////////////////////////////////////////////////////
    //ICON//////////////////////////////////////////////////////////
    iconView = (ImageView) findViewById(R.id.toggleButtonIcon);
    iconView.setImageDrawable(checkedIcon);
    if (Build.VERSION.SDK_INT >= 16) {
      iconView.setBackground(checkedBackground);
    } else {
      iconView.setBackgroundDrawable(checkedBackground);
    }
    iconView.setMinimumHeight(Math.round(iconHeight));
    iconView.setMinimumWidth(Math.round(iconWidth));
    iconView.setTag(this.getTag());

    iconView.setFocusable(false);
    iconView.setFocusableInTouchMode(false);
    iconView.setClickable(false);
    /////////////////////////////////////////////////////////////////
    //TEXTVIEW//////////////////////////////////////////////////////////
    textView = (TextView) findViewById(R.id.toggleButtonText);
    // Font settings come from a separate styleable: index 0 is the font resource, applied to this
    // whole view, and index 1 turns on strike-through.
    final TypedArray fontAttr = context.obtainStyledAttributes(attrs,
        R.styleable.FontStyle);
    int fontResId = fontAttr.getResourceId(0, -1);
    FontHelper.create().applyStyle(this, fontResId);
    //Apply strike-through if needed
    boolean strikeThrough =
        fontAttr.getBoolean(1, false);
    if (strikeThrough) {
      int currentFlags = textView.getPaintFlags();
      // OR-ing in the flag keeps the paint flags the text view already has.
      textView.setPaintFlags(currentFlags | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    fontAttr.recycle();
    textView.setText(this.text);
    // In fixed mode the layout height comes from iconHeight, while setHeight below uses
    // fixedHeight. For example, iconHeight 47.6 rounds to a 48px layout height.
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(iconHeight));
    params.setMargins(0, Math.round(topMargin), 0, 0);
    if (wrapContent) {
      // Only wrap mode places the text below the icon. In fixed mode the text lies in the same
      // area as the icon, offset only by topMargin.
      params.addRule(RelativeLayout.BELOW, iconView.getId());
    } else {
      textView.setHeight(Math.round(fixedHeight));
    }
    textView.setLayoutParams(params);
    textView.setTextColor(checkedTextColor);
    textView.setTag(this.getTag());

    textView.setFocusable(false);
    textView.setFocusableInTouchMode(false);
    textView.setClickable(false);
    /////////////////////////////////////////////////////////////////
  }

  /**
   * Icon, background and text color are all switched together from their pairs. A null drawable
   * from a missing attribute clears the view.
   */
  public void setChecked(boolean checked) {
    iconView.setImageDrawable(
        checked ? checkedIcon : uncheckedIcon
    );
    if (Build.VERSION.SDK_INT >= 16) {
      iconView.setBackground(
          checked ? checkedBackground : uncheckedBackground
      );
    } else {
      iconView.setBackgroundDrawable(
          checked ? checkedBackground : uncheckedBackground
      );
    }
    textView.setTextColor(
        checked ? checkedTextColor : uncheckedTextColor
    );
    this.checked = checked;
  }

  public boolean isChecked() {
    return checked;
  }

  /**
   * The stored text field is not updated, so only the visible label changes.
   */
  public void setToggleText(String text) {
    textView.setText(text);
  }

  /**
   * The new icon is shown at once even when the button is unchecked, and it stays visible until
   * the next setChecked call.
   */
  public void setIcon(int iconResId, int colorResId) {
    checkedIcon =
        UiHelper.loadTintedDrawable(getContext(), iconResId, colorResId, true);
    iconView.setImageDrawable(checkedIcon);
  }

  /**
   * The star variant goes into the checked-icon slot whatever the argument, and only the text
   * color follows it: white100 when true, blueOne54 when false. Backgrounds are left unchanged.
   */
  public void setCheckedStar(boolean checked) {
    checkedIcon =
        UiHelper.loadTintedDrawable(getContext(), checked
                ? R.drawable.ic_star_outline_blue_act_48px
                : R.drawable.ic_star_outline_blue_inact_48px,
            R.color.blueOne, false);
    textView.setTextColor(checked
        ? ContextCompat.getColor(getContext(), R.color.white100)
        : ContextCompat.getColor(getContext(), R.color.blueOne54));

    iconView.setImageDrawable(
        checkedIcon
    );
    this.checked = checked;
  }
}
