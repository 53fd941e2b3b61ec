/*
 * Holds a device network setting, made of a type, a WifiAp and an IpConfig, and converts it to and
 * from the network API's JSON. fromJson switches on the type field. Ethernet and Wi-Fi records are
 * parsed, AP, mobile data and other types give null, and a missing or wrongly typed field gives an
 * empty config of type -1. toJson always writes the type and IP object and adds the AP object only
 * for Wi-Fi. Static address fields are written only when isStaticAssign() is true and read only
 * when an addr key is present.
 */
package com.bralevex.tcbox.discovery.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file NetworkConfig.java
 * @brief 网络配置类
 */
public class NetworkConfig {
    public static final int NETWORK_AP = 0;                //!< AP模式
    public static final int NETWORK_WIFI = 1;              //!< WiFi网络
    public static final int NETWORK_ETHERNET = 2;          //!< 有线以太网络

    public static final int NETWORK_MOBILE_DATA = 3;          //!< 移动流量

    public NetworkConfig() {

    }

    /**
     * Stays -1 until set, so a new or failed-to-parse config reports isUnknownType and the
     * unknown-network name.
     */
    int type = -1;                    //!< 网络类型，参考 NETWORK_* 定义
    WifiAp ap = new WifiAp();         //!< WiFi AP，当type是WiFi模式时才有效
    IpConfig ip = new IpConfig();     //!< IP设置，是否需要静态IP

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeNameOf(type);
    }

    public boolean isUnknownType() {
        // Only 0 to 3, AP through mobile data, count as known.
        return type < 0 || type > NETWORK_MOBILE_DATA;
    }

    public WifiAp getAp() {
        return ap;
    }

    public void setAp(WifiAp ap) {
        this.ap = ap;
    }

    public IpConfig getIp() {
        return ip;
    }

    public void setIp(IpConfig ip) {
        this.ip = ip;
    }

    /**
     * For example {"type":2,"ip":{"assign":...}} gives an Ethernet config. Type 0 or 3 gives null,
     * not an empty config.
     */
    public static NetworkConfig fromJson(JSONObject json) {
        try {
            NetworkConfig config;
            switch (json.getInt("type")) {
                case NETWORK_AP:
                    config = null;
                    break;
                case NETWORK_ETHERNET:
                    config = parseEthernetConfig(json);
                    break;
                case NETWORK_WIFI:
                    config = parseWifiConfig(json);
                    break;
                case NETWORK_MOBILE_DATA:
                default:
                    config = null;
                    break;
            }
            return config;
        } catch (JSONException e) {
            // A missing type, ip, ap or other required key lands here, so callers get a blank
            // config rather than an exception.
            e.printStackTrace();
            return new NetworkConfig();
        }
    }

    /**
     * The mac read by parseIpConfig is not written back. The mask comes from prefixLength, which
     * parseIpConfig fills from the mask key.
     */
    public static JSONObject ipConfigToJson(IpConfig config) throws JSONException {
        JSONObject ipJson = new JSONObject();
        ipJson.put("assign", config.getAssign());
        if (config.isStaticAssign()) {
            ipJson.put("addr", config.getAddr());
            ipJson.put("mask", config.prefixLength);
            ipJson.put("gw", config.getGateway());
            ipJson.put("dns1", config.getDns1());
            ipJson.put("dns2", config.getDns2());
        }

        return ipJson;
    }

    /**
     * rssi and speed are not sent, so they keep their defaults on the far side after a round trip.
     */
    public static JSONObject wifiApToJson(WifiAp ap) throws JSONException {
        JSONObject apJson = new JSONObject();
        apJson.put("ssid", ap.getSsid());
        apJson.put("psk", ap.getPsk());
        apJson.put("pskType", ap.getPskType());
        apJson.put("signal", ap.getSignal());
        return apJson;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject configObj = new JSONObject();
        configObj.put("type", getType());
        configObj.put("ip", ipConfigToJson(getIp()));

        // Ethernet and the other types carry no AP object, which matches parseEthernetConfig
        // reading only ip.
        if (type == NETWORK_WIFI) {
            configObj.put("ap", wifiApToJson(getAp()));
        }
        return configObj;
    }

    /**
     * 解析以太网配置
     */
    private static NetworkConfig parseEthernetConfig(JSONObject jsonObject) throws JSONException {
        // A missing ip object throws, and fromJson turns that into an empty config.
        JSONObject ipObj = jsonObject.getJSONObject("ip");
        NetworkConfig config = new NetworkConfig();
        config.setIp(parseIpConfig(ipObj));
        config.setType(NETWORK_ETHERNET);
        return config;
    }

    /**
     * 解析WiFi网络配置
     */
    private static NetworkConfig parseWifiConfig(JSONObject jsonObject) throws JSONException {
        NetworkConfig config = new NetworkConfig();
        // The type is copied from the JSON, and the switch in fromJson has already matched it to
        // Wi-Fi.
        config.setType(jsonObject.getInt("type"));
        config.setAp(parseWifiAp(jsonObject.getJSONObject("ap")));
        config.setIp(parseIpConfig(jsonObject.getJSONObject("ip")));
        return config;
    }

    private static IpConfig parseIpConfig(JSONObject jsonObject) throws JSONException {
        IpConfig config = new IpConfig();
        config.setAssign(jsonObject.getInt("assign"));
        // Once addr is present, mask, gw, dns1 and dns2 are all required, so a partial static
        // block makes the whole parse fail.
        if (jsonObject.has("addr")) {       // 查看是否有addr字段，如果有则存在静态IP
            config.setAddr(jsonObject.getString("addr"));
            config.setPrefixLength(jsonObject.getInt("mask"));
            config.setGateway(jsonObject.getString("gw"));
            config.setDns1(jsonObject.getString("dns1"));
            config.setDns2(jsonObject.getString("dns2"));
            if (jsonObject.has("mac")) {
                config.setMac(jsonObject.getString("mac"));
            }
        }

        return config;
    }

    private static WifiAp parseWifiAp(JSONObject jsonObject) throws JSONException {
        WifiAp ap = new WifiAp();
        ap.setSsid(jsonObject.getString("ssid"));
        ap.setPsk(jsonObject.getString("psk"));
        ap.setPskType(jsonObject.getInt("pskType"));
        ap.setSignal(jsonObject.getInt("signal"));

        // Both keys are optional, and when absent rssi stays -100 and speed stays 0 from the
        // WifiAp constructor.
        if (jsonObject.has("rssi")) {
            ap.setRssi(jsonObject.getInt("rssi"));
        }
        if (jsonObject.has("speed")) {
            ap.setSpeed(jsonObject.getInt("speed"));
        }

        return ap;
    }

    private String typeNameOf(int type) {
        switch (type) {
            case NETWORK_AP:
                return "AP模式";
            case NETWORK_ETHERNET:
                return "有线网";
            case NETWORK_WIFI:
                return "Wi-Fi网络";
            case NETWORK_MOBILE_DATA:
                return "移动流量";
            default:
                return "未知网络";
        }
    }
}
