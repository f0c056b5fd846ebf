package com.lornenia.android;

import android.os.Bundle;
import android.os.Looper;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.LoginRequest;
import com.lornenia.android.request.UserRegistrationRequest;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.server.BookingServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric starts it from the manifest, pointed at the booking server's stand-in
 * (one per test class, on 127.0.0.1); requests go through the app's own RequestExecutor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared by every test of the class; the app finds it through the API host system property.
     */
    private static BookingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BookingServer();
        server.start();
        System.setProperty(LorneniaApplication.API_HOST_PROPERTY, server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps a later test class from being pointed at this stopped
        // server.
        System.clearProperty(LorneniaApplication.API_HOST_PROPERTY);
    }

    protected static LorneniaApplication app() {
        return LorneniaApplication.getInstance();
    }

    protected static PreferencesManager preferences() {
        return app().getPreferencesManager();
    }

    /** Runs the main looper, its clock keeping up with the real one, until the condition holds; fails after 15 s. */
    protected static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock, because the looper's own clock moves only through
        // idleFor, 10 ms per round.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Executes the task with the arguments through the app's RequestExecutor; its result, or its ApiException. */
    protected static <T> T call(ApiCallTask<T> task, Bundle args) throws Exception {
        // Slot 0 holds the result and slot 1 the outcome: TRUE on success, the exception on error.
        // A null result still ends the wait because slot 1 gets set.
        final Object[] outcome = new Object[2];
        task.setArguments(args);
        // execute returns false when it doesn't start the request, as with no network, and that
        // fails the call here.
        assertTrue(app().getRequestExecutor().execute(task, new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                outcome[0] = result;
                outcome[1] = Boolean.TRUE;
            }

            @Override
            public void onError(ApiException exception) {
                outcome[1] = exception;
            }
        }));
        idleUntil(task.getClass().getSimpleName(), () -> outcome[1] != null);
        if (outcome[1] instanceof ApiException) {
            throw (ApiException) outcome[1];
        }
        @SuppressWarnings("unchecked") T result = (T) outcome[0];
        return result;
    }

    protected static Bundle args(String... keyValues) {
        Bundle args = new Bundle();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key, and a null value is stored as null.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.putString(keyValues[i], keyValues[i + 1]);
        }
        return args;
    }

    /** Registers the address (password "secret1") and signs in with it, as the sign-in screen keeps the user. */
    protected static AuthenticatedUser signUpAndIn(String email) throws Exception {
        call(new UserRegistrationRequest(), args("user_id", email, "user_password", "secret1"));
        AuthenticatedUser user = call(new LoginRequest(), args("user_id", email, "user_password", "secret1"));
        // Later calls through the executor send this user's token.
        preferences().setUser(user);
        return user;
    }
}
