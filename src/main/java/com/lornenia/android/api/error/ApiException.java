package com.lornenia.android.api.error;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lornenia.android.app.LorneniaApplication;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * An extension of {@link Throwable} that explicitly models an error interacting with an API.
 *
 * Any {@code Throwable} can be converted to this with {@link #fromThrowable(Throwable)}.
 */
public class ApiException extends Exception {
    /** Identifies the event kind which triggered a {@link ApiException}. */
    public enum ErrorKind {
        /** A timeout, interruption or unknown host occurred while communicating to the server. */
        NETWORK,
        /** An HTTP error response was received from the server. */
        HTTP,
        /** Gson failed while converting data. */
        CONVERSION,
        /** An unexpected exception. */
        UNEXPECTED,
    }

    /**
     * The constructor is private, so fromThrowable is the only way to get an instance, and every
     * path through it sets kind.
     */
    private ErrorKind kind;
    private ApiError apiError;

    private ApiException(Throwable cause) {
        super(cause);
    }

    private void setKind(ErrorKind kind) {
        this.kind = kind;
    }

    private void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }

    public ErrorKind getKind() {
        return kind;
    }

    public ApiError getApiError() {
        return apiError;
    }

    /**
     * The server's message wins when present. Otherwise the default message of an exception built
     * from a cause is the cause's toString().
     */
    @Override
    public String getMessage() {
        if (apiError != null && apiError.getMessage() != null) {
            return apiError.getMessage();
        }
        return super.getMessage();
    }

    /**
     * SocketTimeoutException is a subclass of InterruptedIOException, so both land in the same
     * NETWORK branch. Anything not listed, including other IOExceptions, becomes UNEXPECTED.
     */
    public static ApiException fromThrowable(Throwable throwable) {
        ApiException apiException = new ApiException(throwable);
        if (throwable instanceof JsonSyntaxException) {
            // Gson failed to convert the data
            apiException.setKind(ErrorKind.CONVERSION);
        } else if (
                throwable instanceof SocketTimeoutException
                || throwable instanceof InterruptedIOException
                || throwable instanceof UnknownHostException
                ) {
            // Timeout, interrupted request or unknown host
            apiException.setKind(ErrorKind.NETWORK);
        } else if (throwable instanceof HttpException) {
            // Any failure here turns the result into UNEXPECTED with a null apiError. This covers
            // a missing body, an I/O error while reading it, malformed JSON, or an empty body that
            // makes fromJson return null.
            HttpException errorException = (HttpException) throwable;
            //Get server error
            try {
                Gson gson = LorneniaApplication.getInstance().getGson();
                // string() consumes the body, so it can be read only once.
                String jsonError = errorException.response().errorBody().string();
                ApiError apiError = gson.fromJson(jsonError, ApiError.class);
                apiError.setStatusCode(errorException.code());
                // An invalid user token is reported as status 419
                if (errorException.code() == 400 && "INVALID_USER_TOKEN".equalsIgnoreCase(apiError.getCode())) {
                    apiError.setStatusCode(419);
                }
                // Set only after parsing succeeds, so an HTTP kind always comes with a non-null
                // apiError.
                apiException.setKind(ErrorKind.HTTP);
                apiException.setApiError(apiError);
            } catch (Exception ignored) {
                // An unexpected exception
                apiException.setKind(ErrorKind.UNEXPECTED);
            }
        } else {
            // An unexpected exception
            apiException.setKind(ErrorKind.UNEXPECTED);
        }
        return apiException;
    }
}
