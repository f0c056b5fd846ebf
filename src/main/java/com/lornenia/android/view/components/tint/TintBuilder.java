/*
 * Builder that collects an Activity and a ToolbarController, then produces a Tint. build reads the
 * theme's dark primary colour and keeps only the toolbar and that colour. Tint.apply takes a
 * factor: it tints the navigation, overflow and menu icons white with alpha from that factor, and
 * blends the status bar from transparent toward the saved colour.
 */
package com.lornenia.android.view.components.tint;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.lornenia.android.R;
import com.lornenia.android.view.components.toolbar.ToolbarController;

/**
 * Builds a Tint for a screen with a toolbar over a picture: it tints the toolbar icons white and the status bar
 * with the theme's dark primary colour, both by a factor from 0 (untouched / transparent) to 1 (full).
 */
public class TintBuilder {

  protected Activity activity = null;
  protected ToolbarController toolbar = null;

  public TintBuilder setActivity(final Activity _activity) {
    this.activity = _activity;
    return this;
  }

  public TintBuilder setToolbar(final ToolbarController _toolbar) {
    this.toolbar = _toolbar;
    return this;
  }

  public Tint build() {
    // A missing activity or toolbar fails here with a RuntimeException instead of later inside
    // Tint.
    if (activity == null) throw new RuntimeException("Error: Builder requires an activity reference.");
    if (toolbar == null) throw new RuntimeException("Error: Builder requires a toolbar.");

    // The colour is read from the activity's theme. It falls back to black when the theme does not
    // resolve it.
    final TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
    int statusBarColor = a.getColor(0, Color.BLACK);
    a.recycle();
    Tint tint = new Tint(toolbar.getToolbar(), statusBarColor);
    // Release the activity reference.
    activity = null;
    return tint;
  }

  public static class Tint {
    private final Toolbar toolbar;
    private final int statusBarColor;

    Tint(Toolbar toolbar, int statusBarColor) {
      this.toolbar = toolbar;
      this.statusBarColor = statusBarColor;
    }

    public void apply(Activity activity, float factor) {
      // The factor is clamped to 0..1 so alpha and blend never go out of range.
      float amount = Math.max(0f, Math.min(1f, factor));
      // Alpha is factor times 255, rounded. For example, 0.5 gives 128, and 0 makes the icons
      // fully transparent white.
      int iconColor = ColorUtils.setAlphaComponent(Color.WHITE, Math.round(amount * 255));
      tintIcon(toolbar.getNavigationIcon(), iconColor);
      tintIcon(toolbar.getOverflowIcon(), iconColor);
      Menu menu = toolbar.getMenu();
      for (int i = 0; i < menu.size(); i++) {
        tintIcon(menu.getItem(i).getIcon(), iconColor);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Setting the status bar colour needs API 21. Below that, only the icons are tinted. An
        // amount of 0 gives transparent and 1 gives the theme colour.
        activity.getWindow().setStatusBarColor(ColorUtils.blendARGB(Color.TRANSPARENT, statusBarColor, amount));
      }
    }

    private static void tintIcon(Drawable icon, int color) {
      if (icon != null) {
        // mutate gives this icon its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource.
        icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
    }
  }
}
