/*
 * Holds the network state the device reports, behind plain getters and setters with no checks or
 * conversion.
 */
package com.bralevex.tcbox.taxdevice.model;

/**
 * The device's network state (TCSBWLZT): MAC, wireless and wired IPs and link states.
 */
public class DeviceNetworkInfo {
    /**
     * Nothing is initialised: the strings start null and the ints 0 until a setter runs, so mac
     * and the IPs read null until set.
     */
    private String mac;
    private String wlanip;
    private int wlanzt;
    private String ethnip;
    private int ethnzt;
    private int ptljzt;
    private int mqttljzt;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getWlanip() { return wlanip; }
    public void setWlanip(String wlanip) { this.wlanip = wlanip; }
    public int getWlanzt() { return wlanzt; }
    public void setWlanzt(int wlanzt) { this.wlanzt = wlanzt; }
    public String getEthnip() { return ethnip; }
    public void setEthnip(String ethnip) { this.ethnip = ethnip; }
    public int getEthnzt() { return ethnzt; }
    public void setEthnzt(int ethnzt) { this.ethnzt = ethnzt; }
    public int getPtljzt() { return ptljzt; }
    public void setPtljzt(int ptljzt) { this.ptljzt = ptljzt; }
    public int getMqttljzt() { return mqttljzt; }
    public void setMqttljzt(int mqttljzt) { this.mqttljzt = mqttljzt; }
}
