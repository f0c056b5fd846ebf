/*
 * Base for form screens, adding keyboard handling and field validators to BaseFragment. initViews
 * finds an optional focus catcher and scroll view, and only afterwards does onCreateView load the
 * generic error string. The text validators read a field, check rules in a fixed order (empty, too
 * short, then pattern or other check) and show only the first failing message through setError.
 * The phone, dropdown and province checks also toggle a toast view or a separate error TextView
 * and resize the row. Each validator returns whether the field passed.
 */
package com.lornenia.android.view.fragments.form;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.components.spinner.TextDropdown;

import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public abstract class FormFragment2 extends BaseFragment {

    /**
     * Class-wide tag, unlike the per-instance tag inherited from BaseFragment, which names the
     * runtime subclass.
     */
    protected static final String TAG = FormFragment2.class.getSimpleName();

    // just an email checker.  Allows for an optional "+" to show up in the every so often used "+" emails
    protected static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    // credit card number regex
    private static final Pattern CREDIT_CARD_PATTERN = Pattern.compile("^(?:(4[0-9]{12}(?:[0-9]{3})?)|(5[1-5][0-9]{14})|(6(?:011|5[0-9]{2})[0-9]{12})|(3[47][0-9]{13})|(3(?:0[0-5]|[68][0-9])[0-9]{11})|((?:2131|1800|35[0-9]{3})[0-9]{11}))$");

    /**
     * Must start with an ASCII letter, followed by letters and spaces only, and matches() needs
     * the whole string: "Ann Lee" passes, while "Ann2" and "O'Neil" fail.
     */
    protected static final Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z][a-zA-Z ]*");
    protected static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("([A-Za-z0-9\\-_\\s]+)");
    protected static final Pattern UNICODE_NAME_PATTERN = Pattern.compile("([\\p{L}\\p{Mn}\\p{Mc}\\p{Pd}\\p{Ps}\\p{Pe}\\p{Pi}\\p{Pf}\\p{Pc}\\p{N}:/\\s\\\\]+)");


    protected ScrollView scrollView;
    /**
     * Set in onCreateView after initViews has already run, so initViews overrides cannot rely on
     * it on first creation.
     */
    protected String genericError;
    /**
     * Optional view that takes focus whenever the keyboard is hidden, pulling focus off the edit
     * fields.
     */
    protected LinearLayout focusCatcher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        genericError = LorneniaApplication.getInstance().getResources().getString(R.string.error_generic);

        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        final View catcherView = view.findViewById(R.id.focus_catcher);
        // Both views are optional; a layout without these ids leaves the fields null, and
        // focusCatcher is checked before each use.
        focusCatcher = catcherView != null ? (LinearLayout) catcherView : null;
        final View scrollContainer = view.findViewById(R.id.form_scroll_container);
        scrollView = scrollContainer != null ? (ScrollView) scrollContainer : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    public void onPause() {
        hideKeyboard();
        // Runs onSaveInstanceState, subclass overrides included, against a throwaway bundle.
        // Nothing keeps the bundle, so only the side effects of those overrides matter.
        onSaveInstanceState(new Bundle());
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the locale and currency hooks have already fired before
        // this throwaway onSaveInstanceState call.
        onSaveInstanceState(new Bundle());
    }

    protected InputMethodManager getInputMethodManager() {
        return getActivity() == null ? null : (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected boolean hideKeyboard() {
        // Restricted mode: the keyboard is hidden only when the input method reports it is
        // accepting text.
        return hideKeyboardAndFocus(true);
    }

    /**
     * With restrictedHide false, the keyboard is hidden whenever a focused view with a window
     * token exists. If a focus catcher is present, it takes focus in every case, even when nothing
     * was hidden. Returns true only when hideSoftInputFromWindow was called.
     */
    protected boolean hideKeyboardAndFocus(boolean restrictedHide) {
        boolean actionCompleted = false;
        if (getInputMethodManager() != null) {
            if (!restrictedHide || getInputMethodManager().isAcceptingText()) {
                // The token comes from the window's current focus; without a focused view there is
                // no window to hide from, so the call is skipped.
                if (getActivity() != null
                        && getActivity().getWindow() != null
                        && getActivity().getWindow().getCurrentFocus() != null
                        && getActivity().getWindow().getCurrentFocus().getWindowToken() != null) {
                    getInputMethodManager().hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                    actionCompleted = true;
                }
            }
        }
        if (focusCatcher != null) {
            focusCatcher.requestFocus();
        }
        return actionCompleted;
    }

    protected void onFormEvent(ApiException e) {
    }

    /**
     * Returns true without checking anything when view is not an AppCompatEditText or layout is
     * not a TextInputLayout. A null pattern accepts any text. Only the first failing rule sets an
     * error. With minLength 3, "" gets emptyError and "ab" gets shortErrorString, even if the
     * pattern would also fail. A pass clears the error with null.
     */
    protected static boolean validateTextField(View view, View layout, int minLength, Pattern pattern, String emptyError, String shortErrorString, String invalidString) {
        boolean valid = true;
        String text = "";
        if (view != null) {
            if (view instanceof AppCompatEditText) {
                AppCompatEditText editText = (AppCompatEditText) view;
                text = editText.getText().toString();
                boolean match = pattern == null ? true : pattern.matcher(text).matches();
                boolean length = text.length() >= minLength;


                if (layout != null) {
                    if (layout instanceof TextInputLayout) {
                        if (text.isEmpty()) {
                            setError(layout, emptyError);
                            valid = false;
                        } else if (!length) {
                            setError(layout, shortErrorString);
                            valid = false;
                        } else if (!match) {
                            setError(layout, invalidString);
                            valid = false;
                        } else {
                            setError(layout, null);
                        }
                    }

                }
            }
        }
        return valid;
    }

    /**
     * Validates name
     * Conditions checked in order:
     * <ul>
     * <li> test if empty</li>
     * <li> test name length</li>
     * <li> test against regex</li>
     * <li> test for a last name if one is required</li>
     * </ul>
     * Passes when the view is not a text field or no error view is given.
     */
    protected static boolean validateName(View view1, View errorView, boolean requireLastName) {
        boolean valid = true;
        String firstName = "";
        if (view1 != null) {
            if (view1 instanceof AppCompatEditText) {
                AppCompatEditText field = (AppCompatEditText) view1;
                firstName = field.getText().toString();

                // split(" ") drops trailing empty parts, so "Ann" and "Ann " both count as one
                // word and fail when a last name is required. "Ann Lee" splits into two parts and
                // passes.
                boolean containsLastName = !requireLastName || firstName.split(" ").length > 1;
                boolean match = NAME_PATTERN.matcher(firstName).matches();
                // The minimum length comes from an integer resource, so it can vary with the
                // resource configuration.
                boolean length = firstName.length() >= LorneniaApplication.getInstance().getResources().getInteger(R.integer.min_name_length);

                // Without an error view no rule can fail, so the method returns true whatever the
                // text.
                if (errorView != null) {

                    if (firstName.isEmpty()) {
                        setError(errorView, LorneniaApplication.getInstance().getResources().getString(R.string.empty_name_error));
                        valid = false;
                    }
                    //User failed the length condition
                    else if (!length) {
                        setError(errorView, LorneniaApplication.getInstance().getResources().getString(R.string.short_name_error));
                        valid = false;
                    }
                    //User failed the reg exp condition
                    else if (!match) {
                        setError(errorView, LorneniaApplication.getInstance().getResources().getString(R.string.invalid_name_component_error));
                        valid = false;
                    }
                    //User failed the lastname condition
                    else if (!containsLastName) {
                        setError(errorView, LorneniaApplication.getInstance().getResources().getString(R.string.invalid_name_error));
                        valid = false;
                    } else {
                        setError(errorView, null);
                    }
                }

            }
        }
        return valid;
    }


    /**
     * Validates phone number
     * 3 conditions:
     * <ul>
     * <li> test if empty</li>
     * <li> test if valid</li>
     * <li> test if the phone string length</li>
     * </ul>
     */
    protected boolean validatePhone(View view, View errorView, View toastView, String countryCode) {
        boolean valid = false;
        // The cast is unchecked, so view must be a non-null AppCompatEditText.
        AppCompatEditText editText = (AppCompatEditText) view;
        // Spaces are removed before the length and format checks, but the empty check below uses
        // the raw field length. A field holding only spaces is therefore not treated as empty.
        String phoneNumber = editText.getText().toString().replace(" ", "");
        boolean length = phoneNumber.length() >= LorneniaApplication.getInstance().getResources().getInteger(R.integer.min_phone_length);

        // Checks the number, against the given country when one is set
        boolean regEx = false;
        // With no country, the platform's generic global-number check is used. With a country,
        // libphonenumber parses the number for that region and checks that it is valid there.
        if (countryCode == null) {
            regEx = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        } else {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            try {

                regEx = phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumber, countryCode));
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e);
            }
        }


        //User failed the NOT EMPTY condition
        if (editText.length() == 0) {
            setError(errorView, getString(R.string.empty_phone_error));
            if (toastView != null) {
                toastView.setVisibility(View.VISIBLE);
            }
        }
        //User failed the length condition
        else if (!length) {
            setError(errorView, getString(R.string.short_phone_error));
            if (toastView != null) {
                toastView.setVisibility(View.VISIBLE);
            }
        }
        //User failed the reg exp condition
        else if (!regEx) {
            setError(errorView, getString(R.string.invalid_phone_error));
            if (toastView != null) {
                toastView.setVisibility(View.VISIBLE);
            }
        } else {
            setError(errorView, null);
            if (toastView != null) {
                toastView.setVisibility(View.GONE);
            }

            valid = true;
        }
        return valid;
    }


    /**
     * A hidden wrapper row counts as valid without reading the dropdown. Otherwise the value
     * passes when it differs, ignoring case, from dropdownValue. For example, if dropdownValue is
     * the caption shown before any choice, leaving that caption selected fails. Both branches set
     * a minimum height and wrap_content, so wrapper must already have layout params.
     */
    protected boolean validateDropdown(TextDropdown dropdown, View wrapper, TextView errorTextView, String dropdownValue, String errorString) {
        boolean valid = false;
        final View rowView = wrapper;
        if (rowView.getVisibility() != View.VISIBLE) {
            valid = true;
        }
        if (!valid) {
            valid = !dropdown.getValue().equalsIgnoreCase(dropdownValue);
            if (valid) {
                errorTextView.setVisibility(View.GONE);
                rowView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.edit_text_normal_height));
                rowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                errorTextView.setText(errorString);
                errorTextView.setVisibility(View.VISIBLE);
                rowView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.edit_text_error_height));
                rowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        return valid;
    }

    /**
     * Only the codes au, us and ca (any case) need a province. For any other country, or when the
     * dropdown shows anything but the province caption, the check passes. Unlike validateDropdown,
     * it ignores the row's visibility.
     */
    protected boolean validateProvince(String country, TextDropdown nationalityDropDown, View dropDownLayout, TextView nationalityErrorMessage) {
        boolean valid = false;
        if (!isProvinceCountry(country) || !nationalityDropDown.getValue().equalsIgnoreCase(getResources().getString(R.string.province_caption))) {
            valid = true;
        }

        if (valid) {
            nationalityErrorMessage.setVisibility(View.GONE);
            dropDownLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.edit_text_normal_height));
            dropDownLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            nationalityErrorMessage.setVisibility(View.VISIBLE);
            nationalityErrorMessage.setText(getResources().getString(R.string.no_province_error));
            dropDownLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.edit_text_error_height));
            dropDownLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return valid;
    }


    /**
     * Validates credit card info
     */
    protected boolean validateCreditCard(EditText creditcard, View errorView) {
        boolean valid = false;
        String ccNumber = creditcard != null ? creditcard.getText().toString() : "";
        ccNumber = ccNumber.replaceAll(" ", "");
        ccNumber = ccNumber.replaceAll("-", "");

        // Length is measured on the field's raw text, spaces and dashes included, and is false for
        // a null field.
        boolean length = creditcard != null && creditcard.length() >= getResources().getInteger(R.integer.min_credit_card_number_length);
        boolean match = CREDIT_CARD_PATTERN.matcher(ccNumber).matches();


        if (ccNumber.isEmpty()) {
            setError(errorView, getString(R.string.empty_credit_card_number_error));
        } else if (!length) {
            setError(errorView, getString(R.string.short_credit_card_number_error));
        } else if (!match || !isLuhnValid(ccNumber)) {

            setError(errorView, getString(R.string.invalid_credit_card_number_error));

        } else {
            setError(errorView, null);
            valid = true;
        }
        return valid;
    }


    /**
     * Maps a digit string to a two-letter code by the first pattern it fully matches. A 4 followed
     * by 12 or 15 digits gives "VI"; 51 to 55 followed by 14 digits gives "CA"; 34 or 37 followed
     * by 13 digits gives "AX". No match, including input with spaces or dashes, returns "". type
     * must not be null.
     */
    protected static String requestPasswordReset(String type) {
        String ccType = "";

        if (type.matches("^4[0-9]{12}(?:[0-9]{3})?$")) {
            ccType = "VI";
        } else if (type.matches("^5[1-5][0-9]{14}$")) {
            ccType = "CA";
        } else if (type.matches("^3[47][0-9]{13}$")) {
            ccType = "AX";
        } else if (type.matches("^3(?:0[0-5]|[68][0-9])[0-9]{11}$")) {
            ccType = "DC";
        } else if (type.matches("^6(?:011|5[0-9]{2})[0-9]{12}$")) {
            ccType = "DS";
        } else if (type.matches("^(?:2131|1800|35\\d{3})\\d{11}$")) {
            ccType = "JC";
        }
        return ccType;
    }

    protected static void setError(View view, String errorString) {
        // Views other than TextInputLayout are left unchanged; passing null clears the error.
        if (view instanceof TextInputLayout) TextInputLayout.class.cast(view).setError(errorString);
    }


    /**
     * Checks the number against the Luhn checksum.
     */
    private static boolean isLuhnValid(String ccNumber) {
        int total = 0;
        // Reversing puts the check digit at index 0, so odd indexes are the digits that get
        // doubled.
        String ccNumberReversed = new StringBuffer(ccNumber).reverse().toString();
        for (int i = 0; i < ccNumberReversed.length(); i++) {
            int digit = Character.digit(ccNumberReversed.charAt(i), 10);
            if (i % 2 == 0) {
                total += digit;
            } else {
                total += digit * 2;
                // A doubled digit of 5 to 9 gives 10 to 18, and subtracting 9 equals adding its
                // two digits. Example: "59" reversed is "95"; 9 adds 9, then 5 doubled is 10,
                // minus 9 is 1, for a total of 10, so it passes.
                if (digit >= 5) {
                    total -= 9;
                }
            }
        }
        // If sum % 10 == 0 then the credit card number is valid.
        return total % 10 == 0;
    }


    /**
     * Matches au, us and ca ignoring case; null gives false.
     */
    protected static boolean isProvinceCountry(String country) {
        return country != null && (country.equalsIgnoreCase("au")
                || country.equalsIgnoreCase("us")
                || country.equalsIgnoreCase("ca"));

    }


}
