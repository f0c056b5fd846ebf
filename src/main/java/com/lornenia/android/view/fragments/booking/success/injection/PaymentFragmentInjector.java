/*
 * Declares the injection entry point that fills a SuccessFragment's dependencies.
 */
package com.lornenia.android.view.fragments.booking.success.injection;

import com.lornenia.android.view.fragments.success.SuccessFragment;

public interface PaymentFragmentInjector {

    void inject(SuccessFragment fragment);
}
