/*
 * Declares VoucherFragment as an injection target of this component.
 */
package com.lornenia.android.view.fragments.injection.presenter;

import com.lornenia.android.view.fragments.booking.voucher.VoucherFragment;

public interface PresenterInjector {
    void inject(VoucherFragment voucherFragment);
}
