/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.lornenia.android.utils.exception;

public class TransformException extends Exception {

    public TransformException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
