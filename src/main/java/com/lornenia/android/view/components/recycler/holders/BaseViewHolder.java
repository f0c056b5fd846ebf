package com.lornenia.android.view.components.recycler.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder that finds its views in bindViews, called from the constructor.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(View itemView) {
    super(itemView);
    bindViews(itemView);
  }

  /** Finds the views of the row; subclasses call super first. */
  protected void bindViews(View itemView) {
  }
}
