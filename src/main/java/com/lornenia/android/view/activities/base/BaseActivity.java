/*
 * Base class for screens. In onCreate it inflates the subclass layout, looks up the optional
 * coordinator layout, creates the deep-link handler, records the user's language and currency, and
 * then sends the launch intent through onNewIntent. On each onResume it compares those recorded
 * values with the current locale and user model. When they differ it calls the abstract
 * onLanguageChanged or onCurrencyChanged hook, then starts A4S tracking and registers crash
 * reporting; onPause stops the tracking. It also turns ApiException values into user-facing text,
 * where an HTTP 419 sends the user to the main screen and clears the stored user and bookings.
 */
package com.lornenia.android.view.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.util.Pair;

import com.a4s.sdk.plugins.annotations.UseA4S;
import com.ad4screen.sdk.A4S;
import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.deeplink.DeepLinkHandler;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.activities.main.MainActivity;

import java.lang.reflect.Field;

@UseA4S
public abstract class BaseActivity extends LocationActivity {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    protected CoordinatorLayout coordinatorLayout;

    private DeepLinkHandler navigationHelper;
    protected ToolbarController toolbar;

    /**
     * Called right after super.onCreate and passed to setContentView, so a subclass must return a
     * valid layout before any of its own views exist.
     */
    protected abstract int getLayoutId();

    protected AppLanguage language;
    protected String currencyCode;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, because findViewById only searches the layout that is
        // already inflated.
        findViews();

        // Created before onNewIntent runs at the end of onCreate, which dereferences it.
        navigationHelper = new DeepLinkHandler();
        context = this;

        // Falls back to ENGLISH when there is no user model or no stored language. The result is
        // the baseline that onResume compares against.
        language = (getUserModel() == null || getUserModel().getLanguage() == null) ? AppLanguage.ENGLISH : getUserModel().getLanguage();
        language.apply();

        // Falls back to "USD" when there is no user or no currency. For example, if a currency
        // with code "EUR" later appears on the user model, onResume sees "USD" != "EUR" and calls
        // onCurrencyChanged.
        currencyCode = getUserModel() == null || getUserModel().getCurrency() == null ? "USD" : getUserModel().getCurrency().getCode();

        // Runs last so the launch intent goes through the same deep-link path as later intents,
        // with the handler, language and currency already set.
        onNewIntent(getIntent());
    }

    /**
     * Subclasses that override this should call super to keep the lookup; coordinatorLayout is
     * left as whatever findViewById returns for this id.
     */
    protected void findViews() {
        try {
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        } catch (NullPointerException e) {
            AppLog.debug(TAG, "No coordinatorLayout found");
        }
    }

    @Override
    protected void onResume() {
        // Reads the locale language currently in effect in the application resources, not the
        // value stored on the user.
        String lang = LorneniaApplication.getInstance().getResources().getConfiguration().locale.getLanguage();

        // Compares the two AppLanguage values by their toString. The hook fires only when the
        // locale maps to a different value than the recorded one, and the recorded value is
        // updated first so the hook sees the new language.
        if (language != null && !AppLanguage.fromCode(lang).toString().equals(language.toString())) {
            language = AppLanguage.fromCode(lang);
            onLanguageChanged();
        }

        // Fires only when both the old and the new codes are known and differ, so a user whose
        // currency is missing never triggers onCurrencyChanged.
        if (getUserModel() != null && getUserModel().getCurrency() != null && currencyCode != null &&
                !currencyCode.equals(getUserModel().getCurrency().getCode())) {
            currencyCode = getUserModel().getCurrency().getCode();
            onCurrencyChanged();
        }

        // Both change hooks run before super.onResume, so subclasses react before the superclass
        // resume logic.
        super.onResume();
        // Starts an A4S session on every resume; it is paired with stopActivity in onPause.
        A4S.get(this).startActivity(this);

        initHockeyApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        A4S.get(this).stopActivity(this);
    }

    protected abstract void onLanguageChanged();

    protected abstract void onCurrencyChanged();

    @Override
    protected void onNewIntent(Intent intent) {
        // First pass with the flag false. The Boolean in the pair decides whether an update check
        // runs; the Uri is not used here.
        Pair<Boolean, android.net.Uri> connectionResult = navigationHelper.resolveIntent(false, this, intent);

        AppConfig.setParentActivity(getParent());
        // appUpdater is not declared in this class and is inherited. When it is null, the second
        // resolve pass never happens.
        if (connectionResult.first && appUpdater != null) {
            appUpdater.checkForUpdate(this, new AppConfig.UpdateListener() {
                @Override
                public void onUpdateAvailable(AppUpdate appUpdate) {
                }

                @Override
                public void onCheckFinished(boolean forceQuit) {
                    // Once the update check finishes, the same intent is resolved again with the
                    // flag true, whatever the value of forceQuit.
                    navigationHelper.resolveIntent(true, BaseActivity.this, intent);
                }
            });
        }

    }

    public DeepLinkHandler getNavigationHelper() {
        return navigationHelper;
    }

    public ToolbarController getToolbar() {
        return toolbar;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Returns the ID of the resource whose label is equal to the value in name
     *
     * @param name Value of resource (String)
     * @param defType Class type, e.g. R.drawable
     */
    public static int getResourceIdByName(String name, Class<?> defType) {
        // Callers get -1 on any failure, including a name with no matching field in defType. For
        // example, ("ic_x", R.drawable.class) yields the value of the static field
        // R.drawable.ic_x.
        int resourceId = -1;
        try {
            Field idField = defType.getDeclaredField(name);
            // Field.getInt ignores its object argument for a static field, so passing the Field
            // itself reads the class constant.
            resourceId = idField.getInt(idField);
        } catch (Exception e) {
            AppLog.verboseWithThrowable(TAG, "Error when retrieving resource with name [" + name + "]", e);
        }
        return resourceId;
    }

    /**
     * Returns true only for HTTP-kind errors whose API status is 419. It then starts MainActivity
     * with a "Session expired" snackbar extra and clears the task above it, and clears the stored
     * user and bookings. Every other error returns false and has no side effects.
     */
    public boolean handleUnauthorized(ApiException exception) {
        boolean handled = false;
        if (exception.getKind().equals(ApiException.ErrorKind.HTTP)) {
            if (exception.getApiError() != null && exception.getApiError().getStatusCode() == 419) {
                final Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("homepage_snackbar_msg", "Session expired");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                handled = true;
                // Assumes getUserModel() is non-null here, unlike onCreate and onResume, which
                // check for null.
                getUserModel().clearUser();
                getUserModel().clearBookings();
            }
        }

        return handled;
    }


    /**
     * Starts from the generic message. An HTTP error is first offered to handleUnauthorized, so
     * this call may navigate away and log the user out. After that, a 503 gives the maintenance
     * text and a 400 with a message gives that server message verbatim, for example "Invalid
     * date". A null ex, a non-HTTP kind or any other status keeps the generic text.
     */
    public String getErrorMessage(ApiException ex) {
        String errorMessage = getString(R.string.error_generic);


        if (ex != null) {
            switch (ex.getKind()) {
                case HTTP:
                    if (!handleUnauthorized(ex)) {
                        if (ex.getApiError() != null && ex.getApiError().getStatusCode() == 503) {
                            errorMessage = getResources().getString(R.string.error_server_under_maintenance);
                        } else if (ex.getApiError() != null && ex.getApiError().getStatusCode() == 400 && ex.getApiError().getMessage() != null) {
                            errorMessage = ex.getApiError().getMessage();
                        }
                    }
                    break;
            }
        }

        return errorMessage;
    }

    /**
     * Registers the crash manager with the app id from string resources. It runs on every
     * onResume, not only once.
     */
    private void initHockeyApp() {
        net.hockeyapp.android.CrashManager.register(this, getString(R.string.hockey_appid));
    }
}
