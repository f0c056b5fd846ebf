/*
 * Turns each booking into a row with its check-in date, hotel name and price, and opens that
 * booking's detail screen when a row is tapped. The presenter passed in supplies the user's
 * currency code, which decides the currency label on each price. Rows are created and filled
 * through the base recycler adapter's content hooks, which call the inflate and bind methods
 * below.
 */
package com.lornenia.android.view.fragments.mybookings;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailFragment;

import java.util.List;

/**
 * Adapter that displays the user's bookings in a list.
 */
class MyBookingsAdapter extends AbstractRecyclerAdapter<Booking> {

    /**
     * Used only to read the user's currency code when formatting prices.
     */
    private final MyBookingsPresenter presenter;

    MyBookingsAdapter(MyBookingsPresenter presenter, List<Booking> items) {
        super(items, null);
        this.presenter = presenter;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_my_bookings_item, parent, false);
        return new BookingViewHolder(itemView);
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookingViewHolder viewHolder = (BookingViewHolder) holder;
        final Booking booking = items.get(position);

        final Context context = holder.itemView.getContext();

        // The check-in value is appended exactly as the booking returns it, with no date
        // formatting here.
        String checkinText = context.getString(R.string.my_bookings_checkin_prefix) + booking.getCheckIn();

        // The number of decimal places comes from the same resource used for checkout totals, so
        // both screens show prices alike.
        final int precision = context.getResources().getInteger(R.integer.checkout_total_values_precison);
        String priceText = UiHelper.formatPriceFull(booking.getPrice().getAmount(), precision, presenter.getCurrencyCode(), booking.getItem().getHotel().getSupplier());

        // Only the currency label changes; the amount is never converted. With a user currency of
        // EUR, a booking priced in USD is shown with USD, while a booking in "eur" or with no
        // currency keeps EUR.
        if (booking.getPrice().getCurrency() != null
                && !booking.getPrice().getCurrency().equalsIgnoreCase(presenter.getCurrencyCode())) {

            priceText = UiHelper.formatPriceFull(booking.getPrice().getAmount(), precision, booking.getPrice().getCurrency(), booking.getItem().getHotel().getSupplier());
        }

        viewHolder.checkinDateText.setText(checkinText);
        viewHolder.hotelNameText.setText(booking.getItem().getHotel().getName());
        viewHolder.priceText.setText(priceText);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The row's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) view.getContext();

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The detail fragment is added on top of the list instead of replacing it, so the list
        // stays in the container underneath.
        transaction.add(
                R.id.fragments_container,
                BookingDetailFragment.newInstance(getItems().get(position)),
                "MyBookingDetail");

        // Putting the transaction on the back stack lets the back button remove the detail and
        // return to this list.
        transaction.addToBackStack("MyBookingsList");
        transaction.commit();
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated, so binding does not
     * search for them again.
     */
    private static class BookingViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout itemContainer;
        final TextView checkinDateText;
        final TextView hotelNameText;
        final TextView priceText;

        BookingViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.booking_item_container);
            checkinDateText = (TextView) itemView.findViewById(R.id.booking_item_checkin_date);
            hotelNameText = (TextView) itemView.findViewById(R.id.booking_item_hotel_name);
            priceText = (TextView) itemView.findViewById(R.id.booking_item_price);
        }
    }
}
