package com.lornenia.android.view.components.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.view.components.searchview.SearchView;
import com.lornenia.android.view.listeners.DebouncedClickListener;

/**
 * Single-use. The returned controller keeps this builder and reads its views and listeners for as
 * long as it lives.
 */
public class ToolbarBuilder {

  /**
   * Listener interface for the click events on the clear icon inside the search input field
   */
  public interface ClearListener {
    void onClear();
  }

  protected Activity activity = null;
  protected int layoutId = -1;
  /**
   * Applied only when the toolbar sits in a FrameLayout.
   */
  protected int gravity = Gravity.TOP;
  protected DebouncedClickListener clickListener = null;
  protected ClearListener clearListener = null;
  protected String bigTitleText;
  protected String firstLineText;
  protected String secondLineText;

  protected Toolbar toolbar;
  protected SearchView searchView;
  protected View toolbarContent;
  protected boolean built = false;

  /** Builder method for the activity */
  public ToolbarBuilder setActivity(final Activity _activity) {
    this.activity = _activity;
    return this;
  }

  /** Builder method for the layoutId */
  public ToolbarBuilder setLayoutId(final int _layoutId) {
    this.layoutId = _layoutId;
    return this;
  }

  /** Builder method for the click listener */
  public ToolbarBuilder setClickListener(final DebouncedClickListener _listener) {
    this.clickListener = _listener;
    return this;
  }

  /**
   * Throws if called twice, if no activity was set, or if the activity has no view with id
   * toolbar.
   */
  public ToolbarController build() {
    // First check to ensure that the builder hasn't already been used
    if (built) throw new RuntimeException("Error: Builder cannot be reused.");
    // Second check to make sure the builder isn't missing an activity
    if (activity == null) throw new RuntimeException("Error: Builder requires an activity reference.");
    // Then check if no layout was set -> use regular one
    if(layoutId == -1) layoutId = R.layout.comp_toolbar_regular;
    // Set built to true, so you can not re-use the builder
    this.built = true;

    // Now try to find the toolbar
    this.toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    if (this.toolbar == null)
      throw new RuntimeException("Error: Please add a toolbar to the layout with the id: toolbar");

    // Apply the toolbar position to the toolbar
    if (toolbar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
      layoutParams.gravity = gravity;
      toolbar.setLayoutParams(layoutParams);
    }
    // Makes the toolbar draw above its siblings.
    toolbar.bringToFront();

    return setupViews();
  }

  private ToolbarController setupViews() {

    this.toolbarContent = this.toolbar.findViewById(R.id.toolbar_content);

    // Without toolbar_content, the titles, click and search are not wired, but a controller is
    // still returned.
    if (this.toolbarContent != null) {
      // Find the views
      TextView bigTitle = (TextView) this.toolbarContent.findViewById(R.id.bigTitle);
      TextView firstLine = (TextView) this.toolbarContent.findViewById(R.id.firstLine);
      TextView secondLine = (TextView) this.toolbarContent.findViewById(R.id.secondLine);

      // Hide all the views
      bigTitle.setVisibility(View.GONE);
      firstLine.setVisibility(View.GONE);
      secondLine.setVisibility(View.GONE);

      // Set the titles if there are any given
      if (this.bigTitleText != null) {
        bigTitle.setVisibility(View.VISIBLE);
        bigTitle.setText(this.bigTitleText);
      } else if (this.firstLineText != null) {
        firstLine.setVisibility(View.VISIBLE);
        firstLine.setText(this.firstLineText);
      } else if (this.secondLineText != null) {
        secondLine.setVisibility(View.VISIBLE);
        secondLine.setText(this.secondLineText);
      }

      if (this.clickListener != null) {
        // The wrapper reads the field at click time, so a later setClickListener through the
        // controller takes effect. The wrapper is installed only if a listener was set before
        // build.
        this.toolbarContent.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onSafeClick(View v) {
            if (ToolbarBuilder.this.clickListener != null) {
              ToolbarBuilder.this.clickListener.onClick(v);
            }
          }
        });
      }

      this.searchView = (SearchView) this.toolbarContent.findViewById(R.id.searchInput);
      if (this.searchView != null) {
        this.searchView.setDrawableClickListener(new SearchView.DrawableClickListener() {
          @Override
          public void onDrawableClick() {
            // The text is cleared before clearListener is notified.
            ToolbarBuilder.this.searchView.setText("");
            if (ToolbarBuilder.this.clearListener != null) {
              ToolbarBuilder.this.clearListener.onClear();
            }
          }
        });
      }
    }

    ToolbarController controller = new ToolbarController(this);
    // Starts in normal mode: the search input is hidden and title views are shown only if they
    // have text.
    controller.setSearchMode(false);
    // Release the activity reference.
    activity = null;
    return controller;
  }
}
