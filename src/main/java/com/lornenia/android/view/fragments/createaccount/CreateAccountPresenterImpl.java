/*
 * Registers a user, then signs the same credentials in, and reports each outcome back to a
 * CreateAccountView. createAccount sends a UserRegistrationRequest through the RequestExecutor. On
 * success it records tracking events and calls signIn, which sends a LoginRequest and, if that
 * succeeds, stores the authenticated user and tells the view to open the main screen. Errors and
 * offline results of the two steps go to different view methods, so the view can tell a failed
 * registration from a failed sign-in. The typed email is kept in PreferencesManager between
 * screens.
 */
package com.lornenia.android.view.fragments.createaccount;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.LoginRequest;
import com.lornenia.android.request.UserRegistrationRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.mvp.BasePresenter;

public class CreateAccountPresenterImpl extends BasePresenter<CreateAccountView>
    implements CreateAccountPresenter {

  private final PreferencesManager userRepository;
  private final RequestExecutor authService;
  private final EventTracker crashLogger;
  private final AnalyticsTracker sessionTracker;

  /**
   * Both request objects are created once and reused; each attempt overwrites their arguments.
   */
  private final UserRegistrationRequest createAccountDialog;
  private final LoginRequest signInDialog;

  public CreateAccountPresenterImpl(PreferencesManager userRepository,
                                    RequestExecutor authService, EventTracker crashLogger,
                                    AnalyticsTracker sessionTracker) {
    super();
    this.userRepository = userRepository;
    this.authService = authService;
    this.crashLogger = crashLogger;
    this.sessionTracker = sessionTracker;

    this.createAccountDialog = new UserRegistrationRequest();
    this.signInDialog = new LoginRequest();
  }

  @Override
  public void dismissDialogs() {
    if (createAccountDialog != null) {
      createAccountDialog.cancel();
    }
    if (signInDialog != null) {
      signInDialog.cancel();
    }
  }

  @Override
  public void saveEmail(String email) {
    userRepository.setInsertedUser(email);
  }

  @Override
  public String getSavedEmail() {
    return userRepository.getInsertedUser();
  }

  @Override
  public void createAccount(final String email, final String password) {
    // Registration tracking starts here, and trackRegistrationReset is called on error before the
    // view is told.
    sessionTracker.trackRegistrationStarted();

    Bundle createAccountBundle = new Bundle();
    // The email and password go to the request under the "user_id" and "user_password" keys;
    // signIn uses the same keys.
    createAccountBundle.putString("user_id", email);
    createAccountBundle.putString("user_password", password);
    createAccountDialog.setArguments(createAccountBundle);
    createAccountDialog.setRetry(false);
    authService.execute(createAccountDialog, new ResultCallback<AppUser>() {
          @Override
          public void onSuccess(AppUser user) {
            crashLogger.trackRegister(user.getId());
            crashLogger.trackAdjustSignup(user.getId());
            sessionTracker.trackRegistrationWithId(user.getId());
            crashLogger.trackUser(user, 0);
            // Sign-in starts only after registration succeeds, reusing the credentials this call
            // was given.
            signIn(email, password);
          }

          @Override
          public void onError(ApiException error) {
            sessionTracker.trackRegistrationReset();
            getView2().showError(error);
          }
        },
        new OfflineListener() {
          @Override
          public void onOffline() {
            getView2().showCreateAccountNetworkError();
          }
        });
  }

  @Override
  public void logError(String event) {
    // Validation and message failures come with no throwable, so only the event text is passed.
    crashLogger.trackRegisterFailed((Throwable) null, event);
  }

  private void signIn(final String email, final String password) {
    Bundle loginUserBundle = new Bundle();
    loginUserBundle.putString("user_id", email);
    loginUserBundle.putString("user_password", password);
    signInDialog.setArguments(loginUserBundle);
    signInDialog.setRetry(false);
    authService.execute(signInDialog, new ResultCallback<AuthenticatedUser>() {
      @Override
      public void onSuccess(AuthenticatedUser authenticatedUser) {
        // Stores the user and resets the homepage launch count to 0 before the view navigates
        // away.
        userRepository.setUser(authenticatedUser);
        userRepository.setHomepageLaunchCount(0);
        crashLogger.trackLogin(authenticatedUser.getUser().getId(), 0, 0);
        crashLogger.trackAdjustLogin();
        sessionTracker.trackRegistrationDone();
        getView2().navigateToMain();
      }

      @Override
      public void onError(ApiException error) {
        crashLogger.trackFailedLogin(error, error.getMessage());
        // A failed sign-in after a successful registration is handed to the view, which opens the
        // sign-in screen.
        getView2().onSignInFailed();
      }
    }, new OfflineListener() {
      @Override
      public void onOffline() {
        getView2().showSignInNetworkError();
      }
    });
  }
}
