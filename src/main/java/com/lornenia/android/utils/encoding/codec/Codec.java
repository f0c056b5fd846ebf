package com.lornenia.android.utils.encoding.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Keyless encoding of the card payload (Base64 of its UTF-8 bytes).
 */
public class Codec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
