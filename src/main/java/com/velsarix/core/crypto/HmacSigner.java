/*
 * Produces an HMAC-SHA1 of a message under a string key and returns it as single-line Base64. Any
 * failure while signing is rethrown as SignatureException carrying only the original message.
 */
package com.velsarix.core.crypto;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    public static String sign(String msg, String keyString) throws SignatureException {
        try {
            // Both key and message are turned into bytes with the platform default charset, so the
            // other side must encode them the same way to match.
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            byte[] rawHmac = mac.doFinal(msg.getBytes());
            return toBase64(rawHmac);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }

    public static String toBase64(byte[] bytes) {
        // NO_WRAP leaves out line breaks, so the result fits in a header or query value as one
        // line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
