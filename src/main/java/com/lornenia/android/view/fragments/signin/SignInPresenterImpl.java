/*
 * Drives sign-in for a SignInView. signIn sends the credentials through the request executor. On
 * success it stores the authenticated user, resets the homepage launch count, applies any
 * tracked-user data, then fetches the user's bookings before recording login analytics and telling
 * the view to open the main screen. Login errors and the offline state go to the view instead.
 * Both request objects are created once per presenter and reused, and onViewDetached cancels both
 * of them.
 */
package com.lornenia.android.view.fragments.signin;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.LoginTrackingTask;
import com.lornenia.android.request.UserBookingsRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.tracking.LoginUserTracked;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.mvp.BasePresenter;

/**
 * Class managing the logic for the Sign in View.
 */
public class SignInPresenterImpl extends BasePresenter<SignInView> implements SignInPresenter {

  private final PreferencesManager userRepository;
  private final RequestExecutor requestExecutor;
  private final EventTracker tracker;
  private final AnalyticsTracker eventTracker;

  /**
   * Created once in the constructor and shared by every call; signIn and fetchBookings replace
   * their arguments each time.
   */
  private final LoginTrackingTask loginRequest;
  private final UserBookingsRequest bookingsRequest;

  public SignInPresenterImpl(PreferencesManager userRepository,
                             RequestExecutor requestExecutor,
                             EventTracker tracker, AnalyticsTracker eventTracker) {
    this.userRepository = userRepository;
    this.requestExecutor = requestExecutor;
    this.tracker = tracker;
    this.eventTracker = eventTracker;

    loginRequest = new LoginTrackingTask();
    bookingsRequest = new UserBookingsRequest();
  }

  @Override
  public void onViewDetached() {
    if (loginRequest != null) {
      loginRequest.cancel();
    }
    if (bookingsRequest != null) {
      bookingsRequest.cancel();
    }
  }

  @Override
  public String getSavedEmail() {
    return userRepository.getInsertedUser();
  }

  @Override
  public void onEmailChanged(String email) {
    userRepository.setInsertedUser(email);
  }

  @Override
  public void showLoginError(String errorMessage) {
    tracker.trackRegisterFailed(null, errorMessage);
  }

  @Override
  public void signIn(String email, String password) {
    // Prepare request
    Bundle bundle = new Bundle();
    bundle.putString("user_id", email);
    bundle.putString("user_password", password);
    loginRequest.setArguments(bundle);
    loginRequest.setRetry(false);

    requestExecutor.execute(loginRequest, new ResultCallback<LoginUserTracked>() {
      @Override
      public void onSuccess(LoginUserTracked loginUser) {
        // Stored before fetchBookings, which reads the user back through userRepository.getUser()
        // for the tracked login id.
        AuthenticatedUser authenticatedUser = loginUser.getAuthenticatedUser();
        userRepository.setUser(authenticatedUser);

        // Reset the homepage launch count
        userRepository.setHomepageLaunchCount(0);


        // Tracked-user data is optional: it is applied only when both the response and its body
        // are present, and login continues either way.
        if (loginUser.getTrackUserResponse() != null && loginUser.getTrackUserResponse().getBody() != null) {
          TrackUser trackedUser = loginUser.getTrackUserResponse().getBody();
          userRepository.applyTrackedUser(trackedUser);
        }

        fetchBookings(authenticatedUser);
      }

      @Override
      public void onError(ApiException ex) {
        tracker.trackFailedLogin(ex, ex.getMessage());
        eventTracker.trackRegistrationDone();
        // The view then shows field or snackbar feedback and re-enables its form.
        getView2().showError(ex);
      }
    }, new OfflineListener() {
      @Override
      public void onOffline() {
        // Offline is reported separately from API errors, so the view shows its no-network message
        // instead.
        getView2().showNetworkError();
      }
    });
  }

  private void fetchBookings(AuthenticatedUser authenticatedUser) {
    // The user id comes from the bookings URI by removing the first "/users/" and the first
    // "/bookings": "/users/42/bookings" gives "42". A user without a bookings link or URI skips
    // the request and goes straight to tracking and navigation.
    if (authenticatedUser.getUser().getBookings() != null && authenticatedUser.getUser().getBookings().getUri() != null) {
      String userId = authenticatedUser.getUser().getBookings().getUri()
              .replaceFirst("/users/", "").replaceFirst("/bookings", "");
      // Prepare request
      Bundle bundle = new Bundle();
      bundle.putString("user_id", userId);
      bookingsRequest.setArguments(bundle);

      requestExecutor.execute(bookingsRequest, new ResultCallback<UserBookingsList>() {
        @Override
        public void onSuccess(UserBookingsList userBookingsList) {
          // Stored first because the valid and failed counts below are read back from the
          // repository.
          userRepository.addBookings(userBookingsList.getBookings());

          // Tracking for the number of valid/failed bookings will be setup after the bookings refresh
          tracker.trackLogin(userRepository.getUser().getUser().getId(),
                  userRepository.countBookingsWithStatus("valid"),
                  userRepository.countBookingsWithStatus("failed"));
          tracker.trackAdjustLogin();
          eventTracker.trackRegistrationDone();

          getView2().navigateToMain();
        }

        @Override
        public void onError(ApiException ex) {
          // A failed bookings fetch does not block sign-in: login is tracked with null counts and
          // the view still navigates.
          tracker.trackLogin(userRepository.getUser().getUser().getId(), null, null);
          tracker.trackAdjustLogin();
          eventTracker.trackRegistrationDone();
          getView2().navigateToMain();
        }
      });
    } else {
      tracker.trackLogin(userRepository.getUser().getUser().getId(), null, null);
      tracker.trackAdjustLogin();
      eventTracker.trackRegistrationDone();
      getView2().navigateToMain();
    }
  }

}
