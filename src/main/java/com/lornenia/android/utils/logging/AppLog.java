/*
 * Exposes log-style static methods, one per level plus a throwable variant, whose arguments are
 * all ignored, so calls produce no output and cost only the evaluation of their arguments.
 */
package com.lornenia.android.utils.logging;

/**
 * Logging wrapper; every call is a no-op that returns 0.
 */

public class AppLog {

    public static int verbose(String tag, String message) {
        return 0;
    }

    public static int debug(String tag, String message) {
        return 0;
    }

    public static int info(String tag, String message) {
        return 0;
    }

    public static int warning(String tag, String message) {
        return 0;
    }

    public static int error(String tag, String message) {
        return 0;
    }

    public static int verboseWithThrowable(String tag, String message, Throwable t) {
        return 0;
    }
}
