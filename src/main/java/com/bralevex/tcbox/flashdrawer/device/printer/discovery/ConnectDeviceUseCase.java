/*
 * Connects the app to a discovered tax device and, once connected, makes it the app-wide tax host.
 * A null or non-configured device is rejected. A LAN device that fails the reachability probe is
 * reported offline, and AppConfig.incSocketConnectTimeout is called. Unless the request forces a
 * reconnect, a device equal to the one held in taxDevice, and connected or connecting with valid
 * invoice type info, is reported at once. Otherwise a fresh TaxDeviceHost is configured,
 * disconnected and connected. On success the device is stored in TaxSettingsStore, AppController
 * and DeviceService, goods are refreshed and LoadTaxSettingsUseCase is started.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.goods.service.CachedGoodsService;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.socket.TcpSocketClient;
import com.bralevex.tcbox.taxdevice.host.SettingsDelegate;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceHost;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.ui.base.ViewUtils;

/**
 * 连接设备
 *
 */

public final class ConnectDeviceUseCase extends UseCase<ConnectDeviceUseCase.ConnectDeviceRequest, ConnectDeviceUseCase.ConnectDeviceResult> {

    /**
     * The tax device the app currently holds, read only to decide whether the reconnect can be
     * skipped; the connect itself never goes through it.
     */
    private final TaxDevice taxDevice;

    public ConnectDeviceUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(ConnectDeviceRequest requestValues) {
        // Each run builds its own settings delegate and host. A failed connect therefore leaves
        // the tax host registered in AppController unchanged.
        SettingsDelegate settings = new SettingsDelegate();
        TaxDevice device = new TaxDeviceHost(settings);
        DeviceInfo deviceInfo = requestValues.device;

        if (deviceInfo != null) {
            // The profiler is attached before the configuration check, so it is set even for a
            // device that is then rejected as non-configured.
            device.setProfiler(AppController.getInstance().createTaxDeviceProfiler(deviceInfo.id));
        }
        if (deviceInfo != null && !deviceInfo.isNonConfigured()) {
            // Only LAN devices are probed before connecting; other kinds of device go straight to
            // the connect attempt.
            if (deviceInfo.isLanDevice() && !TcpSocketClient.isReachableIp(deviceInfo.host, 5, 1)) {
                Logger.d("TEST", "Not reachable: " + deviceInfo);
                getUseCaseCallback().onError(1148604268, "设备已离线，请检查网络");
                // This runs after the error has been reported, so only later connect attempts can
                // see its effect.
                AppConfig.incSocketConnectTimeout();
                return;
            }

            // Without forceConnect, if this is the device already held, and it is connected or
            // connecting with valid invoice type info, success is reported without reconnecting.
            // The identity returned in that case is a new com.bralevex.tcbox.taxdevice.model.DeviceInfo, not one read from the
            // device.
            if (!requestValues.forceConnect && deviceInfo.equals(taxDevice.getDeviceInfo()) && deviceInfo.isSameDevice(taxDevice.getDeviceInfo())) {
                TaxDiskInfo taxDiskInfo = taxDevice.getTaxDiskInfo();
                // A connection in progress counts as well as an established one, but only if the
                // disk's invoice type info is valid for the invoice type code saved in
                // TaxSettingsStore; otherwise a full reconnect follows.
                if ((taxDevice.isConnected() || taxDevice.isConnecting()) && taxDiskInfo.isValidFpLxInfo(TaxSettingsStore.getInstance().getFpLxDm())) {
                    getUseCaseCallback().onSuccess(new ConnectDeviceResult(deviceInfo, new com.bralevex.tcbox.taxdevice.model.DeviceInfo()));
                    return;
                }
            }

            TaxDeviceParams taxDeviceParams = TaxSettingsStore.getInstance().getTaxDeviceParams();
            device.setDeviceHost(deviceInfo);
            device.setTaxDiskParams(taxDeviceParams);
            // Disconnecting first puts the new host in a known state before connect runs with the
            // host and disk parameters just set.
            device.disconnect();
            Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connectResult = device.connect();
            ErrorInfo errorInfo = connectResult.error;
            if (errorInfo.isOK()) {
                // The device is saved, and the settings delegate wired to the store, only after a
                // successful connect, so a failure leaves the saved device as it was.
                TaxSettingsStore.getInstance().setDeviceInfo(deviceInfo);
                settings.setHostSettings(TaxSettingsStore.getInstance());
                settings.setTaxDeviceParams(taxDeviceParams);
                AppController.getInstance().setTaxHost(device);

                DeviceService.getInstance().setHost(deviceInfo);
                // Copies the live connection state onto the discovery entry, which the caller then
                // receives in the result.
                deviceInfo.isConnected = device.isConnected();

                CachedGoodsService.getInstance(null).refreshGoods();
                // The tax settings are loaded for the device's number once it is connected (a
                // device that gave no number loads without the disk change check); a load that
                // stops (e.g. 设备未注册) shows its error.
                String sksbbh = connectResult.value == null ? null : connectResult.value.sksbbh;
                AppController.getInstance().getUseCaseHub().execute(new LoadTaxSettingsUseCase.LoadTaxSettingsRequest(sksbbh),
                        new UseCase.UseCaseCallback<LoadTaxSettingsUseCase.LoadTaxSettingsProgress>() {
                            @Override
                            public void onSuccess(LoadTaxSettingsUseCase.LoadTaxSettingsProgress response) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ViewUtils.showLongToast(new ErrorInfo(code, msg).formatText());
                            }
                        });
                // Success is reported right after the settings load is handed to the use case hub.
                // That load's errors reach the user only as a toast, not through this callback.
                getUseCaseCallback().onSuccess(new ConnectDeviceResult(deviceInfo, connectResult.value));
            } else {
                getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
            }
        } else {
            getUseCaseCallback().onError(1145652594, "错误的设备信息");
        }
    }

    /**
     * forceConnect is true only when the (device, force) constructor is given true; it makes
     * onExecute reconnect even to the device already held.
     */
    public static final class ConnectDeviceRequest implements RequestValues {

        public final DeviceInfo device;
        public final boolean forceConnect;

        public ConnectDeviceRequest(DeviceInfo device, String sknsrsbh, String lngljkdz) {
            this.device = device;
            this.forceConnect = false;
        }

        public ConnectDeviceRequest(DeviceInfo device) {
            this(device, false);
        }

        public ConnectDeviceRequest(DeviceInfo device, boolean force) {
            this.device = device;
            this.forceConnect = force;
        }
    }

    public static final class ConnectDeviceResult implements ResponseValue {

        public final DeviceInfo device;
        /**
         * Holds the identity returned by connect, which may be null, or a newly constructed one
         * when the reconnect was skipped.
         */
        public final com.bralevex.tcbox.taxdevice.model.DeviceInfo sksbbh;

        public ConnectDeviceResult(DeviceInfo deviceInfo, com.bralevex.tcbox.taxdevice.model.DeviceInfo sbbh)
        {
            this.device = deviceInfo;
            this.sksbbh = sbbh;
        }
    }
}
