/*
 * Plain holder for one Wi-Fi access point: identity, passphrase, signal, frequency and capability
 * text, with band checks.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.wifi;

public class ApInfo {
    public String bssid = "";
    public String ssid = "";
    public String psk = "";
    public int pskType = 0;
    public int signalLevel = -120;
    public int frequency = 0;
    public String capabilities = "";

    /**
     * Bounds are exclusive, in MHz: 2412 counts as 2.4 GHz, 5180 as 5 GHz.
     */
    public boolean is24GHz() {
        return frequency > 2400 && frequency < 2500;
    }

    public boolean is5GHz() {
        return frequency > 4900 && frequency < 5900;
    }

    @Override
    public String toString() {
        return "ApInfo{" + ", ssid='" + ssid + '\'' +
                '}';
    }
}
