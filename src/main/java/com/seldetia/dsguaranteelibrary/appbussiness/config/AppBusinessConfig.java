package com.seldetia.dsguaranteelibrary.appbussiness.config;

import com.seldetia.dsguaranteelibrary.listeners.DSGInputForListener;

/**
 * The library's settings, kept in static fields: what init was given, the result of the use check,
 * the title bar style, and the login values sent in the common headers.
 */
public class AppBusinessConfig {

    // 初始化参数
    public static boolean debugMode = false;
    public static String channel = "";
    public static int environment;
    public static int identifierType;
    public static boolean IS_TEST_MODE = false;

    // 授权结果
    public static boolean useSdk = false;
    public static boolean authorized = false;

    // 征信查询结果回调
    public static DSGInputForListener listener;

    // 标题栏样式, -1 为布局默认
    public static int titleBarColor = -1;
    public static int titleTextColor = -1;
    public static int titleTextSize = -1;
    public static int backIconRes = -1;
    public static String backTxt = "";
    public static int backTxtColor = -1;

    // 公共请求头
    public static String registrationId = "";
    public static String phoneNo = "";
    public static String token = "";
    public static String userNo = "";
    public static String authId = "";
    public static String partnerCompany = "";
}
