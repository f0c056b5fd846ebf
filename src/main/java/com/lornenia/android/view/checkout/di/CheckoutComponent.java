/*
 * Dagger component for the checkout flow: it exposes the shared CheckoutData and creates each
 * checkout screen's subcomponent or injector from the module passed in.
 */
package com.lornenia.android.view.checkout.di;

import com.lornenia.android.view.activities.checkout.injection.CheckoutModule;
import com.lornenia.android.view.activities.checkout.injection.CheckoutSummaryMembersInjector;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingModule;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingSubcomponent;
import com.lornenia.android.view.fragments.injection.presenter.PresenterInjector;
import com.lornenia.android.view.fragments.injection.presenter.PresenterModule;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentFragmentInjector;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentPresenterFactory;
import com.lornenia.android.view.fragments.summary.di.SummaryFragmentInjector;
import com.lornenia.android.view.fragments.summary.di.SummaryPresenterModule;

public interface CheckoutComponent {
    /**
     * The checkout summary's members are injected through the injector returned here, which is
     * configured by the CheckoutModule passed in.
     */
    CheckoutSummaryMembersInjector checkoutSubcomponent(CheckoutModule checkoutModule);

    CheckoutData checkoutData();

    SummaryFragmentInjector summaryFragmentInjector(SummaryPresenterModule summaryPresenterModule);

    BillingSubcomponent billingSubcomponent(BillingModule billingModule);

    /**
     * Fully qualified because this interface shares its name with the fragment-level
     * CheckoutComponent, and its module with the CheckoutModule imported above.
     */
    com.lornenia.android.view.fragments.checkout.injection.CheckoutComponent
    checkoutFragmentComponent(com.lornenia.android.view.fragments.checkout.injection.CheckoutModule checkoutModule);

    PaymentFragmentInjector paymentFragmentInjector(PaymentPresenterFactory paymentPresenterFactory);

    PresenterInjector presenterInjector(PresenterModule presenterModule);
}
