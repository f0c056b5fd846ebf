package com.lornenia.android.view.components.recycler.holder;

/**
 * What an AbstractRecyclerAdapter shows.
 */
public enum AdapterState {
  CONTENT
}
