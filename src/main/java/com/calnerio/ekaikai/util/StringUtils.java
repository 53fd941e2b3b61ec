package com.calnerio.ekaikai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: toasts, splitting a scanned invoice title's "address phone" and "bank account"
 * fields, and the date forms of the ID-card pages.
 */
public class StringUtils {
    /** A landline with area code (0755-12345678, 075512345678) or a mobile number. */
    private static final Pattern PHONE = Pattern.compile("(0\\d{2,3}-?\\d{7,8}|1[3-9]\\d{9}|\\d{7,8})$");
    /** The account number at the end of "bank name account". */
    private static final Pattern BANK_ACCOUNT = Pattern.compile("(\\d[\\d-]{5,}\\d)$");
    private static final Pattern DEADLINE = Pattern.compile("\\d{4}\\.\\d{2}\\.\\d{2}");

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The phone number at the end of an address, or "" if there is none. */
    public static String getPhoneNumber(String address) {
        return lastMatch(PHONE, address);
    }

    /** The address without the phone number at its end. */
    public static String getInvoiceAddress(String address, String phone) {
        return strip(address, phone);
    }

    /** The account number at the end of a bank field, or "" if there is none. */
    public static String getBankAccount(String bankInfo) {
        return lastMatch(BANK_ACCOUNT, bankInfo);
    }

    /** The bank name: the bank field without its account number. */
    public static String getBankName(String bankInfo, String account) {
        return strip(bankInfo, account);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm", or "" for no date. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** An OCR date "20190101" as "2019.01.01"; "" if it is not eight digits. */
    public static String getFormatData(String date) {
        if (date == null || !date.trim().matches("\\d{8}")) {
            return "";
        }
        String d = date.trim();
        return d.substring(0, 4) + "." + d.substring(4, 6) + "." + d.substring(6, 8);
    }

    /** A date "2019.01.01" as "20190101". */
    public static String getFormatDataPoint(String date) {
        return date == null ? "" : date.trim().replace(".", "");
    }

    /** True for a deadline date in the form 2019.01.01, or "长期" (long term). */
    public static boolean isDeadLineData(String date) {
        return date != null && (DEADLINE.matcher(date.trim()).matches() || "长期".equals(date.trim()));
    }

    /** The whole part of a number given as text ("50000.00" gives "50000"); "0" if there is none. */
    public static String getIntValueFromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return new BigDecimal(value.trim()).toBigInteger().toString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String lastMatch(Pattern pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher m = pattern.matcher(text.trim());
        return m.find() ? m.group(1) : "";
    }

    private static String strip(String text, String tail) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String t = text.trim();
        if (!TextUtils.isEmpty(tail) && t.endsWith(tail)) {
            t = t.substring(0, t.length() - tail.length()).trim();
        }
        return t;
    }
}
