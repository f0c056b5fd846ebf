/*
 * Checkout screen where the user picks a payment method and, for a card, enters card details that
 * are validated, packed into a CreditCardPayload and turned into a token before the booking is
 * submitted. The fragment only displays state: the injected presenter holds the selected method
 * and message, and bindPaymentMethod redraws the method card, message and card form from it after
 * each change. The presenter is attached in onCreate and again in onResume, and detached in
 * onDestroy after its pending request is cancelled. Network and API failures come back through
 * setLoading and showError, whose Retry re-runs either the submit or the order update, depending
 * on afterSubmit.
 */
package com.lornenia.android.view.fragments.payment;

import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.utils.encoding.ValueFormatter;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.components.payments.PaymentsCard;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.booking.checkout.CreditCardPayload;
import com.lornenia.android.view.fragments.checkout.injection.CheckoutModule;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.fragments.payment.options.PaymentMethodsSheet;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Checkout step 3: choice of the payment method and, for card payments, the card details.
 */
public class PaymentFragment extends FormFragment2 implements PaymentView {

    /**
     * The month must be exactly two digits from 01 to 12: "07" and "12" pass, while "7" and "13"
     * fail.
     */
    private static final Pattern EXPIRY_MONTH_PATTERN = Pattern.compile("^(0[1-9]|1[0-2])$");
    /**
     * Any four digits pass; a two-digit year fails.
     */
    private static final Pattern EXPIRY_YEAR_PATTERN = Pattern.compile("^[0-9]{4}$");
    /**
     * Three or four digits only, so "123" and "1234" pass and "12" fails.
     */
    private static final Pattern CVC_PATTERN = Pattern.compile("^[0-9]{3,4}$");
    /**
     * Number of digits passed to the presenter together with the full card number when a card
     * payment is submitted.
     */
    private static final int VISIBLE_CARD_DIGITS = 4;

    @Inject
    PaymentPresenterContract presenter;

    private ProgressWheel progressWheel;
    private FrameLayout paymentMethodContainer;
    private PaymentsCard paymentMethodCard;
    private TextView paymentMessage;
    private LinearLayout creditCardContainer;
    private EditText cardHolderEditText;
    private TextInputLayout cardHolderContainer;
    private EditText cardNumberEditText;
    private TextInputLayout cardNumberContainer;
    private EditText expiryMonthEditText;
    private TextInputLayout expiryMonthContainer;
    private EditText expiryYearEditText;
    private TextInputLayout expiryYearContainer;
    private EditText cvcEditText;
    private TextInputLayout cvcContainer;

    /**
     * When present, the option is highlighted on first creation; selectable decides whether the
     * user may open the method sheet and change the method.
     */
    public static PaymentFragment newInstance(PaymentOptionMethod paymentOption, boolean selectable) {
        Bundle args = new Bundle();
        args.putParcelable("payment_option", paymentOption);
        args.putBoolean("payment_selectable", selectable);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the presenter from the component of the current checkout session, built with a new
     * CheckoutModule.
     */
    @Override
    protected void injectDependencies() {
        LorneniaApplication.getCheckoutSessionManager().getSession()
                .checkoutFragmentComponent(new CheckoutModule()).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkout_payment;
    }

    /**
     * The presenter is used right after super.onCreate, so injection must have happened by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        // Saved state wins first, then an explicit option from the arguments, then, on a screen
        // that is not selectable, the first PaymentOptionMethod offered; a selectable screen
        // without an option highlights nothing here.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else if (getArguments() != null && getArguments().getParcelable("payment_option") != null) {
            presenter.highlightPaymentOption((PaymentOptionMethod) getArguments().getParcelable("payment_option"));
        } else if (getArguments() != null && !getArguments().getBoolean("payment_selectable")) {
            // a single payment method: it is the one used
            for (IPaymentMethod method : presenter.getPaymentMethods(getContext())) {
                // Entries that are IPaymentMethod but not PaymentOptionMethod are skipped, and the
                // loop stops at the first match.
                if (method instanceof PaymentOptionMethod) {
                    presenter.highlightPaymentOption((PaymentOptionMethod) method);
                    break;
                }
            }
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
        paymentMethodContainer = (FrameLayout) view.findViewById(R.id.payment_method_container);
        paymentMessage = (TextView) view.findViewById(R.id.payment_message);
        creditCardContainer = (LinearLayout) view.findViewById(R.id.credit_card_container);
        cardHolderEditText = (EditText) view.findViewById(R.id.card_holder);
        cardHolderContainer = (TextInputLayout) view.findViewById(R.id.card_holder_container);
        cardNumberEditText = (EditText) view.findViewById(R.id.card_number);
        cardNumberContainer = (TextInputLayout) view.findViewById(R.id.card_number_container);
        expiryMonthEditText = (EditText) view.findViewById(R.id.card_expiry_month);
        expiryMonthContainer = (TextInputLayout) view.findViewById(R.id.card_expiry_month_container);
        expiryYearEditText = (EditText) view.findViewById(R.id.card_expiry_year);
        expiryYearContainer = (TextInputLayout) view.findViewById(R.id.card_expiry_year_container);
        cvcEditText = (EditText) view.findViewById(R.id.card_cvc);
        cvcContainer = (TextInputLayout) view.findViewById(R.id.card_cvc_container);

        // The method card is created in code and added to the container, which bindPaymentMethod
        // later makes clickable.
        paymentMethodCard = new PaymentsCard(getContext());
        paymentMethodContainer.addView(paymentMethodCard);
    }

    /**
     * bindPaymentMethod reads the fields set in initViews, so super.onCreateView must have bound
     * them before it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupToolbar();
        bindPaymentMethod();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    /**
     * The pending request is cancelled while the view is still attached; the view is then detached
     * before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        presenter.cancelPendingRequest();
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Called back with a chosen option: hides the progress wheel, records the choice in the
     * presenter and redraws.
     */
    @Override
    public void highlightPaymentOption(PaymentOptionMethod paymentOptionMethod) {
        progressWheel.setVisibility(View.GONE);
        presenter.highlightPaymentOption(paymentOptionMethod);
        bindPaymentMethod();
    }

    /**
     * The order update has finished: hides the wheel and keyboard and leaves the screen through
     * back navigation, as the toolbar close button does.
     */
    @Override
    public void onOrderUpdated() {
        progressWheel.setVisibility(View.GONE);
        hideKeyboard();
        getActivity().onBackPressed();
    }

    /**
     * Shows the no-connection snackbar, whose Retry resubmits the payment when afterSubmit is true
     * and otherwise re-runs the order update; without a coordinator layout, only the progress
     * wheel is hidden.
     */
    @Override
    public void setLoading(final boolean afterSubmit) {
        progressWheel.setVisibility(View.GONE);
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.error_no_network_connection),
                    getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            if (afterSubmit) {
                                submitPayment();
                            } else {
                                updateOrder();
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void showError(ApiException apiException, final boolean afterSubmit) {
        progressWheel.setVisibility(View.GONE);
        // When hasEvent is true for this error, nothing is shown beyond hiding the progress wheel.
        if (hasEvent(apiException)) {
            return;
        }
        String message = getEventMessage(apiException);
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            // Falls back to the inherited genericError text when getEventMessage returns null.
            SnackbarUtils.makeWithActionListener(coordinatorLayout, message != null ? message : genericError,
                    getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            if (afterSubmit) {
                                submitPayment();
                            } else {
                                updateOrder();
                            }
                        }
                    }).show();
        }
    }

    /**
     * Records the picked option, redraws, and starts an order update that shows the progress
     * wheel.
     */
    @Override
    public void showPaymentOption(PaymentOptionMethod paymentOptionMethod) {
        presenter.highlightPaymentOption(paymentOptionMethod);
        bindPaymentMethod();
        updateOrder();
    }

    /**
     * Only a non-null selected method updates the card, so with none it keeps what it showed
     * before. getPaymentMessage must not return null because isEmpty is called on it; an empty
     * message hides the text view.
     */
    private void bindPaymentMethod() {
        PaymentOptionMethod method = presenter.getSelectedPaymentMethod();
        if (method != null) {
            paymentMethodCard.loadImage(method.getImage(), true);
            paymentMethodCard.setTitle(method.getLabel());
            paymentMethodCard.setSubtitle(method.getDescription());
            paymentMethodCard.setChecked(true);
        }
        paymentMessage.setText(presenter.getPaymentMessage());
        paymentMessage.setVisibility(presenter.getPaymentMessage().isEmpty() ? View.GONE : View.VISIBLE);
        creditCardContainer.setVisibility(presenter.isCreditCard() ? View.VISIBLE : View.GONE);

        // Missing arguments count as not selectable: the card is marked not selectable and the
        // container gets no click listener.
        final boolean selectable = getArguments() != null && getArguments().getBoolean("payment_selectable");
        paymentMethodCard.setSelectable(selectable);
        paymentMethodContainer.setOnClickListener(!selectable ? null : new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                hideKeyboard();
                // The sheet reads its items and the current choice from the presenter and reports
                // a pick back to it.
                PaymentMethodsSheet.newInstance(new PaymentMethodsSheet.Callback() {
                    @Override
                    protected List<IPaymentMethod> getPaymentMethods() {
                        return presenter.buildPaymentItems(getContext());
                    }

                    @Override
                    protected IPaymentMethod getSelectedPaymentMethod() {
                        return presenter.getSelectedPaymentMethod();
                    }

                    @Override
                    protected void onPaymentMethodSelected(PaymentOptionMethod paymentOptionMethod) {
                        presenter.showPaymentOption(paymentOptionMethod);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {

                    }
                }).show(getFragmentManager(), "PaymentMethodsBottomSheet");
            }
        });
    }

    private void setupToolbar() {
        // Runs only when the activity has a toolbar, and the activity must be a BaseActivity or
        // the cast fails.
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

            // Clearing first keeps repeated calls from stacking menu items when the menu is
            // inflated again.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.add_voucher_menu, null);

            // The Apply button becomes the menu item's action view, replacing its default look,
            // and submits the payment when tapped.
            View actionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_button, null);
            Button actionButton = (Button) actionLayout.findViewById(R.id.action_button);
            actionButton.setText(getString(R.string.action_apply));
            actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blueOne));
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    submitPayment();
                }
            });

            MenuItem applyMenuItem = toolbarController.getToolbar().getMenu().findItem(R.id.action_apply_voucher);
            MenuItemCompat.setActionView(applyMenuItem, actionButton);

            toolbarController.setTitles(getString(R.string.checkout_card_payment_title), null, null);
            toolbarController.setTextColors(ContextCompat.getColor(getContext(), R.color.black54), 0, 0);
        }
    }

    /**
     * Shows the wheel and asks the presenter to load again.
     */
    private void updateOrder() {
        progressWheel.setVisibility(View.VISIBLE);
        presenter.setLoading(true);
    }

    private void submitPayment() {
        hideKeyboard();
        // With no selected method, a submit only hides the keyboard.
        if (presenter.getSelectedPaymentMethod() == null) {
            return;
        }
        if (presenter.isCreditCard()) {
            if (!validateCard()) {
                return;
            }
            // Spaces and dashes are stripped: "4111 1111-1111 1111" becomes "4111111111111111".
            String cardNumber = cardNumberEditText.getText().toString().replaceAll("[ -]", "");
            String holder = cardHolderEditText.getText().toString().trim();
            // The holder is split at the first space: "First Middle Last" gives first name "First"
            // and last name "Middle Last".
            int split = holder.indexOf(' ');
            boolean ownCheckout = presenter.isProviderExpedia();
            CreditCardPayload payload = new CreditCardPayload(new Date(),
                    holder.substring(0, split), holder.substring(split + 1).trim(), cardNumber,
                    expiryMonthEditText.getText().toString(), expiryYearEditText.getText().toString(),
                    cvcEditText.getText().toString(), requestPasswordReset(cardNumber), ownCheckout);
            // The formatter gets 2 when ownCheckout is true and 1 otherwise, plus the key from
            // resources, and turns the payload into the token passed to the presenter.
            String cardToken = new ValueFormatter(ownCheckout ? 2 : 1,
                    getString(R.string.checkout_payment_encryption_key)).format(payload);
            presenter.showPaymentError(cardNumber, VISIBLE_CARD_DIGITS, cardToken);
        }
        // Methods other than cards come straight here; card payments reach this point only after
        // validation passes.
        progressWheel.setVisibility(View.VISIBLE);
        presenter.submitBooking(true);
    }

    /**
     * Uses &= rather than && so every field is validated and shows its own error; for example, a
     * bad month and a bad CVC are flagged in the same pass.
     */
    private boolean validateCard() {
        String expiryError = getString(R.string.invalid_card_expiry_error);
        String cvcError = getString(R.string.invalid_card_cvc_error);
        boolean valid = validateName(cardHolderEditText, cardHolderContainer, true);
        valid &= validateCreditCard(cardNumberEditText, cardNumberContainer);
        valid &= validateTextField(expiryMonthEditText, expiryMonthContainer, 2, EXPIRY_MONTH_PATTERN, expiryError, expiryError, expiryError);
        valid &= validateTextField(expiryYearEditText, expiryYearContainer, 4, EXPIRY_YEAR_PATTERN, expiryError, expiryError, expiryError);
        valid &= validateTextField(cvcEditText, cvcContainer, 3, CVC_PATTERN, cvcError, cvcError, cvcError);
        return valid;
    }
}
