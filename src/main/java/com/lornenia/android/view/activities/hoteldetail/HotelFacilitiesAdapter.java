/*
 * List adapter that renders each HotelFacilities entry as one text row of the form "label:
 * description", with the label part drawn in black100. The description is converted from HTML to
 * plain text with AppUtils.htmlToText before it is joined with the label. Rows follow the
 * view-holder pattern: a recycled row reuses its cached TextView, and every row is then re-filled
 * from the list item at its position.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.hotels.HotelFacilities;
import com.lornenia.android.utils.AppUtils;

import java.util.List;

public class HotelFacilitiesAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private final Activity activity;
    private final List<HotelFacilities> facilities;

    public HotelFacilitiesAdapter(Activity activity, List<HotelFacilities> facilities) {
        this.activity = activity;
        this.facilities = facilities;
        // The inflater is looked up once from the activity and reused for every new row.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return facilities.size();
    }

    @Override
    public Object getItem(int position) {
        return facilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot in the list rather than a
        // particular facility.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag, which lets later reuse skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.policies_hotel_detail_item, parent, false);
            holder = new HotelFacilitiesAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HotelFacilitiesAdapter.ViewHolder) view.getTag();
        }
        // This local shadows the list field, which is why the list is read through
        // this.facilities.
        HotelFacilities facilities = this.facilities.get(position);
        String description = AppUtils.htmlToText(facilities.getDescription());
        String title = facilities.getLabel();
        // Example: label "Pool" and description "Open daily" give "Pool: Open daily", in which the
        // 6-character prefix "Pool: " is highlighted.
        String titlePart = title + ": ";
        String titleDescription = titlePart + description;

        setHighlightedLabel(holder.titleView, titleDescription, titlePart, ContextCompat.getColor(activity, R.color.black100));
        return view;
    }

    /**
     * Caches the row's title TextView so that recycled rows need no view lookup.
     */
    static class ViewHolder {
        public TextView titleView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title_item);
        }
    }

    // Shows text in the field with the highlight part drawn in the given color.
    private static void setHighlightedLabel(TextView field, String text, String highlight, int color) {
        field.setText(text, TextView.BufferType.SPANNABLE);
        Spannable highlightString = new SpannableString(text);
        // getView always passes text that starts with highlight, so index is 0 and the span covers
        // exactly the "label: " prefix.
        int index = text.indexOf(highlight);

        highlightString.setSpan(
                new ForegroundColorSpan(color),
                index,
                index + highlight.length(),
                0);

        field.setText(highlightString);
    }
}
