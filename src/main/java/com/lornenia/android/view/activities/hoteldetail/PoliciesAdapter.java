/*
 * Shows hotel policy groups as single text rows in an AdapterView, each reading "Label: a, b" with
 * the label prefix coloured. getView recycles rows through a holder in the view tag and builds the
 * comma-joined entity text. applySpan then sets that text with a foreground colour over the
 * prefix. A group whose joined entity text is two characters or fewer shows an empty row, label
 * included.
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
import com.lornenia.android.data.model.pojos.hotels.attributes.AttributesEntity;
import com.lornenia.android.data.model.pojos.hotels.attributes.HotelAttributes;

import java.util.List;

public class PoliciesAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<HotelAttributes> attributes;
    private LayoutInflater inflater = null;

    public PoliciesAdapter(Activity activity, List<HotelAttributes> attributes) {
        this.activity = activity;
        this.attributes = attributes;
        // The activity is kept for colour lookups in getView as well as for the inflater.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.attributes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoliciesViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.policies_hotel_detail_item, parent, false);
            holder = new PoliciesViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoliciesViewHolder) convertView.getTag();
        }

        final HotelAttributes attributes = this.attributes.get(position);

        // The ": " suffix is part of the span text, so the colon is coloured along with the label.
        String labelVal = attributes.getLabel() + ": ";
        List<AttributesEntity> entities = attributes.getAttributes();
        String stringEntities;
        StringBuilder sb = new StringBuilder();
        for (AttributesEntity entity : entities) {
            String val = entity.getLabel() + ", ";
            sb.append(val);
        }
        // Same trim as the entity join: "24h, " becomes "24h", and an empty list leaves length 0
        // and clears the row.
        if (sb.length() > 2) {
            stringEntities = sb.substring(0, sb.length() - 2);
            applySpan(
                    holder.title, labelVal + stringEntities, labelVal,
                    ContextCompat.getColor(this.activity, R.color.black100)
            );
        } else {
            holder.title.setText("");
        }

        return convertView;
    }

    static class PoliciesViewHolder {
        public TextView title;

        public PoliciesViewHolder(View row) {
            this.title = (TextView) row.findViewById(R.id.title_item);
        }
    }

    private static void applySpan(final TextView view,
                                  final String text, final String spanText, final int color) {

        view.setText(text, TextView.BufferType.SPANNABLE);
        final Spannable spannable = new SpannableString(text);

        // Here the span text is always a prefix of the text, so indexOf returns 0 and the span
        // covers exactly the label. Example: "Pets: No" colours positions 0 to 6.
        final int start = text.indexOf(spanText);
        final int end = start + spanText.length();

        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spannable);
    }
}
