/*
 * Declares one injection entry point, which fills a PaymentFragment's dependencies.
 */
package com.lornenia.android.view.fragments.checkout.injection;

import com.lornenia.android.view.fragments.payment.PaymentFragment;

public interface CheckoutComponent {
    void inject(PaymentFragment form);
}
