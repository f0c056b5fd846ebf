/*
 * Checks the checkout encoders: an MD5 hex digest, the encrypted card payload ValueFormatter
 * builds in mode 1, the Base64 payload of mode 2, and the empty string returned for an empty key
 * or mode 3. The mode-1 test makes its own RSA key pair, gives ValueFormatter the public key as
 * hex exponent and hex modulus joined by a pipe, then decrypts the result itself: first the
 * RSA-wrapped AES key, then the AES-CCM body, whose first 12 bytes are the nonce. It runs under
 * Robolectric so android.util.Base64 works on the JVM.
 */
package com.lornenia.android.utils.encoding;

import android.util.Base64;

import com.lornenia.android.utils.encoding.codec.Codec;
import com.lornenia.android.utils.encoding.encoder.Encoder;
import com.lornenia.android.utils.exception.TransformException;
import com.lornenia.android.utils.hashing.HashUtils;
import com.lornenia.android.view.fragments.booking.checkout.CreditCardPayload;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EncodingTest {

    @Test
    public void md5Hex() {
        // The expected value is the 32-character lowercase hex MD5 of hello.
        assertEquals("5d41402abc4b2a76b9719d911017c592", HashUtils.md5Hex("hello"));
    }

    @Test
    public void cardPayloadIsEncryptedForTheKeyHolder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
        // The key text the encoder reads: public exponent in hex, a pipe, then the modulus in hex.
        String key = publicKey.getPublicExponent().toString(16) + "|" + publicKey.getModulus().toString(16);
        // Date(0) is the epoch and comes back below as the generationtime
        // 1970-01-01T00:00:00.000Z; the two names come back joined as the holderName Ada Obi.
        CreditCardPayload payload = new CreditCardPayload(new Date(0), "Ada", "Obi", "4111111111111111",
                "10", "2030", "737", "visa", false);

        String encoded = new ValueFormatter(1, key).format(payload);

        // Three $-separated parts: a version prefix, the RSA-encrypted AES key in Base64, and the
        // Base64 of nonce plus CCM ciphertext.
        String[] parts = encoded.split("\\$");
        assertEquals("adyenan0_1_1", parts[0]);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // The padding here must match the encoder's, or doFinal fails.
        byte[] aesKey = rsa.doFinal(Base64.decode(parts[1], Base64.NO_WRAP));
        byte[] data = Base64.decode(parts[2], Base64.NO_WRAP);
        Cipher ccm = Cipher.getInstance("AES/CCM/NoPadding", new BouncyCastleProvider());
        // The first 12 bytes are the nonce; the rest, from offset 12, is the ciphertext with its
        // tag.
        ccm.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(data, 12)));
        JSONObject card = new JSONObject(new String(ccm.doFinal(data, 12, data.length - 12), "UTF-8"));
        assertEquals("4111111111111111", card.getString("number"));
        assertEquals("Ada Obi", card.getString("holderName"));
        assertEquals("1970-01-01T00:00:00.000Z", card.getString("generationtime"));

        // without a key, or in an unknown mode, nothing is sent
        assertEquals("", new ValueFormatter(1, "").format(payload));
        // Mode 3 gives an empty string even with a valid key.
        assertEquals("", new ValueFormatter(3, key).format(payload));
        try {
            // A key string Encoder cannot parse makes its constructor throw TransformException.
            new Encoder("not a key");
            fail();
        } catch (TransformException expected) {
        }
    }

    @Test
    public void codecModeSendsTheOwnCheckoutPayloadInBase64() throws Exception {
        CreditCardPayload payload = new CreditCardPayload(new Date(0), "Ada", "Obi", "4111111111111111",
                "10", "2030", "737", "visa", true);

        // Mode 2 does not need the key: an empty one still gives the payload.
        String encoded = new ValueFormatter(2, "").format(payload);

        // The output is exactly Codec.encode of the payload's toString, which the next lines show
        // to be the Base64 of its JSON.
        assertEquals(Codec.encode(payload.toString()), encoded);
        JSONObject card = new JSONObject(new String(Base64.decode(encoded, Base64.NO_WRAP), "UTF-8"));
        assertEquals("visa", card.getString("creditCardType"));
        assertEquals("737", card.getString("creditCardIdentifier"));
    }
}
