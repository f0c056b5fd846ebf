/*
 * Form screen that checks the old and new password locally and hands them to
 * ChangePasswordPresenter, which answers through showSuccessMessage, showErrorMessage or
 * showNoNetworkMessage. A submission starts from the Done button placed in the toolbar menu, or
 * from the Retry action of an error snackbar. While a request runs, setLoading(false) disables
 * both fields and the button and shows the progress wheel, and each of the three answers calls
 * setLoading(true) to undo that. Field errors sent by the server are placed on the old or new
 * password field according to how their location ends.
 */
package com.lornenia.android.view.fragments.changepassword;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.changepassword.di.ChangePasswordModule;
import com.lornenia.android.view.fragments.changepassword.di.DaggerChangePasswordComponent;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import javax.inject.Inject;

/**
 * Changes the signed-in user's password (opened from the account details).
 */
public class ChangePasswordFragment extends FormFragment2 implements ChangePasswordView {

    @Inject
    ChangePasswordPresenter presenter;

    private EditText oldPasswordField;
    private TextInputLayout oldPasswordContainer;
    private EditText newPasswordField;
    private TextInputLayout newPasswordContainer;
    private ProgressWheel progressWheel;
    /**
     * Stays null until setupActionBar runs with an activity, so setLoading checks it before use.
     */
    private Button actionButton;

    /**
     * Builds this screen's own Dagger component from the application component and a
     * ChangePasswordModule, and injects presenter into this fragment.
     */
    @Override
    protected void injectDependencies() {
        DaggerChangePasswordComponent.builder()
                .applicationComponent(LorneniaApplication.getAppComponent())
                .changePasswordModule(new ChangePasswordModule())
                .build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_change_password;
    }

    @Override
    protected void initViews(View root) {
        // Calls super first so the base form sets up its views before this screen looks up its
        // own; the Done button is not in this layout and is created in setupActionBar.
        super.initViews(root);
        oldPasswordContainer = (TextInputLayout) root.findViewById(R.id.old_pass_container);
        oldPasswordField = (EditText) root.findViewById(R.id.old_pass);
        newPasswordContainer = (TextInputLayout) root.findViewById(R.id.new_pass_container);
        newPasswordField = (EditText) root.findViewById(R.id.new_pass);
        progressWheel = (ProgressWheel) root.findViewById(R.id.progress_bar_change_pass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view as soon as the fragment is created, and gets it again in
        // onResume.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled before the view is detached.
        presenter.cancelRequest();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showSuccessMessage() {
        // true re-enables the fields and button and hides the progress wheel.
        setLoading(true);
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.change_password_success),
                    getString(R.string.snackbar_close_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(final View v) {
                            // The Close action of the snackbar leaves the screen through the
                            // activity's back handling.
                            getActivity().onBackPressed();
                        }
                    }).show();
        }
    }

    @Override
    public void showErrorMessage(final ApiException reason) {
        setLoading(true);
        // When hasEvent accepts the error, the method returns with the form re-enabled and no
        // field errors or retry snackbar.
        if (hasEvent(reason)) {
            return;
        }
        if (reason.getKind() == ApiException.ErrorKind.HTTP && reason.getApiError() != null
                && reason.getApiError().getErrors() != null) {
            for (ApiError.ErrorDetail errorDetail : reason.getApiError().getErrors()) {
                // new_password is tested first because a location ending in "new_password" also
                // ends in "password"; in the other order, a new-password error such as one at
                // "body.new_password" would be shown on the old field.
                if (errorDetail.getLocation().endsWith("new_password")) {
                    setError(newPasswordContainer, errorDetail.getMessage());
                } else if (errorDetail.getLocation().endsWith("password")) {
                    setError(oldPasswordContainer, errorDetail.getMessage());
                }
            }
        }
        // Runs whether or not any field error was set, so the retry snackbar always follows the
        // field errors.
        showRetryMessage(getEventMessage(reason));
    }

    @Override
    public void showNoNetworkMessage() {
        setLoading(true);
        showRetryMessage(getString(R.string.error_no_network_connection));
    }

    private void showRetryMessage(final String message) {
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            // If getEventMessage gave null, the inherited genericError text is shown instead.
            SnackbarUtils.makeWithActionListener(coordinatorLayout, message != null ? message : genericError,
                    getString(R.string.error_action_retry), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(final View v) {
                            submitPassword();
                        }
                    }).show();
        }
    }

    private void setupActionBar() {
        if (getActivity() != null) {
            final ToolbarController toolbarController = ((BaseActivity) getActivity()).getToolbar();
            toolbarController.setTitles(getString(R.string.change_pass_title), null, null);
            // Clears the menu before inflating reset_pass_menu, so reopening the screen does not
            // add its items again.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.reset_pass_menu, null);

            // Inflated with a null parent, and then set as the action view of the
            // action_reset_pass menu item below.
            actionButton = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_button, null).findViewById(R.id.action_button);
            actionButton.setText(getString(R.string.action_done));
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(final View v) {
                    submitPassword();
                }
            });

            MenuItemCompat.setActionView(toolbarController.getToolbar().getMenu().findItem(R.id.action_reset_pass), actionButton);
        }
    }

    private void submitPassword() {
        final int minLength = getResources().getInteger(R.integer.min_pass_length);
        // The same minimum length and error texts apply to both fields; null is passed for the
        // argument after the length.
        boolean valid = validateTextField(oldPasswordField, oldPasswordContainer, minLength, null,
                getString(R.string.empty_pass_error), getString(R.string.short_pass_error), getString(R.string.pass_error_item));
        // &= still calls validateTextField for the new password when the old one already failed,
        // so errors show on both fields at once.
        valid &= validateTextField(newPasswordField, newPasswordContainer, minLength, null,
                getString(R.string.empty_pass_error), getString(R.string.short_pass_error), getString(R.string.pass_error_item));
        if (valid) {
            hideKeyboard();
            // false disables the form while the request runs; each presenter answer restores it.
            setLoading(false);
            presenter.changePassword(oldPasswordField.getText().toString(), newPasswordField.getText().toString());
        }
    }

    private void setLoading(final boolean enable) {
        oldPasswordField.setEnabled(enable);
        newPasswordField.setEnabled(enable);
        progressWheel.setVisibility(enable ? View.GONE : View.VISIBLE);
        if (actionButton != null) {
            actionButton.setEnabled(enable);
        }
    }
}
