/*
 * Runs a Wi-Fi access-point scan and reports each newly seen access point once through a listener.
 * start registers a broadcast receiver for scan results and asks WifiManager to scan. Each results
 * broadcast passes unseen BSSIDs to onFoundAp and restarts a two-second timer on the handler. When
 * no new broadcast arrives for two seconds, or when stop is called, the receiver is unregistered
 * and onScanEnded fires. The scanning flag ties these steps together, so repeated start or stop
 * calls do nothing.
 */
package com.bralevex.tcbox.flashdrawer.more.printer.domain.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * WIFI 扫描器
 */
public final class WifiScanner {
    /**
     * Cleared on every start, so an access point found in an earlier scan is reported again in the
     * next one.
     */
    private Set<String> scannedBssids = new HashSet<>();
    private final WifiManager wifiManager;
    private final Context context;
    private ScanListener listener = ScanListener.NULL_IMPL;
    private WifiScanReceiver scanReceiver;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * this scanner, and that thread must have one.
     */
    private Handler handler;
    private boolean scanning = false;
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;//没有开始扫描,就直接退出
            }

            stop();
        }
    };

    public WifiScanner(Context context) {
        this.context = context;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        scanReceiver = new WifiScanReceiver();//WIFI扫描广播接收器
        handler = new Handler();
    }

    /**
     * 开始扫描
     */
    public void start() {
        if (scanning) {//已经开始扫描,就直接退出
            return;
        }
        IntentFilter scanFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is registered before startScan so the results broadcast is not missed.
        context.registerReceiver(scanReceiver, scanFilter);

        scanning = true;

        scannedBssids.clear();//清掉已扫描过的AP

        wifiManager.startScan();//开始扫描

        listener.onScanBegan();
    }

    /**
     * 停止扫描
     */
    public void stop() {
        if (!scanning) {
            return;
        }
        scanning = false;

        // Drops any pending timer so it cannot end a new scan that is started before it fires.
        handler.removeCallbacks(stopRunnable);
        context.unregisterReceiver(scanReceiver);//注销广播接收器

        listener.onScanEnded();
    }

    /**
     * 设置扫描监听, 传入null时使用空实现
     */
    public void setScanListener(ScanListener listener) {
        this.listener = listener == null ? ScanListener.NULL_IMPL : listener;
    }

    /**
     * WIFI扫描监听器
     */
    public interface ScanListener {
        ScanListener NULL_IMPL = new ScanListener() {
            @Override
            public void onFoundAp(ApInfo apInfo) {
            }

            @Override
            public void onScanBegan() {
            }

            @Override
            public void onScanEnded() {
            }
        };

        /**
         * 开始扫描
         */
        void onScanBegan();

        /**
         * 发现新的WIFI热点
         */
        void onFoundAp(ApInfo apInfo);

        /**
         * 结束扫描
         */
        void onScanEnded();
    }

    /**
     * WIFI扫描结果广播接收器
     */
    class WifiScanReceiver extends BroadcastReceiver {//扫描结果接收器
        @Override
        public void onReceive(Context context, Intent intent) {//接收到扫描结果
            // Runs for each results broadcast while registered. The timer is posted only here, so
            // if no broadcast ever arrives the scan lasts until stop is called.
            List<ScanResult> scanResults = wifiManager.getScanResults();//得到扫描到的AP结果

            for (ScanResult scanResult : scanResults) {//逐个遍历
                if (scannedBssids.contains(scanResult.BSSID)) {
                    continue;//该AP已经扫描处理过,就跳过该AP
                }

                scannedBssids.add(scanResult.BSSID);//将AP加入列表

                ApInfo apInfo = new ApInfo();
                apInfo.bssid = scanResult.BSSID;
                apInfo.ssid = scanResult.SSID;
                apInfo.signalLevel = scanResult.level;
                apInfo.capabilities = scanResult.capabilities;
                apInfo.frequency = scanResult.frequency;

                listener.onFoundAp(apInfo);//发现AP
            }

            //重新计时
            handler.removeCallbacks(stopRunnable);
            //2s内没有新的扫描结果就停止扫描
            handler.postDelayed(stopRunnable, 2000);
        }
    }
}
