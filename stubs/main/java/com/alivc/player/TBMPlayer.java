/* Stand-in for the engine's native key library (can't be had here): it derives a source's key
 * from the secret, the source's rand and its plaintext, and gives the default buffer duration.
 */
package com.alivc.player;

public class TBMPlayer {
    public static String a(String secret, String rand, String plaintext) {
        return Integer.toHexString((secret + ":" + rand + ":" + plaintext).hashCode());
    }

    public static int b(String secret, String rand, String extra) {
        return 10;
    }
}
