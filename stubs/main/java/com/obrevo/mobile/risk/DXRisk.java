/* Stand-in for the risk SDK (an outside service that can't be had here): it derives a device token
 * from the app id and the token config, and gives none for an empty app id.
 */
package com.obrevo.mobile.risk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class DXRisk {
    public static String getToken(String appId, Map<String, String> config) {
        if (appId == null || appId.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appId + "|" + config).getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
