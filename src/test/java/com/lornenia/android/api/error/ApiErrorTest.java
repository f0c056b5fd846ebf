/*
 * Reads a sample validation error body into ApiError with the expose-only, null-serializing Gson,
 * and checks the code, the message and the location and message of each field error.
 */
package com.lornenia.android.api.error;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ApiErrorTest {

    @Test
    public void errorBodyOfTheServerMapsOntoApiError() {
        // Because of excludeFieldsWithoutExposeAnnotation, only @Expose fields of ApiError and its
        // nested error items are bound from the body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        String body = "{\"code\":\"VALIDATION_ERROR\",\"message\":\"Invalid data\",\"statusCode\":500,"
                + "\"errors\":[{\"location\":\"email\",\"message\":\"Email is not valid\"}]}";

        ApiError error = gson.fromJson(body, ApiError.class);

        assertEquals("VALIDATION_ERROR", error.getCode());
        assertEquals("Invalid data", error.getMessage());
        assertEquals("email", error.getErrors().get(0).getLocation());
        assertEquals("Email is not valid", error.getErrors().get(0).getMessage());
        // the status code comes from the HTTP response, never from the body
        assertEquals(0, error.getStatusCode());
    }
}
