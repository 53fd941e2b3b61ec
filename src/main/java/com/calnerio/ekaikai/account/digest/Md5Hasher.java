/*
 * Hashes a string with MD5 and returns the digest as a 32-character lower-case hex string, or an
 * empty string if MD5 is unavailable.
 */
package com.calnerio.ekaikai.account.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String encryption(String str){
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(str.getBytes());

            StringBuilder hexValue = new StringBuilder();
            for (byte md5Byte : md5Bytes){
                // Masking maps each signed byte to 0–255, and values below 16 get a leading zero:
                // byte -6 gives 250, "fa", and byte 10 gives "0a".
                int val = ((int)md5Byte) & 0xff;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            return "";
        }
    }

}
