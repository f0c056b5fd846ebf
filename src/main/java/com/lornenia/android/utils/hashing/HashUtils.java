/*
 * Computes the MD5 digest of a string and returns it as lowercase hex text, or an empty string if
 * MD5 is unavailable.
 */
package com.lornenia.android.utils.hashing;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String md5Hex(String stringToEncrypt) {
        String result;
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            String text = stringToEncrypt;
            // Encodes with the platform default charset.
            md.update(text.getBytes());
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for(byte b : digest) {
                // Hex is written without zero padding, so byte 0x0A becomes "a" rather than "0a",
                // and the result can be shorter than 32 characters.
                sb.append(Integer.toHexString(b & 0xFF));
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
