/*
 * Checked exception whose message is always "No network connection".
 */
package com.lornenia.android.utils.network;

public class GenericError extends Exception {

	public GenericError() {
		super("No network connection");
	}
}
