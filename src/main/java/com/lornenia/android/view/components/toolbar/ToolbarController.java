/*
 * Wraps a toolbar assembled by ToolbarBuilder and offers operations on it: navigation icon and
 * debounced navigation clicks, menu inflation, title text and colors, a first-line icon, and
 * switching the content view between titles and a search input. Every method works on views held
 * by the shared builder, often looking up bigTitle, firstLine and secondLine by id. Those views
 * must already exist in the toolbar before these calls. The static helpers compute action bar and
 * full toolbar heights from the theme and status bar.
 */
package com.lornenia.android.view.components.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.searchview.SearchView;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class ToolbarController {
  /**
   * The controller keeps no state of its own; every change lands on the views the builder holds.
   */
  private final ToolbarBuilder builder;

  /**
   * Package-private, so controllers are created from inside this package.
   */
  ToolbarController(ToolbarBuilder builder) {
    this.builder = builder;
  }

  /**
   * @return The toolbar object that this is controlling.
   */
  public Toolbar getToolbar() {
    return builder.toolbar;
  }

  public void setNavigationIcon(Drawable res) {
    if (res != null) {
      builder.toolbar.setNavigationIcon(res);
    } else {
      builder.toolbar.setNavigationIcon(null);
    }
  }

  public void setNavigationClickListener(ViewFilter filter) {
    // The filter's boolean result is ignored, and a null filter gives a listener that does nothing
    // but still replaces any earlier one.
    DebouncedClickListener listener = new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        if (filter != null) {
          filter.test(v);
        }
      }
    };
    this.builder.toolbar.setNavigationOnClickListener(listener);
  }

  public void clearOnClickListener() {
    setOnClickListener(null);
  }

  public void setOnClickListener(DebouncedClickListener listener) {
    // The listener is recorded on the builder as well. When there is no content view yet, the
    // builder is the only place that keeps it.
    builder.setClickListener(listener);
    if (builder.toolbarContent != null) {
      builder.toolbarContent.setOnClickListener(listener);
    }
  }

  public void inflateMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
    // inflateMenu appends items, so clearing first stops a repeated call from duplicating the
    // menu.
    builder.toolbar.getMenu().clear();
    builder.toolbar.inflateMenu(menuResId);
    builder.toolbar.setOnMenuItemClickListener(listener);
  }

  public void setTextColors(int bigTitleColor, int fistLineColor, int secondLineColor) {
    TextView bigTitle = (TextView) this.builder.toolbar.findViewById(R.id.bigTitle);
    TextView firstLine = (TextView) this.builder.toolbar.findViewById(R.id.firstLine);
    TextView secondLine = (TextView) this.builder.toolbar.findViewById(R.id.secondLine);

    // The lookups are not null-checked, so all three views must be in the toolbar or this throws
    // NullPointerException.
    bigTitle.setTextColor(bigTitleColor);
    firstLine.setTextColor(fistLineColor);
    secondLine.setTextColor(secondLineColor);
  }

  public void setTitles(String title, String firstLine, String secondLine) {
    TextView bigTitle = (TextView) this.builder.toolbar.findViewById(R.id.bigTitle);
    TextView firstLineText = (TextView) this.builder.toolbar.findViewById(R.id.firstLine);
    TextView secondLineText = (TextView) this.builder.toolbar.findViewById(R.id.secondLine);

    // Only null hides a line. An empty string shows an empty view that setSearchMode(false) would
    // later hide, since that method checks the text.
    setTextOrHide(bigTitle, title);
    setTextOrHide(firstLineText, firstLine);
    setTextOrHide(secondLineText, secondLine);
  }

  public void setFirstLineIcon(int res, int visibility) {
    ImageView firstLineIcon = (ImageView) this.builder.toolbar.findViewById(R.id.firstLineIcon);
    if (firstLineIcon != null) {
      firstLineIcon.setVisibility(visibility);
      // The resource is applied only when the icon is made VISIBLE; for GONE or INVISIBLE the old
      // background stays.
      if (visibility == View.VISIBLE) {
        firstLineIcon.setBackgroundResource(res);
      }
    }
  }

  private static void setTextOrHide(TextView textView, String text) {
    if (text == null) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(text);
      textView.setVisibility(View.VISIBLE);
      textView.setSelected(true); // Selected state lets the text scroll
    }
  }

  public View getContentView() {
    return this.builder.toolbarContent;
  }

  public TextView getBigTitle() {
    return (TextView) this.builder.toolbar.findViewById(R.id.bigTitle);
  }

  public TextView getSecondLine() {
    return (TextView) this.builder.toolbar.findViewById(R.id.secondLine);
  }

  public SearchView getSearchView() {
    return this.builder.searchView;
  }

  /**
   * Set the search mode state: set it to true if the behaviour of the toolbar should be in Search
   * mode, otherwise, the toolbar will be in normal mode.
   */
  public void setSearchMode(boolean searchMode) {
    // Without a content view, switching modes does nothing.
    if (this.builder.toolbarContent != null) {
      if (searchMode) {
        // Switch to search mode
        this.builder.toolbarContent.findViewById(R.id.bigTitle).setVisibility(View.GONE);
        this.builder.toolbarContent.findViewById(R.id.firstLine).setVisibility(View.GONE);
        this.builder.toolbarContent.findViewById(R.id.secondLine).setVisibility(View.GONE);
        this.builder.toolbarContent.findViewById(R.id.searchInput).setVisibility(View.VISIBLE);
        // Leaving search mode does not reattach this listener, so setOnClickListener must be
        // called again to restore content clicks.
        this.builder.toolbarContent.setOnClickListener(null);
      } else {
        // Switch to normal mode
        showIfHasText((TextView) this.builder.toolbarContent.findViewById(R.id.bigTitle));
        // Visibility comes from the text the view currently holds. For example, a line set to ""
        // stays GONE while "Inbox" becomes VISIBLE.
        showIfHasText((TextView) this.builder.toolbarContent.findViewById(R.id.firstLine));
        showIfHasText((TextView) this.builder.toolbarContent.findViewById(R.id.secondLine));

        View searchInput = this.builder.toolbarContent.findViewById(R.id.searchInput);
        if (searchInput != null) {
          searchInput.setVisibility(View.GONE);
        }
      }
    }
  }

  private static void showIfHasText(TextView textView) {
    textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
  }

  public void setBackgroundColor(int color){
    this.builder.toolbar.setBackgroundColor(color);
  }

  public static int getActionBarSize(Context context) {
    // Calculate ActionBar height
    int actionBarHeight = 0;
    TypedValue tv = new TypedValue();
    // If the theme does not resolve the attribute, the height stays 0.
    if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
      // Converts the dimension to pixels for the current density, e.g. 56dp at density 2.0 gives
      // 112 px.
      actionBarHeight =
          TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }
    return actionBarHeight;
  }

  public static int getToolbarHeight(Context context) {
    // Calculate ActionBar height with status bar
    int actionBarHeight = getActionBarSize(context);
    // Adds the status bar height, e.g. 112 + 48 = 160 px.
    return (actionBarHeight + UiHelper.getStatusBarHeight(context));
  }

  public interface ViewFilter {
    /**
     * setNavigationClickListener calls this for its side effects and discards the returned value.
     */
    boolean test(View v);
  }
}
