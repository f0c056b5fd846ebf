/*
 * Encrypts text for the holder of an RSA public key. The constructor parses the key once. Each
 * encode call draws a fresh 256-bit AES key and a 12-byte nonce, seals the UTF-8 text with the
 * private ccm routine, then wraps the AES key with RSA. Any failure in either step surfaces as
 * TransformException.
 */
package com.lornenia.android.utils.encoding.encoder;

import android.util.Base64;

import com.lornenia.android.utils.exception.TransformException;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client-side encryption of the card payload with the payment provider's public key
 * ("exponent|modulus" in hex): a random AES-256 key encrypts the payload (CCM, 12-byte nonce,
 * 8-byte tag) and is itself encrypted with RSA. Result: "adyenan0_1_1$" + key + "$" + nonce and data.
 */
public class Encoder {

    private static final String PREFIX = "adyenan0_1_1";
    private static final String SEPARATOR = "$";
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_LENGTH = 8;

    private final SecureRandom random = new SecureRandom();
    private final PublicKey publicKey;

    public Encoder(String key) throws TransformException {
        try {
            String[] parts = key.split("\\|");
            // The hex parts map as exponent|modulus: parts[1] becomes the modulus and parts[0] the
            // exponent. A key without '|' or with bad hex fails here and is rethrown as
            // TransformException.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            throw new TransformException("Invalid public key", e);
        }
    }

    public String encode(String text) throws TransformException {
        try {
            byte[] aesKey = new byte[32];
            byte[] nonce = new byte[NONCE_LENGTH];
            random.nextBytes(aesKey);
            random.nextBytes(nonce);

            // ECB without padding serves as the raw AES block function: each doFinal below
            // encrypts exactly one 16-byte block and leaves the cipher ready for the next.
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] sealed = ccm(aes, nonce, text.getBytes(Charset.forName("UTF-8")));

            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedKey = rsa.doFinal(aesKey);

            // The nonce goes first so the receiver can rebuild the counters; data is 12 + input +
            // 8 bytes long.
            byte[] data = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, data, 0, nonce.length);
            System.arraycopy(sealed, 0, data, nonce.length, sealed.length);

            return PREFIX + SEPARATOR + Base64.encodeToString(encryptedKey, Base64.NO_WRAP)
                    + SEPARATOR + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new TransformException("Could not encrypt the data", e);
        }
    }

    // AES-CCM (RFC 3610) with a 3-byte length field: CBC-MAC over the data, then CTR over data and tag
    private static byte[] ccm(Cipher aes, byte[] nonce, byte[] input) throws Exception {
        byte[] block = new byte[16];
        // Flags of the first CBC-MAC block: (8-2)/2 = 3 shifted into bits 3-5 encodes the 8-byte
        // tag, and 2 encodes a 3-byte length field (15 minus the 12-byte nonce), giving 0x1A with
        // no associated data.
        block[0] = (byte) (((TAG_LENGTH - 2) / 2) << 3 | 2);
        System.arraycopy(nonce, 0, block, 1, NONCE_LENGTH);
        // Three length bytes hold only lengths below 2^24 bytes.
        block[13] = (byte) (input.length >> 16);
        block[14] = (byte) (input.length >> 8);
        block[15] = (byte) input.length;
        byte[] mac = aes.doFinal(block);
        for (int offset = 0; offset < input.length; offset += 16) {
            // A final partial block is XORed only over its real bytes, which equals zero padding.
            for (int i = 0; i < 16 && offset + i < input.length; i++) {
                mac[i] ^= input[offset + i];
            }
            mac = aes.doFinal(mac);
        }

        byte[] output = new byte[input.length + TAG_LENGTH];
        byte[] counter = new byte[16];
        // Counter block 0, with flags 2 (length-field size minus one), yields the keystream that
        // masks the tag; data blocks use counters 1, 2 and so on. A 20-byte input takes two MAC
        // rounds and counters 1 and 2, giving 28 bytes out.
        counter[0] = 2;
        System.arraycopy(nonce, 0, counter, 1, NONCE_LENGTH);
        byte[] stream = aes.doFinal(counter);
        for (int i = 0; i < TAG_LENGTH; i++) {
            output[input.length + i] = (byte) (mac[i] ^ stream[i]);
        }
        for (int offset = 0, index = 1; offset < input.length; offset += 16, index++) {
            counter[13] = (byte) (index >> 16);
            counter[14] = (byte) (index >> 8);
            counter[15] = (byte) index;
            stream = aes.doFinal(counter);
            for (int i = 0; i < 16 && offset + i < input.length; i++) {
                output[offset + i] = (byte) (input[offset + i] ^ stream[i]);
            }
        }
        return output;
    }
}
