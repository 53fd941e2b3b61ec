/*
 * Describes a Wi-Fi access point with its name, key, security type and signal figures, and turns
 * security type and RSSI into display labels. Static helpers convert between a security type and a
 * capabilities string in both directions.
 */
package com.bralevex.tcbox.discovery.model;

/**
 * Wifi热点描述
 */
public class WifiAp {
    public static final int PSK_NONE = 0;
    public static final int PSK_WEP = 1;
    public static final int PSK_WPA = 2;
    public static final int PSK_EAP = 3;

    public WifiAp() {
        rssi = -100;
        speed = 0;
    }

    private String ssid;        //!< AP名
    private String psk;         //!< 密钥
    private int pskType;        //!< 安全类型
    private int signal;         //!< 信号强度

    private int rssi = -100;    //!< RSSI
    private int speed = 0;      //!< 链接速度


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public int getPskType() {
        return pskType;
    }

    public String getPskTypeName() {
        // PSK_EAP has no case of its own, so it shows the same unknown label as PSK_NONE.
        switch (pskType) {
            case PSK_WEP:   return "WEP";
            case PSK_WPA:   return "WPA2 PSK";
            case PSK_NONE:
            default:
                return "未知";
        }
    }

    public void setPskType(int pskType) {
        this.pskType = pskType;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getStrengthName() {
        // Thresholds are -50, -60 and -70. For example -65 falls in the third band, and the
        // default -100 gives the weakest label.
        if (rssi >= -50) {
            return "极强";
        } else if (rssi < -50 && rssi >= -60) {
            return "强";
        } else if (rssi < -60 && rssi >= -70) {
            return "普通";
        } else {
            return "弱";
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public static int getPskType(String skipStr) {
        if (skipStr == null || skipStr.isEmpty()) return PSK_NONE;

        // WPA is checked before WEP, so a string naming both, or WPA2 such as
        // [WPA2-PSK-CCMP][ESS], gives PSK_WPA.
        if (skipStr.contains("WPA")) {
            return PSK_WPA;
        } else if (skipStr.contains("WEP")) {
            return PSK_WEP;
        } else {
            return PSK_NONE;
        }
    }

    public static String getCapabilities(int pskType) {
        // Paired with getPskType(String): WPA and WEP survive a round trip, while PSK_EAP becomes
        // [] and comes back as PSK_NONE.
        switch (pskType) {
            case PSK_WEP:
                return "[WEP]";
            case PSK_WPA:
                return "[WPA-PSK-CCMP+TKIP][ESS]";
            default:
                return "[]";
        }
    }
}
