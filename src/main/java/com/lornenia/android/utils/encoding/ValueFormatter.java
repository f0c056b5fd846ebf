/*
 * Turns a card payload's toString text into an encoded string, using the mode chosen at
 * construction. Failures return an empty string instead of propagating.
 */
package com.lornenia.android.utils.encoding;

import com.lornenia.android.utils.encoding.codec.Codec;
import com.lornenia.android.utils.encoding.encoder.Encoder;
import com.lornenia.android.utils.exception.TransformException;
import com.lornenia.android.view.fragments.booking.checkout.CreditCardPayload;

public class ValueFormatter {

	private final int mode;
	private final String input;

	public ValueFormatter(int mode, String input) {
		this.mode = mode;
		this.input = input;
	}

	// Mode 1 uses the keyed encoder, mode 2 the static codec; anything else yields ""
	public String format(CreditCardPayload payload) {
		String value = "";

		switch (mode) {
			case 1:

				// An empty input string skips the encoder and returns an empty result.
				if (input.isEmpty()) return value;

				try{
					value = new Encoder(input).encode(payload.toString());
				}catch(TransformException e){
					value="";
				}


				break;

			case 2:
				try {
					value = Codec.encode(payload.toString());
				} catch (Exception e) {
					e.printStackTrace();
					value="";
				}
				break;
		}

		return value;
	}
}
