/*
 * Stores, looks up and selects currencies. The list lives in the application's user model and the
 * selected currency in its preferences manager.
 */
package com.lornenia.android.utils.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.utils.logging.AppLog;

import java.util.List;

public class CurrencyHelper {
    private static final String TAG = CurrencyHelper.class.getSimpleName();

    public static boolean replaceCurrencies(List<Currency> currencies){
        // Clearing first makes the save a full replacement rather than a merge. The method returns
        // true whenever it completes.
        LorneniaApplication.getInstance().getUserModel().clearCurrencies();
        LorneniaApplication.getInstance().getUserModel().saveCurrencies(currencies.toArray(new Currency[currencies.size()]));
        return true;
    }

    public static Currency findCurrencyByCode(String currencyCode){
        try {
            // A linear scan returns the first stored currency whose code equals the argument. It
            // returns null when nothing is stored, nothing matches, or the lookup throws.
            Currency[] currencies = LorneniaApplication.getInstance().getUserModel().getCurrencies();
            if(currencies != null && currencies.length > 0) {
                for(Currency currency : currencies) {
                    if(currencyCode.equals(currency.getCode())) {
                        return currency;
                    }
                }
            }

        } catch(Exception e){
            AppLog.verboseWithThrowable(TAG, "Error when trying to get bookings.", e);
        }
        return null;
    }

    public static void applyCurrency(Context context, Currency currency){
        if(context == null) {
            // A null context falls back to the application context.
            context = LorneniaApplication.getAppContext();
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is reapplied unchanged before the chosen currency is saved.
        res.updateConfiguration(config, res.getDisplayMetrics());
        LorneniaApplication.getInstance().getPreferencesManager().setCurrency(currency);
    }
}
