/*
 * Runs the reset-password flow behind the screen. It stores and reads the typed email through
 * preferences, and sends the reset request through the request executor using one reusable task.
 * Outcomes go to the attached view: success is tracked and then reported, API errors are passed on
 * unchanged, and going offline triggers the no-network message. clearEmail cancels that task and
 * leaves the stored email untouched.
 */
package com.lornenia.android.view.fragments.forgetpassword;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.ResetPasswordTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.common.LorneniaServerResponse;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.mvp.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordFragmentView>
        implements ForgetPasswordView {

    private final PreferencesManager preferences;
    private final RequestExecutor requestExecutor;
    private final EventTracker eventTracker;

    /**
     * Created once per presenter and reused for every request, so each call to
     * requestPasswordReset overwrites its arguments.
     */
    private final ResetPasswordTask resetPasswordTask;

    public ForgetPasswordPresenter(final PreferencesManager preferences, final RequestExecutor requestExecutor,
            final EventTracker eventTracker) {
        super();

        this.preferences = preferences;
        this.requestExecutor = requestExecutor;
        this.eventTracker = eventTracker;

        resetPasswordTask = new ResetPasswordTask();
    }

    @Override
    public void clearEmail() {
        if (resetPasswordTask != null) {
            resetPasswordTask.cancel();
        }
    }

    @Override
    public void saveEmail(final String email) {
        // Persisting through preferences lets a later fragment instance restore the email in
        // onResume.
        preferences.setInsertedUser(email);
    }

    @Override
    public String getSavedEmail() {
        return preferences.getInsertedUser();
    }

    @Override
    public void requestPasswordReset(final String email) {
        final Bundle data = new Bundle();
        // The email travels to the task under the "user_email" key in a fresh Bundle built for
        // each request.
        data.putString("user_email", email);
        resetPasswordTask.setArguments(data);
        resetPasswordTask.setRetry(false);
        requestExecutor.execute(resetPasswordTask, new ResultCallback<LorneniaServerResponse>() {
            @Override
            public void onSuccess(final LorneniaServerResponse result) {
                // The event is tracked before the view is told, so it is recorded even though the
                // message depends on the view state.
                eventTracker.trackPasswordForgotten();
                getView2().showSuccessMessage();
            }

            @Override
            public void onError(final ApiException e) {
                getView2().showErrorMessage(e);
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                getView2().showNoNetworkMessage();
            }
        });
    }
}
