/*
 * Callbacks the voucher presenter reports through: an offline failure, a request error, or
 * success. The refresh flag tells the view which kind of submission to retry.
 */
package com.lornenia.android.view.fragments.booking.voucher;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface VoucherView extends MvpView {

    void showGenericError(boolean refresh);

    void showValidationError(boolean refresh, ApiException apiException);

    void closeScreen();
}
