/*
 * Shows an app update prompt whose title, message and store link come from an AppUpdate passed in
 * the launching intent, and opens the store link when the install button is tapped.
 */
package com.lornenia.android.view.activities.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class AppUpdateActivity extends BaseActivity {

    private TextView titleView;
    private TextView messageView;
    private Button installButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void onLanguageChanged() {
    }

    @Override
    protected void onCurrencyChanged() {
    }

    @Override
    public PageName getTrackingScreen() {
        // No page name is reported for this screen.
        return null;
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        installButton = (Button) findViewById(R.id.install_btn);
    }

    /**
     * The three views must be assigned by findViews before the code after super.onCreate runs,
     * since the texts are set on them directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUpdate appUpdate = null;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("app_update_resource")) {
                appUpdate = extras.getParcelable("app_update_resource");
            }
        }

        // Without an AppUpdate under the key app_update_resource, the layout's own texts stay and
        // the button gets no listener, so tapping it does nothing.
        if (appUpdate != null) {
            titleView.setText(appUpdate.getTitle());
            messageView.setText(appUpdate.getMessage());

            final AppUpdate update = appUpdate;
            // DebouncedClickListener drops a click that comes within 500 ms of elapsed realtime
            // after the previous accepted one.
            installButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    try {
                        // If no installed app can handle the link, the exception is swallowed and
                        // the tap has no visible effect.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getStoreLink())));
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });

        }
    }
}
