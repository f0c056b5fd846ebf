/*
 * Holds the presenter logic shared by hotel-booking screens, reading every value from the
 * CheckoutData passed to the constructor. Most getters walk a chain of getters on that data and
 * catch NullPointerException, so a missing link yields a default instead of an error: an empty
 * string for names and dates, null for policy times and payment policies, 0 for counts and 1 for
 * nights. getHotelListItem, getDiscount and getPaymentMethods have no such guard.
 * trackBookingConfirmation gathers hotel, room and price fields with explicit null checks, sends
 * them to the event tracker and ignores any failure.
 */
package com.lornenia.android.view.hotelbooking.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPaymentMethodsEntity;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;
import com.lornenia.android.view.mvp.BasePresenter;
import com.lornenia.android.view.mvp.MvpView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseHotelBookingPresenter<T extends MvpView> extends BasePresenter<T>
		implements HotelBookingPresenter<T> {

	protected RequestExecutor preferences;
	protected PreferencesManager repository;
	/**
	 * Source of every value this class returns; getters without a catch or null check, such as
	 * isBookingComplete, throw if it is null.
	 */
	protected CheckoutData bookingSelection;
	protected EventTracker bookingTracker;
    protected AnalyticsTracker analyticsTracker;

    public BaseHotelBookingPresenter(CheckoutData bookingSelection, PreferencesManager dataRepository,
                                     RequestExecutor preferences, EventTracker bookingTracker, AnalyticsTracker analyticsTracker) {
        this.bookingSelection = bookingSelection;
        this.repository = dataRepository;
        this.preferences = preferences;
        this.bookingTracker = bookingTracker;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public boolean isSupplierExpedia() {
        try {
            // With the literal on the left, a null supplier gives false, and a null anywhere
            // earlier in the chain is caught below.
            return "expedia".equals(bookingSelection.getOrderSummary().getBookingDetails().getSupplier());
        } catch (NullPointerException n) {
            return false;
        }
    }

    @Override
    public boolean isProviderExpedia() {
        try {
            // Same test as isSupplierExpedia, but against the payment option's provider id instead
            // of the booking supplier.
            return "expedia".equals(bookingSelection.getPaymentOption().getProviderId());
        } catch (NullPointerException n) {
            return false;
        }
    }

    @Override
    public HotelListItem getHotelListItem() {
        // Unguarded: a missing order summary, hotel or checkout room rate throws out of this
        // method.
        HotelListItem hotelListItem = HotelListItem.fromHotel(bookingSelection.getOrderSummary().getHotel());
        List<RoomRate> rates = new ArrayList<>();
        Room room = bookingSelection.getCheckoutRoomRate().getRoom();
        rates.add(bookingSelection.getCheckoutRoomRate().getRoomRate());
        // The room's rates are replaced by a one-element list holding only the selected rate, so
        // the featured room carries just that rate.
        room.setRates(rates);
        hotelListItem.setFeaturedRoom(room);
        return hotelListItem;
    }

	@Override
	public String getHotelName() {
		String hotelName = "";
		try {
			hotelName = bookingSelection.getOrderSummary().getHotel().getName();
		} catch (NullPointerException n) {
			/* skip */
		}
		return hotelName;
	}

    @Override
    public Pair<Integer, Float> getStars() {
        // The defaults give (1, 0.0) when the rating is missing or not above zero.
        int hotelStars = 1;
        float stars = 0L;
        try {
            if (bookingSelection.getOrderSummary().getHotel().getStars() > 0) {
                // The first value rounds the rating up for whole-star display and the second keeps
                // the raw value; e.g. 3.5 gives (4, 3.5).
                hotelStars = (int) Math.ceil(bookingSelection.getOrderSummary().getHotel().getStars());
                stars = bookingSelection.getOrderSummary().getHotel().getStars();
            }

        } catch (NullPointerException n) {
            /* skip */
        }
        return new Pair<>(hotelStars, stars);
    }

	@Override
	public String getHotelAddress() {
		String address = "";
		try {
			address = bookingSelection.getOrderSummary().getHotel().getLocation().getFullAddress();
		} catch (NullPointerException n) {
			/* skip */
		}
		return address;
	}

	@Override
	public String getCheckinDate() {
		String checkin = "";
		try {
			checkin = bookingSelection.getOrderSummary().getBookingDetails().getCheckin();
		} catch (NullPointerException n) {
			/* skip */
		}
		return checkin;
	}

	@Override
	public String getCheckoutDate() {
		String checkout = "";
		try {
			checkout = bookingSelection.getOrderSummary().getBookingDetails().getCheckout();
		} catch (NullPointerException n) {
			/* skip */
		}
		return checkout;
	}

	@Override
	public String getEarliestCheckin() {
		// Unlike the date getters, the policy-time getters default to null rather than an empty
		// string.
		String earliestCheckin = null;
		try {
			earliestCheckin = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies().getCheckinEarliest();
		} catch (NullPointerException n) {
			/* skip */
		}
		return earliestCheckin;
	}

	@Override
	public String getLatestCheckin() {
		String latestCheckin = null;
		try {
			latestCheckin = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies().getCheckinLatest();
		} catch (NullPointerException n) {
			/* skip */
		}
		return latestCheckin;
	}

	@Override
	public String getCheckoutTime() {
		String checkout = null;
		try {
			checkout = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies().getCheckOut();
		} catch (NullPointerException n) {
			/* skip */
		}
		return checkout;
	}

	@Override
	public String getRoomName() {
		String roomName = "";
		try {
			roomName = bookingSelection.getCheckoutRoomRate().getRoom().getName();
		} catch (NullPointerException n) {
			/* skip */
		}
		return roomName;
	}

	@Override
	public int getRoomCount() {
		int roomCount = 0;
		try {
			roomCount = bookingSelection.getOrderSummary().getBookingDetails().getNrRooms();
		} catch (NullPointerException n) {
			/* skip */
		}
		return roomCount;
	}

	@Override
	public int getAdultCount() {
		int adultCount = 0;
		try {
			adultCount = bookingSelection.getOrderSummary().getBookingDetails().getNrAdults();
		} catch (NullPointerException n) {
			/* skip */
		}
		return adultCount;
	}

	@Override
	public int getNightCount() {
		try {
			Date checkin = UiHelper.parseDate(bookingSelection.getOrderSummary().getBookingDetails().getCheckin());
			Date checkout = UiHelper.parseDate(bookingSelection.getOrderSummary().getBookingDetails().getCheckout());
			// Divides the millisecond gap by 86,400,000 and rounds; checkin on the 10th and
			// checkout on the 13th gives 259,200,000 / 86,400,000 = 3, and a 71-hour gap (2.96)
			// still rounds to 3, while abs keeps reversed dates positive.
			return Math.round(Math.abs((checkout.getTime() - checkin.getTime()) / 86400000f));
		} catch (NullPointerException | ParseException e) {
			/* Fallback to 1 */
			return 1;
		}
	}

	@Override
	public boolean isBookingComplete() {
		// Complete only when both the promo code and the notes are non-null; empty strings still
		// count as set.
		return bookingSelection.getPromoCode() != null && bookingSelection.getNotes() != null;
	}

	@Override
	public boolean hasVoucherDiscount() {
		// Every link up to the discount list is checked, so a missing summary or price details, or
		// an absent or empty list, all give false.
		if (bookingSelection == null || bookingSelection.getOrderSummary() == null
				|| bookingSelection.getOrderSummary().getPriceDetails() == null
				|| bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents() == null
				|| bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents().isEmpty()) {
			return false;
		}
		for (DiscountComponent component : bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents()) {
			// The key comparison ignores case, so "voucher" and "VOUCHER" both count.
			if (component.getKey().equalsIgnoreCase("VOUCHER")) {
				return true;
			}
		}
		return false;
	}

    @Override
    public DiscountComponent getDiscount() {
        return bookingSelection.findVoucherComponent();
    }

	@Override
	public List<IPaymentMethod> getPaymentMethods(Context context) {
		List<IPaymentMethod> paymentMethods = new ArrayList<>();
		// Both lists must be non-null because isEmpty is called on them.
		List<PaymentOptionMethod> postPaymentOptions = bookingSelection.getPostPaymentOptions();
		List<PaymentOptionMethod> prePaymentOptions = bookingSelection.getPrePaymentOptions();

        // Post-payment options come first in the result, followed by pre-payment options.
        if (!postPaymentOptions.isEmpty()) {
            paymentMethods.addAll(postPaymentOptions);
        }
        if (!prePaymentOptions.isEmpty()) {
            paymentMethods.addAll(prePaymentOptions);
        }
		return paymentMethods;
	}

    @Override
    public PoliciesPaymentMethodsEntity getPaymentPolicies() {
        // Null when any link from the room rate to the hotel policies is missing.
        PoliciesPaymentMethodsEntity paymentMethodsPolicy = null;
        try {
            paymentMethodsPolicy = bookingSelection.getCheckoutRoomRate().getHotel().getHotelPolicies().getHotelPaymentMethods();
        } catch (NullPointerException n) {
            /* skip */
        }
        return paymentMethodsPolicy;
    }

    @Override
    public void trackBookingConfirmation(CheckoutStep checkoutStep) {
        // Each field starts as an empty string and is filled only when its whole path is non-null,
        // so the tracker receives no null strings.
        try {
            String hotelName = "";
            String hotelId = "";
            String hotelStars = "";
            String roomName = "";
            String totalPrice = "";
            String singleRatePrice = "";
            String currency = "";
            if (bookingSelection.getCheckoutRoomRate() != null && bookingSelection.getCheckoutRoomRate().getHotel() != null
                    && bookingSelection.getCheckoutRoomRate().getHotel().getName() != null) {
                hotelName = String.valueOf(bookingSelection.getCheckoutRoomRate().getHotel().getName());
            }
            if (bookingSelection.getCheckoutRoomRate() != null && bookingSelection.getCheckoutRoomRate().getHotel() != null) {
                hotelId = String.valueOf(bookingSelection.getCheckoutRoomRate().getHotel().getId());
                hotelStars = String.valueOf(bookingSelection.getCheckoutRoomRate().getHotel().getStars());
            }
            if (bookingSelection.getCheckoutRoomRate() != null && bookingSelection.getCheckoutRoomRate().getRoom() != null
                    && bookingSelection.getCheckoutRoomRate().getRoom().getName() != null) {
                roomName = bookingSelection.getCheckoutRoomRate().getRoom().getName();
            }
            if (bookingSelection.getCheckoutRoomRate() != null && bookingSelection.getCheckoutRoomRate().getRoomRate() != null) {
                // The promotion price is reported as the single-rate price when present, otherwise
                // the regular price.
                if (bookingSelection.getCheckoutRoomRate().getRoomRate().getPromotionPrice() != null) {
                    singleRatePrice = String.valueOf(bookingSelection.getCheckoutRoomRate().getRoomRate().getPromotionPrice());
                } else {
                    singleRatePrice = String.valueOf(bookingSelection.getCheckoutRoomRate().getRoomRate().getPrice());
                }
            }
            if (bookingSelection.getOrderSummary() != null && bookingSelection.getOrderSummary().getPriceDetails() != null
                    && bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency() != null) {
                // The total comes from getTotalPriceBaseCurrency, while the currency is read
                // separately from the booking details.
                totalPrice = bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency();
            }
            if (bookingSelection.getOrderSummary() != null && bookingSelection.getOrderSummary().getBookingDetails() != null
                    && bookingSelection.getOrderSummary().getBookingDetails().getCurrency() != null) {
                currency = bookingSelection.getOrderSummary().getBookingDetails().getCurrency();
            }
            // Runs only after all fields are gathered; an exception here or above is caught below
            // and discarded, so tracking failures do not reach the caller.
            bookingTracker.trackCheckoutStep(checkoutStep, hotelName, hotelId, hotelStars, roomName, totalPrice, singleRatePrice, currency);

        } catch (Exception e) {
            /* tracking errors are ignored */
        }
    }
}
