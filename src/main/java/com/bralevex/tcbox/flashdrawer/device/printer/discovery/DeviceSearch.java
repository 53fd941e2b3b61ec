/*
 * Finds printer-class devices by combining sources chosen by a search mode. The sources are Wi-Fi
 * access points whose SSID starts with CT, devices reported by the host searcher, terminals bound
 * to the online staff user, and a polling connection check against one remote device. onExecute
 * starts the chosen sources, then blocks its thread and polls isSearching every 200 ms until they
 * stop. The begin callbacks of the sources funnel into notifyStarted, which clears results and
 * emits EV_START once per request. Found devices are deduplicated by id and merged with
 * staffDevices in each EV_FOUND and EV_END event.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.account.model.TerminalInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.BluetoothSearcher;
import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.device.SearchCallback;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.more.printer.domain.model.WifiScanner;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 *  搜索设备：AP 扫描、中心程序搜索及已绑定终端
 *
 */
public class DeviceSearch extends UseCase<DeviceSearch.DeviceSearchRequest, DeviceSearch.DeviceSearchResult>
        implements  SearchCallback, WifiScanner.ScanListener  {

    public static final int EV_START = 0;
    public static final int EV_FOUND = 1;
    public static final int EV_END = 2;

    /**
     * Search modes taken from DeviceSearchRequest. In onExecute any unlisted value takes the same
     * branch as SEARCH_ALL, but isSearching returns false for it, so onExecute does not wait.
     */
    public static final int SEARCH_ALL = 0;
    public static final int SEARCH_AP = 1;
    public static final int SEARCH_DEVICE = 2;
    public static final int SEARCH_BT_DEVICE = 3;
    public static final int SEARCH_REMOTE_DEVICE = 4;

    // fields ====================================
    private boolean apScanning = false;         // 是否在扫描
    private boolean hostSearching = false;      // 借助中心程序进行搜索
    /**
     * Set by onExecute and cleared by stopSearch. While it is true and the host search runs,
     * onScanEnded restarts each finished Wi-Fi scan.
     */
    private boolean active = false;
    private boolean remoteQuerying = false;
    private int searchMode = SEARCH_ALL;
    /**
     * Guards notifyStarted so that only the first source to begin clears results and emits
     * EV_START. onExecute resets it for each request.
     */
    private boolean started = false;

    /**
     * Ids already added to foundDevices. The set is shared by all sources, so the same id reported
     * by Wi-Fi and by the host search appears once.
     */
    private Set<String> foundIds;
    private List<DeviceInfo> foundDevices;
    /**
     * Bound terminals of the online user, rebuilt wholesale by handleTerminals while it holds this
     * Vector's monitor.
     */
    private Vector<DeviceInfo> staffDevices;

    private SearchableDevice host;
    private WifiScanner wifiScanner;
    private BluetoothSearcher bluetoothSearcher;
    private final StaffSession staffSession;
    private Context context;

    // constructors ===============================
    public DeviceSearch(@NonNull SearchableDevice host, @NonNull StaffSession staffSession
            , @NonNull WifiScanner wifiScanner) {
        this.host = Preconditions.checkNotNull(host);
        this.staffSession = Preconditions.checkNotNull(staffSession);

        foundIds = new HashSet<>();
        foundDevices = new ArrayList<>();
        staffDevices = new Vector<>();
        this.wifiScanner = wifiScanner;
        this.wifiScanner.setScanListener(this);

        bluetoothSearcher = BluetoothSearcher.getInstance();
        context = AppController.getInstance().getContext();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isSearching() {
        // SEARCH_ALL counts as running while the host, Wi-Fi or Bluetooth source runs. The remote
        // query is checked only in SEARCH_REMOTE_DEVICE mode.
        switch (searchMode) {
            case SEARCH_ALL:
                return (hostSearching || apScanning || btSearching);
            case SEARCH_AP:
                return apScanning;
            case SEARCH_BT_DEVICE:
                return btSearching;
            case SEARCH_DEVICE:
                return hostSearching;
            case SEARCH_REMOTE_DEVICE:
                return (remoteQuery != null && remoteQuery.isRunning());
            default:
                return false;
        }
    }

    /** 停止当前搜索 */
    public void stopSearch() {
        // Clearing active before stopping keeps onScanEnded from restarting the Wi-Fi scan when
        // the scanner reports its end.
        active = false;
        switch (searchMode){
            case SEARCH_AP:
                wifiScanner.stop();
                break;
            case SEARCH_DEVICE:
                host.stopSearch();
                break;
            case SEARCH_BT_DEVICE:
                bluetoothSearcher.stop();
                break;
            case SEARCH_REMOTE_DEVICE:
                stopRemoteQuery();
                break;
            // SEARCH_ALL and unlisted modes stop every source, including a remote query left from
            // an earlier request.
            default:
                host.stopSearch();
                wifiScanner.stop();
                if (bluetoothSearcher != null)
                {
                    bluetoothSearcher.stop();
                }
                stopRemoteQuery();

                break;
        }
    }

    @Override
    protected void onExecute(DeviceSearchRequest requestValues) {
        searchMode = requestValues.searchMode;
        active = true;
        // Reset so that the first begin callback of this request emits EV_START again.
        started = false;
        switch (searchMode){
            case SEARCH_AP:
                startWifiScan();
                break;
            case SEARCH_BT_DEVICE:
                startBtSearch();
                break;
            case SEARCH_DEVICE:
                startHostSearch();
                break;
            case SEARCH_REMOTE_DEVICE:
                startRemoteQuery(requestValues.target);
                break;
            default:
                // Bound terminals are loaded synchronously before the scans start, so the EV_FOUND
                // that notifyStarted sends right after EV_START can already include them.
                loadOnlineTerminals();
                startWifiScan();
                startHostSearch();
                startBtSearch();
                break;
        }

        // Blocks the calling thread until the chosen sources report an end or are stopped,
        // checking every 200 ms. An interrupt is logged and the wait continues.
        while (isSearching()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /** 加载线上绑定的设备  */
    private void loadOnlineTerminals() {
        // Cleared even when no user is online, so a search without a user reports no bound
        // terminals.
        staffDevices.clear();
        // 用户未在线
        if (!staffSession.hasOnlineUser()) return;

        // 扫描客户端服务端已绑定设备
        handleTerminals(staffSession.getOnlineUser().getTerminals());
        // 扫描服务端绑定列表
        refreshTask.run();
    }

    /**
     * Refreshes the online user's bound device list through staffSession.refreshDeviceList and
     * then rebuilds staffDevices from that user's terminals. It returns early without an online
     * user.
     */
    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            if (!staffSession.hasOnlineUser()) {
                return;
            }

            // 再次扫描已绑
            UserInfo user = staffSession.getOnlineUser();
            staffSession.refreshDeviceList(user);
            handleTerminals(user.getTerminals());
        }
    };

    /**
     * Rebuilds staffDevices from the terminal list. Null entries are logged and skipped, and
     * terminals that isValidDevice rejects are dropped. Each kept terminal becomes a remote
     * DeviceInfo built from its jsbh, carrying its binding flag, kpddm and nsrsbh.
     */
    private void handleTerminals(List<TerminalInfo> terminals) {
        synchronized (staffDevices) {
            staffDevices.clear();
            for (TerminalInfo ti : terminals) {
                if (ti == null)
                {
                    Logger.e("TEST", "item list: " + terminals );
                    continue;
                }

                DeviceInfo di = createDeviceInfo("", ti.jsbh);
                if (isValidDevice(di)) {

                    di.isBinding = ti.wasBinding();
                    di.kpddm = ti.kpddm;
                    di.nsrsbh = ti.nsrsbh;
                    staffDevices.add(di);
                }
            }
        }

        // EV_FOUND is sent only while a search is running. The lock on this matches notifyStarted
        // and onFoundDevice, so the merged list is not built while foundDevices is being cleared
        // or extended.
        if (isSearching()) {
            synchronized (this) {
                notifyFound();
            }
        }
    }

    // create DeviceInfo from jsbh and address; an empty address means a remote device
    private DeviceInfo createDeviceInfo(String address, String jsbh) {
        // Builds the device from a broadcast-style descriptor with the jsbh as DEVID, parsed by
        // DeviceSearcher.parseDeviceInfo.
        DeviceInfo dev = DeviceSearcher.parseDeviceInfo(address,
                String.format("TYPE:BWDR,DEVID:%s,SYSVERSION:,TECH:BROADCAST", jsbh));
        // An empty address marks a device reached through the FlashConfig remote host and path,
        // with connectType 1. handleTerminals passes an empty address, so each bound terminal is
        // treated as remote.
        if (address.isEmpty()) {
            dev.connectType = 1;
            dev.host = FlashConfig.DEVICE_REMOTE_HOST;
            dev.path = FlashConfig.DEVICE_REMOTE_URL;
        }

        return dev;
    }

    // check DeviceInfo
    private boolean isValidDevice(DeviceInfo dev) {
        // Accepts only a non-empty id and a model beginning with CT. For example, model CT2A
        // passes and BSK-100 does not.
        if (dev.id.isEmpty()) return false;
        // 只处理打印机类设备
        return !(!dev.model.startsWith("CT"));
    }
    //-------------------------------------------------------------------------------------
    @Override
    public void onCancel() {
        // Cancelling the use case stops the sources for the current mode.
        stopSearch();
    }
    //-------------------------------------------------------------------------------------
    private void startWifiScan() {
        wifiScanner.start();
    }

    /** 启动搜索 */
    private void startHostSearch() {
        host.startSearch(this);
    }

    private DeviceQuery remoteQuery = null;
    /**
     * Runs the query on its own thread. A previous query is stopped first, so only the newest one
     * keeps polling.
     */
    private void startRemoteQuery(DeviceInfo remoteDevice) {
        if (remoteQuery != null) remoteQuery.stop();

        remoteQuery = new DeviceQuery(remoteDevice);
        new Thread(remoteQuery).start();
    }
    private void stopRemoteQuery() {
        if (remoteQuery != null) remoteQuery.stop();
    }

    // SearchCallback implementation
    @Override
    public void onSearchBegin() {
        // Repeated begin reports from the host are ignored, so notifyStarted is reached once per
        // host search.
        if (hostSearching) return;

        hostSearching = true;
        notifyStarted();
    }

    /**
     * Runs at most once per request. It clears found devices and emits EV_START with a null list,
     * then sends an EV_FOUND if bound terminals are already loaded. Synchronized so that two
     * sources beginning together do not both clear and announce.
     */
    private void notifyStarted() {
        synchronized (this) {
            if (started) {
                return;
            }

            foundIds.clear();
            foundDevices.clear();
            this.getUseCaseCallback().onSuccess(new DeviceSearchResult(EV_START, null));
            notifyFound();

            started = true;
        }
    }

    /**
     * EV_END carries a fresh list of found devices followed by bound terminals, so later clears do
     * not change the list the callback received.
     */
    private void notifyFinished() {
        List<DeviceInfo> items = new ArrayList<>();
        items.addAll(foundDevices);
        items.addAll(staffDevices);
        this.getUseCaseCallback().onSuccess(new DeviceSearchResult(EV_END, items));
    }

    @Override
    public void onFoundDevice(DeviceInfo device) {
        synchronized (this) {
            // Deduplication by id across all sources; a repeated id is dropped without an event.
            if (foundIds.contains(device.id)) return;

            foundIds.add(device.id);
            foundDevices.add(device);

            notifyFound();
        }
    }

    /**
     * Builds a new list with found devices first, then bound terminals, and sends EV_FOUND only
     * when it is non-empty. For example, 2 found plus 1 bound gives a 3-item event.
     */
    private void notifyFound() {
        List<DeviceInfo> items = new ArrayList<>();
        items.addAll(foundDevices);
        items.addAll(staffDevices);

        if (items.isEmpty()) return;

        this.getUseCaseCallback().onSuccess(new DeviceSearchResult(EV_FOUND, items));
    }

    @Override
    public void onSearchEnded() {
        // wait for search complete
        hostSearching = false;
        // The host search has ended, but EV_END is held back while Wi-Fi or Bluetooth still runs;
        // the last of them to end sends it.
        if (apScanning || btSearching) {
            return;
        }

        notifyFinished();
    }

    // ApScanner
    @Override
    public void onScanBegan() {
        // Repeated begin reports are ignored, including those from scans restarted in onScanEnded.
        if (apScanning) return;

        apScanning = true;
        // 当 wifi 有结果从这里进入
        notifyStarted();
    }

    @Override
    public void onFoundAp(ApInfo ap) {
        // Only SSIDs shaped model-id and starting with CT are taken. For example, CT2A-0012 gives
        // model CT2A, id 0012 and the CT2 name, while CT2-A-1 splits into three parts and is
        // dropped.
        if (!ap.ssid.startsWith("CT")) return;
        Log.i("ssid", ap.ssid);

        DeviceInfo di = new DeviceInfo();
        String[] frags = ap.ssid.split("-");
        if (frags.length != 2) return;

        String m = frags[0];
        di.ssid = ap.ssid;
        di.model = m;
        di.id = frags[1];

        // The display name is chosen by model prefix, and any other CT model gets the
        // unknown-product name.
        if (m.startsWith("CT1"))
            di.name = "云票打印机";
        else if (m.startsWith("CT2"))
            di.name = "税控盒子";
        else if (m.startsWith("CT3")) {
            di.name = "云票平推打印机";
        }
        else
            di.name = "未知产品";

        onFoundDevice(di);
    }

    @Override
    public void onScanEnded() {
        // loop while not end
        if (active && hostSearching) {
            startWifiScan();
        }
        else {
            // Wi-Fi is finished; EV_END still waits for the host and Bluetooth searches to end.
            apScanning = false;

            if (hostSearching || btSearching) {
                return;
            }

            notifyFinished();
        }
    }

    // BT
    private boolean btSearching = false;
    private void startBtSearch() {
    }

    /**
     * Maps each Bluetooth device to a DeviceInfo keyed by its MAC address with a fixed name and
     * model, and follows the same begin and end rules as the other sources.
     */
    private BluetoothSearcher.SearchListener btListener = new BluetoothSearcher.SearchListener() {
        @Override
        public void onSearchBegin(BluetoothSearcher searcher) {
            if (btSearching) return;

            btSearching = true;
            notifyStarted();
        }

        @Override
        public void onFoundDevice(BluetoothSearcher searcher, BluetoothDevice device) {
            DeviceInfo btDevice = new DeviceInfo();
            btDevice.name = "智能税控盘";
            btDevice.model = "BSK-100";
            btDevice.ssid = device.getAddress();
            btDevice.id = device.getAddress();

            DeviceSearch.this.onFoundDevice(btDevice);
        }

        @Override
        public void onSearchEnded(BluetoothSearcher searcher) {
            if (!btSearching) return;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    bluetoothSearcher.removeListener(btListener);
                }
            }).start();

            btSearching = false;
            if (apScanning || hostSearching) {
                return;
            }

            notifyFinished();
        }
    };

    // results
    public static final class DeviceSearchResult implements ResponseValue {

        /**
         * One of the EV_* codes. deviceList is null for EV_START and is a fresh merged list for
         * EV_FOUND and EV_END.
         */
        public final int event;
        public final List<DeviceInfo> deviceList;

        public DeviceSearchResult(int event, List<DeviceInfo> deviceList) {
            this.event = event;
            this.deviceList = deviceList;
        }
    }

    // request
    public static final class DeviceSearchRequest implements RequestValues {
        public final int searchMode;
        public final DeviceInfo target;

        public DeviceSearchRequest(int searchMode) {
            this.searchMode = searchMode;
            this.target = null;
        }

        /**
         * Stores a copy of the device and derives the mode from it: remote devices are polled by
         * DeviceQuery, and others go through the host search.
         */
        public DeviceSearchRequest(DeviceInfo remoteDevice) {
            this.target = remoteDevice.copy();
            if (remoteDevice.isRemoteDevice()) {
                this.searchMode = SEARCH_REMOTE_DEVICE;
            }
            else {
                this.searchMode = SEARCH_DEVICE;
            }
        }
    }

    // remote device query
    private class DeviceQuery implements Runnable {
        private final DeviceInfo deviceInfo;
        /**
         * TaxDevice attached to the given device's host, with a profiler for the device id; run
         * retries its connect.
         */
        private final TaxDevice taxDevice;
        private boolean running = false;

        public DeviceQuery(DeviceInfo device) {
            deviceInfo = device.copy();

            running = true;
            taxDevice = new TaxDeviceHost(null);
            taxDevice.setDeviceHost(device);

            // set profiler
            taxDevice.setProfiler(AppController.getInstance().createTaxDeviceProfiler(deviceInfo.id));
        }

        public boolean isRunning() {
            return running;
        }

        public void stop() {
            running = false;
        }

        @Override
        public void run() {
            // Polls for at most 8 seconds. With 2-second sleeps and a fast connect, connect is
            // tried about four times, at roughly 0, 2, 4 and 6 seconds.
            long ms = System.currentTimeMillis() + 8000L;

            running = true;
            remoteQuerying = true;
            // notifyStarted clears earlier results, so the queried device is the only found device
            // this query can add.
            notifyStarted();

            // query device connection status
            while (running && System.currentTimeMillis() < ms) {
                queryDevice();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // EV_END is sent only when the deadline runs out; a query ended through stop()
            // finishes without an event.
            if (running) {
                notifyFinished();
            }

            running = false;
        }

        public void queryDevice() {
            // After connect returns, running is checked again, so a result that arrives after
            // stop() is dropped.
            Result result = taxDevice.connect();
            if (!running) return;

            // Each successful connect calls onFoundDevice, and its id check reports the device
            // only once.
            if (result.error.isOK()) {
                onFoundDevice(deviceInfo);
            }
        }
    }
}
