/*
 * Collects an email address and asks the presenter to send a password reset for it, reporting the
 * outcome in snackbars. Dagger injection fills the presenter, which is attached to this view on
 * create and again on every resume. On resume the last typed email is restored and a send button
 * is built into the shared toolbar. On pause the field text is saved back, and on destroy the
 * presenter cancels its pending request. The toolbar button, the keyboard send action and every
 * snackbar retry all go through submitEmail, which validates, locks the input and starts the
 * request; each presenter callback then unlocks it.
 */
package com.lornenia.android.view.fragments.forgetpassword;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.button.CustomButton;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.resetpassword.di.ResetPasswordComponentImpl;
import com.lornenia.android.view.fragments.resetpassword.di.ResetPasswordModule;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class ForgetPasswordFragment extends FormFragment2 implements ForgetPasswordFragmentView {

    /**
     * Presenter
     */
    ForgetPasswordView presenter;

    /**
     * The input text field for the email address to be reset.
     */
    private EditText emailField;

    /**
     * Wrapper around emailField that shows both local validation errors and email errors returned
     * by the server.
     */
    private TextInputLayout emailContainer;

    /**
     * The progress wheel for the network requests.
     */
    private ProgressWheel progressWheel;

    /**
     * The custom action bar button.
     */
    private Button actionButton;

    @Override
    protected void injectDependencies() {
        // Builds a reset-password component on top of the app-wide component and injects this
        // fragment, which sets presenter along with the shared superclass fields.
        ResetPasswordComponentImpl.builder().setAppComponent(LorneniaApplication.getAppComponent()).setResetPasswordModule(new ResetPasswordModule()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_forget_password;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.RESET_PASS;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        emailContainer = (TextInputLayout) root.findViewById(R.id.email_forget_pass_container);
        emailField = (EditText) root.findViewById(R.id.email_forget_pass);
        progressWheel = (ProgressWheel) root.findViewById(R.id.progress_bar_forget_pass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        final View view = super.onCreateView(inflater, container, savedState);

        setupEmailField();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is attached again each time the fragment resumes, not only once in onCreate.
        presenter.attachView(this);

        // If there is a saved email address from a previous attempt to reset the password.
        if (!presenter.getSavedEmail().isEmpty()) {
            // The saved value lives in preferences through the presenter, so it outlasts this
            // fragment instance; an empty saved value leaves the field as it is.
            emailField.setText(presenter.getSavedEmail());
        }

        // The toolbar belongs to the activity and is shared, so its title and menu are set up
        // again every time this screen returns.
        setupActionBar();

        // Uses the current wall-clock time, so each resume is tracked as a new page view.
        trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save the last inserted email of the text field.
        presenter.saveEmail(emailField.getText().toString());
    }

    @Override
    public void onDestroy() {


        // Cancel the pending reset request.
        presenter.clearEmail();

        super.onDestroy();
    }

    @Override
    public void showSuccessMessage() {
        // When no coordinator layout is available, no snackbar appears, but input is still
        // unlocked below.
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            String action = getString(R.string.snackbar_close_option);
            String message = getString(R.string.reset_password_success);
            SnackbarUtils.makeWithActionListener(coordinatorLayout, message, action, new DebouncedClickListener() {
                protected void onSafeClick(final View v) {
                    // Tapping close acts like a back press, which leaves this screen after a
                    // successful request.
                    getActivity().onBackPressed();
                }
            }).show();
        }
        // Passing true re-enables the field, hides the progress wheel and gives the toolbar button
        // a click listener again.
        setLoading(true);
    }

    @Override
    public void showErrorMessage(final ApiException reason) {
        // The snackbar text comes from the whole exception, so it is the same whatever field
        // errors are marked below.
        final String error = getEventMessage(reason);
        // Field errors are read only for HTTP failures that carry a non-empty error list. Any
        // other failure, including an HTTP failure with no details, just clears focus from the
        // field.
        if (reason.getKind() == ApiException.ErrorKind.HTTP &&
                reason.getApiError() != null && reason.getApiError().getErrors() != null && !reason.getApiError().getErrors().isEmpty()) {
            for (ApiError.ErrorDetail errorDetail : reason.getApiError().getErrors()) {
                // Only details whose location ends in "email" mark the field, for example a
                // location of "user.email". Details for other locations show nothing beyond the
                // snackbar.
                if (errorDetail.getLocation().endsWith("email")) {
                    setError(emailContainer, errorDetail.getMessage());
                    emailField.requestFocus();
                }
            }
        } else {
            emailField.clearFocus();
        }
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            String actionText = getString(R.string.error_action_retry);
            SnackbarUtils.makeWithActionListener(coordinatorLayout, error, actionText, new DebouncedClickListener() {
                @Override
                protected void onSafeClick(final View v) {
                    // Retry runs validation again before resending, so a field edited in the
                    // meantime is checked first.
                    submitEmail();
                }
            }).show();
        }
        setLoading(true);
    }

    @Override
    public void showNoNetworkMessage() {
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            String noNetwork = getString(R.string.error_no_network_connection);
            String actionText = getString(R.string.error_action_retry);
            SnackbarUtils.makeWithActionListener(coordinatorLayout, noNetwork, actionText, new DebouncedClickListener() {
                @Override
                protected void onSafeClick(final View v) {
                    submitEmail();
                }
            }).show();
        }
        // Input is unlocked so the user can correct the address or retry once the connection
        // returns.
        setLoading(true);
    }

    /**
     * Sets all the properties of the action bar for this fragment.
     */
    private void setupActionBar() {
        // getActivity() is null while the fragment is detached, and then the toolbar is left
        // untouched; otherwise the host is cast to BaseActivity.
        if (getActivity() != null) {

            final BaseActivity activity = (BaseActivity) getActivity();
            final ToolbarController toolbarController = activity.getToolbar();
            toolbarController.setTitles(getString(R.string.reset_pass_title), null, null);
            // The menu is cleared before inflating so that items from an earlier screen or an
            // earlier resume do not pile up with this one.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.reset_pass_menu, null);

            // A new button replaces the previous reference on each resume, so setLoading always
            // acts on the button currently in the toolbar.
            actionButton = (CustomButton) LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_button, null).findViewById(R.id.action_button);
            actionButton.setText(getString(R.string.action_send));
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(final View v) {
                    submitEmail();
                }
            });

            // Set the custom button as the action view of the menu item.
            MenuItemCompat.setActionView(toolbarController.getToolbar().getMenu().findItem(R.id.action_reset_pass), actionButton);
        }
    }

    /**
     * Sets up the email field for input.
     */
    private void setupEmailField() {
        // Remove any previous error.
        setError(emailContainer, null);

        // Only IME_ACTION_SEND submits and returns true to consume the action; every other editor
        // action returns false and keeps its default handling.
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitEmail();
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * Validates the inserted email address and submits it to the servers.
     */
    private void submitEmail() {
        // Checks the text against the minimum-length resource and the inherited EMAIL_PATTERN,
        // with separate messages for empty, too-short and malformed input.
        final boolean valid = validateTextField(emailField, emailContainer,
                getResources().getInteger(R.integer.min_email_length),
                EMAIL_PATTERN,
                getResources().getString(R.string.empty_email_error),
                getResources().getString(R.string.short_email_error),
                getResources().getString(R.string.invalid_email_error));
        // If the input is invalid, nothing is sent and the field stays enabled so the shown error
        // can be corrected.
        if (valid) {
            hideKeyboard();
            // Passing false locks the field and removes the toolbar listener until a presenter
            // callback unlocks them, which stops a second request from starting while one is in
            // flight.
            setLoading(false);
            presenter.requestPasswordReset(emailField.getText().toString());
        }
    }

    /**
     * Enables the input when true, disables it and shows the progress wheel when false.
     */
    private void setLoading(final boolean enable) {
        emailField.setEnabled(enable);
        progressWheel.setVisibility(enable ? View.GONE : View.VISIBLE);
        if (actionButton != null) {
            // While loading, a null listener makes toolbar taps do nothing. When loading ends, a
            // fresh debounced listener that calls submitEmail is attached.
            actionButton.setOnClickListener(!enable ? null : new DebouncedClickListener() {
                @Override
                protected void onSafeClick(final View v) {
                    submitEmail();
                }
            });
        }
    }
}
