/*
 * The contract SettingsActivity uses for its rows: getters for languages, currencies, current
 * values and flags, plus one action for each row. The activity attaches itself and reads the
 * getters before calling start, and it calls release in onDestroy.
 */
package com.lornenia.android.view.activities.settings;

import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface SettingsPresenter extends MvpPresenter<SettingsView> {

    void start();

    void release();

    List<AppLanguage> getLanguages();
    List<Currency> getCurrencies();

    AppLanguage getLanguage();
    Currency getCurrency();

    boolean isNewsletterAvailable();
    boolean isNotificationsEnabled();

    void selectLanguage(AppLanguage language);
    void selectCurrency(Currency currency);

    void refreshNewsletter();
    void setNewsletter(boolean isChecked);
    void setNotifications(boolean isChecked);
}
