/*
 * Reads two device values, with "" meaning unknown: the ANDROID_ID setting, and the first IPv4
 * address that is not loopback.
 */
package com.seldetia.dsguaranteelibrary.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class DSGDeviceUtils {

    /** 设备标识 (ANDROID_ID), "" 为未知 */
    public static String DeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 本机 IPv4 地址, "" 为未联网 */
    public static String getLocalHostIp() {
        try {
            // Interfaces and addresses are visited in the order the platform lists them, so with
            // several networks up that order decides the result. IPv6 addresses are skipped, and
            // any exception ends the search with "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
