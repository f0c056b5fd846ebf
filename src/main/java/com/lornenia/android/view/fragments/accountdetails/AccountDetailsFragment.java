/*
 * Shows and edits the signed-in user's name and phone number, shows the email read-only, and opens
 * the change-password screen. The fragment is the view half of a presenter pair. It fills its
 * fields from the presenter's stored user and asks the presenter to fetch or update the account.
 * The presenter answers through the AccountDetailsView methods: showForm, the error methods and
 * showSnackbar. While a request runs the inputs are disabled and the progress wheel shows, and
 * each callback re-enables them. Saving starts from the toolbar Done button, the phone field's
 * editor action or a snackbar retry, and each of these goes through saveChanges, which validates
 * before sending.
 */
package com.lornenia.android.view.fragments.accountdetails;

import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;
import com.lornenia.android.view.components.countrycode.CountryCodeBottomSheet;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.account.details.di.PresenterModule;
import com.lornenia.android.view.fragments.account.details.di.DaggerFragmentComponent;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordFragment;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class AccountDetailsFragment extends FormFragment2 implements AccountDetailsView {
    /**
     * Set by the members injector from its presenter provider. The fragment attaches itself to it
     * in onCreate and onResume and disposes it in onDestroy.
     */
    AccountDetailsPresenter presenter;
    /**
     * Kept so onPause can dismiss an open country picker; it stays null until the country code
     * container is first tapped.
     */
    private CountryCodeBottomSheet countryCodeSheet;
    private EditText nameEditText;
    private TextInputLayout nameInputLayout;

    private LinearLayout countryCodeContainer;
    private EditText phoneEditText;
    private TextInputLayout phoneInputLayout;
    private ImageView countryCodeImage;
    private TextView emailTextView;
    private Button changePasswordButton;
    private ProgressWheel progressWheel;

    @Override
    protected void injectDependencies() {
        // Builds a component from the application component and a new PresenterModule, then
        // injects this fragment, which fills presenter among other fields.
        DaggerFragmentComponent.builder()
                .setApplicationComponent(LorneniaApplication.getAppComponent())
                .setFragmentModule(new PresenterModule())
                .build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_details;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.MY_PROFILE_EDIT;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        nameInputLayout = (TextInputLayout) view.findViewById(R.id.name_text_input_layout);
        nameEditText = (EditText) view.findViewById(R.id.name_edit_text);
        phoneInputLayout = (TextInputLayout) view.findViewById(R.id.phone_text_input_layout);
        phoneEditText = (EditText) view.findViewById(R.id.phone_edit_text);
        countryCodeContainer = (LinearLayout) view.findViewById(R.id.country_code_container);
        countryCodeImage = (ImageView) view.findViewById(R.id.country_code_img);
        emailTextView = (TextView) view.findViewById(R.id.email_edit_text);
        changePasswordButton = (Button) view.findViewById(R.id.change_pwd_btn);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
    }

    @Override
    public void showSnackbar(final int messageResId, final int actionTextResId, final DebouncedClickListener listener) {
        // The snackbar needs the coordinator layout as its parent; when getCoordinatorLayout
        // returns null, no message is shown.
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(messageResId),
                    getString(actionTextResId), listener).show();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Attaching here means the view is attached before loadAccount in onCreateView starts a
        // fetch; onResume attaches it again each time the fragment resumes.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The fetch starts before the fields are set up, so the fields first show the user already
        // held in the store. When the fetch succeeds, showForm fills them again with the fresh
        // data and re-enables the form.
        loadAccount();
        setupNameField();
        setupPhoneField();
        setupEmailField();
        setupChangePasswordButton();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // The toolbar menu, title, colours and Done button are rebuilt on every resume.
        setupToolbar();
        hideKeyboard();

        if (getTrackingScreen() != null) {
            trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the last country picker shown whenever the fragment pauses.
        if (countryCodeSheet != null)
            countryCodeSheet.dismiss();
    }

    @Override
    public void onDestroy() {
        // Cancels both of the presenter's requests before the fragment is torn down.
        presenter.dispose();
        super.onDestroy();
    }

    /**
     * Called by the presenter after a fetch or an update succeeds. It re-reads name, phone, flag
     * and email from the presenter's stored user, which also re-binds the editor listeners, then
     * re-enables the inputs.
     */
    @Override
    public void showForm() {
        setupNameField();
        setupPhoneField();
        setupEmailField();
        setFormEnabled(true);
    }

    @Override
    public void showUserDetailsError(ApiException exception) {
        // Field errors from the API are shown on the inputs. A snackbar with a retry that fetches
        // again appears only when handleValidationErrors reports nothing handled.
        if (!handleValidationErrors(exception)) {
            showSnackbar(R.string.user_details_error,
                    R.string.snackbar_retry_option,
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            presenter.fetchAccountDetails();
                        }
                    });
        }
        // Runs in both branches, so a failed fetch never leaves the inputs disabled behind the
        // progress wheel.
        setFormEnabled(true);
    }

    @Override
    public void showUpdateAccountError(ApiException exception) {
        if (!handleValidationErrors(exception)) {
            showSnackbar(R.string.update_account_error,
                    R.string.snackbar_retry_option,
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            // The retry re-validates the current field contents and sends them,
                            // rather than replaying the failed request.
                            saveChanges();
                        }
                    });
        }
        setFormEnabled(true);
    }

    @Override
    public void showNetworkError(final boolean retry) {
        // The presenter passes false after a fetch and true after an update. The retry picks the
        // matching action: true runs saveChanges again, false runs loadAccount again.
        setFormEnabled(true);
        showSnackbar(R.string.error_no_network_connection,
                R.string.snackbar_retry_option,
                new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        if (retry) {
                            saveChanges();
                        } else {
                            loadAccount();
                        }
                    }
                });
    }

    /**
     * Returns true when hasEvent reports false and the exception carries a non-null list of error
     * details. The list is then applied even if it is empty or none of its locations match, and in
     * those cases the caller shows no snackbar.
     */
    private boolean handleValidationErrors(ApiException exception) {
        boolean handled = false;
        if (!hasEvent(exception)) {
            if (exception != null && exception.getApiError() != null && exception.getApiError().getErrors() != null) {
                for (ApiError.ErrorDetail error : exception.getApiError().getErrors()) {
                    // Matching is by suffix. A location such as "user.name" sets the name error,
                    // while "phone.number" or "user.phone.area_code" set the phone error; details
                    // with other locations are skipped.
                    if (error.getLocation().endsWith("name")) {
                        nameInputLayout.setError(error.getMessage());
                    } else if (error.getLocation().endsWith("phone")
                            || error.getLocation().endsWith("number")
                            || error.getLocation().endsWith("area_code")) {
                        phoneInputLayout.setError(error.getMessage());
                    }
                }
                handled = true;
            }
        }
        return handled;
    }

    private void setupToolbar() {
        if (getActivity() != null) {
            // Assumes the host is MyAccountActivity. The whole setup is skipped when getActivity
            // returns null.
            ToolbarController toolbar = ((MyAccountActivity) getActivity()).getToolbar();
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueOne));
            // Clearing first keeps repeated onResume calls from inflating the menu items more than
            // once.
            toolbar.getToolbar().getMenu().clear();
            toolbar.inflateMenu(R.menu.account_details_menu, null);
            toolbar.setTitles(getString(R.string.account_details_title), null, null);
            toolbar.setTextColors(ContextCompat.getColor(getContext(), R.color.windowBackground), 0, 0);
            toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override
                public boolean test(View view) {
                    hideKeyboard();
                    getActivity().onBackPressed();
                    return true;
                }
            });

            // The Done button is inflated from its own layout and set as the action view of the
            // action_update_account item, so a tap calls saveChanges directly instead of going
            // through menu item selection.
            View doneActionView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.action_bar_button, null);
            Button doneButton = (Button) doneActionView.findViewById(R.id.action_button);
            doneButton.setText(getString(R.string.action_done));
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveChanges();
                }
            });
            MenuItem doneAction = ((MyAccountActivity) getActivity()).getToolbar().getToolbar()
                    .getMenu().findItem(R.id.action_update_account);

            MenuItemCompat.setActionView(doneAction, doneButton);
        }
    }

    private void setupNameField() {
        // The text comes from the presenter, which returns an empty string when reading the stored
        // user's name throws.
        nameEditText.setText(presenter.getName());
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Validates on any editor action and shows errors through the layout. Focus moves
                // to the phone field only for IME_ACTION_NEXT, and returning true consumes the
                // action either way.
                validateName(nameEditText, nameInputLayout, true);
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    phoneEditText.requestFocus();
                }
                return true;
            }
        });
    }

    private void setupPhoneField() {
        phoneEditText.setText(presenter.getPhoneNumber());
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the phone field, such as the keyboard's Done, submits the
                // whole form.
                saveChanges();
                return true;
            }
        });
        // The flag follows the presenter's current ISO code, which starts from the store and
        // changes when a country is picked.
        countryCodeImage.setImageResource(UiHelper.getFlagResId(presenter.getIsoCode()));
        countryCodeContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // A new sheet is created on every tap. Picking a country updates the presenter's
                // area and ISO codes, which the next update request and the next phone validation
                // use, and swaps the flag.
                countryCodeSheet = CountryCodeBottomSheet.newInstance(new CountryCodeBottomSheet.CountryCodeSheetListener() {
                    @Override
                    public void onCountryCodeSelected(CountryCode countryCode) {
                        presenter.setCountryCode(countryCode);
                        countryCodeImage.setImageResource(countryCode.getFlagResource());
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {

                    }
                });
                countryCodeSheet.show(getFragmentManager(), "CountryCodesBottomSheet");
            }
        });
    }

    private void setupEmailField() {
        emailTextView.setText(presenter.getEmail());
    }

    private void setupChangePasswordButton() {
        changePasswordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                hideKeyboard();
                // Clears both field errors before the change-password fragment is added on top.
                nameInputLayout.setError(null);
                phoneInputLayout.setError(null);
                ChangePasswordFragment fragment = new ChangePasswordFragment();

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.activity_open_translate, R.anim.activity_close_translate,
                        R.anim.activity_open_translate, R.anim.activity_close_translate);
                // The fragment is added rather than replacing this one, so this fragment stays
                // underneath. addToBackStack lets back pop the change-password screen and return
                // here.
                ft.add(R.id.fragments_container, fragment, "ChangePassword");
                ft.addToBackStack("AccountDetails");
                ft.commit();
            }
        });
    }

    private void loadAccount() {
        // Disables the inputs and shows the progress wheel until the presenter calls back with
        // showForm or one of the error methods.
        setFormEnabled(false);
        presenter.fetchAccountDetails();
    }

    private void saveChanges() {
        hideKeyboard();
        // Both validations run before either result is checked, so errors appear on both fields at
        // once rather than stopping at the first.
        boolean isNameValid = validateName(nameEditText, nameInputLayout, true);
        boolean isPhoneValid = validatePhone(phoneEditText, phoneInputLayout, null, presenter.getIsoCode());
        if (isNameValid && isPhoneValid) {
            // The inputs stay disabled until the presenter reports success, an error or being
            // offline. Invalid input sends nothing and leaves the form enabled.
            setFormEnabled(false);
            presenter.updateAccount(nameEditText.getText().toString(), phoneEditText.getText().toString());
        }
    }

    /**
     * The progress wheel is visible exactly while the two edit texts are disabled.
     */
    private void setFormEnabled(boolean enabled) {
        nameEditText.setEnabled(enabled);
        phoneEditText.setEnabled(enabled);
        progressWheel.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
