package com.lornenia.android.view.components.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a row without data: header, divider, filler or empty-state rows.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {

  public DividerViewHolder(View itemView) {
    super(itemView);
  }
}
