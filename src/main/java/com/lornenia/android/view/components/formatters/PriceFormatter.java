package com.lornenia.android.view.components.formatters;

import com.lornenia.android.view.components.helpers.UiHelper;

/**
 * Price texts, formatted as UiHelper.formatPriceFull does.
 */
public class PriceFormatter {

    /**
     * @return the amount with the given decimal places (all of its own for Expedia) and the currency code
     */
    public static String formatPrice(String amount, int decimals, String currency, String supplier) {
        return UiHelper.formatPriceFull(amount, decimals, currency, supplier);
    }

    /**
     * @return the amount with the decimal places of the user's currency and the given currency code
     */
    public static String formatPrice(String amount, String currency) {
        return UiHelper.formatPriceFull(amount, null, currency, null);
    }
}
