/*
 * Presents the email and password sign-in form and relays user actions to a SignInPresenter, which
 * reports results back through the SignInView callbacks. injectDependencies builds a sign-in
 * component that sets the presenter field, and that must happen before onCreate calls attachView.
 * Input is validated locally before presenter.signIn runs. Failures show field errors or a
 * snackbar with a retry action. While a request is in flight the form is disabled and a progress
 * wheel is shown, and each error callback re-enables the form. The typed email is saved through
 * the presenter on pause and before opening ForgetPasswordFragment, then restored on resume.
 */
package com.lornenia.android.view.fragments.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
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
import android.support.v4.content.ContextCompat;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordFragment;
import com.lornenia.android.view.fragments.signin.di.SignInComponentImpl;
import com.lornenia.android.view.fragments.signin.di.SignInModule;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class SignInFragment extends FormFragment2 implements SignInView {

  /**
   * Package-private so SignInFragmentInjector can assign it. It is null until injection, yet
   * onCreate, onResume, onPause and onDestroy all dereference it.
   */
  SignInPresenter presenter;

  private TextInputLayout emailLayout;
  private EditText emailField;
  private TextInputLayout passwordLayout;
  private EditText passwordField;
  private RelativeLayout buttonsContainer;
  private Button signInButton;
  private Button forgetPassButton;
  private ProgressWheel progressWheel;

  @Override
  protected void injectDependencies() {
    // Each call builds a new component around a new SignInModule and the application-wide
    // AppComponent, then fills this fragment's fields.
    SignInComponentImpl.builder()
        .setAppComponent(LorneniaApplication.getAppComponent())
        .setModule(new SignInModule())
        .build()
        .inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_account_sign_in;
  }

  @Override
  public PageName getTrackingScreen() {
    return PageName.LOGIN;
  }

  @Override
  protected void initViews(View rootView) {
    // The base class runs first. The casts below throw ClassCastException if an id in the layout
    // from getLayoutId names a different widget type.
    super.initViews(rootView);

    emailLayout = (TextInputLayout) rootView.findViewById(R.id.email_sign_in_container);
    emailField = (EditText) rootView.findViewById(R.id.email_sign_in);
    passwordLayout = (TextInputLayout) rootView.findViewById(R.id.pass_sign_in_container);
    passwordField = (EditText) rootView.findViewById(R.id.pass_sign_in);

    buttonsContainer = (RelativeLayout) rootView.findViewById(R.id.buttons_container);
    signInButton = (Button) rootView.findViewById(R.id.sign_in_button);
    forgetPassButton = (Button) rootView.findViewById(R.id.forget_pass_button);
    progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_bar);
  }

  @Override
  public void onCreate(Bundle outState) {
    super.onCreate(outState);
    // onCreate runs before onCreateView, so the presenter is attached before any widget exists;
    // onResume attaches again each time the fragment returns.
    presenter.attachView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The setup calls below use the widget fields assigned in initViews, so they must come after
    // the base onCreateView has filled them.
    final View rootView = super.onCreateView(inflater, container, savedInstanceState);

    setupEmailField();
    setupPasswordField();
    setupForgotPassword();
    setupSignIn();

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.attachView(this);

    // Only a non-empty saved email replaces the field's text; an empty stored value leaves the
    // field as it is.
    if (!presenter.getSavedEmail().isEmpty()) {
      emailField.setText(presenter.getSavedEmail());
    }

    setupToolbar();
    // Each resume records a page view stamped with the current time in milliseconds.
    trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saves whatever is typed so the next onResume can put it back.
    presenter.onEmailChanged(emailField.getText().toString());
  }

  @Override
  public void onDestroy() {
    // Cancels the presenter's login and bookings requests before the base teardown runs.
    presenter.onViewDetached();
    super.onDestroy();
  }

  @Override
  public void navigateToMain() {
    // Starting MainActivity and then finishing the hosting activity means back from the main
    // screen does not return to sign-in.
    Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
    // Clear the activities on top of MainActivity
    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    startActivity(mainActivityIntent);

    getActivity().finish();
  }

  @Override
  public void showError(ApiException ex) {
    // Starts from the generic event message; only an HTTP error carrying an ApiError can change
    // it. With a detail list, each detail is matched by the ending of its location: "email" marks
    // the email layout, "password" marks the password layout, anything else is ignored, and the
    // snackbar keeps the generic text. For details [email, password], both layouts show errors and
    // the password field ends up focused, because the last match takes focus. Without a detail
    // list, the ApiError's own message replaces the text and both fields lose focus.
    String errorMessage = getEventMessage(ex);
    if (ex.getKind() == ApiException.ErrorKind.HTTP) {
      if (ex.getApiError() != null && ex.getApiError().getErrors() != null) {
        for (ApiError.ErrorDetail error : ex.getApiError().getErrors()) {
          if (error.getLocation().endsWith("email")) {
            setError(emailLayout, error.getMessage());
            emailField.requestFocus();
          } else if (error.getLocation().endsWith("password")) {
            setError(passwordLayout, error.getMessage());
            passwordField.requestFocus();
          }
        }
      } else if (ex.getApiError() != null) {
        errorMessage = ex.getApiError().getMessage();
        emailField.clearFocus();
        passwordField.clearFocus();
      }
    }

    // Without a coordinator layout no snackbar appears, but the form is still re-enabled below.
    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
    if (coordinatorLayout != null) {
      SnackbarUtils.makeWithActionListener(coordinatorLayout, errorMessage,
          getString(R.string.error_action_retry),
          new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
              // Retry runs local validation again on the current field contents instead of
              // resending the failed request.
              attemptSignIn();
            }
          }
      ).show();
    }

    // Undoes the setFormEnabled(false) from attemptSignIn so the user can edit and resend.
    setFormEnabled(true);
  }

  @Override
  public void showNetworkError() {
    CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
    if (coordinatorLayout != null) {
      // Same retry path as showError, but always with the fixed no-network message and no field
      // errors.
      SnackbarUtils.makeWithActionListener(coordinatorLayout,
          getString(R.string.error_no_network_connection),
          getString(R.string.error_action_retry),
          new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
              attemptSignIn();
            }
          }
      ).show();
    }

    setFormEnabled(true);
  }

  /**
   * Does nothing when the fragment is detached; the cast assumes the host is a BaseActivity. It
   * runs on every resume and resets the title, icon, colors, menu and back handling each time.
   */
  private void setupToolbar() {
    if (getActivity() != null) {
      ToolbarController toolbarController = ((BaseActivity) getActivity()).getToolbar();
      toolbarController.setTitles(getString(R.string.sign_in_title), null, null);
      toolbarController.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp));
      toolbarController.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueOne));

      toolbarController.getToolbar().getMenu().clear();
      toolbarController.inflateMenu(R.menu.main, null);

      toolbarController.setTextColors(ContextCompat.getColor(getContext(), R.color.windowBackground), 0, 0);
      toolbarController.setNavigationClickListener(new ToolbarController.ViewFilter() {
        @Override
        public boolean test(View view) {
          // Uses the activity's back handling, which first pops a fragment back stack entry such
          // as the pushed ForgetPasswordFragment before leaving the activity.
          getActivity().onBackPressed();

          return true;
        }
      });
    }
  }

  private void setupEmailField() {
    // Clears any stale error before attaching the listener.
    setError(emailLayout, null);
    emailField.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Validates on every editor action, not only Next, and always returns true, consuming
            // the action. On Next, focus moves to the password field, but an invalid email pulls
            // focus back, so the user stays on the email until it passes.
            boolean isValid = validateTextField(emailField,
                emailLayout,
                getResources().getInteger(R.integer.min_email_length),
                EMAIL_PATTERN,
                getResources().getString(R.string.empty_email_error),
                getResources().getString(R.string.short_email_error),
                getResources().getString(R.string.invalid_email_error));

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
              passwordField.requestFocus();
            }

            if (!isValid) {
              emailField.requestFocus();
            }

            return true;
          }
        }
    );
  }

  private void setupPasswordField() {
    setError(passwordLayout, null);
    passwordField.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only Send submits, through a button click so it takes the same path as a tap; other
            // actions return false and fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
              signInButton.performClick();
              return true;
            }

            return false;
          }
        }
    );
  }

  private void setupForgotPassword() {
    forgetPassButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        // Clears errors and focus so the form is tidy when the user comes back, and saves the
        // email through the presenter before the new fragment appears.
        hideKeyboard();

        setError(emailLayout, null);
        setError(passwordLayout, null);
        emailField.clearFocus();
        passwordField.clearFocus();

        presenter.onEmailChanged(emailField.getText().toString());

        ForgetPasswordFragment resetPassFragment = new ForgetPasswordFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_open_translate, R.anim.activity_close_translate,
            R.anim.activity_open_translate, R.anim.activity_close_translate);
        // add, not replace, keeps this fragment beneath the new one. The back stack entry named
        // "SignIn" lets back remove ForgetPasswordFragment and reveal this form again.
        transaction.add(R.id.fragments_container, resetPassFragment, "ResetPassword");
        // Add the transaction to the back stack so the user can navigate back
        transaction.addToBackStack("SignIn");
        // Commit the transaction
        transaction.commit();
      }
    });
  }

  private void setupSignIn() {
    signInButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onSafeClick(View v) {
        attemptSignIn();
      }
    });
  }

  private void attemptSignIn() {
    // Both fields are validated even when the email fails, so both layouts can show their errors
    // at once.
    boolean isValidEmail = validateTextField(emailField,
        emailLayout,
        getResources().getInteger(R.integer.min_email_length),
        EMAIL_PATTERN,
        getString(R.string.empty_email_error),
        getString(R.string.short_email_error),
        getString(R.string.invalid_email_error));

    boolean isValidPassword = validateTextField(passwordField,
        passwordLayout,
        getResources().getInteger(R.integer.min_pass_length),
        null,
        getString(R.string.empty_pass_error),
        getString(R.string.short_pass_error),
        "");

    if (isValidEmail && isValidPassword) {
      // Disabling first hides the buttons and shows the progress wheel. showError or
      // showNetworkError re-enables the form; a successful login leaves for MainActivity instead.
      setFormEnabled(false);
      presenter.signIn(emailField.getText().toString(), passwordField.getText().toString());
    } else {
      // Scrolls to the first invalid field, email before password, when the layout has a scroll
      // view.
      if (scrollView != null) {
        if (!isValidEmail) {
          scrollView.smoothScrollTo(emailLayout.getLeft(), emailLayout.getTop());
        } else {
          scrollView.smoothScrollTo(passwordLayout.getLeft(), passwordLayout.getTop());
        }
      }

      // Builds a summary for tracking. An invalid email alone gives the email item, an invalid
      // password alone gives the password item, and both give "email item | password item".
      String errorMessage = "";
      if (!isValidEmail) {
        errorMessage += getString(R.string.email_error_item);
      }
      if (!isValidPassword) {
        errorMessage += ((!TextUtils.isEmpty(errorMessage)) ? " | " : "") + getString(R.string.pass_error_item);
      }

      if (!TextUtils.isEmpty(errorMessage)) {
        presenter.showLoginError(errorMessage);
      }
    }
  }

  /**
   * Shows exactly one of the button row and the progress wheel; only the text fields are disabled,
   * because the buttons are hidden instead.
   */
  private void setFormEnabled(boolean enabled) {
    emailField.setEnabled(enabled);
    passwordField.setEnabled(enabled);

    buttonsContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    progressWheel.setVisibility(!enabled ? View.VISIBLE : View.GONE);
  }
}
