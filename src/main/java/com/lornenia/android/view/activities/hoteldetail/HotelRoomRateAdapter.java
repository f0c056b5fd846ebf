/*
 * Renders a hotel's rooms as cards in an AdapterView, each card listing that room's rates as rows
 * with prices, deals, occupancy, commodities and cancellation text. getView reuses a recycled card
 * through a RoomViewHolder kept in the view tag, then fills the title, amenities, image and click
 * target, and rebuilds every rate row through bindRates. bindRates inflates a fresh rate row per
 * RoomRate and passes it through the show* helpers and setBookClickListeners before adding it to
 * the card. Clicks go back through the HotelDetailView callback, either to show the checkout for a
 * rate or to supply the search model when the room detail screen is opened.
 */
package com.lornenia.android.view.activities.hoteldetail;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.hotels.rooms.Campaign;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomAmenities;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.utils.AppUtils.RoomAmenityIcons;
import com.lornenia.android.view.activities.rooms.RoomDetailActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

/**
 * Adapter over a fixed list of HotelRoomRate entries, one card per entry, where each entry carries
 * the hotel, the room and the room's rates.
 */
class HotelRoomRateAdapter extends BaseAdapter {

    /**
     * Receives checkout requests from the rate rows and supplies the search model, whose currency
     * formats prices and which is passed on to the room detail screen.
     */
    private final HotelDetailView callback;
    /**
     * Held by reference, not copied; every position used by the adapter and by its click listeners
     * indexes into this list.
     */
    private final List<HotelRoomRate> roomRates;

    HotelRoomRateAdapter(HotelDetailView callback, List<HotelRoomRate> roomRates) {
        this.callback = callback;
        this.roomRates = roomRates;
    }

    /**
     * Returns the same HotelRoomRate as getRoomRate, typed as Object for the BaseAdapter contract.
     */
    @Override
    public Object getItem(int position) {
        return getRoomRate(position);
    }

    @Override
    public int getCount() {
        return roomRates.size();
    }

    public HotelRoomRate getRoomRate(int position) {
        return roomRates.get(position);
    }

    /**
     * The list position doubles as the id, so ids are only stable while the list keeps its order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the parent's context, so the card is inflated with the hosting
        // screen's theme.
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RoomViewHolder viewHolder;
        // A null convertView means no recycled card is available: inflate one and keep its holder
        // in the tag so later binds skip the findViewById lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.hotel_detail_room_item_card, parent, false);
            viewHolder = new RoomViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            // A recycled card still shows the previous room's data; every bind step below
            // overwrites or clears what it owns.
            viewHolder = (RoomViewHolder) convertView.getTag();
        }

        viewHolder.titleLabel.setText(roomRates.get(position).getRoom().getName());
        showAmenities(viewHolder, position);
        setRoomClickListener(viewHolder, position);
        // The room's rates replace whatever rate rows the recycled card held.
        bindRates(viewHolder, roomRates.get(position).getRoom(), position);
        loadRoomImage(roomRates.get(position).getRoom().getRoomImages(), viewHolder);

        // Only the last card gets a 16dp bottom margin, so the list ends with space below its
        // final card.
        if (position == getCount() - 1) {
            ((MarginLayoutParams)viewHolder.cardView.getLayoutParams())
                    .bottomMargin = UiHelper.dpToPx(16.0F, LorneniaApplication.getInstance().getResources());
        }

        return convertView;
    }

    /**
     * Rebuilds the rate rows for one room card: each RoomRate becomes a newly inflated row that is
     * filled and then appended to ratesContainer in list order.
     */
    private void bindRates(RoomViewHolder viewHolder, Room room, int position) {
        List<RoomRate> rates = room.getRates();
        LayoutInflater inflater = LayoutInflater.from(LorneniaApplication.getInstance().getApplicationContext());

        // Cleared before the empty check, so a recycled card for a room without rates shows no
        // stale rows from its previous room.
        viewHolder.ratesContainer.removeAllViews();
        if (rates == null || rates.isEmpty()) {
            return;
        }

        for (int index = 0; index < rates.size(); index++) {
            RoomRate rate = rates.get(index);
            // Each row is inflated anew rather than reused, so its views start from the layout's
            // defaults and the show* helpers only need to change what differs for this rate.
            View view = inflater.inflate(R.layout.hotel_detail_room_rate_item_card, null);
            RateViewHolder rateViewHolder = new RateViewHolder(view);

            // Hiding the first row's divider leaves dividers only between rows; with three rates,
            // rows two and three show one.
            if (index == 0) {
                rateViewHolder.divider.setVisibility(View.GONE);
            }

            // A missing occupancy becomes 0, which showOccupancy renders as an empty icon row.
            int occupancy = Integer.valueOf(rate.getRoomOccupancy() != null ? rate.getRoomOccupancy() : 0);
            showOccupancy(occupancy, rateViewHolder);
            showCommodities(rateViewHolder, rate);
            // The supplier comes from the hotel of the entry at this position and decides how the
            // cancellation text is worded.
            showRefundRules(roomRates.get(position).getHotel().getSupplier(), rateViewHolder, rate);
            showResidentRate(rate.getLocalResident(), rateViewHolder);
            showTravelSmart(rate.getTravelSmartDiscount(), rate.isHasTravelSmart(), rateViewHolder);
            showCampaign(rate.getHasCampaign(), rate.getCampaign(), rateViewHolder);
            showTodayDeal(rate.getHasTodayDeal(), rateViewHolder);
            showExclusiveDeal(rate.getExclusiveDeal(), rateViewHolder);
            showPrice(position, rate, rateViewHolder);
            showDiscount(rate, rateViewHolder);
            showRoomsLeft(rate.getRoomsAvailable(), rateViewHolder);
            setBookClickListeners(position, rate, rateViewHolder);

            viewHolder.ratesContainer.addView(view);
        }
    }

    /**
     * Caches the card's child views so a recycled card is rebound without searching the view tree
     * again.
     */
    private static class RoomViewHolder {
        View rootView;
        CardView cardView;
        RelativeLayout roomImageContainer;
        AppCompatImageView roomImage;
        TextView titleLabel;
        LinearLayout amenitiesContainer;
        LinearLayout ratesContainer;
        View divider;

        RoomViewHolder(View view) {
            this.rootView = view;

            cardView = (CardView) view.findViewById(R.id.room_box_container);
            roomImageContainer = (RelativeLayout) view.findViewById(R.id.room_image_container);
            roomImage = (AppCompatImageView) view.findViewById(R.id.room_image);
            titleLabel = (TextView) view.findViewById(R.id.room_title);
            amenitiesContainer = (LinearLayout) view.findViewById(R.id.room_box_amenities_container);
            ratesContainer = (LinearLayout) view.findViewById(R.id.room_box_rates_container);
            divider = view.findViewById(R.id.room_divider);
        }
    }

    /**
     * Caches the child views of one rate row; a new holder is created for every row that bindRates
     * inflates.
     */
    private static class RateViewHolder {
        View rootView;
        TextView breakfastLabel;
        TextView discountPrice;
        TextView originalPrice;
        TextView originalDiscount;
        LinearLayout occupancyContainer;
        LinearLayout cancellationContainer;
        LinearLayout breakfastContainer;
        LinearLayout originalPriceContainer;
        LinearLayout rateContainer;
        LinearLayout residentRateContainer;
        android.support.v7.widget.AppCompatButton bookButton;
        AppCompatImageView residentRateIcon;
        TextView cancellationLabel;
        LinearLayout travelSmartContainer;
        AppCompatImageView travelSmartIcon;
        TextView travelSmartLabel;
        LinearLayout campaignContainer;
        AppCompatImageView campaignIcon;
        TextView campaignLabel;
        LinearLayout todayDealContainer;
        AppCompatImageView todayDealIcon;
        TextView todayDealLabel;
        LinearLayout exclusiveContainer;
        AppCompatImageView exclusiveIcon;
        TextView exclusiveLabel;
        RelativeLayout roomsLeftContainer;
        TextView roomsLeftLabel;
        View divider;

        RateViewHolder(View view) {
            this.rootView = view;

            divider = view.findViewById(R.id.room_rate_divider);
            rateContainer = (LinearLayout) view.findViewById(R.id.room_box_rates_item_container);
            breakfastContainer = (LinearLayout) view.findViewById(R.id.breakfast_included_container);
            cancellationContainer = (LinearLayout) view.findViewById(R.id.cancellation_policies_container);
            residentRateContainer = (LinearLayout) view.findViewById(R.id.resident_rate_container);
            residentRateIcon = (AppCompatImageView) view.findViewById(R.id.resident_rate_icon);
            breakfastLabel = (TextView) view.findViewById(R.id.breakfast_included_label);
            cancellationLabel = (TextView) view.findViewById(R.id.cancellation_policies_label);
            occupancyContainer = (LinearLayout) view.findViewById(R.id.room_capacity_container);
            discountPrice = (TextView) view.findViewById(R.id.room_discount_price);
            originalPriceContainer = (LinearLayout) view.findViewById(R.id.room_original_price_discount_container);
            originalPrice = (TextView) view.findViewById(R.id.room_original_price);
            originalDiscount = (TextView) view.findViewById(R.id.room_original_discount_percentage);
            bookButton = (android.support.v7.widget.AppCompatButton) view.findViewById(R.id.room_book_btn);
            travelSmartContainer = (LinearLayout) view.findViewById(R.id.travel_smart_container);
            travelSmartIcon = (AppCompatImageView) view.findViewById(R.id.travel_smart_icon);
            travelSmartLabel = (TextView) view.findViewById(R.id.travel_smart_label);
            campaignContainer = (LinearLayout) view.findViewById(R.id.campaign_deals_container);
            campaignIcon = (AppCompatImageView) view.findViewById(R.id.campaign_deals_icon);
            campaignLabel = (TextView) view.findViewById(R.id.campaign_deals_label);
            todayDealContainer = (LinearLayout) view.findViewById(R.id.today_deals_container);
            todayDealIcon = (AppCompatImageView) view.findViewById(R.id.today_deals_icon);
            todayDealLabel = (TextView) view.findViewById(R.id.today_deals_label);
            exclusiveContainer = (LinearLayout) view.findViewById(R.id.exclusive_deals_container);
            exclusiveIcon = (AppCompatImageView) view.findViewById(R.id.exclusive_deals_icon);
            exclusiveLabel = (TextView) view.findViewById(R.id.exclusive_deals_label);
            roomsLeftContainer = (RelativeLayout) view.findViewById(R.id.room_box_rooms_left_container);
            roomsLeftLabel = (TextView) view.findViewById(R.id.room_box_rooms_left_label);
        }
    }

    /**
     * Shows the today-deal badge only when the flag is true; null and false both leave the row as
     * inflated.
     */
    private static void showTodayDeal(Boolean hasTodayDeal, RateViewHolder viewHolder) {
        if (hasTodayDeal == null || !hasTodayDeal) {
            return;
        }

        viewHolder.todayDealIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                R.drawable.ic_today_deal,
                R.color.redOne,
                true
        ));

        viewHolder.todayDealLabel
                .setText(LorneniaApplication.getInstance().getString(R.string.room_box_today_deal));
        viewHolder.todayDealContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the campaign badge only when the flag is true and the campaign has both a non-empty
     * icon URL and a non-empty name; any other case returns early and leaves the row unchanged.
     */
    private static void showCampaign(Boolean hasCampaign, Campaign campaign, RateViewHolder viewHolder) {
        if (hasCampaign == null || !hasCampaign || campaign == null || campaign.getIcon() == null
                || campaign.getIcon().isEmpty() || campaign.getName() == null || campaign.getName().isEmpty()) {
            return;
        }

        Uri imageUrl = campaign.getIcon() != null ? Uri.parse(campaign.getIcon()) : null;
        // This tinted drawable serves as Glide's placeholder, error and fallback image, so the
        // badge still shows an icon while the campaign icon loads or when it fails.
        Drawable drawable = UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                R.drawable.ic_done,
                R.color.redOne,
                false
        );

        // Loads through the application context, so the request is not tied to the lifecycle of
        // the hosting screen.
        Glide.with(LorneniaApplication.getInstance()
                .getApplicationContext())
                .load(imageUrl)
                .centerCrop()
                .error(drawable)
                .fallback(drawable)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.campaignIcon);

        viewHolder.campaignLabel.setText(campaign.getName());
        viewHolder.campaignContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the resident-rate icon and container only when the flag is true; null and false leave
     * them as inflated.
     */
    private static void showResidentRate(Boolean residentRate, RateViewHolder viewHolder) {
        if (residentRate == null || !residentRate) {
            return;
        }

        viewHolder.residentRateIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                R.drawable.ic_resident_rate,
                R.color.blueZero,
                true
        ));
        viewHolder.residentRateContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Warns only about low availability: counts from 1 to 4 are shown, while null, zero, negative
     * values and counts of 5 or more are not.
     */
    private static void showRoomsLeft(Integer numberOfRooms, RateViewHolder viewHolder) {
        if (numberOfRooms == null || numberOfRooms <= 0 || numberOfRooms >= 5) {
            return;
        }

        // The count picks the plural form and fills the string, so 1 and 3 can use different
        // wording.
        viewHolder.roomsLeftLabel.setText(LorneniaApplication.getInstance().getResources()
                .getQuantityString(R.plurals.room_box_rooms_left, numberOfRooms, numberOfRooms));

        viewHolder.roomsLeftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the exclusive-deal badge with its tinted icon and label when the flag is set.
     */
    private static void showExclusiveDeal(Boolean hasExclusiveDeal, RateViewHolder viewHolder) {
        if (!hasExclusiveDeal) {
            return;
        }

        viewHolder.exclusiveIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                R.drawable.ic_exclusive_deal,
                R.color.redOne,
                true
        ));

        viewHolder.exclusiveLabel
                .setText(LorneniaApplication.getInstance().getString(R.string.room_box_exclusive_deal));
        viewHolder.exclusiveContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the travel-smart flag and a positive discount; a rate with the flag but no discount
     * shows nothing.
     */
    private static void showTravelSmart(Integer discount, Boolean hasTravelSmart, RateViewHolder viewHolder) {
        if (!hasTravelSmart || discount == null || discount <= 0) {
            return;
        }

        viewHolder.travelSmartIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                LorneniaApplication.getInstance().getApplicationContext(),
                R.drawable.ic_travel_smart,
                R.color.yellow,
                true
        ));

        // The discount is passed in with a percent sign, so 10 fills the string as "10%".
        viewHolder.travelSmartLabel
                .setText(LorneniaApplication.getInstance().getString(R.string.room_box_travel_smart_with_discount, discount + "%"));
        viewHolder.travelSmartContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the book button and makes both the whole rate row and the button open checkout for
     * this rate.
     */
    private void setBookClickListeners(final int position, final RoomRate roomRate, final RateViewHolder viewHolder) {
        ViewCompat.setBackgroundTintList(
                viewHolder.bookButton,
                android.support.v4.content.ContextCompat.getColorStateList(LorneniaApplication.getInstance().getApplicationContext(), R.color.greenThree)
        );

        viewHolder.rateContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The checkout object is built when the click happens, from the entry at the
                // captured position plus this rate, so it carries that entry's hotel and room
                // together with the chosen rate.
                CheckoutHotelRoomRate checkoutRate = new CheckoutHotelRoomRate(
                        roomRates.get(position).getHotel(), roomRates.get(position).getRoom(), roomRate);

                callback.showCheckoutRate(checkoutRate);
            }
        });

        // Same action as the row click, so a tap on the button and a tap elsewhere on the row lead
        // to the same checkout.
        viewHolder.bookButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CheckoutHotelRoomRate checkoutRate = new CheckoutHotelRoomRate(
                        roomRates.get(position).getHotel(), roomRates.get(position).getRoom(), roomRate);

                callback.showCheckoutRate(checkoutRate);
            }
        });
    }

    /**
     * Sets the cancellation label from the rate's refund rules, with the text chosen by UiHelper
     * according to the supplier.
     */
    private static void showRefundRules(String supplier, RateViewHolder viewHolder, RoomRate rate) {
        String freeCancellationText = UiHelper.getFreeCancellationText(
                LorneniaApplication.getInstance().getApplicationContext(),
                rate.getRefundRules(),
                supplier
        );

        viewHolder.cancellationLabel.setText(freeCancellationText);
    }

    /**
     * Draws the rate's guest capacity as person icons in a horizontal, bottom-aligned row that
     * replaces whatever occupancyContainer held before.
     */
    private static void showOccupancy(int occupancy, RateViewHolder viewHolder) {
        viewHolder.occupancyContainer.removeAllViews();

        LinearLayout linearLayout = new LinearLayout(LorneniaApplication.getInstance().getApplicationContext());
        linearLayout.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.BOTTOM);

        // Above three guests, one icon with an "xN" label replaces N icons: occupancy 5 gives "x5"
        // and one icon, while occupancy 2 gives two icons and 0 gives none.
        if (occupancy > 3) {
            TextView occupancyLabel = new TextView(LorneniaApplication.getInstance().getApplicationContext());
            occupancyLabel.setGravity(Gravity.BOTTOM);
            occupancyLabel.setPadding(
                    UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0);

            occupancyLabel.setText("x" + occupancy);
            // Resources.getColor with a theme argument exists only from API 23, so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                occupancyLabel.setTextColor(LorneniaApplication.getInstance().getResources().getColor(R.color.black54, null));
            } else {
                occupancyLabel.setTextColor(LorneniaApplication.getInstance().getResources().getColor(R.color.black54));
            }
            linearLayout.addView(occupancyLabel);

            AppCompatImageView imageView = new AppCompatImageView(LorneniaApplication.getInstance().getApplicationContext());
            // Negative horizontal padding pulls neighbouring person icons closer together.
            imageView.setPadding(
                    UiHelper.dpToPx(-6.0F, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(-6.0F, LorneniaApplication.getInstance().getResources()), 0);

            imageView.setImageDrawable(UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(),
                    R.drawable.ic_adult,
                    R.color.black54,
                    true
            ));
            linearLayout.addView(imageView);
        } else {
            for (int index = 0; index < occupancy; index++) {
                AppCompatImageView imageView = new AppCompatImageView(LorneniaApplication.getInstance().getApplicationContext());
                imageView.setPadding(
                        UiHelper.dpToPx(-6.0F, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(-6.0F, LorneniaApplication.getInstance().getResources()), 0);

                imageView.setImageDrawable(UiHelper.loadTintedDrawable(
                        LorneniaApplication.getInstance().getApplicationContext(),
                        R.drawable.ic_adult,
                        R.color.black54,
                        true
                ));
                linearLayout.addView(imageView);
            }
        }

        viewHolder.occupancyContainer.addView(linearLayout);
    }

    /**
     * Shows at most four amenity slots as white icons, followed by a "+N" count for those beyond
     * the fourth, and clears the container first so a recycled card holds no stale icons.
     */
    private void showAmenities(RoomViewHolder viewHolder, int position) {
        viewHolder.amenitiesContainer.removeAllViews();

        List<RoomAmenities> amenities = roomRates.get(position).getRoom().getRoomAmenities();
        if (amenities == null || amenities.isEmpty()) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(LorneniaApplication.getInstance().getApplicationContext());
        linearLayout.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);

        for (int index = 0; index < amenities.size(); index++) {
            // Indexes 0 to 3 take the four icon slots; an amenity whose key has no icon (resource
            // id 0 or less) is skipped but still uses up its slot.
            if (index <= 3) {
                int resourceId = RoomAmenityIcons.getIconResource(amenities.get(index).getKey());

                if (resourceId > 0) {
                    AppCompatImageView imageView = new AppCompatImageView(LorneniaApplication.getInstance().getApplicationContext());
                    imageView.setPadding(
                            UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0);

                    imageView.setImageDrawable(UiHelper.loadTintedDrawable(
                            LorneniaApplication.getInstance().getApplicationContext(),
                            resourceId,
                            R.color.white100,
                            true
                    ));

                    linearLayout.addView(imageView);
                }
            } else {
                // Reached once, at index 4, and the loop then breaks: with 7 amenities up to four
                // icons are drawn and the label reads "+3".
                int remainingAmenities = amenities.size() - index;
                TextView extraAmenities = new TextView(LorneniaApplication.getInstance().getApplicationContext());
                extraAmenities.setPadding(
                        UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(4.0F, LorneniaApplication.getInstance().getResources()), 0);

                extraAmenities.setText("+" + remainingAmenities);
                // Resources.getColor with a theme argument exists only from API 23, so older
                // devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    extraAmenities.setTextColor(LorneniaApplication.getInstance().getResources()
                            .getColor(R.color.white100, null));
                } else {
                    extraAmenities.setTextColor(LorneniaApplication.getInstance().getResources()
                            .getColor(R.color.white100));
                }

                linearLayout.addView(extraAmenities);
                break;
            }
        }

        viewHolder.amenitiesContainer.addView(linearLayout);
    }

    /**
     * Tapping the room image opens RoomDetailActivity for this card's entry.
     */
    private void setRoomClickListener(final RoomViewHolder viewHolder, final int position) {
        viewHolder.roomImageContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(viewHolder.rootView.getContext(), RoomDetailActivity.class);
                // Passes the entry under "hotel_room_rate_object" and the search model under
                // "search_model"; these keys are how the extras are found again on the receiving
                // side.
                intent.putExtra("hotel_room_rate_object", getRoomRate(position));
                intent.putExtra("search_model", callback.getSearchModel());

                viewHolder.rootView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Shows the promotion price as the main price and the regular price as the crossed-out
     * original unless the two strings are equal ignoring case; both are formatted for the search
     * currency and the hotel's supplier.
     */
    private void showPrice(int position, RoomRate rate, RateViewHolder viewHolder) {
        String price = rate.getPrice();
        String promotionPrice = rate.getPromotionPrice();

        // Matching strings mean no reduction, so the original price is hidden; when either string
        // is null, both prices are formatted and shown.
        if (price != null && promotionPrice != null && price.equalsIgnoreCase(promotionPrice)) {
            viewHolder.originalPrice.setVisibility(View.GONE);
        } else {
            viewHolder.originalPrice.setText(UiHelper.formatPriceForProvider(
                    price,
                    callback.getSearchModel().getCurrency(),
                    roomRates.get(position).getHotel().getSupplier()
            ));
        }

        viewHolder.discountPrice.setText(UiHelper.formatPriceForProvider(
                promotionPrice,
                callback.getSearchModel().getCurrency(),
                roomRates.get(position).getHotel().getSupplier()
        ));
    }

    /**
     * Shows a discount badge built as "-" + the parsed percentage + "%", and hides it when the
     * value is null, empty or parses to zero or less.
     */
    private static void showDiscount(RoomRate rate, RateViewHolder viewHolder) {
        String discountPercentage = rate.getDiscountPercentage();

        if (discountPercentage == null || discountPercentage.isEmpty()
                || UiHelper.parseAmount(discountPercentage) <= 0) {
            viewHolder.originalDiscount.setVisibility(View.GONE);
        } else {
            String discount = "-" + UiHelper.parseAmount(discountPercentage) + "%";
            viewHolder.originalDiscount.setVisibility(View.VISIBLE);
            viewHolder.originalDiscount.setText(discount);
        }
    }

    /**
     * Joins the labels of the active commodities with ", " into one line; when none are active the
     * breakfast container is hidden.
     */
    private static void showCommodities(RateViewHolder viewHolder, RoomRate rate) {
        StringBuilder commodities = new StringBuilder();
        if (rate.getCommodities() != null && !rate.getCommodities().isEmpty()) {
            for (RateCommoditiesEntity entity : rate.getCommodities()) {
                if (entity.isActive()) {
                    commodities.append(entity.getLabel() + ", ");
                }
            }
        }

        if (commodities.toString().isEmpty()) {
            viewHolder.breakfastContainer.setVisibility(View.GONE);
        } else {
            // Removes the trailing ", " left by the last label, so "Breakfast, Wifi, " becomes
            // "Breakfast, Wifi".
            String value = commodities.toString().substring(0, commodities.toString().length() - 2);
            viewHolder.breakfastLabel.setText(value);
            viewHolder.breakfastContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the first image URL from the first image group whose size is "big" (any case) and
     * has a non-empty list, then loads it into the card.
     */
    private static void loadRoomImage(List<Images> roomImages, RoomViewHolder viewHolder) {
        String imageUrl = null;

        // Only the first element is checked for null before the loop.
        if (roomImages != null && !roomImages.isEmpty() && roomImages.get(0) != null) {
            for (Images image : roomImages) {
                if (image.getSize().equalsIgnoreCase("big") && image.getImages() != null
                        && !image.getImages().isEmpty()) {
                    imageUrl = image.getImages().get(0).getUrl();
                    break;
                }
            }
        }

        // With no URL found, Glide receives a null Uri and shows the fallback placeholder, which
        // is also used while loading and on error.
        Uri imageUri = imageUrl != null ? Uri.parse(imageUrl) : null;

        Glide.with(LorneniaApplication.getInstance().getApplicationContext())
                .load(imageUri)
                .crossFade()
                .error(R.drawable.placeholder_homepage)
                .fallback(R.drawable.placeholder_homepage)
                .placeholder(R.drawable.placeholder_homepage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.roomImage);
    }

}
