/*
 * Runs the settings screen: rows for language, currency, notifications and newsletter, plus the
 * app version, each read from and written back through SettingsPresenter. onCreate dereferences
 * presenter right after super.onCreate, so injection must have happened by then. onCreate then
 * attaches the view, builds each row from presenter getters and calls start, and the presenter
 * answers through the SettingsView methods. The newsletter switch's listener is detached around
 * programmatic setChecked calls, so syncing or reverting the switch does not send another
 * setNewsletter.
 */
package com.lornenia.android.view.activities.settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.settings.di.DaggerSettingsComponent;
import com.lornenia.android.view.activities.settings.di.SettingsModule;
import com.lornenia.android.view.components.dialogs.currency.CurrencyBottomSheet;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsView {

    @Override
    public PageName getTrackingScreen() {
        return PageName.SETTINGS;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void injectDependencies() {
        // Each call builds a new component from the application's AppComponent and a fresh
        // SettingsModule, and fills presenter from it.
        DaggerSettingsComponent.builder()
                .appModule(LorneniaApplication.getAppComponent())
                .settingsModule(new SettingsModule())
                .build()
                .inject(this);
    }

    /**
     * Package-private because SettingsActivity_MembersInjector assigns it directly from the same
     * package.
     */
    SettingsPresenter presenter;

    /**
     * Created in setupToolbar; refreshTexts reads it through updateToolbarTitle, so setupToolbar
     * has to have run first.
     */
    private ToolbarController toolbar4;

    private LinearLayout firstRow;
    private TextView languageLabel;
    private TextView selectedLanguageView;
    private LinearLayout secondRow;
    private TextView currencyLabel;
    private TextView selectedCurrencyView;
    private RelativeLayout thirdRow;
    private TextView notificationsLabel;
    private SwitchCompat notificationsSwitch;
    private RelativeLayout fourthRow;
    private TextView newsletterLabel;
    private ProgressWheel newsletterProgress;
    private SwitchCompat newsletterSwitch;
    private ImageView newsletterErrorImage;
    private LinearLayout fifthRow;
    private TextView appVersionLabel;
    private TextView appVersionView;

    /**
     * Null until the language row is first tapped; each tap replaces it with a new popup, so
     * refreshTexts can dismiss only the latest one.
     */
    private PopupWindow languagePopup;
    /**
     * Null until the currency row is first tapped; onPause dismisses whichever sheet it last held.
     */
    private CurrencyBottomSheet currencyBottomSheet;

    @Override
    protected void findViews() {
        super.findViews();
        firstRow = (LinearLayout) findViewById(R.id.settings_first_row);
        languageLabel = (TextView) findViewById(R.id.language_label);
        selectedLanguageView = (TextView) findViewById(R.id.selected_language);
        secondRow = (LinearLayout) findViewById(R.id.settings_second_row);
        currencyLabel = (TextView) findViewById(R.id.currency_label);
        selectedCurrencyView = (TextView) findViewById(R.id.selected_currency);
        thirdRow = (RelativeLayout) findViewById(R.id.settings_third_row);
        notificationsLabel = (TextView) findViewById(R.id.notifications_label);
        notificationsSwitch = (SwitchCompat) findViewById(R.id.notifications_switch);
        fourthRow = (RelativeLayout) findViewById(R.id.settings_fourth_row);
        newsletterLabel = (TextView) findViewById(R.id.newsletter_label);
        newsletterSwitch = (SwitchCompat) findViewById(R.id.newsletter_switch);
        newsletterProgress = (ProgressWheel) findViewById(R.id.newsletter_progress_wheel);
        newsletterErrorImage = (ImageView) findViewById(R.id.newsletter_error_img);
        fifthRow = (LinearLayout) findViewById(R.id.settings_fifth_row);
        appVersionLabel = (TextView) findViewById(R.id.app_version_label);
        appVersionView = (TextView) findViewById(R.id.app_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached before any row is built, since setupNewsletterRow already calls
        // refreshNewsletter, and newsletter results arrive through SettingsView methods on this
        // activity.
        presenter.attachView(this);
        setupToolbar();
        setupLanguageRow();
        setupCurrencyRow();
        setupNotificationsRow();
        setupNewsletterRow();
        setupVersionRow();
        // Called only once every row and listener is in place.
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches again on every resume. getTrackingScreen returns PageName.SETTINGS here, so the
        // null check matters only if a subclass returns null.
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            trackScreen(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A plain dismiss throws IllegalStateException when the fragment state has already been
        // saved; the fallback dismisses anyway and accepts losing that state. The field is not
        // cleared, so later pauses dismiss the same sheet again.
        if (currencyBottomSheet != null) {
            try {
                currencyBottomSheet.dismiss();
            } catch (IllegalStateException e) {
                currencyBottomSheet.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Rewrites every label from the current resources and closes an open language popup, so no
     * list with old names stays on screen.
     */
    @Override
    public void refreshTexts() {
        updateToolbarTitle();
        updateLanguageLabels();
        updateCurrencyLabels();
        updateNotificationsLabel();
        updateNewsletterLabel();
        updateVersionLabel();
        if (languagePopup != null) {
            languagePopup.dismiss();
        }
    }

    /**
     * Overridden with an empty body, so a language change does nothing extra here; labels change
     * only through refreshTexts.
     */
    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged(){

    }

    /**
     * Shows nothing when there is no CoordinatorLayout.
     */
    @Override
    public void showSnackbar(int messageRes, int actionRes, DebouncedClickListener listener ){
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(messageRes),
                    getString(actionRes), listener)
                    .show();
        }
    }

    /**
     * Tapping the row flips the switch, which fires the listener and so calls setNewsletter. The
     * value is set before the listener is attached, so on the first call showing the loaded state
     * sends no request. The switch then replaces the progress wheel.
     */
    @Override
    public void setNewsletterEnabled(boolean isChecked) {
        fourthRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                newsletterSwitch.setChecked(!newsletterSwitch.isChecked());
            }
        });
        newsletterSwitch.setChecked(isChecked);
        newsletterSwitch.setOnCheckedChangeListener(newsletterListener());
        newsletterSwitch.setVisibility(View.VISIBLE);
        newsletterProgress.setVisibility(View.GONE);
    }

    /**
     * Swaps both the switch and the progress wheel for a tinted error icon. Tapping the icon hides
     * it, shows the progress wheel and asks the presenter to load the newsletter state again.
     */
    @Override
    public void showSubscriptionError(ApiException exception) {
        newsletterProgress.setVisibility(View.GONE);
        newsletterSwitch.setVisibility(View.GONE);
        UiHelper.setViewBackground(this.newsletterErrorImage,
               UiHelper.loadTintedDrawable(this,
                       R.drawable.ic_error,
                       R.color.gray_btn, false));
        this.newsletterErrorImage.setVisibility(View.VISIBLE);
        this.newsletterErrorImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                newsletterErrorImage.setVisibility(View.GONE);
                newsletterProgress.setVisibility(View.VISIBLE);
                presenter.refreshNewsletter();
            }
        });


        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getErrorMessage(exception),
                    getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            newsletterErrorImage.setVisibility(View.GONE);
                            newsletterProgress.setVisibility(View.VISIBLE);
                            presenter.refreshNewsletter();
                        }
                    });
        }
    }

    /**
     * The listener is removed while the value is set, so matching the switch to the presenter's
     * state does not call setNewsletter back.
     */
    @Override
    public void setSubscriptionEnabled(boolean isChecked) {
        newsletterSwitch.setOnCheckedChangeListener(null);
        newsletterSwitch.setChecked(isChecked);
        newsletterSwitch.setOnCheckedChangeListener(newsletterListener());
    }

    /**
     * isChecked is the value the user asked for. For example, turning the newsletter on gives
     * true; on failure the switch goes back to off without firing setNewsletter, and Retry asks
     * for true again. Retry does not move the switch itself.
     */
    @Override
    public void showNewsletterError(final boolean isChecked, ApiException exception) {
        newsletterSwitch.setOnCheckedChangeListener(null);
        newsletterSwitch.setChecked(!isChecked);
        newsletterSwitch.setOnCheckedChangeListener(newsletterListener());
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getErrorMessage(exception),
                    getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            presenter.setNewsletter(isChecked);
                        }
                    }).show();
        }
    }

    /**
     * Same reset as in showNewsletterError, without a snackbar: the switch goes back to the
     * opposite of isChecked without firing setNewsletter.
     */
    @Override
    public void revertSubscriptionToggle(boolean isChecked) {
        newsletterSwitch.setOnCheckedChangeListener(null);
        newsletterSwitch.setChecked(!isChecked);
        newsletterSwitch.setOnCheckedChangeListener(newsletterListener());
    }

    private void setupToolbar() {
        toolbar4 = new ToolbarBuilder().setActivity(this).build();
        toolbar4.setNavigationIcon(android.support.v4.content.ContextCompat.getDrawable(
                getApplicationContext(),
                R.drawable.ic_arrow_back_white_24dp));
        // The handler returns true after going back, to report the tap as handled.
        toolbar4.setNavigationClickListener(new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View view) {
                onBackPressed();
                return true;
            }
        });
        toolbar4.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.blueOne));
        // The menu is cleared before the main menu is inflated, so the toolbar holds only the main
        // menu's items.
        toolbar4.getToolbar().getMenu().clear();
        toolbar4.inflateMenu(com.lornenia.android.R.menu.main, null);
        toolbar4.setTextColors(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.windowBackground), 0, 0);
        updateToolbarTitle();
    }

    private void setupLanguageRow() {
        updateLanguageLabels();
        firstRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, because the PopupWindow supplies the container.
                View popupView = inflater.inflate(R.layout.menu_settings_language, null);
                languagePopup = new PopupWindow(SettingsActivity.this);
                languagePopup.setContentView(popupView);
                languagePopup.setWidth(getResources().getDimensionPixelSize(R.dimen.settings_lang_menu_width));
                languagePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background is set so that, with setOutsideTouchable, a tap outside closes the
                // popup.
                languagePopup.setBackgroundDrawable(new ColorDrawable());
                languagePopup.setOutsideTouchable(true);
                final ListView listView = (ListView) popupView.findViewById(R.id.langOptionsList);
                // A new adapter on each tap reads the presenter's language list again.
                LanguageAdapter adapter = new LanguageAdapter(presenter);
                listView.setAdapter(adapter);
                // The negative y offset equal to the row height lifts the popup over the row; for
                // a 48 px row it opens 48 px higher, so its top lines up with the row's top
                // instead of its bottom.
                languagePopup.showAsDropDown(view, 0, -view.getHeight());
            }
        });
    }

    private void setupCurrencyRow() {
        updateCurrencyLabels();
        secondRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The host connects the sheet to the presenter: it reads the currency list and
                // current currency and forwards the chosen one to selectCurrency.
                currencyBottomSheet = CurrencyBottomSheet.newInstance(new CurrencyBottomSheet.CurrencySheetHost() {
                    @Override
                    protected List<Currency> getCurrencies() {
                        return presenter.getCurrencies();
                    }

                    @Override
                    protected Currency getSelectedCurrency() {
                        return presenter.getCurrency();
                    }

                    @Override
                    protected void onCurrencySelected(Currency currency) {
                        presenter.selectCurrency(currency);
                    }
                });
                currencyBottomSheet.show(getSupportFragmentManager(), "CurrenciesBottomSheet");
            }
        });
    }

    private void setupNotificationsRow() {
        thirdRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                notificationsSwitch.setChecked(!notificationsSwitch.isChecked());
            }
        });
        // The initial value is set before the listener is attached, so loading it does not call
        // setNotifications. Tapping the row flips the switch, which then fires the listener.
        notificationsSwitch.setChecked(presenter.isNotificationsEnabled());
        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setNotifications(isChecked);
            }
        });
    }

    private void setupNewsletterRow() {
        // The row appears only when the newsletter is available, and loading starts at once; the
        // switch itself becomes visible in setNewsletterEnabled.
        if (presenter.isNewsletterAvailable()) {
            fourthRow.setVisibility(View.VISIBLE);
            presenter.refreshNewsletter();
        } else {
            fourthRow.setVisibility(View.GONE);
        }
    }

    private void setupVersionRow() {
        String versionName = AppUtils.getVersionName(this);
        // A null or empty version name hides the whole row.
        if (versionName != null && !versionName.isEmpty()) {
            fifthRow.setVisibility(View.VISIBLE);
            appVersionView.setText(versionName);
        } else {
            fifthRow.setVisibility(View.GONE);
        }
    }

    private void updateToolbarTitle() {
        toolbar4.setTitles(getString(R.string.settings_title), null, null);
    }

    private void updateLanguageLabels() {
        languageLabel.setText(getString(R.string.settings_language));
        // getLanguage and getCurrency are dereferenced here, so the presenter must never return
        // null from them.
        selectedLanguageView.setText((getString(presenter.getLanguage().getNameResId())));
    }

    private void updateCurrencyLabels() {
        currencyLabel.setText(getString(R.string.settings_currency));
        selectedCurrencyView.setText(presenter.getCurrency().getCode());
    }

    private void updateNotificationsLabel() {
        notificationsLabel.setText(getResources().getString(R.string.settings_notifications));
    }

    private void updateNewsletterLabel() {
        newsletterLabel.setText(getResources().getString(R.string.settings_newsletter));
    }

    private void updateVersionLabel() {
        appVersionLabel.setText(getString(R.string.settings_app_version));
    }

    /**
     * Returns a new listener on each call, which forwards every checked change to setNewsletter.
     */
    private CompoundButton.OnCheckedChangeListener newsletterListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setNewsletter(isChecked);
            }
        };
    }
}
