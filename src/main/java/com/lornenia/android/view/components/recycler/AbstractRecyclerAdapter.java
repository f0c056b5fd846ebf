package com.lornenia.android.view.components.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornenia.android.R;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.holder.AdapterState;
import com.lornenia.android.view.components.recycler.holder.DividerViewHolder;
import com.lornenia.android.view.components.recycler.holder.ProgressViewHolder;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The abstract, extensible RecyclerView.Adapter that simplifies all the data handling.
 *
 * @param <T> the type of the items it should handle
 */
public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected boolean showFiller = false;
  protected int fillerHeight;

  private AdapterState state = AdapterState.CONTENT;
  protected List<T> items;
  protected Integer headerLayoutRes;

  /**
   * A null list is replaced by a CopyOnWriteArrayList. Otherwise the given list is kept by
   * reference, so the header placeholder is also inserted into the caller's list.
   */
  public AbstractRecyclerAdapter(List<T> items, Integer headerLayoutRes) {
    if (items == null) {
      this.items = new CopyOnWriteArrayList<>();
    } else {
      this.items = items;
    }

    // -1 means no header; every later header check compares against -1.
    if (headerLayoutRes != null) {
      this.headerLayoutRes = headerLayoutRes;
    } else {
      this.headerLayoutRes = -1;
    }

    if (this.headerLayoutRes != -1) {
      this.items.add(0, null);
    }
  }

  public List<T> getItems() {
    return this.items;
  }

  public void addItem(T item) {
    items.add(item);
  }

  public void addItemAndNotify(T item) {
    addItem(item);
    // The new item's position is count minus one, e.g. 5 items after adding gives position 4.
    notifyItemInserted(getItemCount() - 1);
  }

  public void removeLastItem() {
    // The list must not be empty.
    items.remove(getItemCount() - 1);
  }

  public void removeLastItemAndNotify() {
    removeLastItem();
    // After removal the count equals the removed item's former position, e.g. 5 items become 4 and
    // position 4 is reported.
    notifyItemRemoved(getItemCount());
  }

  public void clearItems() {
    // With a header, only the placeholder at index 0 is kept.
    if (headerLayoutRes != -1) {
      while (items.size() != 1) {
        removeLastItem();
      }
    } else {
      if (items != null) {
        items.clear();
      }
    }
  }

  /**
   * This method creates the view holders. It creates a content type view holder, and a small one for the progress bar,
   * which is being inserted in the list temporarily
   *
   * @param parent The ViewGroup where the views are stored
   * @param viewType If equal to 3, a small progress bar is inflated
   * @return The created view holder
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final RecyclerView.ViewHolder holder;

    if (viewType == 1 && headerLayoutRes != -1) {
      final View rootView =
          LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false);
      final RelativeLayout customViewContainer = new RelativeLayout(rootView.getContext());
      RelativeLayout.LayoutParams containerParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      // The header fills the screen minus the status bar, e.g. 1920 - 72 = 1848 px.
      containerParams.height =
          UiHelper.getScreenHeight(parent.getContext()) - UiHelper
              .getStatusBarHeight(parent.getContext());
      customViewContainer.setLayoutParams(containerParams);
      customViewContainer.addView(rootView, new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));

      holder = new DividerViewHolder(customViewContainer);
    } else if (viewType == 4) {
      final View rootView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filler, parent, false);

      final RelativeLayout customViewContainer = new RelativeLayout(rootView.getContext());
      RelativeLayout.LayoutParams containerParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      // fillerHeight is read only when a holder is created, so later changes affect only newly
      // created filler holders.
      containerParams.height = fillerHeight;
      customViewContainer.setLayoutParams(containerParams);
      customViewContainer.addView(rootView, new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));

      holder = new DividerViewHolder(customViewContainer);
    } else if (viewType == 3) {
      final View rootView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.comp_recycler_progress_item, parent, false);
      holder = new ProgressViewHolder(rootView);
    } else {
      holder = createContentViewHolder(parent, viewType);
    }

    return holder;
  }

  /**
   * Bind the item's data to the holder
   *
   * @param holder The view holder on which we want to modify
   * @param position The index of the event
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The type is recomputed from the holder's current adapter position, not the position
    // argument.
    int viewType = getItemViewType(holder.getAdapterPosition());

    if (viewType == 3 || viewType == 4) {
      // Loading indicator and filler rows have no data to bind
    } else {
      bindContentViewHolder(holder, holder.getAdapterPosition());

      // Header rows are bound but get no click listener.
      if (viewType != 1) {
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
          @Override protected void onSafeClick(View v) {
            // The position is read at click time, so it reflects inserts or removals made after
            // binding.
            onItemClick(v, holder.getAdapterPosition());
          }
        });
      }
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Configure the type of the view based on the position.
   *
   * @param position The item position in the adapterList
   * @return The code of the viewType: 1 header, 2 content, 3 loading indicator, 4 filler
   */
  @Override
  public int getItemViewType(int position) {
    // Position 0 is the header only when one is configured. Any other null item is a placeholder:
    // the last one is a filler (4) when showFiller is set, otherwise a loading row (3). Non-null
    // items are content (2).
    return headerLayoutRes == -1 || position != 0 ?
        items != null && position < items.size() && items.get(position) == null ?
            (position == items.size()-1 && showFiller ? 4 : 3) : 2 :
        1;
  }

  /**
   * Called when one of the items are clicked
   *
   * @param view The view that was clicked
   * @param position The data's position
   */
  protected abstract void onItemClick(View view, int position);

  protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

  protected abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);
}
