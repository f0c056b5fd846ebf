/*
 * Screen where the user enters, replaces or views a booking voucher during checkout; it acts as
 * the view of VoucherPresenter. The presenter is injected from the checkout session and attached
 * in both onCreate and onResume. onCreateView wires the toolbar Apply button, then shows either
 * the applied voucher's summary or the entry form. Submitting hides the keyboard, shows the
 * progress wheel and calls the presenter. The presenter answers through closeScreen or one of two
 * error methods; each of these hides the wheel, and the error methods offer a snackbar retry that
 * repeats the same kind of submission.
 */
package com.lornenia.android.view.fragments.booking.voucher;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.injection.presenter.PresenterModule;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import javax.inject.Inject;

public class VoucherFragment extends FormFragment2 implements VoucherView {

    /**
     * Assigned by VoucherFragmentMembersInjector when injectDependencies runs.
     */
    @Inject VoucherPresenter presenter;

    private EditText emailEditText;
    private TextInputLayout emailContainer;

    private EditText voucherEditText;
    private TextInputLayout voucherContainer;

    private LinearLayout formContainer;
    private LinearLayout currentVoucherValueContainer;
    private TextView currentVoucherValue;
    private TextView currentVoucherCode;
    private Button removeVoucherButton;

    private ProgressWheel progressWheel;

    @Override
    protected void injectDependencies() {
        // Gets the injector from the current checkout session, gives it a new PresenterModule, and
        // injects this fragment's fields.
        LorneniaApplication.getCheckoutSessionManager().getSession().presenterInjector(new PresenterModule()).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_voucher;
    }

    @Override
    protected void initViews(View fragmentView) {
        super.initViews(fragmentView);

        progressWheel = (ProgressWheel) fragmentView.findViewById(R.id.progress_bar);
        formContainer = (LinearLayout) fragmentView.findViewById(R.id.form_container);
        emailContainer = (TextInputLayout) fragmentView.findViewById(R.id.email_container);
        emailEditText = (EditText) fragmentView.findViewById(R.id.email_edit_text);
        voucherContainer = (TextInputLayout) fragmentView.findViewById(R.id.voucher_container);
        voucherEditText = (EditText) fragmentView.findViewById(R.id.voucher);
        currentVoucherValueContainer = (LinearLayout) fragmentView.findViewById(R.id.current_voucher_value_container);
        currentVoucherValue = (TextView) fragmentView.findViewById(R.id.current_voucher_value);
        currentVoucherCode = (TextView) fragmentView.findViewById(R.id.current_voucher_code);
        removeVoucherButton = (Button) fragmentView.findViewById(R.id.remove_voucher_button);
    }

    @Override
    public void onCreate(Bundle outstate) {
        super.onCreate(outstate);

        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup calls below use the view fields, so they run only after the base class has
        // returned the inflated layout.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setupToolbar();
        setupVoucherView();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // attachView runs here as well as in onCreate, so each resume binds this fragment as the
        // presenter's view again.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Asks the presenter to cancel its voucher task before the base class's destroy runs.
        presenter.clearVoucher();

        super.onDestroy();
    }

    @Override
    public void closeScreen() {
        progressWheel.setVisibility(View.GONE);

        // Closing goes through the activity's back handling, the same path the toolbar close icon
        // uses.
        getActivity().onBackPressed();
    }

    @Override
    public void showValidationError(final boolean refresh, ApiException apiException) {
        progressWheel.setVisibility(View.GONE);

        String defaultMessage = getString(R.string.voucher_validation_error);

        // Field errors are mapped only for HTTP errors that carry an error list. Each detail is
        // routed by the end of its location: for example, 'body.email' goes to the email field and
        // a location ending in 'voucher_code' goes to the voucher field. Any other location is
        // ignored.
        if (apiException != null && apiException.getKind() == ApiException.ErrorKind.HTTP && apiException.getApiError() != null && apiException.getApiError().getErrors() != null) {
            for (ApiError.ErrorDetail errorDetail : apiException.getApiError().getErrors()) {
                if (errorDetail.getLocation().endsWith("email")) {
                    // The email error is shown only while the email field is visible. The field
                    // stays hidden when the presenter already supplies an email.
                    if (emailContainer.getVisibility() == View.VISIBLE) {
                        setError(emailContainer, errorDetail.getMessage());
                    }
                } else if (errorDetail.getLocation().endsWith("voucher_code")) {
                    setError(voucherContainer, errorDetail.getMessage());
                }
            }
        }

        // The exception's own message is used when it is non-empty; otherwise the generic voucher
        // error string is shown.
        String message = apiException != null && apiException.getMessage() != null && !apiException.getMessage().isEmpty() ? apiException.getMessage() : defaultMessage;

        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        // Without a coordinator layout, no snackbar or retry is offered, but the field errors set
        // above still appear.
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, message, getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Retry passes the same refresh flag. A refresh resends without voucher
                    // fields; otherwise the current field contents are checked and sent again.
                    submitVoucher(refresh);
                }
            }).show();
        }
    }

    @Override
    public void showGenericError(final boolean refresh) {
        progressWheel.setVisibility(View.GONE);

        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            // The presenter calls this when offline. It always shows the generic voucher message
            // with the same retry behaviour.
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.voucher_validation_error), getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    submitVoucher(refresh);
                }
            }).show();
        }
    }

    public void setupToolbar() {
        // The host activity is cast to BaseActivity, and the whole setup is skipped when it has no
        // toolbar.
        if (getActivity() != null && ((BaseActivity) getActivity()).getToolbar() != null) {
            ToolbarController toolbarController = ((BaseActivity) getActivity()).getToolbar();

            toolbarController.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24px));
            toolbarController.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override
                public boolean test(View view) {
                    hideKeyboard();

                    getActivity().onBackPressed();
                    return true;
                }
            });

            toolbarController.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_bar));

            // The existing menu is cleared first, so inflating this screen's menu does not add
            // items next to earlier ones.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.add_voucher_menu, null);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View actionLayout = inflater.inflate(R.layout.action_bar_button, null);
            Button actionButton = (Button) actionLayout.findViewById(R.id.action_button);
            actionButton.setText(getString(R.string.action_apply));
            actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blueOne));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply submits only while the entry form is visible. When the applied voucher
                    // summary is shown, it just closes the screen.
                    if (formContainer.getVisibility() == View.VISIBLE) {
                        submitVoucher(false);
                    } else {
                        getActivity().onBackPressed();
                    }
                }
            });

            MenuItem applyVoucherMenuItem = toolbarController.getToolbar().getMenu().findItem(R.id.action_apply_voucher);
            // The inflated button becomes the action view of the apply menu item.
            MenuItemCompat.setActionView(applyVoucherMenuItem, actionButton);

            toolbarController.setTitles(getString(R.string.checkout_add_voucher_title), null, null);
            toolbarController.setTextColors(ContextCompat.getColor(getContext(), R.color.black54), 0, 0);
        }
    }

    private void setupEmailField() {
        // The email field starts hidden and is shown only when the presenter has no email. A known
        // email is still written into the hidden field, so submitVoucher sends it.
        emailContainer.setVisibility(View.GONE);

        String email = presenter.getVoucherEmail();
        if (email != null && !email.isEmpty()) {
            emailEditText.setText(email);
        } else {
            emailContainer.setVisibility(View.VISIBLE);
            // Every editor action validates the email, and only the Next action moves focus to the
            // voucher field. Returning true consumes each action.
            emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    validateEmail();

                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        voucherEditText.requestFocus();
                    }
                    return true;
                }
            });
        }
    }

    private void setupVoucherField() {
        // The keyboard shows a Done action, and pressing it starts a non-refresh submission.
        voucherEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        voucherEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitVoucher(false);
                }
                return true;
            }
        });
    }

    private void setupVoucherView() {
        // The read-only summary of the current voucher is shown only when the booking is complete
        // and a voucher discount exists. Otherwise the entry form is shown directly.
        if (presenter.isBookingComplete() && presenter.hasVoucherDiscount()) {
            currentVoucherValue.setText(presenter.getVoucherValue());
            currentVoucherCode.setText(presenter.getVoucherCode());

            formContainer.setVisibility(View.GONE);
            currentVoucherValueContainer.setVisibility(View.VISIBLE);

            // Remove only reopens the form, with the email field set up; no request is sent.
            removeVoucherButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    setupEmailField();

                    formContainer.setVisibility(View.VISIBLE);
                    currentVoucherValueContainer.setVisibility(View.GONE);
                }
            });
        } else {
            formContainer.setVisibility(View.VISIBLE);
            currentVoucherValueContainer.setVisibility(View.GONE);

            setupEmailField();
            setupVoucherField();
        }
    }

    private void submitVoucher(boolean refresh) {
        hideKeyboard();

        // A refresh sends two nulls, which the presenter treats as a refresh. Otherwise the
        // request goes out when the email text is empty or validateEmail passes. Short-circuiting
        // skips validateEmail for an empty email, so an empty email with code 'X' sends ('X', '').
        // An invalid email sends nothing. The voucher text is not checked.
        if (refresh) {
            progressWheel.setVisibility(View.VISIBLE);

            presenter.applyVoucher(null, null);
        } else if (((emailEditText.getText() != null && emailEditText.getText().toString().isEmpty()) || validateEmail()) ||
                ((emailEditText.getText() != null && emailEditText.getText().toString().isEmpty()) && voucherEditText.getText().toString().isEmpty())) {
            progressWheel.setVisibility(View.VISIBLE);

            presenter.applyVoucher(voucherEditText.getText().toString(), emailEditText.getText().toString());
        }
    }

    private boolean validateEmail() {
        // Uses the base form check with the configured minimum length, the shared email pattern,
        // and separate messages for empty, too-short and invalid input. The result tells
        // submitVoucher whether the field passed.
        return validateTextField(
                emailEditText,
                emailContainer,
                getResources().getInteger(R.integer.min_email_length),
                FormFragment2.EMAIL_PATTERN,
                getString(R.string.empty_email_error),
                getString(R.string.short_email_error),
                getString(R.string.invalid_email_error));
    }
}
