/*
 * Joins the device to a given Wi-Fi access point through WifiManager and reports the link's
 * addresses and reachability. connect turns an ApInfo into a saved network id (WEP, WPA or open,
 * reusing any stored configuration with the same quoted SSID) and then switches to it.
 * connectAndWaiting wraps that in a 200 ms polling loop that reads NETWORK_STATE_CHANGED
 * broadcasts caught by StateChangeReceiver, retries or drops other networks, and on success waits
 * for the gateway. The receiver's networkInfo, the cancelled flag and the lock are the state
 * shared between that loop and the rest of the class.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.calnerio.ekaikai.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

/**
 * Wifi 连接类
 */

public final class WifiApConnector {
    public static final String EMPTY_IP_V4 = "0.0.0.0";
    private final Context context;
    private WifiManager wifiManager;
    private StateChangeReceiver receiver;
    /**
     * Set by cancelConnect and checked twice per polling step. connectAndWaiting clears it only
     * after its first connect succeeds.
     */
    private boolean cancelled = false;
    /**
     * Guards connectAndWaiting so only one wait runs at a time and the single receiver is never
     * registered twice.
     */
    private Object lock = new Object();

    public WifiApConnector(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        receiver = new StateChangeReceiver();
    }

    /**
     * 检测 SSID 的AP, 是否已经连接
     *
     * @param ssid wifi名字
     * @return true -- 连接, false -- 未连接
     */
    public boolean isConnected(String ssid) {
        if (!wifiManager.isWifiEnabled())
            return false;
        // Android reports the SSID wrapped in double quotes, so the name is quoted before
        // comparing.
        String quotedSSID = toQuotedSsid(ssid);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (wifiInfo == null || !quotedSSID.equals(wifiInfo.getSSID())) {
            return false;
        }
        // Connected means DHCP handed out a nonzero address and that address matches the one the
        // Wi-Fi link reports. An associated link still waiting for DHCP gives false.
        return (dhcpInfo.ipAddress != 0) && (wifiInfo.getIpAddress() == dhcpInfo.ipAddress);
    }

    /**
     * 连接指定的ap
     *
     * @param apInfo
     * @return true -- 成功, false 失败
     */
    public boolean connect(ApInfo apInfo) {
        Log.d("WifiApConnector", "connect ApInfo: " + apInfo.ssid);
        // -1 means no configuration could be added or reused, for example a WPA access point with
        // an empty psk and no stored entry.
        int networkId = buildNetworkId(apInfo);
        if (networkId == -1) {
            Logger.d("WifiApConnector", "build config failed");
            return false;
        }
        boolean connect = connectToNetwork(networkId);
        if (connect) {
            Logger.d("WifiApConnector", "do connect successful");
        } else {
            Logger.e("WifiApConnector", "do connect failed");
        }
        return connect;
    }

    /**
     * 测试网关是否可达
     *
     * @param timeout 毫秒
     * @return true/false
     */
    public boolean isReachableGateway(int timeout) {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        try {
            // The DHCP gateway int is first turned into dotted text. An IOException from the
            // lookup or the probe yields false.
            return InetAddress.getByName(ipToString(dhcpInfo.gateway)).isReachable(timeout);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 连接AP并等待返回结果
     *
     * @param apInfo
     * @param timeoutSec 超时时间（秒）
     * @return true -- 成功, false 失败
     */
    public boolean connectAndWaiting(ApInfo apInfo, int timeoutSec) {
        synchronized (lock) {
            // Number of 200 ms polling steps. A 30 s timeout gives 30000 / 200 = 150 steps. A
            // timeout of 0 gives no steps and a false result.
            int count =  timeoutSec * 1000 / 200;

            // The old NetworkInfo is cleared and the receiver is registered before connecting, so
            // the first broadcast from this attempt is not missed.
            receiver.networkInfo = null;
            context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

            boolean connectResult = connect(apInfo);
            if (connectResult) {
                // The stored entry is looked up again. If it is missing, the receiver is
                // unregistered and the call fails.
                WifiConfiguration conf = findConfiguredNetworkBySsid(apInfo.ssid);
                String fixSSID = toQuotedSsid(apInfo.ssid);
                Log.d("WifiApConnector", "conf: " + fixSSID);
                if (conf == null) {
                    context.unregisterReceiver(receiver);
                    return false;
                }
                // Cleared here, so a cancelConnect call made before this point has no effect on
                // this loop.
                this.cancelled = false;
                boolean connected = false;
                boolean readyToConnect = false;

                for (int i = 0; i < count; i++) {
                    // Only the latest broadcast is seen; earlier ones overwritten between steps
                    // are lost.
                    NetworkInfo networkInfo = receiver.networkInfo;
                    if (networkInfo != null) {
                        if (networkInfo.isAvailable()
                                && networkInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {

                            String connectedSSID = networkInfo.getExtraInfo();
                            NetworkInfo.DetailedState netDetailState = networkInfo.getDetailedState();
                            Logger.d("WifiApConnector", "connect ap:" + connectedSSID + ", " + networkInfo.isConnected() + ", tap: " + fixSSID + ", st " + networkInfo.getDetailedState());
                            if (fixSSID.equals(connectedSSID)) {
                                connected = networkInfo.isConnected();
                                // On the target network, a DISCONNECTED or SCANNING state while
                                // not connected triggers one more connect. After a successful
                                // retry, readyToConnect blocks further retries until some other
                                // state arrives, so repeated broadcasts do not reconnect again.
                                if (!connected
                                        && (netDetailState == NetworkInfo.DetailedState.DISCONNECTED
                                        || netDetailState == NetworkInfo.DetailedState.SCANNING)) {
                                    // 网络有问题,要重新连接
                                    if (!readyToConnect) {
                                        readyToConnect = connect(apInfo);
                                    }
                                } else {
                                    readyToConnect = false;
                                }
                            } else {
                                // Another stored network is active, so it is disabled and
                                // disconnected to let the target take over.
                                WifiConfiguration confTemp = findConfiguredNetworkBySsid(connectedSSID);
                                if (confTemp != null) {
                                    boolean rr = disconnectWifi(confTemp.networkId);
                                    Logger.d("WifiApConnector", "try disconnect: " + connectedSSID + ", ret: " + rr);
                                }
                            }
                        }
                    }
                    if (cancelled)
                        break;
                    // Broadcasts can be missed, so when none showed a connection the state is also
                    // polled directly.
                    if (!connected) {
                        // 除广播外，主动检查连接状态
                        connected = isConnected(apInfo.ssid);
                    }
                    if (connected) {
                        // Remaining budget in ms, capped at 10 s. At step 140 of 150 it is (150 -
                        // 140) * 200 = 2000 ms. Each round subtracts the wall time of the probe
                        // (up to 5 s) plus the 200 ms pause, so the wait can run past the budget
                        // by one round.
                        int newTimeout = (count - i) * 200;
                        if (newTimeout > 10000) {
                            newTimeout = 10000;
                        }
                        while (newTimeout > 0) {
                            long start = System.currentTimeMillis();
                            if (isReachableGateway(5000)) {
                                break;
                            }
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            long end = System.currentTimeMillis();
                            newTimeout -= (end - start);
                        }
                        // Success is reported once the link is up, whether or not the gateway
                        // answered within the wait.
                        connected = true;
                        break;
                    }
                    if (cancelled) {
                        break;
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // After step 100 (about 20 s), a DISCONNECTED supplicant on the target SSID
                    // ends the wait with false. With timeoutSec of 20 or less, i never exceeds
                    // 100, so this check never runs.
                    if (i > 100 && wifiInfo != null && fixSSID.equals(wifiInfo.getSSID())) {
                        Logger.d("WifiApConnector", "info:" + wifiInfo);
                        SupplicantState supplicationState = wifiInfo.getSupplicantState();
                        if (supplicationState == SupplicantState.DISCONNECTED) {
                            connected = false;
                            break;
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Each exit path unregisters the receiver: here, on the missing-config return
                // above, and on the failed-connect path below.
                context.unregisterReceiver(receiver);
                receiver.networkInfo = null;
                Logger.d("WifiApConnector", "connect result: " + connected);
                return connected;
            }
            // Reached when the first connect failed; the receiver registered above must still be
            // removed.
            context.unregisterReceiver(receiver);
        }
        return false;
    }

    /**
     * Only sets the flag. The loop sees it at its next check, about every 200 ms, but not inside
     * the gateway wait.
     */
    public void cancelConnect() {
        cancelled = true;
    }

    /**
     * 获取本机IP地址
     * @return "<xx>.<xx>.<xx>.<xx>"
     */
    public String getIp() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return EMPTY_IP_V4;
        }
        int ipAddress = wifiManager.getDhcpInfo().ipAddress;
        return ipToString(ipAddress);
    }

    /**
     * 获取当前连接WiFi的网关IP地址
     * @return  "<xx>.<xx>.<xx>.<xx>"
     */
    public String getGatewayIp() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return EMPTY_IP_V4;
        }
        int gateway = wifiManager.getDhcpInfo().gateway;
        return ipToString(gateway);
    }

    /**
     * 测试是否可以直联到指定IP地址
     */
    public boolean isReachableIp(String ip, int timeout) {
        try {
            // The timeout is in ms. Any IOException from the lookup or the probe returns false.
            return InetAddress.getByName(ip).isReachable(timeout);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds an ApInfo for the current connection from the latest scan results, matched on the
     * unquoted SSID. The first matching result is used, and psk and pskType keep their defaults.
     * Returns null when there is no connection info, no scan results or no match.
     */
    public ApInfo getCurrentAp() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String connectedSSID = unquoteSsid(wifiInfo.getSSID());

        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null) {
            return null;
        }

        ApInfo newInfo = null;
        for (ScanResult scanResult : scanResults) {
            if (scanResult.SSID.equals(connectedSSID)) {
                ApInfo apInfo = new ApInfo();
                apInfo.bssid = scanResult.BSSID;
                apInfo.ssid  = scanResult.SSID;
                apInfo.signalLevel = scanResult.level;
                apInfo.capabilities = scanResult.capabilities;
                apInfo.frequency    = scanResult.frequency;
                newInfo = apInfo;
                break;
            }
        }
        return newInfo;
    }

    public String ipToString(int ip) {
        return String.format(Locale.US, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff),
                (ip >> 16 & 0xff), (ip >> 24 & 0xff));
    }

    //region - internal wifi ap
    boolean connectToNetwork(int netId) {
        if (wifiManager == null) {
            return false;
        }
        // enableNetwork with true disables the other stored networks so the device picks this one.
        // All four calls run, and each must return true.
        boolean disconnected = wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(netId, true);
        boolean saved = wifiManager.saveConfiguration();
        boolean connect = wifiManager.reconnect();
        return disconnected && enabled && saved && connect;
    }

    private int addConfiguration(WifiConfiguration conf) {
        if (wifiManager == null) {
            return -1;
        }
        // The id is returned only once the new configuration has also been saved.
        int netId = wifiManager.addNetwork(conf);
        if (netId == -1) {
            return -1;
        }
        boolean saved = wifiManager.saveConfiguration();
        if (saved) {
            return netId;
        }
        return -1;
    }

    public boolean disconnectWifi(int networkId) {
        if (wifiManager == null) {
            return false;
        }
        // Disabling first keeps the device from rejoining this network right after the disconnect.
        // Both results must be true.
        boolean disSuccess = wifiManager.disableNetwork(networkId);
        boolean disconnect = wifiManager.disconnect();
        return disSuccess && disconnect;
    }


    private int updateConfiguration(WifiConfiguration conf) {
        if (wifiManager == null) {
            return -1;
        }
        // If updateNetwork returns -1, the entry's own id is kept. After saving, the entry is
        // looked up by SSID again and its id is used when found. Only a failed save returns -1.
        int netId = wifiManager.updateNetwork(conf);
        Logger.d("WifiApConnector", "update wifi: " + conf.SSID + ", status: " + conf.status + ", ret: " + netId);
        if (netId == -1) {
            netId = conf.networkId;
        }
        boolean saved = wifiManager.saveConfiguration();
        Logger.d("WifiApConnector", "update save: " + saved);
        if (saved) {
            WifiConfiguration configuration = findConfiguredNetworkBySsid(conf.SSID);
            Logger.d("WifiApConnector", "update conf: " + (configuration == null? "null": configuration.SSID));
            if (configuration != null)
                netId = configuration.networkId;
            return netId;

        }
        return -1;
    }

    public boolean deleteConfig(int networkId) {
        if (wifiManager == null) {
            return false;
        }

        // All three calls run regardless of earlier results; the result is true only if all
        // succeed.
        boolean disabled = wifiManager.disableNetwork(networkId);
        boolean removed = wifiManager.removeNetwork(networkId);
        boolean saved = wifiManager.saveConfiguration();

        return disabled && removed && saved;
    }

    /**
     * WEP is tested before WPA, and any capability text containing "WPA" (WPA2 included) takes the
     * WPA path. "[WPA2-PSK-CCMP][ESS]" goes to addWpaNetwork and "[ESS]" goes to addOpenNetwork.
     */
    private int buildNetworkId(ApInfo apInfo) {
        if (apInfo.capabilities.contains("WEP")) {
            return addWepNetwork(apInfo.ssid, apInfo.psk);
        }
        if (apInfo.capabilities.contains("WPA")) {
            return addWpaNetwork(apInfo.ssid, apInfo.psk);
        }
        return addOpenNetwork(apInfo.ssid);
    }

    /**
     * A stored entry with the same SSID is reused unchanged. Otherwise a new entry with no key
     * management is added. An empty ssid gives -1.
     */
    protected int addOpenNetwork(@NonNull String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        WifiConfiguration configuration = findConfiguredNetworkBySsid(ssid);
        if (configuration == null) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = toQuotedSsid(ssid);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedAuthAlgorithms.clear();
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            return addConfiguration(conf);
        } else {
            return configuration.networkId;
        }
    }

    protected int addWepNetwork(@NonNull String ssid, @NonNull String pass) {
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        WifiConfiguration configuration = findConfiguredNetworkBySsid(ssid);
        // An empty password can only reuse a stored entry; with none the result is -1.
        if (TextUtils.isEmpty(pass)) {
            if (configuration == null) {
                return -1;
            } else {
                return configuration.networkId;
            }
        }

        if (configuration == null) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = toQuotedSsid(ssid);
            // The key is wrapped in quotes the same way as the SSID, the form WifiConfiguration
            // uses for an ASCII key.
            conf.wepKeys[0] = toQuotedSsid(pass);

            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            return addConfiguration(conf);
        } else {
            // An existing entry keeps its other settings and only gets the new key in slot 0.
            configuration.wepKeys[0] = toQuotedSsid(pass);
            return updateConfiguration(configuration);
        }
    }

    protected int addWpaNetwork(@NonNull String ssid, @NonNull String pass) {
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        WifiConfiguration configuration = findConfiguredNetworkBySsid(ssid);

        if (TextUtils.isEmpty(pass)) {
            if (configuration == null) {
                return -1;
            } else {
                return configuration.networkId;
            }
        }
        if (configuration == null) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = toQuotedSsid(ssid);
            // Quoted, the pre-shared key is read as a passphrase rather than as hex.
            conf.preSharedKey = toQuotedSsid(pass);

            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.status = WifiConfiguration.Status.ENABLED;
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            return addConfiguration(conf);
        } else {
            // The existing entry gets the new passphrase and goes through updateConfiguration,
            // whose returned id may differ from the old one.
            configuration.preSharedKey = toQuotedSsid(pass);
            return updateConfiguration(configuration);
        }
    }

    public WifiConfiguration findConfiguredNetworkBySsid(@NonNull String ssid) {
        if (wifiManager == null) {
            return null;
        }
        // Stored SSIDs are quoted, so the name is quoted before comparing. The first entry with an
        // equal SSID is returned.
        String quoteSsid = toQuotedSsid(ssid);
        List<WifiConfiguration> tmpConfiguredNetworks = wifiManager.getConfiguredNetworks();
        if (tmpConfiguredNetworks == null) {
            return null;
        }

        for (WifiConfiguration wifiConfiguration : tmpConfiguredNetworks) {
            if (wifiConfiguration.SSID.equals(quoteSsid)) {
                return wifiConfiguration;
            }
        }
        return null;
    }
    //endregion

    private String toQuotedSsid(String ssid) {
        // Null or empty gives "", and an already-quoted name passes through unchanged; Home
        // becomes "Home" in quotes. Passwords go through this too.
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        if (isQuoted(ssid)) {
            return ssid;
        }
        return "\"" + ssid + "\"";
    }
    private boolean isQuoted(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // Quoted means the text starts with a double quote and ends with the same character.
        return ssid.charAt(0) == '"' && (ssid.charAt(0) == ssid.charAt(ssid.length()-1));
    }
    private String unquoteSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return ssid;
        }
        if (isQuoted(ssid)) {
            // Strips the two surrounding quotes. Null or empty comes back unchanged.
            return ssid.substring(1, ssid.length() -1);
        }
        return ssid;
    }

    //region - inner receiver
    class StateChangeReceiver extends BroadcastReceiver {

        /**
         * Written by each broadcast and read by the polling loop in connectAndWaiting, which
         * resets it to null before and after each wait.
         */
        public NetworkInfo networkInfo = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each NETWORK_STATE_CHANGED broadcast replaces the previous value. A broadcast
            // without the extra stores null.
            networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }
        }
    }
    //endregion
}
