/*
 * Drives the payment step of a booking checkout. It keeps the chosen payment option and an
 * edit-mode flag across saved state, builds the list shown in the picker, and sends an
 * OrderSummaryTask when the order is refreshed or submitted. Both sends cancel the earlier task
 * and build request arguments from bookingSelection and the current selection. Their callbacks
 * either highlight the matching option, or store the summary and tell the view the order was
 * updated. Results reach the view only while getView2 returns one.
 */
package com.lornenia.android.view.fragments.payment;

import android.content.Context;
import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.booking.VoucherUserPhone;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.request.OrderSummaryTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.checkout.booking.model.CheckoutState;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;

import java.util.ArrayList;
import java.util.List;

public class PaymentPresenter extends BaseHotelBookingPresenter<PaymentView> implements PaymentPresenterContract {
    /**
     * Restored and saved with the bundle, but not otherwise read in this class.
     */
    private boolean editMode;
    private PaymentOptionMethod selectedPaymentMethod;
    /**
     * The last task sent, kept so that the next send can cancel it first.
     */
    private OrderSummaryTask pendingRequest = null;

    public PaymentPresenter(PreferencesManager session, RequestExecutor repository, EventTracker tracker, AnalyticsTracker analyticsTracker, CheckoutData bookingSelection) {
        super(bookingSelection, session, repository, tracker, analyticsTracker);
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // Keys are read only when present, so a bundle without them leaves the defaults: a null
        // selection and edit mode off.
        if (savedState != null) {
            if (savedState.containsKey("payment_method")) {
                this.selectedPaymentMethod = (PaymentOptionMethod) savedState.getParcelable("payment_method");
            }
            if (savedState.containsKey("edit_mode")) {
                this.editMode = savedState.getBoolean("edit_mode");
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // A null selection is saved as null and comes back as null on restore.
        outState.putParcelable("payment_method", this.selectedPaymentMethod);
        outState.putBoolean("edit_mode", this.editMode);
    }

    public PaymentOptionMethod getSelectedPaymentMethod() {
        return this.selectedPaymentMethod;
    }

    public void highlightPaymentOption(PaymentOptionMethod paymentOptionMethod) {
        this.selectedPaymentMethod = paymentOptionMethod;
    }

    @Override
    public boolean isCreditCard() {
        PaymentOptionMethod paymentOptionMethod = this.selectedPaymentMethod;
        // The constant is compared first, so a null method string gives false rather than an
        // exception.
        return paymentOptionMethod != null && "credit_card".equals(paymentOptionMethod.getPaymentMethod());
    }

    public String getPaymentMessage() {
        PaymentOptionMethod paymentOptionMethod = this.selectedPaymentMethod;
        // Returns "" when nothing is selected or the message is empty; otherwise returns the
        // selected option's message.
        return (paymentOptionMethod == null || paymentOptionMethod.getMessage().isEmpty()) ? "" : this.selectedPaymentMethod.getMessage();
    }

    @Override
    public String onOrderUpdated() {
        PaymentOptionMethod paymentOptionMethod = this.selectedPaymentMethod;
        // Gives the selected option's code, or "" when there is no selection or the code is empty.
        return (paymentOptionMethod == null || paymentOptionMethod.getCode().isEmpty()) ? "" : this.selectedPaymentMethod.getCode();
    }

    public List<IPaymentMethod> buildPaymentItems(Context context) {
        // Builds the flat list for PaymentMethodsAdapter. A leading header always comes first,
        // then a pay-later header with the post-payment options, then a pay-now header with the
        // pre-payment options. Each section is skipped when its list is empty. With two post
        // options and no pre options, the result is four items: header, pay-later header, option,
        // option.
        List<IPaymentMethod> items = new ArrayList<>();
        List<PaymentOptionMethod> postPaymentOptions = this.bookingSelection.getPostPaymentOptions();
        items.add(new PaymentSectionHeader(context.getString(R.string.checkout_card_payment_title_ready_subtitle)));
        if (!postPaymentOptions.isEmpty()) {
            items.add(new PaymentSectionHeader(context.getString(R.string.checkout_payments_pay_later)));
            items.addAll(postPaymentOptions);
        }
        List<PaymentOptionMethod> prePaymentMethods = this.bookingSelection.getPrePaymentOptions();
        if (!prePaymentMethods.isEmpty()) {
            items.add(new PaymentSectionHeader(context.getString(R.string.checkout_payment_method_pay_now)));
            items.addAll(prePaymentMethods);
        }
        return items;
    }

    @Override
    public void cancelPendingRequest() {
        // Copied to a local before the null check; the field is not cleared after cancelling.
        OrderSummaryTask orderSummaryTask = this.pendingRequest;
        if (orderSummaryTask != null) {
            orderSummaryTask.cancel();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The previous task is cancelled before a new one replaces it. Success only re-highlights
        // the selection, and being offline reports setLoading(false) to the view.
        cancelPendingRequest();
        this.pendingRequest = new OrderSummaryTask();
        this.pendingRequest.setArguments(buildBookingBundle(loading));
        this.preferences.execute(this.pendingRequest, createUpdateCallback(), createRetryCallback(false));
    }

    @Override
    public void submitBooking(boolean loading) {
        // Same sequence as setLoading, except that success stores the summary into
        // bookingSelection and being offline reports setLoading(true).
        cancelPendingRequest();
        this.pendingRequest = new OrderSummaryTask();
        this.pendingRequest.setArguments(buildBookingBundle(loading));
        this.preferences.execute(this.pendingRequest, createSubmitCallback(), createRetryCallback(true));
    }

    @Override
    public void showPaymentOption(PaymentOptionMethod paymentOptionMethod) {
        getView2().showPaymentOption(paymentOptionMethod);
    }

    @Override
    public void showPaymentError(String paymentNonce, int visibleDigits, String cardToken) {
        // The nonce is stored after passing through UiHelper.maskAllButLast with visibleDigits;
        // the card token is stored unchanged.
        this.bookingSelection.setPaymentNonce(UiHelper.maskAllButLast(paymentNonce, visibleDigits));
        this.bookingSelection.setCardToken(cardToken);
    }

    @Override
    public void setPaymentInfo(CheckoutState bookingCallback) {
        this.bookingSelection.setCallback(bookingCallback);
    }

    @Override
    public CheckoutState getCheckoutState() {
        return this.bookingSelection.getCallback();
    }

    ResultCallback<OrderSummary> createUpdateCallback() {
        return new ResultCallback<OrderSummary>() {
            @Override
            public void onSuccess(OrderSummary orderSummary) {
                // With no selection, nothing is highlighted. Otherwise each returned option whose
                // code equals the selected code is passed to the view, so matching is by code, not
                // by object identity.
                if (PaymentPresenter.this.selectedPaymentMethod != null) {
                    for (PaymentOptionMethod paymentOptionMethod : orderSummary.getPriceDetails().getPaymentOptionMethods()) {
                        if (paymentOptionMethod.getCode().equals(PaymentPresenter.this.selectedPaymentMethod.getCode()) && PaymentPresenter.this.getView2() != null) {
                            PaymentPresenter.this.getView2().highlightPaymentOption(paymentOptionMethod);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException error) {
                // false marks this as an error from a refresh rather than a submit.
                if (PaymentPresenter.this.getView2() != null) {
                    PaymentPresenter.this.getView2().showError(error, false);
                }
            }
        };
    }

    ResultCallback<OrderSummary> createSubmitCallback() {
        return new ResultCallback<OrderSummary>() {
            @Override
            public void onSuccess(OrderSummary orderSummary) {
                // The new summary and the current selection become the booking's state, and the
                // post-payment value is reset to null before the view is told. Tracking runs even
                // when no view is attached.
                PaymentPresenter.this.bookingSelection.setOrderSummary(orderSummary);
                PaymentPresenter.this.bookingSelection.setPaymentOption(PaymentPresenter.this.selectedPaymentMethod);
                PaymentPresenter.this.bookingSelection.setPostPaymentOption((ApiException) null);
                if (PaymentPresenter.this.getView2() != null) {
                    PaymentPresenter.this.getView2().onOrderUpdated();
                }
                PaymentPresenter.this.trackBookingConfirmation(CheckoutStep.PAYMENT_DETAILS);
            }

            @Override
            public void onError(ApiException error) {
                if (PaymentPresenter.this.getView2() != null) {
                    PaymentPresenter.this.getView2().showError(error, true);
                }
            }
        };
    }

    /**
     * The flag is captured so the offline report tells the view which kind of request it was:
     * false for a refresh, true for a submit.
     */
    OfflineListener createRetryCallback(final boolean loading) {
        return new OfflineListener() {
            @Override
            public void onOffline() {
                if (PaymentPresenter.this.getView2() != null) {
                    PaymentPresenter.this.getView2().setLoading(loading);
                }
            }
        };
    }

    /**
     * Dereferences the booking's order summary and the selected method, so both must be set before
     * either send. Voucher fields are added only when isBookingComplete, hasVoucherDiscount and
     * loading all hold. Otherwise promo code, secondary email, voucher phone and notes are cleared
     * from bookingSelection.
     */
    private Bundle buildBookingBundle(boolean loading) {
        Bundle params = new Bundle();
        params.putParcelable("booking_request_info", this.bookingSelection.getOrderSummary().getBookingDetails());
        params.putString("booking_payment_method", this.selectedPaymentMethod.getCode());
        if (isBookingComplete() && hasVoucherDiscount() && loading) {
            if (this.bookingSelection.getContactPhone() != null) {
                // Country digits and number are joined with no separator and tagged "E164": digits
                // "49" and number "301234" give "49301234".
                VoucherUserPhone voucherPhone = new VoucherUserPhone(this.bookingSelection.getContactPhone().getCountryPhoneDigits() + this.bookingSelection.getContactPhone().getNumber(), "E164");
                this.bookingSelection.setVoucherPhone(voucherPhone);
                params.putParcelable("booking_voucher_phone", this.bookingSelection.getVoucherPhone());
            } else {
                // Without a contact phone the key is still sent, with a null value.
                params.putParcelable("booking_voucher_phone", null);
            }
            params.putString("booking_voucher_email", this.bookingSelection.getSecondaryEmail() != null ? this.bookingSelection.getSecondaryEmail() : null);
            params.putString("booking_voucher_code", this.bookingSelection.getPromoCode() != null ? this.bookingSelection.getPromoCode() : null);
        } else {
            this.bookingSelection.setPromoCode(null);
            this.bookingSelection.setSecondaryEmail(null);
            this.bookingSelection.setVoucherPhone((VoucherUserPhone) null);
            this.bookingSelection.setNotes(null);
        }
        return params;
    }
}
