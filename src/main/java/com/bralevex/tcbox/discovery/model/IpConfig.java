/*
 * Holds a device's address settings as public fields with matching getters and setters. Whether
 * the address fields apply is read from assign through isStaticAssign. The MAC address is kept
 * alongside, whatever the assign mode.
 */
package com.bralevex.tcbox.discovery.model;

/**
 * How a device gets its address: assign 0 is DHCP, 1 is static with address, prefix length,
 * gateway and two DNS servers.
 */
public class IpConfig {
    public static final int ASSIGN_DHCP = 0;
    public static final int ASSIGN_STATIC = 1;

    /**
     * Defaults to DHCP; the text fields start empty and prefixLength starts at 0.
     */
    public int assign = ASSIGN_DHCP;
    public String addr = "";
    public int prefixLength;
    public String gateway = "";
    public String dns1 = "";
    public String dns2 = "";
    public String mac = "";

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    /**
     * Only the value 1 counts as static; 0 or any other number reads as not static.
     */
    public boolean isStaticAssign() {
        return assign == ASSIGN_STATIC;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getPrefixLength() {
        return prefixLength;
    }

    public void setPrefixLength(int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
