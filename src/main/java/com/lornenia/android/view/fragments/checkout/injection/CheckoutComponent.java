package com.lornenia.android.view.fragments.checkout.injection;

import com.lornenia.android.view.fragments.booking.checkout.PaymentFragment;

public interface CheckoutComponent {
    void inject(PaymentFragment form);
}
