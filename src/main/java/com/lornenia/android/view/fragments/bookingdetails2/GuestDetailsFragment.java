/*
 * Shows and validates the checkout guest-details form, pre-filling it from an injected
 * BookingDetailsPresenter and passing the entered values back to it to place the booking. Views
 * are bound in initViews, then onCreateView sets up the toolbar Done button, fills the fields and
 * asks the presenter for field errors; when the presenter reports an Expedia supplier, a further
 * section with address, country, province, bed-type and smoking fields is shown and validated too.
 * Every submit path (Done button, keyboard Done on the phone field, snackbar retries, an
 * invalid-voucher error) goes through submit, which validates the fields and then either scrolls
 * to the first invalid one or calls the presenter. The presenter reports back through the
 * BookingDetailsView methods, and it is attached in onCreate and onResume and released in
 * onDestroy.
 */
package com.lornenia.android.view.fragments.bookingdetails2;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.order.ExpediaBookingOption;
import com.lornenia.android.data.model.pojos.users.CountryCode;
import com.lornenia.android.data.model.pojos.users.StateCode;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.countrycode.CountryCodeBottomSheet;
import com.lornenia.android.view.components.dialogs.option.SimpleListBottomSheet;
import com.lornenia.android.view.components.dialogs.state.StateCodeBottomSheet;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.spinner.TextDropdown;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingModule;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements BookingDetailsView so the presenter can report progress end, API errors and per-field
 * messages to it. The form helpers used below (validateTextField, validateName, validatePhone,
 * validateDropdown, validateProvince, setError, hideKeyboard) and the pattern constants are
 * inherited, not defined here.
 */
public class GuestDetailsFragment extends FormFragment2 implements BookingDetailsView {

    /**
     * Filled by injectDependencies. Most uses below check for null first, but validatePhone,
     * validatePostalCode and validateProvince read it directly, so those need it to be set.
     */
    BookingDetailsPresenter presenter;

    /* Views */
    private ScrollView scrollView2;

    /**
     * Wraps the name input; its top is the scroll target when the name fails validation.
     */
    private LinearLayout guestNameContainer;

    private TextInputLayout guestNameLayout;
    private EditText guestNameEdit;
    private TextInputLayout emailLayout;
    private EditText emailEdit;
    private TextInputLayout phoneLayout;
    private EditText phoneEdit;
    private LinearLayout countryCodeContainer;
    private ImageView countryCodeImage;

    private TextInputLayout streetLayout;
    private EditText streetEdit;
    private TextInputLayout postalCodeLayout;
    private EditText postalCodeEdit;
    private TextInputLayout cityLayout;
    private EditText cityEdit;
    /**
     * The dropdowns are not TextInputLayouts, so each one has its own error TextView, which
     * showConfirmation fills and shows.
     */
    private TextDropdown countryDropdown;
    private TextView countryErrorText;
    private TextDropdown provinceDropdown;
    private TextView provinceErrorText;
    private TextDropdown bedTypeDropdown;
    private TextView bedTypeErrorText;
    private TextDropdown smokingDropdown;
    private TextView smokingErrorText;

    /**
     * Holds the address fields and the Expedia option dropdowns; populateForm shows it only for an
     * Expedia supplier.
     */
    private LinearLayout expediaExtraInfoContainer;

    private ProgressWheel progressWheel;

    /**
     * One field serves both the phone-code picker and the country picker, so it holds only the
     * sheet opened most recently. onPause dismisses whatever it holds.
     */
    private CountryCodeBottomSheet countryCodeBottomSheet;
    private StateCodeBottomSheet provinceBottomSheet;
    /**
     * Shared by the bed-type and smoking pickers, in the same way as countryCodeBottomSheet.
     */
    private SimpleListBottomSheet listBottomSheet;

    /**
     * A non-input view that takes focus before a picker sheet opens and after the city field, so
     * that no text field keeps focus.
     */
    private LinearLayout focusCatcher2;

    @Override
    protected void injectDependencies() {
        // Gets the presenter from a billing subcomponent built on the current checkout session,
        // using a new BillingModule.
        LorneniaApplication.getCheckoutSessionManager()
                .getSession()
                .billingSubcomponent(new BillingModule())
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkout_guest_details;
    }

    @Override
    protected void initViews(View view) {
        // Calls super first, then binds each view field by id. The casts assume the layout
        // declares these exact view types.
        super.initViews(view);
        scrollView2 = (ScrollView) view.findViewById(R.id.scrollview);
        expediaExtraInfoContainer = (LinearLayout) view.findViewById(R.id.guest_extra_info_expedia);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
        focusCatcher2 = (LinearLayout) view.findViewById(R.id.focus_catcher);
        guestNameContainer = (LinearLayout) view.findViewById(R.id.guest_name_container_own);
        guestNameLayout = (TextInputLayout) view.findViewById(R.id.guest_name_text_input_layout);
        guestNameEdit = (EditText) view.findViewById(R.id.guest_name_edit_text);
        emailLayout = (TextInputLayout) view.findViewById(R.id.guest_email_text_input_layout);
        emailEdit = (EditText) view.findViewById(R.id.guest_email_edit_text);
        phoneLayout = (TextInputLayout) view.findViewById(R.id.phone_text_input_layout);
        phoneEdit = (EditText) view.findViewById(R.id.phone_edit_text);
        countryCodeContainer = (LinearLayout) view.findViewById(R.id.country_code_container);
        countryCodeImage = (ImageView) view.findViewById(R.id.country_code_img);
        streetLayout = (TextInputLayout) view.findViewById(R.id.street_container);
        streetEdit = (EditText) view.findViewById(R.id.street);
        postalCodeLayout = (TextInputLayout) view.findViewById(R.id.postal_code_container);
        postalCodeEdit = (EditText) view.findViewById(R.id.postal_code);
        cityLayout = (TextInputLayout) view.findViewById(R.id.city_container);
        cityEdit = (EditText) view.findViewById(R.id.city);
        countryDropdown = (TextDropdown) view.findViewById(R.id.country);
        countryErrorText = (TextView) view.findViewById(R.id.country_error_text);
        provinceDropdown = (TextDropdown) view.findViewById(R.id.province);
        provinceErrorText = (TextView) view.findViewById(R.id.province_error_text);
        bedTypeDropdown = (TextDropdown) view.findViewById(R.id.bed_type);
        bedTypeErrorText = (TextView) view.findViewById(R.id.bed_type_error_text);
        smokingDropdown = (TextDropdown) view.findViewById(R.id.smoking_preference);
        smokingErrorText = (TextView) view.findViewById(R.id.smoking_preference_error_text);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.GUEST_INFORMATION;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Attaches here as well as in onResume, so the presenter already has this view when
        // onCreateView calls showFieldErrors. A fragment's onCreate runs before onCreateView.
        super.onCreate(bundle);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar is set up first, then the fields get their values and listeners; field
        // errors are requested only after populateForm has bound those views.
        setupActionBar();
        populateForm();
        if (presenter != null) {
            presenter.showFieldErrors();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Attaches again on each resume. A page view is recorded with the current wall-clock time
        // every time the fragment returns to the foreground.
        super.onResume();
        if (presenter != null) {
            presenter.attachView(this);
        }
        trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        // Closes any open picker sheet so that none stays open while the fragment is not in the
        // foreground.
        super.onPause();
        if (countryCodeBottomSheet != null) {
            countryCodeBottomSheet.dismiss();
        }
        if (listBottomSheet != null) {
            listBottomSheet.dismiss();
        }
        if (provinceBottomSheet != null) {
            provinceBottomSheet.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Releases the presenter before detaching this view, and does both before
            // super.onDestroy.
            presenter.release();
            presenter.detachView();
        }
        super.onDestroy();
    }

    // - - - - - - - - - - - - - - BookingDetailsView overrides - - - - - - - - - - - - - - - -

    @Override
    public void showLoading() {
        // Hides the wheel and then leaves this screen through the activity's back handling.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        getActivity().onBackPressed();
    }

    @Override
    public void showError(final ApiException error) {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        // When the API error code is VOUCHER_INVALID, the form is submitted again with initialPush
        // false and no snackbar is shown. On the Expedia path the flag has no effect, because
        // validateAllAndSubmit takes no such argument.
        if (error != null
                && error.getApiError() != null
                && error.getApiError().getCode() != null
                && "VOUCHER_INVALID".equals(error.getApiError().getCode())) {
            submit(false);
        } else {
            if (presenter != null) {
                // For any other error, including a null one, the error is stored on the presenter.
                // submit clears it again with setError(null) before the next attempt.
                presenter.setError(error);
            }
            CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
            if (coordinatorLayout != null) {
                // The retry action is a DebouncedClickListener, so rapid taps do not start several
                // submissions. A retry resubmits with initialPush true.
                SnackbarUtils.makeWithActionListener(coordinatorLayout,
                        getEventMessage(error),
                        getString(R.string.error_action_retry), new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                submit(true);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Hides the wheel and shows the no-network message with the same retry action that
        // showError uses.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout,
                    getString(R.string.error_no_network_connection),
                    getString(R.string.error_action_retry), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            submit(true);
                        }
                    }).show();
        }
    }

    /**
     * Puts a server message on the field whose key suffix matches type, and the first matching
     * branch wins. For example, "booking_options.expedia.bed_type" reaches the bed-type error and
     * "x.country_phone_code" reaches the phone layout. A name key containing "guest_info" matches
     * no branch, so its message is dropped.
     */
    @Override
    public void showConfirmation(String type, String message) {

        // A null type, or a view that was never bound, raises a NullPointerException here; it is
        // caught and ignored, so that message is not shown.
        try {
            if (type.endsWith("email") || type.endsWith("email_address")) {
                setError(emailLayout, message);
            } else if (!type.contains("guest_info") && (type.endsWith("first_name") || type.endsWith("last_name"))) {
                setError(guestNameLayout, message);
            } else if (type.endsWith("phone_number") || type.endsWith("country_phone_code")) {
                setError(phoneLayout, message);
            } else if (type.endsWith("street")) {
                setError(streetLayout, message);
            } else if (type.endsWith("postal_code")) {
                setError(postalCodeLayout, message);
            } else if (type.endsWith("country_code")) {
                // The dropdown fields show errors in their own TextViews, which are made visible
                // here.
                countryErrorText.setText(message);
                countryErrorText.setVisibility(View.VISIBLE);
            } else if (type.endsWith("state")) {
                provinceErrorText.setText(message);
                provinceErrorText.setVisibility(View.VISIBLE);
            } else if (type.contains("booking_options") && type.endsWith("expedia.bed_type")) {
                bedTypeErrorText.setText(message);
                bedTypeErrorText.setVisibility(View.VISIBLE);
            } else if (type.contains("booking_options") && type.endsWith("expedia.smoking_preferences")) {
                smokingErrorText.setText(message);
                smokingErrorText.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
        }
    }

    // - - - - - - - - - - - - - - UI Components - - - - - - - - - - - - - - -

    private void setupActionBar() {
        // Styles the toolbar only when the activity is present and returns a toolbar; the cast
        // assumes the host is a BaseActivity.
        if ((getActivity() != null) && (((BaseActivity) getActivity()).getToolbar() != null)) {
            // The Done button is inflated with no parent and then installed as the action view of
            // the guest-info menu item. Tapping it submits with initialPush true.
            Button doneActionButton = (Button) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.action_bar_button, null)
                    .findViewById(R.id.action_button);
            doneActionButton.setText(getResources().getString(R.string.action_done));
            doneActionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blueOne));
            doneActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit(true);
                }
            });

            ToolbarController toolbar = ((BaseActivity) getActivity()).getToolbar();
            toolbar.setTitles(getResources().getString(R.string.checkout_guest_information_title), null, null);
            toolbar.setTextColors(ContextCompat.getColor(getContext(), R.color.black54), 0, 0);
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_bar));
            // Items left by earlier screens are cleared before this screen's menu is inflated.
            toolbar.getToolbar().getMenu().clear();
            toolbar.inflateMenu(R.menu.guest_info_menu, null);
            MenuItemCompat.setActionView(toolbar.getToolbar().getMenu().findItem(R.id.action_guest_info), doneActionButton);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24px));
            toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override
                public boolean test(View view) {
                    // Hides the keyboard before going back. Returning true reports the navigation
                    // click as handled.
                    hideKeyboard();
                    getActivity().onBackPressed();
                    return true;
                }
            });
        }
    }

    private void populateForm() {
        // Setup fields
        setupNameField();
        setupEmailField();
        setupPhoneField();
        // The address fields and Expedia options get values and listeners only for an Expedia
        // supplier. Otherwise their container is hidden and they stay unset, and submit does not
        // validate them either.
        if (presenter != null && presenter.isSupplierExpedia()) {
            if (expediaExtraInfoContainer != null) {
                expediaExtraInfoContainer.setVisibility(View.VISIBLE);
            }
            setupStreetField();
            setupPostalCodeField();
            setupCityField();
            setupCountryField();
            setupProvinceField();
            setupBedTypeField();
            setupSmokingField();
        } else {
            if (expediaExtraInfoContainer != null) {
                expediaExtraInfoContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setupNameField() {

        // Stored name or firstName / lastName
        String name = (presenter != null) ? presenter.getFirstName() : "";
        // A non-empty first name fills the field on its own. Only when it is null or empty is a
        // first-and-last combination built instead.
        if (name != null && !name.isEmpty() && guestNameEdit != null) {
            guestNameEdit.setText(name);
            guestNameEdit.setSelection(name.length());
        } else {
            String firstName = (presenter != null) ? presenter.getFirstName() : "";
            String lastName = (presenter != null) ? presenter.getLastName() : "";
            if (firstName != null && lastName != null) {
                // The first and last names are joined with one space: "" and "Doe" give " Doe".
                // When both are empty the result is a single space, which is not empty, so it is
                // written to the field.
                name = firstName + " " + lastName;
                if (!name.isEmpty() && guestNameEdit != null) {
                    guestNameEdit.setText(name);
                    guestNameEdit.setSelection(name.length());
                }
            }
        }
        // On name change listener
        if (guestNameEdit != null) {
            // Validates the name on any editor action and moves focus to email on Next. Returning
            // true consumes the action, which is why focus is moved by hand here.
            guestNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validateName();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (emailEdit != null) {
                            emailEdit.requestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setupEmailField() {

        // Stored email
        String email = (presenter != null) ? presenter.getEmail() : "";
        // A stored email is written only when it is non-empty, and the cursor is placed at its
        // end.
        if (email != null && !email.isEmpty() && emailEdit != null) {
            emailEdit.setText(email);
            emailEdit.setSelection(email.length());
        }
        // On email change listener
        if (emailEdit != null) {
            // Validates the email on any editor action and, on Next, moves focus to the phone
            // field.
            emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validateEmail();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (phoneEdit != null) {
                            phoneEdit.requestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setupPhoneField() {

        // Stored phone
        String phone = (presenter != null) ? presenter.getPhoneNumber() : "";
        if (phone != null && !phone.isEmpty() && phoneEdit != null) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }
        // On phone change listener
        if (phoneEdit != null) {
            // The phone is the last field unless an Expedia address section follows. So the
            // keyboard shows Next (to street) for Expedia and Done otherwise, and Done submits the
            // form.
            phoneEdit.setImeOptions((presenter != null && presenter.isSupplierExpedia()) ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
            phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validatePhone();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (streetEdit != null) {
                            streetEdit.requestFocus();
                        }
                    } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submit(true);
                    }
                    return true;
                }
            });
        }
        // Country phone code
        String isoCode = (presenter != null) ? presenter.getCountryIsoCode() : "";
        // Shows the flag for the stored ISO code. It is set only when the lookup returns a
        // positive resource id, because 0 is not a valid resource.
        if (isoCode != null && !isoCode.isEmpty()) {
            int resId = UiHelper.getFlagResId(isoCode);
            if (resId > 0 && countryCodeImage != null) {
                countryCodeImage.setImageResource(resId);
            }
        }
        // On clicking on country phone code field listener
        if (countryCodeContainer != null) {
            countryCodeContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    // When a code is picked, the presenter stores both its area code and its ISO
                    // code and the flag is updated. The phone text is then cleared, since the
                    // number typed so far was for the previous country.
                    countryCodeBottomSheet = CountryCodeBottomSheet.newInstance(new CountryCodeBottomSheet.CountryCodeSheetListener() {
                        @Override
                        public void onCountryCodeSelected(CountryCode countryCode) {
                            if (presenter != null) {
                                presenter.setPhoneCountryDigits(countryCode.getAreaCode());
                                presenter.setCountryIsoCode(countryCode.getIsoCode());
                            }
                            if (countryCodeImage != null) {
                                countryCodeImage.setImageResource(countryCode.getFlagResource());
                            }
                            if (phoneEdit != null) {
                                phoneEdit.setText("");
                            }
                        }
                    });
                    // The opened sheet is stored in the shared countryCodeBottomSheet field so
                    // that onPause can dismiss it.
                    countryCodeBottomSheet.show(getFragmentManager(), "CountryCodesBottomSheet");
                }
            });
        }
    }

    private void setupStreetField() {

        // Stored street
        String street = (presenter != null) ? presenter.getAddress() : "";
        // A stored street is written only when it is non-empty.
        if (street != null && !street.isEmpty() && streetEdit != null) {
            streetEdit.setText(street);
            streetEdit.setSelection(street.length());
        }
        // On street change listener
        if (streetEdit != null) {
            // Validates the street on any editor action and moves to postal code on Next.
            streetEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validateStreet();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (postalCodeEdit != null) {
                            postalCodeEdit.requestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setupPostalCodeField() {

        // Stored postal code
        String postalCode = (presenter != null) ? presenter.getZipCode() : "";
        // A stored postal code is written only when it is non-empty.
        if (postalCode != null && !postalCode.isEmpty() && postalCodeEdit != null) {
            postalCodeEdit.setText(postalCode);
            postalCodeEdit.setSelection(postalCode.length());
        }
        // On postal code change listener
        if (postalCodeEdit != null) {
            // Forces the Next action so the keyboard moves on to the city field.
            postalCodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            postalCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validatePostalCode();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (cityEdit != null) {
                            cityEdit.requestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setupCityField() {

        // Current city
        String city = (presenter != null) ? presenter.getCity() : "";
        // A stored city is written only when it is non-empty.
        if (city != null && !city.isEmpty() && cityEdit != null) {
            cityEdit.setText(city);
            cityEdit.setSelection(city.length());
        }
        // On city change listener
        if (cityEdit != null) {
            cityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    validateCity();
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // City is the last text field, so Next hides the keyboard and parks focus
                        // on the focus catcher instead of moving to another input.
                        hideKeyboard();
                        if (focusCatcher2 != null) {
                            focusCatcher2.requestFocus();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setupCountryField() {

        // Stored country
        if (countryDropdown != null) {
            String country = (presenter != null) ? presenter.getCountry() : "";
            if (country != null && !country.isEmpty()) {
                // The country name comes from a string resource named "country_" plus the
                // upper-cased code, so a stored "de" looks up country_DE. With no stored country
                // the caption is shown instead.
                countryDropdown.setValue(getString(BaseActivity.getResourceIdByName("country_" + country.toUpperCase(), R.string.class)));
            } else {
                countryDropdown.setValue(getString(R.string.country_caption));
            }
            countryDropdown.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    if (focusCatcher2 != null) {
                        focusCatcher2.requestFocus();
                    }
                    // Picking a country shows its name and stores its ISO code on the presenter.
                    // Because requiresProvince is checked after setCountry, the province field is
                    // set up and shown, or hidden, for the new country.
                    countryCodeBottomSheet = CountryCodeBottomSheet.newInstance(new CountryCodeBottomSheet.CountryCodeSheetListener() {
                        @Override
                        public void onCountryCodeSelected(CountryCode countryCode) {
                            if (countryDropdown != null) {
                                countryDropdown.setValue(countryCode.getName());
                            }
                            if (presenter != null) {
                                presenter.setCountry(countryCode.getIsoCode());
                            }
                            if (presenter != null && presenter.requiresProvince()) {
                                setupProvinceField();
                                if (provinceDropdown != null) {
                                    ((View) provinceDropdown.getParent()).setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (provinceDropdown != null) {
                                    ((View) provinceDropdown.getParent()).setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    countryCodeBottomSheet.show(getFragmentManager(), "CountryCodesBottomSheet");
                }
            });
        }
    }

    private void setupProvinceField() {

        // Stored province / state
        if (presenter != null && presenter.requiresProvince()) {
            if (provinceDropdown != null) {
                ((View) provinceDropdown.getParent()).setVisibility(View.VISIBLE);

                String isoCode = presenter.getCountry();
                String stateCode = presenter.getProvince();
                if (isoCode != null && !isoCode.isEmpty() && stateCode != null && !stateCode.isEmpty()) {
                    // The label comes from a resource named "state_" plus the lower-cased country
                    // and "_" plus the stored code, so "US" and "CA" give state_us_CA. If either
                    // part is missing, the caption is shown.
                    provinceDropdown.setValue(getString(BaseActivity.getResourceIdByName("state_" + isoCode.toLowerCase() + "_" + stateCode, R.string.class)));
                } else {
                    provinceDropdown.setValue(getString(R.string.province_caption));
                }

                provinceDropdown.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        if (focusCatcher2 != null) {
                            focusCatcher2.requestFocus();
                        }
                        // Each tap builds a new sheet whose host supplies the title, the state
                        // list and the selection callback.
                        provinceBottomSheet = StateCodeBottomSheet.newInstance(new StateCodeBottomSheet.StateCodeHost() {
                            @Override
                            protected String getTitle() {
                                return getString(R.string.province_caption);
                            }

                            @Override
                            protected List<StateCode> getStates() {
                                // Reads the string array named "states_" plus the lower-cased
                                // country, for example states_us. Each entry's name is looked up
                                // under "state_<country>_" plus the entry upper-cased.
                                List<StateCode> states = new ArrayList<>();
                                try {
                                    for (String statesCode : getContext().getResources().getStringArray(BaseActivity.getResourceIdByName("states_" + (presenter != null && presenter.getCountry() != null && !presenter.getCountry().isEmpty() ? presenter.getCountry().toLowerCase() : ""), R.array.class))) {
                                        // An entry whose name lookup throws is skipped. A failure
                                        // while reading the array itself is also swallowed, and
                                        // whatever was collected up to that point is returned,
                                        // possibly an empty list.
                                        try {
                                            states.add(
                                                    new StateCode(
                                                            getString(BaseActivity.getResourceIdByName("state_" + (presenter != null && presenter.getCountry() != null && !presenter.getCountry().isEmpty() ? presenter.getCountry().toLowerCase() : "") + "_" + statesCode.toUpperCase(), R.string.class)),
                                                            statesCode,
                                                            (presenter != null && presenter.getCountry() != null && !presenter.getCountry().isEmpty()) ? presenter.getCountry() : "")
                                            );
                                        } catch (Exception e) {
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                return states;
                            }

                            @Override
                            protected void onStateSelected(StateCode stateCode) {
                                if (provinceDropdown != null) {
                                    // The label is rebuilt from the chosen StateCode's country and
                                    // code, and the code is stored on the presenter.
                                    provinceDropdown.setValue(getString(BaseActivity.getResourceIdByName("state_" + stateCode.getCountryCode().toLowerCase() + "_" + stateCode.getStateCode(), R.string.class)));
                                }
                                if (presenter != null) {
                                    presenter.setProvince(stateCode.getStateCode());
                                }
                            }
                        });
                        provinceBottomSheet.show(getFragmentManager(), "ProvincesBottomSheet");
                    }
                });
            }
        } else {
            if (provinceDropdown != null && provinceDropdown.getParent() != null) {
                ((View) provinceDropdown.getParent()).setVisibility(View.GONE);
            }
        }
    }

    private void setupBedTypeField() {

        if (presenter != null && bedTypeDropdown != null) {
            // The options map goes from option key to display label. A null map leaves the
            // dropdown unset and does not change its visibility.
            final Map<String, String> options = presenter.getBedTypeOptions();
            if (options != null) {
                ((View) bedTypeDropdown.getParent()).setVisibility(View.VISIBLE);
                ExpediaBookingOption selectedOption = presenter.getBedTypeOption();
                // A stored selection is shown only if its value is still a key in the current
                // options. It is then stored again as a BED_TYPES option with the same value,
                // which sets the option's type.
                if (selectedOption != null && options.containsKey(selectedOption.getValue())) {
                    bedTypeDropdown.setValue(options.get(selectedOption.getValue()));
                    presenter.setBedTypeOption(new ExpediaBookingOption("BED_TYPES", selectedOption.getValue()));
                } else {
                    bedTypeDropdown.setValue(getString(R.string.bed_type_caption));
                }
                // With one option or none there is no choice to make, so the dropdown is disabled
                // instead of opening a picker.
                if (options.size() > 1) {
                    bedTypeDropdown.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            if (focusCatcher2 != null) {
                                focusCatcher2.requestFocus();
                            }
                            listBottomSheet = SimpleListBottomSheet.newInstance(new SimpleListBottomSheet.SimpleListHost() {
                                @Override
                                protected String getTitle() {
                                    return getString(R.string.bed_type_caption);
                                }

                                @Override
                                protected Map<String, String> getOptions() {
                                    return options;
                                }

                                @Override
                                protected void onOptionSelected(String key, String value) {
                                    if (bedTypeDropdown != null) {
                                        bedTypeDropdown.setValue(value);
                                    }
                                    if (presenter != null) {
                                        // Shows the chosen label and stores the chosen key as a
                                        // BED_TYPES option.
                                        presenter.setBedTypeOption(new ExpediaBookingOption("BED_TYPES", key));
                                    }
                                }
                            });
                            listBottomSheet.show(getFragmentManager(), "SimpleListBottomSheet");
                        }
                    });
                } else {
                    bedTypeDropdown.disable();
                }
            }
        } else {
            // With no presenter the whole bed-type row is hidden.
            if (bedTypeDropdown != null && bedTypeDropdown.getParent() != null) {
                ((View) bedTypeDropdown.getParent()).setVisibility(View.GONE);
            }
        }
    }

    private void setupSmokingField() {

        if (presenter != null && smokingDropdown != null) {
            // Works like setupBedTypeField, but with the smoking options and the
            // SMOKING_PREFERENCE type.
            final Map<String, String> options = presenter.getSmokingOptions();
            if (options != null) {
                ((View) smokingDropdown.getParent()).setVisibility(View.VISIBLE);
                ExpediaBookingOption selectedOption = presenter.getSmokingOption();
                if (selectedOption != null && options.containsKey(selectedOption.getValue())) {
                    smokingDropdown.setValue(options.get(selectedOption.getValue()));
                    // Stores the still-valid selection again, this time under the
                    // SMOKING_PREFERENCE type.
                    presenter.setSmokingOption(new ExpediaBookingOption("SMOKING_PREFERENCE", selectedOption.getValue()));
                } else {
                    smokingDropdown.setValue(getString(R.string.smoking_preference_caption));
                }
                if (options.size() > 1) {
                    smokingDropdown.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            if (focusCatcher2 != null) {
                                focusCatcher2.requestFocus();
                            }
                            listBottomSheet = SimpleListBottomSheet.newInstance(new SimpleListBottomSheet.SimpleListHost() {
                                @Override
                                protected String getTitle() {
                                    return getString(R.string.smoking_preference_caption);
                                }

                                @Override
                                protected Map<String, String> getOptions() {
                                    return options;
                                }

                                @Override
                                protected void onOptionSelected(String key, String value) {
                                    if (smokingDropdown != null) {
                                        smokingDropdown.setValue(value);
                                    }
                                    if (presenter != null) {
                                        // Stores the picked key as a SMOKING_PREFERENCE option.
                                        presenter.setSmokingOption(new ExpediaBookingOption("SMOKING_PREFERENCE", key));
                                    }
                                }
                            });
                            listBottomSheet.show(getFragmentManager(), "SimpleListBottomSheet");
                        }
                    });
                } else {
                    smokingDropdown.disable();
                }
            }
        } else {
            if (smokingDropdown != null && smokingDropdown.getParent() != null) {
                ((View) smokingDropdown.getParent()).setVisibility(View.GONE);
            }
        }
    }

    private void submit(boolean initialPush) {
        // The keyboard is hidden and the previous presenter error is cleared before validating, so
        // an earlier failure does not carry over into this attempt.
        hideKeyboard();
        if (presenter != null) {
            presenter.setError(null);
        }
        // Expedia bookings validate the full address and option set; other bookings validate only
        // name, email and phone and pass initialPush through.
        if (presenter != null && presenter.isSupplierExpedia()) {
            validateAllAndSubmit();
        } else {
            validateAndSubmit(initialPush);
        }
        if (presenter != null) {
            // Tracking happens after validation whatever its outcome, so it also fires when a
            // field is invalid and nothing was submitted.
            presenter.trackBookingConfirmation(CheckoutStep.GUEST_DETAILS);
        }
    }

    private void validateAndSubmit(boolean initialPush) {

        // All three checks run before any branching, so every invalid field shows its error at
        // once rather than only the first one.
        boolean isNameValid = validateName();
        boolean isEmailValid = validateEmail();
        boolean isPhoneValid = validatePhone();

        // Scrolls to the first invalid field in on-screen order: name, then email, then phone.
        if (!isNameValid) {
            scrollTo(guestNameLayout.getLeft(), guestNameContainer.getTop());
        } else if (!isEmailValid) {
            scrollTo(emailLayout.getLeft(), emailEdit.getTop());
        } else if (!isPhoneValid) {
            scrollTo(phoneLayout.getLeft(), phoneLayout.getTop());
        } else {
            if (progressWheel != null) {
                // The wheel is shown only when all three fields pass. The presenter's showLoading,
                // showError or hideLoading callbacks hide it again.
                progressWheel.setVisibility(View.VISIBLE);
            }
            if (presenter != null) {
                presenter.submitBookingWithVoucher(
                        guestNameEdit.getText().toString(),
                        emailEdit.getText().toString(),
                        phoneEdit.getText().toString(),
                        initialPush);
            }
        }
    }

    private void validateAllAndSubmit() {

        // Computed once, so that validation and the scroll branch agree on whether the province
        // applies.
        boolean checkProvince = (presenter != null) && presenter.requiresProvince();

        boolean isNameValid = validateName();
        boolean isEmailValid = validateEmail();
        boolean isPhoneValid = validatePhone();
        boolean isStreetValid = validateStreet();
        boolean isPostalCodeValid = validatePostalCode();
        boolean isCityValid = validateCity();
        boolean isCountryValid = validateCountry();
        // The && short-circuit skips validateProvince when no province is required, so the hidden
        // dropdown is not checked. isProvinceValid is then false, which is why the branch below
        // also tests checkProvince.
        boolean isProvinceValid = checkProvince && validateProvince();
        boolean isBedTypeValid = validateBedType();
        boolean isSmokingPreferenceValid = validateSmokingPreference();

        // Scrolls to the first invalid field from top to bottom. A dropdown's parent row is the
        // scroll target, not the dropdown itself.
        if (!isNameValid) {
            scrollTo(guestNameLayout.getLeft(), guestNameContainer.getTop());
        } else if (!isEmailValid) {
            scrollTo(emailLayout.getLeft(), emailLayout.getTop());
        } else if (!isPhoneValid) {
            scrollTo(phoneLayout.getLeft(), phoneLayout.getTop());
        } else if (!isStreetValid) {
            scrollTo(streetLayout.getLeft(), streetLayout.getTop());
        } else if (!isPostalCodeValid) {
            scrollTo(postalCodeLayout.getLeft(), postalCodeLayout.getTop());
        } else if (!isCityValid) {
            scrollTo(cityLayout.getLeft(), cityLayout.getTop());
        } else if (!isCountryValid) {
            View parent = (View) countryDropdown.getParent();
            scrollTo(parent.getLeft(), parent.getTop());
        } else if (checkProvince && !isProvinceValid) {
            View provinceParent = (View) provinceDropdown.getParent();
            scrollTo(provinceParent.getLeft(), provinceParent.getTop());
        } else if (!isBedTypeValid) {
            View parent = (View) bedTypeDropdown.getParent();
            scrollTo(parent.getLeft(), parent.getTop());
        } else if (!isSmokingPreferenceValid) {
            View parent = (View) smokingDropdown.getParent();
            scrollTo(parent.getLeft(), parent.getTop());
        } else {
            if (presenter != null) {
                // Only the text inputs are passed here. Country, province and the bed and smoking
                // options were already stored on the presenter when they were picked.
                presenter.submitBooking(
                        guestNameEdit.getText().toString(),
                        emailEdit.getText().toString(),
                        phoneEdit.getText().toString(),
                        streetEdit.getText().toString(),
                        postalCodeEdit.getText().toString(),
                        cityEdit.getText().toString());
            }
        }
    }

    private boolean validateName() {
        return validateName(guestNameEdit, guestNameLayout, true);
    }

    private boolean validateEmail() {
        // Checks the email against a minimum length from resources and EMAIL_PATTERN, with
        // separate messages for an empty, a too-short and an invalid value.
        return validateTextField(emailEdit, emailLayout, getResources().getInteger(R.integer.min_email_length), EMAIL_PATTERN,
                getResources().getString(R.string.empty_email_error),
                getResources().getString(R.string.short_email_error),
                getResources().getString(R.string.invalid_email_error));
    }

    private boolean validatePhone() {
        // Validates the phone number against the presenter's current country ISO code, which the
        // phone-code picker updates.
        return validatePhone(phoneEdit, phoneLayout, null, presenter.getCountryIsoCode());
    }

    private boolean validateStreet() {
        // Uses the same minimum-length and pattern scheme, with UNICODE_NAME_PATTERN as the
        // pattern.
        return validateTextField(streetEdit, streetLayout, getResources().getInteger(R.integer.min_street_length), UNICODE_NAME_PATTERN,
                getResources().getString(R.string.empty_street_error),
                getResources().getString(R.string.short_street_error),
                getResources().getString(R.string.invalid_street_error));
    }

    private boolean validatePostalCode() {
        // United States addresses use their own minimum postal-code length, and the code must
        // match ALPHANUMERIC_PATTERN.
        return validateTextField(postalCodeEdit, postalCodeLayout,
                (presenter.isUnitedStates()) ? getResources().getInteger(R.integer.us_min_postal_code_length) : getResources().getInteger(R.integer.min_postal_code_length), ALPHANUMERIC_PATTERN,
                getResources().getString(R.string.empty_postal_code_error),
                getResources().getString(R.string.short_postal_code_error),
                getResources().getString(R.string.invalid_postal_code_error));
    }

    private boolean validateCity() {
        return validateTextField(cityEdit, cityLayout, getResources().getInteger(R.integer.min_city_length), UNICODE_NAME_PATTERN,
                getResources().getString(R.string.empty_city_error),
                getResources().getString(R.string.short_city_error),
                getResources().getString(R.string.invalid_city_error));
    }

    private boolean validateCountry() {
        // Passes the caption that setupCountryField shows when no country is stored, together with
        // the no-country message and the error TextView.
        return validateDropdown(countryDropdown, (View) countryDropdown.getParent(), countryErrorText, getResources().getString(R.string.country_caption),
                getResources().getString(R.string.no_country_error));
    }

    private boolean validateProvince() {
        // Validates against the presenter's current country. submit reaches this only when
        // requiresProvince is true.
        return validateProvince(presenter.getCountry(),
                provinceDropdown,
                (View) provinceDropdown.getParent(),
                provinceErrorText);
    }

    private boolean validateBedType() {
        return validateDropdown(bedTypeDropdown, (View) bedTypeDropdown.getParent(), bedTypeErrorText, getResources().getString(R.string.bed_type_caption),
                getResources().getString(R.string.no_bed_type_error));
    }

    private boolean validateSmokingPreference() {
        return validateDropdown(smokingDropdown, (View) smokingDropdown.getParent(), smokingErrorText, getResources().getString(R.string.smoking_preference_caption),
                getResources().getString(R.string.no_smoking_preference_error));
    }

    /**
     * Scrolls the form so that the given child coordinates are at the top of the visible area.
     */
    private void scrollTo(final int x, final int y) {
        if (scrollView2 != null) {
            // Posting to the ScrollView runs the scroll after the current message has finished,
            // once the error views just shown have been laid out.
            scrollView2.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView2 != null) {
                        scrollView2.smoothScrollTo(x, y);
                    }
                }
            });
        }
    }
}
