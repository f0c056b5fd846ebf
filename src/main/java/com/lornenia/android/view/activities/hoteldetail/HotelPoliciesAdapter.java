/*
 * List adapter that shows each HotelDetailPolicies entry as a single text row "title:
 * description", with the title prefix coloured black100 and the description turned from HTML into
 * plain text by AppUtils.htmlToText. A row is inflated only when there is no convertView to
 * recycle; the holder kept in the view's tag gives rows that come back the same TextView, and that
 * TextView is then re-filled for the new position.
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
import com.lornenia.android.data.model.pojos.hotels.policies.HotelDetailPolicies;
import com.lornenia.android.utils.AppUtils;

import java.util.List;

public class HotelPoliciesAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;

    private final Activity activity;
    private final List<HotelDetailPolicies> policies;

    public HotelPoliciesAdapter(Activity activity, List<HotelDetailPolicies> policies)
    {
        this.activity = activity;
        this.policies = policies;
        // The LayoutInflater is fetched from the activity only once, and every row that has to be
        // inflated uses it.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return policies.size();
    }

    @Override
    public Object getItem(int position)
    {
        return policies.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it stays tied to the slot and not to the policy object.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder holder;
        // Only this branch inflates a row and creates its holder; recycled rows take the holder
        // back from the tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.policies_hotel_detail_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // The local name hides the list field, so the list itself is reached as this.policies.
        HotelDetailPolicies policies = this.policies.get(position);
        String description = AppUtils.htmlToText(policies.getDescription());
        String title = policies.getTitle();
        // Example: title "Pets" and description "Not allowed" produce "Pets: Not allowed", and the
        // 6-character "Pets: " is the part that gets coloured.
        String titlePart = title + ": ";
        String titleDescription = titlePart + description;

        setHighlightedLabel(holder.titleView, titleDescription, titlePart, ContextCompat.getColor(activity, R.color.black100));
        return view;
    }

    /**
     * Keeps a row's title TextView so that a recycled row avoids looking it up again.
     */
    static class ViewHolder
    {
        public TextView titleView;

        public ViewHolder(View view)
        {
            titleView = (TextView)view.findViewById(R.id.title_item);
        }
    }

    // Shows text in the field with the highlight part drawn in the given color.
    private static void setHighlightedLabel(TextView field, String text, String highlight, int color) {
        field.setText(text, TextView.BufferType.SPANNABLE);
        Spannable highlightString = new SpannableString(text);
        // The text passed from getView always begins with highlight, so index is 0 here.
        int index = text.indexOf(highlight);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either end
        // of the prefix.
        highlightString.setSpan(
                new ForegroundColorSpan(color),
                index,
                index + highlight.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        field.setText(highlightString);
    }
}
