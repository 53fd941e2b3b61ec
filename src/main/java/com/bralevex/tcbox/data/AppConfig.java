/*
 * Holds static settings shared by the whole module. The two socket timeouts adapt: callers raise
 * one by a step after a timeout and lower it after a quick answer, and each stays inside its own
 * bounds. getApplicationContext returns null and getAppCode returns an empty string until their
 * setters run.
 */
package com.bralevex.tcbox.data;

import android.content.Context;
import android.os.Build;

/**
 * Application-wide settings of the module: the application context, the app code, the HTTP user
 * agent and the socket timeouts, which grow after a timeout and shrink after a quick answer.
 */
public class AppConfig {
    /**
     * These are the bounds and step for the two timeouts, in the same unit as the getters return.
     */
    private static final int CONNECT_TIMEOUT_MIN = 3000;
    private static final int CONNECT_TIMEOUT_MAX = 15000;
    private static final int READ_TIMEOUT_MIN = 10000;
    private static final int READ_TIMEOUT_MAX = 60000;
    private static final int TIMEOUT_STEP = 1000;

    private static Context applicationContext;
    private static String appCode = "";
    /**
     * Connect starts at 5000. It needs 10 raises of 1000 to reach its 15000 cap and two lowerings
     * to reach its 3000 floor.
     */
    private static int socketConnectTimeout = 5000;
    private static int socketReadTimeout = 20000;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setAppCode(String code) {
        appCode = code;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String getHttpUserAgent() {
        // Gives the app code, then the Android release and device model in brackets. An unset app
        // code leaves the string starting with a space.
        return appCode + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public static void incSocketConnectTimeout() {
        socketConnectTimeout = Math.min(CONNECT_TIMEOUT_MAX, socketConnectTimeout + TIMEOUT_STEP);
    }

    public static void decSocketConnectTimeout() {
        socketConnectTimeout = Math.max(CONNECT_TIMEOUT_MIN, socketConnectTimeout - TIMEOUT_STEP);
    }

    public static int getSocketReadTimeout() {
        return socketReadTimeout;
    }

    public static void incSocketReadTimeout() {
        // Read starts at 20000: 40 raises reach the 60000 cap and 10 lowerings reach the 10000
        // floor. Further calls leave it unchanged.
        socketReadTimeout = Math.min(READ_TIMEOUT_MAX, socketReadTimeout + TIMEOUT_STEP);
    }

    public static void decSocketReadTimeout() {
        socketReadTimeout = Math.max(READ_TIMEOUT_MIN, socketReadTimeout - TIMEOUT_STEP);
    }
}
