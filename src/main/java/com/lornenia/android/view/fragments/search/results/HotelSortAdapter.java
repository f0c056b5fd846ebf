/*
 * Backs the list of hotel sort choices. It copies the presenter's sort options once, at
 * construction, and draws one row per option showing the option's label. The row at the selected
 * index gets a highlight colour. Tapping any other row hands that option to
 * SearchResultsPresenter.applySort. The highlighted index changes only through selectSort, which
 * looks the option up by key and order.
 */
package com.lornenia.android.view.fragments.search.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.search.HotelSortOption;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class HotelSortAdapter extends BaseAdapter implements ListAdapter {
    private final SearchResultsPresenter presenter;
    private final List<HotelSortOption> sortOptions;
    /**
     * Index of the highlighted row, or -1 when none is selected; only selectSort changes it.
     */
    private int selectedPosition = -1;

    public HotelSortAdapter(SearchResultsPresenter presenter) {
        this.presenter = presenter;
        // The list is read from the presenter only here, so sort options set on the presenter
        // afterwards do not reach this adapter.
        this.sortOptions = HotelSortOption.simplify(this.presenter.getSortOptions());
    }

    @Override
    public int getCount() {
        return this.sortOptions.size();
    }

    public HotelSortOption getSortOption(int position) {
        return sortOptions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSortOption(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an option if the list content changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final HotelSortOption selectedOption = this.getSortOption(position);
        String tag = selectedOption.getKey();

        // A view's tag holds the key of the option it last showed. A recycled view whose key
        // matches ignoring case is returned as is, skipping the label, click listener and
        // background below.
        if(null == convertView){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_search_result_sort, null, false);
        } else {
            String oldOption = (String) convertView.getTag();
            if (oldOption != null && oldOption.equalsIgnoreCase(tag)) {
                return convertView;
            }
        }

        // The tag slot holds the key, so the holder is rebuilt on each bind instead of being
        // cached on the view.
        SortViewHolder sortView = new SortViewHolder(convertView);
        sortView.label.setText(selectedOption.getLabel());
        convertView.setTag(tag);
        convertView.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onSafeClick(View v) {
               // Taps on the currently selected row do nothing. The handler does not move
               // selectedPosition itself.
               if (position != HotelSortAdapter.this.selectedPosition) {
                   HotelSortAdapter.this.presenter.applySort(selectedOption);
               }
            }
        });
        // Selected row, for example index 2 after selectSort matched it, gets
        // hotel_room_box_background; every other row is white100.
        if (selectedPosition != -1 && position == selectedPosition) {
            convertView.setBackgroundColor(LorneniaApplication.getInstance().getApplicationContext().getResources().getColor(R.color.hotel_room_box_background));
        } else {
            convertView.setBackgroundColor(LorneniaApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white100));
        }

        return convertView;
    }

    /**
     * Picks the first option whose key equals key exactly (case-sensitive) and whose order equals
     * value. A null value or no match leaves the previous selection in place. Rows show the new
     * selection only once they are redrawn.
     */
    public void selectSort(String key, String value) {
        for (int i = 0; i < this.sortOptions.size(); i++) {
            if (this.sortOptions.get(i).getKey().equals(key)) {
                if (value != null && this.sortOptions.get(i).getOrder().equals(value)) {
                    this.selectedPosition = i;
                    return;
                }
            }
        }
    }

    static class SortViewHolder {
        TextView label;
        public SortViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.search_results_search_option);
        }
    }
}
