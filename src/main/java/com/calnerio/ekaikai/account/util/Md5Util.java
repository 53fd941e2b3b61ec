/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string when MD5 is unavailable.
 */
package com.calnerio.ekaikai.account.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String encryption(String plainText) {
        String s = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // on different platforms; a null input throws a NullPointerException.
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuilder buf = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                // Converts the signed byte to the range 0–255, for example -1 becomes 255, which
                // prints as "ff".
                if (i < 0)
                    i += 256;
                // Pads values below 16 so each byte gives two characters, for example 10 gives
                // "0a" rather than "a".
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            s = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
