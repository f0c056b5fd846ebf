/*
 * Drives the registration screen: it inflates an email and password form, checks the input
 * locally, and passes valid input to a CreateAccountPresenter. The presenter answers through the
 * CreateAccountView methods, which show field errors, show retry snackbars, open the sign-in
 * screen or start MainActivity. The presenter is injected in injectDependencies and bound in
 * onCreate and again in onResume. onPause stores the typed email through the presenter and
 * onResume writes it back, so it survives pauses and the trip to the sign-in screen. setLoading
 * swaps the editable form for the progress wheel around each request, and showError and
 * showCreateAccountNetworkError swap it back.
 */
package com.lornenia.android.view.fragments.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.payment.di.FragmentInjector;
import com.lornenia.android.view.fragments.payment.di.FragmentComponent;
import com.lornenia.android.view.fragments.payment.di.FragmentModule;
import com.lornenia.android.view.fragments.signin.SignInFragment;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import javax.inject.Inject;

public class CreateAccountFragment extends FormFragment2 implements CreateAccountView {

  /**
   * Must be set before onCreate runs, since onCreate calls attachView on it.
   */
  @Inject
  CreateAccountPresenter presenter;

  private EditText emailEditText;
  private EditText passwordEditText;
  private Button createAccountButton;
  private Button logInButton;
  private RelativeLayout buttonsContainer;
  private ProgressWheel progressWheel;
  private TextInputLayout emailLayout;
  private TextInputLayout passwordLayout;

  public CreateAccountFragment() {
    super();
  }

  @Override
  protected void injectDependencies() {
    FragmentInjector fragmentComponent = FragmentComponent.builder()
        .setAppModule(LorneniaApplication.getAppComponent())
        .setFragmentModule(new FragmentModule())
        .build();
    fragmentComponent.inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_account_create_account;
  }

  @Override
  public PageName getTrackingScreen() {
    return PageName.REGISTRATION;
  }

  /**
   * Each cast assumes the layout id maps to that widget type; a mismatch throws ClassCastException
   * here.
   */
  @Override
  protected void initViews(View view) {
    super.initViews(view);
    emailLayout = (TextInputLayout) view.findViewById(R.id.email_create_account_container);
    emailEditText = (EditText) view.findViewById(R.id.email_create_account);
    passwordLayout = (TextInputLayout) view.findViewById(R.id.pass_create_account_container);
    passwordEditText = (EditText) view.findViewById(R.id.pass_create_account);
    buttonsContainer = (RelativeLayout) view.findViewById(R.id.buttons_container);
    createAccountButton = (Button) view.findViewById(R.id.create_account_button);
    logInButton = (Button) view.findViewById(R.id.log_in_button_text);
    progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    presenter.attachView(this);
  }

  /**
   * The setup calls use the view fields right after super.onCreateView returns, so initViews must
   * have assigned them by then.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setupEmailInput();
    setupPasswordInput();
    setupLogInButton();
    setupCreateAccountButton();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.attachView(this);
    if (!presenter.getSavedEmail().isEmpty()) {
      emailEditText.setText(presenter.getSavedEmail());
      emailEditText.setSelection(presenter.getSavedEmail().length());
    }
    // The toolbar is set up again on every resume, so each return to this screen reapplies its
    // title, colours and menu.
    setupToolbar();
    trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving on each pause keeps the typed email for the next onResume.
    presenter.saveEmail(emailEditText.getText().toString());
  }

  @Override
  public void onDestroy() {
    // Asks the presenter to cancel its create-account and sign-in requests before the fragment is
    // torn down.
    presenter.dismissDialogs();
    super.onDestroy();
  }

  /**
   * For HTTP errors that list field details, each detail whose location ends in "email" or
   * "password" (for example "body.email") puts its message on that field and takes focus, so the
   * last matching detail ends up focused. Other locations are ignored, and the snackbar keeps the
   * text from getEventMessage. An HTTP error with only a top-level ApiError uses that message for
   * the snackbar and clears focus from both fields. Any other kind shows getEventMessage
   * unchanged.
   */
  @Override
  public void showError(ApiException error) {
    String eventMessage = getEventMessage(error);
    if (error.getKind() == ApiException.ErrorKind.HTTP) {
      if (error.getApiError() != null && error.getApiError().getErrors() != null) {
        for (ApiError.ErrorDetail errorDetail : error.getApiError().getErrors()) {
          if (errorDetail.getLocation().endsWith("email")) {
            setError(emailLayout, errorDetail.getMessage());
            emailEditText.requestFocus();
          } else if (errorDetail.getLocation().endsWith("password")) {
            setError(passwordLayout, errorDetail.getMessage());
            passwordEditText.requestFocus();
          }
        }
      } else if (error.getApiError() != null) {
        eventMessage = error.getApiError().getMessage();
        emailEditText.clearFocus();
        passwordEditText.clearFocus();
      }
    }

    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
    if (coordinatorLayout != null) {
      // Retry reruns attemptCreateAccount, which checks the fields again before sending.
      SnackbarUtils.makeWithActionListener(coordinatorLayout, eventMessage, getString(R.string.error_action_retry), new DebouncedClickListener() {
        @Override
        protected void onSafeClick(View v) {
          attemptCreateAccount();
        }
      }).show();
    }
    // A null message is logged as an empty string.
    presenter.logError(eventMessage != null ? eventMessage : "");
    // true re-enables the inputs and shows the buttons again, undoing setLoading(false) from
    // attemptCreateAccount.
    setLoading(true);
  }

  /**
   * Offline during account creation: retry checks and resubmits the form, and the form is
   * unlocked.
   */
  @Override
  public void showCreateAccountNetworkError() {
    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
    if (coordinatorLayout != null) {
      SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.error_no_network_connection), getString(R.string.error_action_retry), new DebouncedClickListener() {
        @Override
        protected void onSafeClick(View v) {
          attemptCreateAccount();
        }
      }).show();
    }
    setLoading(true);
  }

  /**
   * Offline during the sign-in that follows a successful registration: retry opens the sign-in
   * screen instead of resubmitting, since this error only comes after the account was created.
   */
  @Override
  public void showSignInNetworkError() {
    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
    if (coordinatorLayout != null) {
      SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.error_no_network_connection), getString(R.string.error_action_retry), new DebouncedClickListener() {
        @Override
        protected void onSafeClick(View v) {
          openSignInFragment();
        }
      }).show();
    }
  }

  /**
   * Called when the sign-in that follows a successful registration fails; the user is sent to the
   * sign-in screen.
   */
  @Override
  public void onSignInFailed() {
    openSignInFragment();
  }

  @Override
  public void navigateToMain() {
    // Finishing the host activity removes this screen from the task, so Back from MainActivity
    // does not return here.
    startActivity(new Intent(getActivity(), MainActivity.class));
    getActivity().finish();
  }

  private void setupToolbar() {
    // Skipped while detached. The host must be a BaseActivity, or the cast throws.
    if (getActivity() != null) {
      ToolbarController toolbar = ((BaseActivity) getActivity()).getToolbar();
      toolbar.setTitles(getString(R.string.create_account_title), null, null);
      toolbar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));
      toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueOne));
      // Clearing before inflating keeps menu items from piling up, since onResume runs this method
      // repeatedly.
      toolbar.getToolbar().getMenu().clear();
      toolbar.inflateMenu(R.menu.main, null);
      toolbar.setTextColors(ContextCompat.getColor(getContext(), R.color.windowBackground), 0,0);
      toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
        @Override
        public boolean test(View view) {
          // The back arrow uses the activity's own Back handling; returning true marks the click
          // as handled.
          getActivity().onBackPressed();
          return true;
        }
      });
    }
  }

  /**
   * Clears any old email error, then checks the email whenever a keyboard action key is pressed in
   * this field.
   */
  private void setupEmailInput() {
    setError(emailLayout, null);
    emailEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                                              @Override
                                              public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                boolean isValidInput = validateTextField(emailEditText, emailLayout,
                                                    getResources().getInteger(R.integer.min_email_length),
                                                    EMAIL_PATTERN,
                                                    getResources().getString(R.string.empty_email_error),
                                                    getResources().getString(R.string.short_email_error),
                                                    getResources().getString(R.string.invalid_email_error));
                                                // Order matters: NEXT first moves focus to the
                                                // password, then an invalid email pulls it back, so
                                                // focus only advances past a valid address.
                                                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                                  passwordEditText.requestFocus();
                                                }
                                                if (!isValidInput) {
                                                  emailEditText.requestFocus();
                                                }
                                                // The action is consumed for every action id, so the
                                                // keyboard's default handling never runs for this
                                                // field.
                                                return true;
                                              }
                                            }
    );
  }

  private void setupPasswordInput() {
    setError(passwordLayout, null);
    passwordEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                                                 @Override
                                                 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                   boolean handled = false;
                                                   // Only SEND submits, and other actions fall through
                                                   // to the default handling. performClick goes through
                                                   // the button's debounced listener, so keyboard and
                                                   // tap submissions share the same guard.
                                                   if (actionId == EditorInfo.IME_ACTION_SEND) {
                                                     createAccountButton.performClick();
                                                     handled = true;
                                                   }
                                                   return handled;
                                                 }
                                               }
    );
  }

  private void setupCreateAccountButton() {
    emailEditText.clearFocus();
    passwordEditText.clearFocus();
    createAccountButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        attemptCreateAccount();
      }
    });
  }

  private void setupLogInButton() {
    logInButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        openSignInFragment();
      }
    });
  }

  /**
   * Both fields are checked before either result is used, so both can show their errors at once.
   * The password is checked against its own minimum length with no pattern and an empty format
   * message.
   */
  private void attemptCreateAccount() {
    boolean isValidEmail = validateTextField(emailEditText, emailLayout,
        getResources().getInteger(R.integer.min_email_length),
        FormFragment2.EMAIL_PATTERN,
        getString(R.string.empty_email_error),
        getString(R.string.short_email_error),
        getString(R.string.invalid_email_error));
    boolean isValidPassword = validateTextField(passwordEditText, passwordLayout,
        getResources().getInteger(R.integer.min_pass_length),
        null,
        getString(R.string.empty_pass_error),
        getString(R.string.short_pass_error), "");

    if (isValidEmail && isValidPassword) {
      // false locks the inputs, hides the buttons and shows the progress wheel until a presenter
      // callback answers.
      setLoading(false);
      presenter.createAccount(emailEditText.getText().toString(), passwordEditText.getText().toString());
    } else {
      // The log text joins the failed items: if both are invalid it is the email item, " | ", then
      // the password item; if only the password is invalid it is the password item alone.
      scrollToFirstInvalidInput(isValidEmail);
      String validationError = "";

      if (!isValidEmail) {
        validationError += getString(R.string.email_error_item);
      }
      if (!isValidPassword) {
        validationError += TextUtils.isEmpty(validationError) ? "" : " | ";
        validationError += getString(R.string.pass_error_item);
      }
      if (!TextUtils.isEmpty(validationError)) {
        presenter.logError(validationError);
      }
    }
  }

  /**
   * Called only after a failed check, so a valid email means the password is the invalid field and
   * gets scrolled to. Does nothing when the form has no scroll view.
   */
  private void scrollToFirstInvalidInput(boolean emailValid) {
    if (scrollView != null) {
      if(!emailValid) {
        scrollView.smoothScrollTo(emailLayout.getLeft(), emailLayout.getTop());
      } else {
        scrollView.smoothScrollTo(passwordLayout.getLeft(), passwordLayout.getTop());
      }
    }
  }

  /**
   * true shows the editable form; false disables both fields, hides the button row and shows the
   * progress wheel. After each call exactly one of buttonsContainer and progressWheel is visible.
   */
  private void setLoading(boolean enabled) {
    emailEditText.setEnabled(enabled);
    passwordEditText.setEnabled(enabled);
    buttonsContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    progressWheel.setVisibility(!enabled ? View.VISIBLE : View.GONE);
  }

  /**
   * Clears field errors and stores the typed email, then stacks SignInFragment on top of this one.
   * add keeps this fragment underneath, and addToBackStack("CreateAccount") lets Back pop the
   * sign-in screen and return here. The same pair of animations is used for enter, exit and pop.
   */
  private void openSignInFragment() {
    setError(emailLayout, null);
    setError(passwordLayout, null);
    presenter.saveEmail(emailEditText.getText().toString());
    SignInFragment signInFragment = new SignInFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.activity_open_translate, R.anim.activity_close_translate, R.anim.activity_open_translate, R.anim.activity_close_translate);
    transaction.add(R.id.fragments_container, signInFragment, "SignIn");
    transaction.addToBackStack("CreateAccount");
    transaction.commit();
  }
}
