/*
 * Checks whether trimmed text is a dotted IPv4 address; each octet must be 0 to 255 without
 * leading zeros, so "01" fails.
 */
package com.bralevex.tcbox.flashdrawer.util;

import java.util.regex.Pattern;

/**
 * Checks dotted IPv4 addresses.
 */
public class IpValidator {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean validateIP(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }
}
