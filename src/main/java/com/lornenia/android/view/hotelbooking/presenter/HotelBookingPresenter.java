/*
 * Declares the contract for hotel-booking presenters: read-only accessors for the hotel, stay,
 * room and payment details shown during checkout, supplier and provider checks, voucher lookup,
 * and a hook for tracking a checkout step. BaseHotelBookingPresenter implements every method
 * declared here, mostly returning defaults when booking data is missing.
 */
package com.lornenia.android.view.hotelbooking.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPaymentMethodsEntity;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;
import com.lornenia.android.view.mvp.MvpPresenter;
import com.lornenia.android.view.mvp.MvpView;

import java.util.List;

public interface HotelBookingPresenter<T extends MvpView> extends MvpPresenter<T> {

	String getHotelName();
	/**
	 * The first value is the whole-star count rounded up and the second is the raw rating.
	 */
	Pair<Integer, Float> getStars();
	String getHotelAddress();

	String getCheckinDate();
	String getCheckoutDate();
	String getEarliestCheckin();
	String getLatestCheckin();
	String getCheckoutTime();

	String getRoomName();
	int getRoomCount();
	int getNightCount();
	int getAdultCount();

	PoliciesPaymentMethodsEntity getPaymentPolicies();

	boolean isBookingComplete();

	DiscountComponent getDiscount();

	void trackBookingConfirmation(CheckoutStep checkoutStep);

	/**
	 * The base implementation returns post-payment options before pre-payment ones.
	 */
	List<IPaymentMethod> getPaymentMethods(Context ctx);

	boolean isSupplierExpedia();

	boolean hasVoucherDiscount();

	boolean isProviderExpedia();

	HotelListItem getHotelListItem();

}
