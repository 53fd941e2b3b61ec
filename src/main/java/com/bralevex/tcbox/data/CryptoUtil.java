/*
 * Provides static helpers that hash or encode text for request signing. The MD5 and SHA-1 helpers
 * share digestHex. All hex outputs, the SM3 HMAC included, go through toHex, so each comes back as
 * lower-case hex with two characters per byte.
 */
package com.bralevex.tcbox.data;

import android.util.Base64;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and encodings used to sign requests: MD5, SHA-1, the SM3 HMAC of device messages and
 * Base64.
 */
public class CryptoUtil {

    /**
     * charset names the text encoding; null means UTF-8, and a name Charset.forName doesn't know
     * throws.
     */
    public static String md5StringHex(String text, String charset) {
        return digestHex("MD5", text, charset);
    }

    public static String sha1String(String text) {
        return digestHex("SHA-1", text, null);
    }

    /**
     * HMAC with SM3 of data under key, as lower-case hex.
     */
    public static String sm3Hmac(String key, String data) {
        // Key and data are both taken as UTF-8 bytes. SM3 gives a 32-byte MAC, so the result is 64
        // hex characters.
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        mac.update(input, 0, input.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return toHex(out);
    }

    public static String getBase64(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static String digestHex(String algorithm, String text, String charset) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
            return toHex(digest.digest(text.getBytes(cs)));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped as an unchecked one, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns a negative byte into 0..255, so -1 prints as ff, and %02x pads, so 10
            // prints as 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
