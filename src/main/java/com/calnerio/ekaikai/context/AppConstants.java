/*
 * Holds the keys and secrets used by push and analytics setup, plus four APK-related strings. All
 * are static and not final, so any code can reassign them at runtime; each APK entry's value
 * equals its own name.
 */
package com.calnerio.ekaikai.context;

public class AppConstants {
    public static String MI_PUSH_APPID = "YOUR_MI_PUSH_APPID";
    public static String MI_PUSH_APPSECRET = "YOUR_MI_PUSH_APPSECRET";
    public static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static String UMENG_APPSECRET = "YOUR_UMENG_APPSECRET";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    public static String APKDOWNPATH = "APKDOWNPATH";
    public static String APKPATH = "APKPATH";
    public static String APKMD5 = "APKMD5";
    public static String APKVERSION = "APKVERSION";

}
