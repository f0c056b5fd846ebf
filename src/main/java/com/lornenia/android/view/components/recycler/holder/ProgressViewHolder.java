package com.lornenia.android.view.components.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;

/**
 * Holder of the loading row shown at the end of a list while the next page loads.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

  private final View progressView;

  public ProgressViewHolder(View itemView) {
    super(itemView);
    progressView = itemView.findViewById(R.id.searchResultsLoadingProgress);
  }

  public View getProgressView() {
    return progressView;
  }
}
