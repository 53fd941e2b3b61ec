package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the enterprise-search request: the X-Signature header is the SHA-256 digest of the signed
 * text ("nonce;signingKey;timestamp;uid;"), written as lower-case hex.
 */
public class SignatureEncoder {

    public static String encode(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
