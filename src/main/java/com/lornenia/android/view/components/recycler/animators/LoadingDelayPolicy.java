package com.lornenia.android.view.components.recycler.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.lornenia.android.view.components.recycler.holder.ProgressViewHolder;

/**
 * Item animator of the paged lists: the loading row fades in only after the move duration, so a page that
 * loads quickly does not flash it; other rows animate as usual.
 */
public class LoadingDelayPolicy extends DefaultItemAnimator {

  @Override
  public boolean animateAdd(final RecyclerView.ViewHolder holder) {
    if (holder instanceof ProgressViewHolder) {
      holder.itemView.setAlpha(0f);
      holder.itemView.animate().alpha(1f).setStartDelay(getMoveDuration()).setDuration(getAddDuration()).start();
      dispatchAddFinished(holder);
      return false;
    }
    return super.animateAdd(holder);
  }
}
