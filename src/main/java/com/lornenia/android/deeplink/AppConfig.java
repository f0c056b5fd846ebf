/*
 * Asks the server for app updates for this package and decides what the user sees. checkForUpdate
 * sends the request. On success, showUpdate drops the updates that are obsolete for the installed
 * version code, then acts on the first FORCE update, or else the first SCREEN update, or else the
 * first SUGGESTION not yet ignored, and reports the outcome through UpdateListener. A failed
 * request is treated as if there were no update. The UI goes to the static parentActivity when one
 * has been set, and to the caller's activity otherwise.
 */
package com.lornenia.android.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.AppUpdateRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.update.AppUpdateActivity;
import com.lornenia.android.view.components.dialogs.AppUpdateDialog;

import java.util.List;

/**
 * Checks the server's app updates for this version: a FORCE update shows a dialog that can not
 * be closed, a SCREEN update opens {@link AppUpdateActivity}, a SUGGESTION shows a dialog once
 * (a declined suggestion is kept in the ignored updates of {@link UserModel}).
 */
public class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; once set it takes the place of the activity
     * passed to checkForUpdate and keeps that reference until setParentActivity is called again.
     */
    private static Activity parentActivity;

    private final Context context;
    private final PreferencesManager preferencesManager;
    private final UserModel userModel;

    /**
     * Told what the check found; {@code onCheckFinished(true)} when the caller may go on
     * (no update, or a suggestion that was closed), {@code false} for a forced update.
     */
    public interface UpdateListener {
        void onUpdateAvailable(AppUpdate appUpdate);

        void onCheckFinished(boolean show);
    }

    public AppConfig(Context context, PreferencesManager preferencesManager, UserModel userModel) {
        this.context = context;
        this.preferencesManager = preferencesManager;
        this.userModel = userModel;
    }

    public static void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    /**
     * Asynchronous: the listener is called later from the request callback. onUpdateAvailable
     * comes first whenever an update is shown. onCheckFinished follows once per check, except that
     * for a shown suggestion it comes only when that dialog is dismissed.
     */
    public void checkForUpdate(final Activity activity, final UpdateListener listener) {
        Bundle args = new Bundle();
        args.putString("app_update_package_name_request", context.getPackageName());
        AppUpdateRequest request = new AppUpdateRequest();
        request.setArguments(args);
        request.execute(new ResultCallback<List<AppUpdate>>() {
            @Override
            public void onSuccess(List<AppUpdate> result) {
                // Prefers the static parent activity, so the dialog or screen goes to that
                // activity even when the check was started from another one.
                showUpdate(parentActivity != null ? parentActivity : activity, result, listener);
            }

            @Override
            public void onError(ApiException exception) {
                // A failed check does not block the caller: it is logged and reported as finished
                // with true, the same as when there is no update.
                AppLog.verboseWithThrowable(TAG, "Could not check for app updates", exception);
                listener.onCheckFinished(true);
            }
        });
    }

    /**
     * Checks FORCE, then SCREEN, then SUGGESTION. For FORCE and SCREEN only the first entry of the
     * filtered list is used, in the order AppUpdate.filter returns.
     */
    private void showUpdate(Activity activity, List<AppUpdate> updates, final UpdateListener listener) {
        // If the package info can not be read, getVersionCode returns 0 and that value is passed
        // here.
        List<AppUpdate> current = AppUpdate.removeObsoleteUpdates(updates, getVersionCode());

        List<AppUpdate> forced = AppUpdate.filter(current, AppUpdate.UpdateType.FORCE);
        if (!forced.isEmpty()) {
            listener.onUpdateAvailable(forced.get(0));
            // The cast requires the activity to be a FragmentActivity; any other activity throws
            // ClassCastException before the listener hears onCheckFinished.
            AppUpdateDialog.newInstance(forced.get(0))
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
            // Reported right after the dialog is shown, without waiting for the user, with false
            // so the caller stops its normal flow.
            listener.onCheckFinished(false);
            return;
        }

        List<AppUpdate> screens = AppUpdate.filter(current, AppUpdate.UpdateType.SCREEN);
        if (!screens.isEmpty()) {
            listener.onUpdateAvailable(screens.get(0));
            Intent intent = new Intent(activity, AppUpdateActivity.class);
            // The whole AppUpdate goes into the extra, so it must be a type putExtra accepts, such
            // as Parcelable or Serializable.
            intent.putExtra("app_update_resource", screens.get(0));
            activity.startActivity(intent);
            listener.onCheckFinished(false);
            return;
        }

        // Ignored suggestions are stored as toMD5 digests, so a suggestion counts as already seen
        // only when its digest is in this list.
        List<String> ignoredUpdates = userModel.getIgnoredUpdates();
        for (final AppUpdate suggestion : AppUpdate.filter(current, AppUpdate.UpdateType.SUGGESTION)) {
            // The first suggestion not yet ignored is shown and the method returns; any later
            // suggestions wait for a later check.
            if (!ignoredUpdates.contains(suggestion.toMD5())) {
                listener.onUpdateAvailable(suggestion);
                AppUpdateDialog dialog = AppUpdateDialog.newInstance(suggestion);
                dialog.setDismissListener(new AppUpdateDialog.DismissListener() {
                    // Guards against the double call noted below, so the digest is stored and the
                    // listener is told only once per dialog.
                    private boolean dismissed;

                    @Override
                    public void onDismissed() {
                        // cancelling a dialog also dismisses it: the listener hears both
                        if (!dismissed) {
                            dismissed = true;
                            // Any way of closing the dialog marks this suggestion as ignored, so
                            // later checks do not offer it again; addIgnoredUpdateIfMissing keeps
                            // duplicates out of the list.
                            userModel.addIgnoredUpdateIfMissing(suggestion.toMD5());
                            listener.onCheckFinished(true);
                        }
                    }
                });
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
                // Returns without calling onCheckFinished; that call comes from the dismiss
                // listener once the user closes the dialog.
                return;
            }
        }

        // Reached when there is no FORCE or SCREEN update and every suggestion, if there are any,
        // has already been ignored.
        listener.onCheckFinished(true);
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0, which then goes to removeObsoleteUpdates as the installed version.
            return 0;
        }
    }
}
