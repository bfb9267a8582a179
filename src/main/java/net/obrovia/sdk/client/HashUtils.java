/*
 * Returns the MD5 digest of a string as lowercase hex, or the input itself if hashing fails.
 */
package net.obrovia.sdk.client;

import android.util.Log;

import java.security.MessageDigest;

public class HashUtils {

    public static String md5HashOrValue(String value) {

        String result = value;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // Uses the default charset. A null value throws here, the catch handles it, and null
            // is returned.
            md.update(value.getBytes());

            byte[] digest = md.digest();
            int len = digest.length;
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < len; i++) {
                // Masking with 0xFF gives the unsigned value 0 to 255, and padding keeps two
                // digits: byte 0x0A gives "a", then "0a", so 16 bytes give 32 characters.
                String h = Integer.toHexString(digest[i] & 0xFF);
                while (h.length() < 2)
                    h = "0" + h;
                buf.append(h);
            }

            result = buf.toString();
        } catch (Exception e) {
            Log.e("WGMSDK", "An error occurred while calculating MD5 hash.", e);
        }

        return result;
    }
}
