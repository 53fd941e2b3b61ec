package com.calnerio.ekaikai.data;

import android.content.Context;
import android.text.TextUtils;

import com.calnerio.ekaikai.util.CachePreferences;

public class HostConfig {
    public final static String HOST_EKK = "https://app.example";
    public final static String HOST_UAT = "https://uat.app.example";
    public final static String YUNPIAO_WEB_HOST = "https://api.yunpiaopan.com";
    public static String HOST = "";
    public static String BUILD_TYPE = "";

    /**
     * Reads the host stored under "SPF_KEY_CALNERIO". A null or empty value falls back to HOST_UAT.
     */
    public static void reSetHost(Context context) {
        String host = CachePreferences.getInstance(context).getString("SPF_KEY_CALNERIO");
        if (TextUtils.isEmpty(host)) {
            HOST = HOST_UAT;
        } else {
            HOST = host;
        }
    }

    /**
     * Only "release" selects HOST_EKK; every other type, known or not, selects HOST_UAT. This
     * overwrites HOST set by reSetHost, and a null type throws from the switch.
     */
    public static void initBuildType(String type) {
        BUILD_TYPE = type;
        switch (BUILD_TYPE) {
            case "release":
                HOST = HOST_EKK;
                break;
            case "debug":
            case "rc":
            case "rd":
                HOST = HOST_UAT;
                break;
            default:
                HOST = HOST_UAT;
                break;
        }
        // The setting "ekk.host" points the program at another server, such as the one in stubs/.
        HOST = System.getProperty("ekk.host", HOST);
    }


    public static String getBuildType() {
        return BUILD_TYPE;
    }
}
