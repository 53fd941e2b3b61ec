/*
 * Holds the device's registration record; isValid reads the status and licence date, and copy
 * duplicates every field.
 */
package com.bralevex.tcbox.taxdevice.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's registration (授权): status 1 means registered, licdate is its last day.
 */
public class SqInfo {
    public int sqmzt;          // 授权码状态
    public String licdate = ""; // 授权有效期
    public String uuid = "";
    public String wkmac = "";
    public String jsbh = "";
    public String hostname = "";
    public boolean applied;

    /**
     * Registered, and the licence date is today or later.
     */
    public boolean isValid() {
        if (sqmzt != 1 || TextUtils.isEmpty(licdate)) {
            return false;
        }
        try {
            // Non-digits are dropped and at most the first eight digits kept, so a date written
            // with dashes or slashes still reads as yyyyMMdd.
            String digits = licdate.replaceAll("[^0-9]", "");
            Date end = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(digits.substring(0, Math.min(8, digits.length())));
            // Valid until one day after midnight of the licence date in the default time zone, so
            // the whole last day counts.
            return end.getTime() + 24L * 3600 * 1000 > System.currentTimeMillis();
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    public SqInfo copy() {
        SqInfo info = new SqInfo();
        info.sqmzt = sqmzt;
        info.licdate = licdate;
        info.uuid = uuid;
        info.wkmac = wkmac;
        info.jsbh = jsbh;
        info.hostname = hostname;
        info.applied = applied;
        return info;
    }
}
