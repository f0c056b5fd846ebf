/*
 * Turns a list of room rates into list rows, one card per rate, and reuses inflated rows through a
 * view holder stored in each row's tag. Hotel and room are read once from the presenter at
 * construction. A click on a row or on its book button combines them with that row's rate into a
 * CheckoutHotelRoomRate and passes it to presenter.startBooking. bindRow refreshes the row on
 * every call. Each badge helper sets both its shown and its hidden state, because a recycled row
 * still carries the previous rate's state. Prices are formatted with the presenter's search-model
 * currency and the hotel's supplier.
 */
package com.lornenia.android.view.activities.rooms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.Campaign;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class RoomRateAdapter extends BaseAdapter {
  private final List<RoomRate> roomRates;
  private final RoomDetailView2 presenter;
  /**
   * Hotel and room are captured once at construction. If the presenter later holds a different
   * hotel or room, this adapter does not see it.
   */
  private final HotelListItem hotel;
  private final Room room;

  /**
   * The presenter must already hold a hotel, because every row reads hotel.getSupplier().
   */
  RoomRateAdapter(@NonNull final RoomDetailView2 presenter,
      @NonNull final List<RoomRate> roomRates) {
    this.presenter = presenter;
    // The list reference is stored as given, so getCount and getView see later changes made to
    // that same list.
    this.roomRates = roomRates;
    this.hotel = presenter.getHotel();
    this.room = presenter.getRoom();
  }

  @Override
  public int getCount() {
    return roomRates.size();
  }

  @Override
  public Object getItem(final int i) {
    return getRoomRate(i);
  }

  public RoomRate getRoomRate(final int i) {
    return roomRates.get(i);
  }

  @Override
  public long getItemId(final int i) {
    // The position doubles as the id, so ids are not stable if the list changes order.
    return i;
  }

  @Override
  public View getView(final int i, @Nullable View view, @NonNull final ViewGroup viewGroup) {
    final LayoutInflater inflater = (LayoutInflater) viewGroup.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final RoomRateViewHolder rowHolder;
    // A null view means nothing can be recycled, so a row is inflated and its holder is attached
    // through the tag. Otherwise the holder is read back from the tag, which avoids repeated
    // findViewById lookups.
    if (view == null) {
      // Inflating against the parent with attachToRoot false applies the parent's layout params
      // without adding the row. The list adds the row itself when the view is returned.
      view = inflater.inflate(R.layout.hotel_detail_room_rate_item_card, viewGroup, false);
      rowHolder = new RoomRateViewHolder(view);
      view.setTag(rowHolder);
    } else {
      rowHolder = (RoomRateViewHolder) view.getTag();
    }

    bindRow(rowHolder, roomRates.get(i));
    return view;
  }

  private void bindRow(@NonNull final RoomRateViewHolder viewHolder,
      @NonNull final RoomRate roomRateItem) {
    // A null occupancy is treated as 0, which shows an empty capacity area.
    bindOccupancy(roomRateItem.getRoomOccupancy() != null ? roomRateItem.getRoomOccupancy() : 0,
        viewHolder);
    bindCommodities(viewHolder, roomRateItem);

    // The cancellation text depends on the hotel's supplier as well as on the rate's refund rules.
    bindRefundRules(hotel.getSupplier(), viewHolder, roomRateItem);

    bindResidentRate(roomRateItem.getLocalResident(), viewHolder);

    bindTravelSmart(roomRateItem.getTravelSmartDiscount(), roomRateItem.isHasTravelSmart(), viewHolder);
    bindCampaign(roomRateItem.getHasCampaign(), roomRateItem.getCampaign(), viewHolder);
    bindTodayDeal(roomRateItem.getHasTodayDeal(), viewHolder);
    bindExclusiveDeal(roomRateItem.getExclusiveDeal(), viewHolder);

    bindPrices(roomRateItem, viewHolder);
    bindDiscount(roomRateItem, viewHolder);
    bindRoomsLeft(roomRateItem.getRoomsAvailable(), viewHolder);

    bindClickListeners(roomRateItem, viewHolder);
  }

  private static void bindTodayDeal(final Boolean hasTodayDeal,
      @NonNull final RoomRateViewHolder viewHolder) {
    // A null flag counts as false and hides the badge.
    if (hasTodayDeal != null && hasTodayDeal) {
      viewHolder.todayDealIcon.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_today_deal, R.color.redOne, true));
      viewHolder.todayDealLabel.setText(LorneniaApplication.getInstance().getString(R.string.room_box_today_deal));
      viewHolder.todayDealContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.todayDealContainer.setVisibility(View.GONE);
    }
  }

  private static void bindCampaign(final Boolean hasCampaign,
      final Campaign campaign,
      @NonNull final RoomRateViewHolder viewHolder) {
    // The campaign badge needs the flag set, a campaign, a non-empty icon and a non-empty name. If
    // any one fails, the container is hidden.
    if (hasCampaign != null && hasCampaign && campaign != null && campaign.getIcon() != null &&
        !campaign.getIcon().isEmpty() && campaign.getName() != null && !campaign.getName().isEmpty()) {
      final Uri uri = campaign.getIcon() != null ? Uri.parse(campaign.getIcon()) : null;
      final Drawable d = UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_done, R.color.redOne, false);

      // Glide loads the campaign icon URI into the image view. The tinted check drawable serves as
      // placeholder, error and fallback image, so a null or broken URI still shows an icon.
      Glide.with(LorneniaApplication.getInstance().getApplicationContext())
          .load(uri)
          .centerCrop()
          .error(d)
          .fallback(d)
          .placeholder(d)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(viewHolder.campaignIcon);
      viewHolder.campaignLabel.setText(campaign.getName());
      viewHolder.campaignContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.campaignContainer.setVisibility(View.GONE);
    }
  }

  private static void bindResidentRate(final Boolean localResident,
      @NonNull final RoomRateViewHolder viewHolder) {
    if (localResident != null && localResident) {
      viewHolder.residentRateIcon.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_resident_rate, R.color.blueZero, true));
      viewHolder.residentRateContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.residentRateContainer.setVisibility(View.GONE);
    }
  }

  private static void bindRoomsLeft(final Integer roomsAvailable,
      @NonNull final RoomRateViewHolder viewHolder) {
    // The rooms-left badge appears only for 1 to 4 rooms. For example, 3 selects the plural string
    // with the value 3. Null, 0 and 5 or more hide it.
    if (roomsAvailable != null && roomsAvailable > 0 && roomsAvailable < 5) {
      String s = LorneniaApplication.getInstance().getResources().getQuantityString(R.plurals.room_box_rooms_left, roomsAvailable, roomsAvailable);
      viewHolder.roomsLeftLabel.setText(s);
      viewHolder.roomsLeftContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.roomsLeftContainer.setVisibility(View.GONE);
    }
  }

  private static void bindExclusiveDeal(final Boolean showExclusiveDeal,
      @NonNull final RoomRateViewHolder viewHolder) {
    // Expects a non-null flag, because the value is unboxed directly here, unlike the
    // null-tolerant checks in the other badge helpers.
    if (showExclusiveDeal) {
      viewHolder.exclusiveIcon.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_exclusive_deal, R.color.redOne, true));
      viewHolder.exclusiveLabel.setText(LorneniaApplication.getInstance().getString(R.string.room_box_exclusive_deal));
      viewHolder.exclusiveContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.exclusiveContainer.setVisibility(View.GONE);
    }
  }

  private static void bindTravelSmart(final Integer travelSmartDiscount,
      final Boolean hasTravelSmart,
      @NonNull final RoomRateViewHolder viewHolder) {
    // hasTravelSmart is unboxed directly and the discount must be above zero. For example, 15
    // fills the label with "15%", while 0 or null hides the badge.
    if (hasTravelSmart && travelSmartDiscount != null && travelSmartDiscount > 0) {
      viewHolder.travelSmartIcon.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_travel_smart, R.color.yellow, true));
      viewHolder.travelSmartLabel.setText(LorneniaApplication.getInstance().getString(R.string.room_box_travel_smart_with_discount, travelSmartDiscount + "%"));
      viewHolder.travelSmartContainer.setVisibility(View.VISIBLE);
    } else {
      viewHolder.travelSmartContainer.setVisibility(View.GONE);
    }
  }

  private void bindClickListeners(@NonNull final RoomRate roomRate,
      @NonNull final RoomRateViewHolder viewHolder) {
    // The tint is reapplied on every bind, so a recycled row always shows the same button color.
    ViewCompat.setBackgroundTintList(viewHolder.bookButton, ContextCompat.getColorStateList(LorneniaApplication.getInstance().getApplicationContext(), R.color.greenThree));

    // Both the whole rate area and the book button start the same booking. The listeners are
    // replaced on every bind, so a recycled row books its current rate, not an earlier one.
    viewHolder.ratesContainer.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(final View view) {
        // Start checkout summary
        final CheckoutHotelRoomRate checkoutRate = new CheckoutHotelRoomRate(hotel, room, roomRate);
        presenter.startBooking(checkoutRate);
      }
    });

    viewHolder.bookButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(final View view) {
        // Start checkout summary
        final CheckoutHotelRoomRate checkoutRate = new CheckoutHotelRoomRate(hotel, room, roomRate);
        presenter.startBooking(checkoutRate);
      }
    });
  }

  /**
   * Only the label text is set. The container's visibility is not touched here.
   */
  private static void bindRefundRules(@NonNull final String supplier, @NonNull final RoomRateViewHolder viewHolder, @NonNull final RoomRate roomRate) {
    final String text = UiHelper.getFreeCancellationText(LorneniaApplication.getInstance().getApplicationContext(), roomRate.getRefundRules(), supplier);
    viewHolder.cancellationLabel.setText(text);
  }

  private static void bindOccupancy(final int occupancy, @NonNull final RoomRateViewHolder viewHolder) {
    // Clearing first matters because rows are recycled. Without it, the occupancy icons from
    // earlier binds would pile up.
    viewHolder.roomCapacityContainer.removeAllViews();

    final LinearLayout occupancyIconsContainer = new LinearLayout(LorneniaApplication.getInstance().getApplicationContext());
    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    occupancyIconsContainer.setLayoutParams(params);
    occupancyIconsContainer.setOrientation(LinearLayout.HORIZONTAL);
    occupancyIconsContainer.setGravity(Gravity.BOTTOM);

    // More than three guests are drawn as the text "x" plus the count, followed by one adult icon.
    // For example, 5 gives "x5" and one icon. From 0 to 3, one icon is drawn per guest, so 0
    // leaves the container empty.
    if (occupancy > 3) {
      final TextView occupancyTextView = new TextView(LorneniaApplication.getInstance().getApplicationContext());
      occupancyTextView.setGravity(Gravity.BOTTOM);
      final int paddingPx = UiHelper.dpToPx(4f, LorneniaApplication.getInstance().getResources());
      occupancyTextView.setPadding(paddingPx, 0, paddingPx, 0);
      occupancyTextView.setText("x" + occupancy);
      // From API 23 the theme-aware getColor overload is used with a null theme. Older versions
      // use the single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        occupancyTextView.setTextColor(LorneniaApplication.getInstance().getResources().getColor(R.color.black54, null));
      } else {
        occupancyTextView.setTextColor(LorneniaApplication.getInstance().getResources().getColor(R.color.black54));
      }
      occupancyIconsContainer.addView(occupancyTextView);

      final AppCompatImageView iv = new AppCompatImageView(LorneniaApplication.getInstance().getApplicationContext());
      iv.setPadding(UiHelper.dpToPx(-6, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(-6, LorneniaApplication.getInstance().getResources()), 0);
      iv.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_adult, R.color.black54, true));
      occupancyIconsContainer.addView(iv);
    } else {
      for (int i = 0; i < occupancy; i++) {
        final AppCompatImageView iv = new AppCompatImageView(LorneniaApplication.getInstance().getApplicationContext());
        iv.setPadding(UiHelper.dpToPx(-6, LorneniaApplication.getInstance().getResources()), 0, UiHelper.dpToPx(-6, LorneniaApplication.getInstance().getResources()), 0);
        iv.setImageDrawable(UiHelper.loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R.drawable.ic_adult, R.color.black54, true));
        occupancyIconsContainer.addView(iv);
      }
    }

    // The freshly built row of icons becomes the only child of the capacity container.
    viewHolder.roomCapacityContainer.addView(occupancyIconsContainer);
  }

  private void bindPrices(@NonNull final RoomRate roomRate, @NonNull final RoomRateViewHolder viewHolder) {
    final String originalPrice = roomRate.getPrice();
    final String discountPrice = roomRate.getPromotionPrice();

    // The original price is hidden only when both prices exist and match, ignoring case. In every
    // other case, including when either price is null, both prices are shown. For example, "120"
    // and "100" show both.
    if (originalPrice != null && discountPrice != null && originalPrice.equalsIgnoreCase(discountPrice)) {
      viewHolder.originalPrice.setVisibility(View.GONE);
    } else {
      viewHolder.originalPrice.setVisibility(View.VISIBLE);
      viewHolder.originalPrice.setText(UiHelper.formatPriceForProvider(originalPrice,
          presenter.getSearchModel().getCurrency(), hotel.getSupplier()));
    }
    viewHolder.discountPrice.setText(UiHelper.formatPriceForProvider(discountPrice,
        presenter.getSearchModel().getCurrency(), hotel.getSupplier()));
  }

  private static void bindDiscount(@NonNull final RoomRate roomRate, @NonNull final RoomRateViewHolder viewHolder) {
    final String discountPercentage = roomRate.getDiscountPercentage();
    // The badge needs a non-empty percentage whose parsed integer value is above zero. For
    // example, "20" becomes "-20%", while "0" hides the badge.
    if (discountPercentage != null && !discountPercentage.isEmpty() && UiHelper.parseAmount(discountPercentage).intValue() > 0) {
      final String discount = "-" + UiHelper.parseAmount(discountPercentage).intValue() + "%";
      viewHolder.originalDiscount.setVisibility(View.VISIBLE);
      viewHolder.originalDiscount.setText(discount);
    } else {
      viewHolder.originalDiscount.setVisibility(View.GONE);
    }
  }

  private static void bindCommodities(@NonNull final RoomRateViewHolder viewHolder, @NonNull final RoomRate roomRate) {
    final StringBuilder commoditiesString = new StringBuilder();
    if (roomRate.getCommodities() != null && !roomRate.getCommodities().isEmpty()) {
      // Active labels are joined, each followed by ", ". Inactive commodities are skipped.
      for (final RateCommoditiesEntity commodity : roomRate.getCommodities()) {
        if (commodity.isActive()) {
          commoditiesString.append(commodity.getLabel() + ", ");
        }
      }
    }
    // No active commodities, or none at all, leaves the builder empty and hides the container.
    if (commoditiesString.toString().isEmpty()) {
      viewHolder.breakfastContainer.setVisibility(View.GONE);
    } else {
      // Drops the trailing ", " (two characters). For example, "Breakfast, WiFi, " becomes
      // "Breakfast, WiFi".
      final String commodities = commoditiesString.toString().substring(0, commoditiesString.toString().length() - 2);
      viewHolder.breakfastLabel.setText(commodities);
      viewHolder.breakfastContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The holder caches each row's child views once per inflation. getView stores it in the row's
   * tag and reuses it for every later bind of that row.
   */
  private static class RoomRateViewHolder {
    View rootView;

    View divider;
    LinearLayout ratesContainer;
    LinearLayout breakfastContainer;
    LinearLayout cancellationContainer;
    LinearLayout residentRateContainer;
    AppCompatImageView residentRateIcon;
    TextView breakfastLabel;
    TextView cancellationLabel;
    LinearLayout roomCapacityContainer;
    TextView discountPrice;
    LinearLayout originalPriceContainer;
    TextView originalPrice;
    TextView originalDiscount;
    AppCompatButton bookButton;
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
    RoomRateViewHolder(View row) {
      this.rootView = row;
      divider = row.findViewById(R.id.room_rate_divider);
      ratesContainer = row.findViewById(R.id.room_box_rates_item_container);
      breakfastContainer = row.findViewById(R.id.breakfast_included_container);
      cancellationContainer = row.findViewById(R.id.cancellation_policies_container);
      residentRateContainer = row.findViewById(R.id.resident_rate_container);
      residentRateIcon = row.findViewById(R.id.resident_rate_icon);
      breakfastLabel = row.findViewById(R.id.breakfast_included_label);
      cancellationLabel = row.findViewById(R.id.cancellation_policies_label);
      roomCapacityContainer = row.findViewById(R.id.room_capacity_container);
      discountPrice = row.findViewById(R.id.room_discount_price);
      originalPriceContainer = row.findViewById(R.id.room_original_price_discount_container);
      originalPrice = row.findViewById(R.id.room_original_price);
      originalDiscount = row.findViewById(R.id.room_original_discount_percentage);
      // The explicit cast ties this id to an AppCompatButton. A layout that uses another type
      // there fails here at inflation time.
      bookButton = (AppCompatButton) row.findViewById(R.id.room_book_btn);

      travelSmartContainer = row.findViewById(R.id.travel_smart_container);
      travelSmartIcon = row.findViewById(R.id.travel_smart_icon);
      travelSmartLabel = row.findViewById(R.id.travel_smart_label);
      campaignContainer = row.findViewById(R.id.campaign_deals_container);
      campaignIcon = row.findViewById(R.id.campaign_deals_icon);
      campaignLabel = row.findViewById(R.id.campaign_deals_label);
      todayDealContainer = row.findViewById(R.id.today_deals_container);
      todayDealIcon = row.findViewById(R.id.today_deals_icon);
      todayDealLabel = row.findViewById(R.id.today_deals_label);
      exclusiveContainer = row.findViewById(R.id.exclusive_deals_container);
      exclusiveIcon = row.findViewById(R.id.exclusive_deals_icon);
      exclusiveLabel = row.findViewById(R.id.exclusive_deals_label);
      roomsLeftContainer = row.findViewById(R.id.room_box_rooms_left_container);
      roomsLeftLabel = row.findViewById(R.id.room_box_rooms_left_label);
    }
  }
}
