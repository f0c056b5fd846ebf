package com.lornenia.android.deeplink;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.request.AppUpdateRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AppConfigTest extends AppTestBase {

    private FragmentActivity activity;

    @Test
    public void updatesOfferedIgnoredObsoleteAndForced() throws Exception {
        // the stand-in's updates for this package, each for a range of version codes
        List<AppUpdate> updates = call(new AppUpdateRequest(), args("app_update_package_name_request", app().getPackageName()));
        AppUpdate suggestion = AppUpdate.filter(updates, AppUpdate.UpdateType.SUGGESTION).get(0);
        AppUpdate force = AppUpdate.filter(updates, AppUpdate.UpdateType.FORCE).get(0);
        // This is read before check() overrides the version code, so it is the manifest's own
        // value.
        int shipped = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // the manifest's version: past the forced range, nothing to offer, the app goes on
        assertTrue(shipped > versionCode(force.getMaxVersion()));
        assertEquals(Arrays.asList("finished:true"), check(shipped));

        // a suggestion is offered once; declined, it is kept as ignored
        List<String> heard = check(versionCode(suggestion.getMinVersion()));
        assertEquals(Arrays.asList("offered:" + suggestion.getTitle()), heard);
        // The listener hears "finished" only after the main looper has run the click's work.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("offered:" + suggestion.getTitle(), "finished:true"), heard);
        // The declined suggestion is stored by its MD5, the same value toMD5 gives.
        assertTrue(app().getUserModel().getIgnoredUpdates().contains(suggestion.toMD5()));
        // At the top of the same range, the ignored suggestion is not offered again, and the check
        // finishes at once.
        assertEquals(Arrays.asList("finished:true"), check(versionCode(suggestion.getMaxVersion())));

        // a forced update: a dialog that does not go away, and the app must not go on
        assertEquals(Arrays.asList("offered:" + force.getTitle(), "finished:false"), check(versionCode(force.getMinVersion())));
        assertFalse(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppConfig")).isCancelable());
    }

    /** Checks for updates as the installed version code; what the listener heard. */
    private List<String> check(int installedVersionCode) throws Exception {
        // Each check reads only this installed version code.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).setLongVersionCode(installedVersionCode);
        final List<String> heard = new ArrayList<>();
        LorneniaApplication.getAppComponent().getNetwork().checkForUpdate(activity, new AppConfig.UpdateListener() {
            @Override
            public void onUpdateAvailable(AppUpdate appUpdate) {
                heard.add("offered:" + appUpdate.getTitle());
            }

            @Override
            public void onCheckFinished(boolean show) {
                heard.add("finished:" + show);
            }
        });
        // The check runs asynchronously, so this waits for the first event only. For a suggestion
        // that first event is "offered", and "finished" follows the user's answer.
        idleUntil("the update check", () -> !heard.isEmpty());
        return heard;
    }

    private AlertDialog dialog() {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppConfig")).getDialog();
    }

    /** The app compares its version code with the update's range (AppUpdate.removeObsoleteUpdates). */
    private static int versionCode(String version) {
        try {
            // A non-numeric version fails the test with its value; the return after fail is never
            // reached.
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            fail("an app update's min/max_version must be a version code, the stand-in sends \"" + version + "\"");
            return 0;
        }
    }
}
