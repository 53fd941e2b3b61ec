/*
 * Drives a device's network setup as a resumable chain of steps: join the device's own Wi-Fi AP,
 * push a NetworkConfig to the device at that AP's gateway, join the target AP, then search the
 * network for the device. onExecute picks the entry step from the request state, and each step
 * calls the next one directly, reporting progress 10, 50 and 60 and finally 100 with the found
 * device through onSuccess. Because the search reports through a callback, onExecute marks the use
 * case busy and polls every 200 ms until success, fail or onCancel calls markIdle. targetAp,
 * targetDevice and networkConfig are shared by all steps and are reset at the start of each
 * execution.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.device.SearchCallback;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.WifiApConnector;
import com.bralevex.tcbox.socket.TcpSocketClient;

public final class DeviceNetworkSetupUseCase
        extends UseCase<DeviceNetworkSetupUseCase.SetupRequest, DeviceNetworkSetupUseCase.SetupResponse> {

    /**
     * state is the step to resume from, one of the STATE_ constants; any other value falls to the
     * default branch and restarts at the device AP step.
     */
    public static final class SetupRequest implements RequestValues {
        public final DeviceInfo deviceInfo;
        public final NetworkConfig network;
        public final int state;
        public final ApInfo targetAp;

        public SetupRequest(DeviceInfo deviceInfo,
                            NetworkConfig network,
                            ApInfo ap,
                            int state) {
            this.deviceInfo = deviceInfo;
            this.network = network;
            this.targetAp = ap;
            this.state = state;
        }
    }

    /**
     * Step identifiers, used both as the request's resume point and as the state of each progress
     * response; STATE_CONNECT_DEVICE_AP is also the error code when joining the device AP fails.
     */
    public static final int STATE_CONNECT_DEVICE_AP = 0;
    public static final int STATE_CONNECT_SET_DEVICE_NETWORK = 1;
    public static final int STATE_CONNECT_TARGET_AP = 2;
    public static final int STATE_FIND_TARGET_DEVICE = 3;

    /**
     * device is set only by the final STATE_FIND_TARGET_DEVICE response; the progress responses
     * use the two-argument constructor and leave it null.
     */
    public static final class SetupResponse implements ResponseValue {
        public final DeviceInfo device;
        public final int progress;
        public final int state;

        public SetupResponse(int state, int progress) {
            this.state = state;
            this.progress = progress;
            this.device = null;
        }

        public SetupResponse(int state, int progress, DeviceInfo device) {
            this.state = state;
            this.progress = progress;
            this.device = device;
        }
    }

    private final SearchableDevice wifiSearcher;
    /**
     * Gateway address read while joined to the device AP; setDeviceNetwork uses it as the device's
     * host.
     */
    private String deviceGatewayIp = "";
    private NetworkConfig networkConfig;
    /**
     * found blocks duplicate matches within one search round, and retries allows three more
     * searches before failing with -3; both go back to their start values after a success or a
     * final failure.
     */
    SearchCallback searchCallback = new SearchCallback() {
        private boolean found = false;
        private int retries = 3;

        @Override
        public void onSearchBegin() {
            this.found = false;
        }

        @Override
        public void onFoundDevice(final DeviceInfo device) {
            if (found) return;
            // A device matches when its id ends with the target's id, so a target id "A1" also
            // matches a found id "DEV-A1".
            boolean isMatch = device.id.endsWith(targetDevice.id);
            if (isMatch) {
                found = true;
                getUseCaseCallback().onSuccess(
                        new SetupResponse(STATE_FIND_TARGET_DEVICE, 100, device));
                // Stopping the search and detaching this listener keeps later results or an end
                // event from reporting again; markIdle then releases the wait loop in onExecute.
                wifiSearcher.stopSearch();
                wifiSearcher.setSearchListener(null);
                retries = 3;
                markIdle();
            }
        }

        @Override
        public void onSearchEnded() {
            if (found) return;
            wifiSearcher.setSearchListener(null);

            // 重试3次，找不到目标设备
            if (retries > 0) {
                // retries counts down 3, 2, 1, 0, so a target that never shows up gets four
                // searches in all before the -3 error.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startSearch();
                    }
                }).start();
                --retries;
                return;
            }

            retries = 3;
            fail(-3, "搜索不到目标设备");
        }
    };
    /**
     * Set by markBusy at the start of onExecute and cleared by markIdle; onExecute blocks while it
     * is true.
     */
    private boolean setupBusy = false;
    /**
     * null means there is no AP to join, and the steps then go straight to searching.
     */
    private ApInfo targetAp;
    private DeviceInfo targetDevice;
    private final WifiApConnector wifiConnector;

    public DeviceNetworkSetupUseCase(@NonNull SearchableDevice wifiSearcher,
                                     @NonNull WifiApConnector wifiConnector) {
        this.wifiSearcher = wifiSearcher;
        this.wifiConnector = wifiConnector;
    }

    @Override
    protected void onExecute(SetupRequest req) {
        this.networkConfig = req.network;
        this.targetAp = req.targetAp;

        // for network types other than 1, the currently connected AP is used as target
        if (networkConfig.getType() != 1) {
            this.targetAp = wifiConnector.getCurrentAp();
        }
        this.targetDevice = req.deviceInfo;
        // Stops any search still running from an earlier execution before the new run begins.
        this.wifiSearcher.stopSearch();

        // ok! let's go setup everything.
        markBusy();
        Log.d("TEST", "setup last state: " + req.state);
        switch (req.state) {
            case STATE_CONNECT_DEVICE_AP:
                // connect to device AP
                if (wifiConnector.isConnected(this.targetDevice.ssid)) {
                    // Already on the device AP: connecting is skipped, step 0 is reported at
                    // progress 10, and the network is pushed at once.
                    this.deviceGatewayIp = wifiConnector.getGatewayIp();
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_DEVICE_AP, 10));
                    setDeviceNetwork();
                } else {
                    connectDeviceAp();
                }
                break;

            case STATE_CONNECT_SET_DEVICE_NETWORK:
                // With no target AP there is nothing to join, so this step jumps straight to the
                // search.
                if (targetAp == null) {
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_SET_DEVICE_NETWORK, 50));
                    startSearch();
                } else if (wifiConnector.isConnected(targetAp.ssid)) {
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_SET_DEVICE_NETWORK, 50));
                    // Already on the target AP: the search starts only if that network's gateway
                    // answers; otherwise the AP is joined again.
                    if (isReachable(wifiConnector.getGatewayIp())) {
                        // gateway of targetAp is reachable, search for the device
                        startSearch();
                    } else {
                        connectTargetAp();
                    }
                } else {
                    // not connected to targetAp yet
                    connectTargetAp();
                }
                break;

            case STATE_CONNECT_TARGET_AP:
                if (targetAp == null) {
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_TARGET_AP, 60));
                    this.startSearch();
                } else if (wifiConnector.isConnected(targetAp.ssid)) {
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_TARGET_AP, 60));
                    this.startSearch();
                } else {
                    connectTargetAp();
                }
                break;

            default:
                // return back to connect device ap
                connectDeviceAp();
                break;
        }

        // wait for setup done.
        while (setupBusy && !isCanceled()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isReachable(String dst) {
        return TcpSocketClient.isReachableIp(dst, 5 * 2, 1);
    }

    private void markBusy() {
        setupBusy = true;
    }

    private void markIdle() {
        setupBusy = false;
    }

    /**
     * Reports the error first, then ends the wait loop in onExecute.
     */
    private void fail(int errorCode, String errorMessage) {
        getUseCaseCallback().onError(errorCode, errorMessage);
        markIdle();
    }

    @Override
    protected void onCancel() {
        // 取消wifi连接，如果正在连接中
        wifiConnector.cancelConnect();

        // 结束搜索，如果正在搜索中
        this.wifiSearcher.stopSearch();

        // stop waiting loop
        markIdle();
    }

    private void connectDeviceAp() {
        // When already on the device's ssid, the connection counts only if the gateway answers;
        // otherwise connectAndWaiting blocks with 90 as its wait argument.
        ApInfo deviceAp = buildApInfo(targetDevice);
        long connectStart = System.currentTimeMillis();
        boolean connected =
                wifiConnector.isConnected(deviceAp.ssid) ?
                        isReachable(wifiConnector.getGatewayIp()) :
                        wifiConnector.connectAndWaiting(deviceAp, 90);
        if (connected) {
            Log.d("TEST", "Connect to device AP " + deviceAp.ssid + ", time " + (System.currentTimeMillis() - connectStart) / 1000);
            this.deviceGatewayIp = wifiConnector.getGatewayIp();

            getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_DEVICE_AP, 10));
            setDeviceNetwork();
        } else {
            Log.d("TEST", "Connect to device AP" + deviceAp.ssid + ", time " + (System.currentTimeMillis() - connectStart) / 1000);
            // The error code here is STATE_CONNECT_DEVICE_AP, which is 0.
            fail(STATE_CONNECT_DEVICE_AP, "");
        }
    }

    private void setDeviceNetwork() {
        // set device network
        NetworkConfig config = networkConfig;
        Log.d("TEST", "set device: " + deviceGatewayIp);
        DeviceService service = new DeviceService();
        // Points the DeviceService at the gateway address taken while joined to the device AP.
        service.setHost(new DeviceInfo(deviceGatewayIp, "", "", "", ""));

        // try set network up to three times
        for (int i = 0; i < 3 && !isCanceled(); ++i) {
            if (isReachable(deviceGatewayIp)) {
                if (service.setNetwork(config) == 0) {
                    getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_SET_DEVICE_NETWORK, 50));
                    // With a target AP, join it next; without one, search straight away.
                    if (targetAp != null) {
                        connectTargetAp();
                    } else {
                        startSearch();
                    }
                    return;
                }

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        fail(-1, "");
    }

    private void connectTargetAp() {
        // A missing target AP fails with -2, the same code as a failed join.
        if (targetAp == null) {
            fail(-2, "");
            return;
        }
        ApInfo target = targetAp;
        boolean connected =
                wifiConnector.isConnected(target.ssid) ?
                        isReachable(wifiConnector.getGatewayIp()) :
                        wifiConnector.connectAndWaiting(target, 90);
        if (connected) {
            getUseCaseCallback().onSuccess(new SetupResponse(STATE_CONNECT_TARGET_AP, 60));
            this.startSearch();
        } else {
            fail(-2, "");
        }
    }

    private void startSearch() {
        // Every search reuses the same callback, so its found and retries state carries across
        // searches within a run.
        this.wifiSearcher.startSearch(searchCallback);
    }

    /**
     * Builds the device AP description from the device's ssid, a fixed passphrase and empty
     * capabilities.
     */
    private ApInfo buildApInfo(DeviceInfo device) {
        ApInfo ap = new ApInfo();
        ap.ssid = device.ssid;
        ap.psk = "12345678";
        ap.capabilities = "";

        return ap;
    }

}
