/*
 * Tracks a tax-control device from unconfigured to online with loaded tax data, and publishes each
 * step as LiveData. start compares TaxDevice's device with the cached copy in deviceState.
 * connectDevice and loadTaxDeviceData then run use cases whose callbacks move deviceState.state
 * forward through updateState. needsReconnect and canLoadTaxData gate each step on that state, so
 * repeated start calls redo only the missing work.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.e.Logger;
import com.calnerio.ekaikai.launcher.HubRegistry;
import com.calnerio.ekaikai.launcher.menu.route.FuncAction;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.CheckHostReachableUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.LoadTaxSettingsUseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

/**
 * 设备状态管理
 */
public class DeviceViewModel extends PageAndroidViewModel {

    /**
     * All LiveData here is set with postValue, which works from any thread; observers get values
     * on the main thread, and values posted before delivery collapse into the last one.
     */
    public final MutableLiveData<Boolean> isDeviceConnected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDataLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDeviceSuccess = new MutableLiveData<>();
    public final MutableLiveData<String> deviceStatusDetail = new MutableLiveData<>();
    public final MutableLiveData<String> deviceName = new MutableLiveData<>();
    public final ObservableValue<String> deviceErrorTips = new ObservableValue<>();

    /**
     * updateState changes its state at once while the posted LiveData arrive later, so the gates
     * read the latest state, not what the UI shows.
     */
    private final DeviceState deviceState = new DeviceState();

    private final TaxDevice taxDevice;
    private final UseCaseHub taskExecutor;
    private final TaxSettingsStore deviceSettings;

    public DeviceViewModel(@NonNull Application application,
                           @NonNull TaxDevice taxDevice,
                           @NonNull UseCaseHub taskExecutor,
                           @NonNull TaxSettingsStore deviceSettings) {
        super(application);
        this.taxDevice = taxDevice;
        this.taskExecutor = taskExecutor;
        this.deviceSettings = deviceSettings;
    }

    public void start() {
        DeviceInfo deviceInfo = taxDevice.getDeviceInfo();
        // A changed device replaces the cache and drops the state to OFFLINE, so connectDevice
        // below connects to it.
        if (!deviceState.device.isSameDevice(deviceInfo)) {
            deviceState.device.replace(deviceInfo);
            updateState(DeviceState.OFFLINE, "设备离线");
        }

        // An invalid or unconfigured device resets to NON_CONFIG and clears the name. An unchanged
        // device keeps its state, for example ONLINE, so connectDevice returns early and only the
        // tax-data check runs.
        boolean isDeviceValid = deviceInfo.isValid() && deviceInfo.isConfigured();
        if (isDeviceValid) {
            deviceName.postValue(deviceState.device.name);
            connectDevice();

            // Once connectDevice has started work the state is CONNECTING or still OFFLINE, so
            // loading waits for its callback; an unchanged ONLINE device passes here.
            if (canLoadTaxData()) {
                loadTaxDeviceData();
            }
        } else {
            updateState(DeviceState.NON_CONFIG, "点击连接设备");
            deviceName.postValue(null);
        }
    }

    public void openMineDevice() {
        HubRegistry.getInstance().openFunction(FuncAction.MINE_DEVICE, deviceState.device);
    }

    /**
     * Sets the state at once and posts the text only when it is non-empty, so an empty string
     * keeps the previous detail. It flags loading only for DATA_LOADING and republishes
     * isConnected on every call.
     */
    private void updateState(int state, String text) {
        deviceState.state = state;
        if (!TextUtils.isEmpty(text)) {
            Logger.d("TEST", "update errno: " + text);
            deviceStatusDetail.postValue(text);
        }

        if (deviceState.state == DeviceState.DATA_LOADING) {
            isDataLoading.postValue(true);
        } else {
            isDataLoading.postValue(false);
        }
        isDeviceConnected.postValue(deviceState.device.isConnected);
    }

    private void showError(ErrorInfo errorInfo) {
        deviceErrorTips.postValue(errorInfo.formatText());
    }

    /**
     * 是否需要建立与设备的连接
     */
    private boolean needsReconnect() {
        // True for OFFLINE or a disk error, so a device that is connecting, online or loading is
        // not connected again.
        return deviceState.state == DeviceState.OFFLINE || isDiskError();
    }

    private boolean isDiskError() {
        return deviceState.state == DeviceState.DATA_DISK_CHANGED
                || deviceState.state == DeviceState.DATA_DISK_LACK;
    }

    /**
     * 是否需要加载税控信息
     */
    private boolean canLoadTaxData() {
        // LACK_DISK_CHANGED has the value 4, the same as ONLINE, so this is true for ONLINE or
        // DATA_LOAD_ERROR: data loads after a connect, or retries after a failed load.
        return deviceState.state == DeviceState.LACK_DISK_CHANGED
                || deviceState.state == DeviceState.DATA_LOAD_ERROR;
    }

    /**
     * Checks only that the host of an already connected LAN device is reachable. On failure it
     * disconnects, goes OFFLINE and shows the error.
     */
    private void connectLanDevice() {
        taskExecutor.execute(new CheckHostReachableUseCase.CheckHostRequest(deviceState.device.host),
                new UseCase.UseCaseCallback<CheckHostReachableUseCase.CheckHostResponse>() {
            @Override
            public void onSuccess(CheckHostReachableUseCase.CheckHostResponse response) {
                updateState(DeviceState.ONLINE, "已连接");
                loadTaxDeviceData();
            }

            @Override
            public void onError(int errno, String errmsg) {
                taxDevice.disconnect();
                updateState(DeviceState.OFFLINE, "设备离线");
                showError(new ErrorInfo(errno, errmsg));
            }
        });
    }

    /**
     * 连接设备
     */
    private void connectDevice() {
        if (!needsReconnect()) return;

        DeviceInfo deviceInfo = deviceState.device;
        boolean isDeviceValid = deviceInfo.isValid() && deviceInfo.isConfigured();
        if (!isDeviceValid) {
            updateState(DeviceState.NON_CONFIG, "");
            return;
        }

        // Captured before any state change and passed to ConnectRequest; a disk error also forces
        // this full connect instead of the LAN host check.
        final boolean isDiskLack = isDiskError();
        if (deviceInfo.isConnected && deviceInfo.isLanDevice() && !isDiskError()) {
            connectLanDevice();
            return;
        }

        updateState(DeviceState.CONNECTING, "连接设备...");
        taskExecutor.execute(new ConnectDeviceUseCase.ConnectRequest(deviceState.device, isDiskLack),
                new UseCase.UseCaseCallback<ConnectDeviceUseCase.ConnectResult>() {
            @Override
            public void onSuccess(ConnectDeviceUseCase.ConnectResult response) {
                // An empty sksbbh ends in DATA_DISK_LACK with error code 6; that counts as a disk
                // error, so the next start tries the full connect again.
                if (response.sksbbh.sksbbh.isEmpty()) {
                    updateState(DeviceState.DATA_DISK_LACK, "未检测到税控盘");
                    showError(new ErrorInfo(6, "未检测到税控盘"));
                } else {
                    // The cache and sksbbh are filled before ONLINE is set, because
                    // loadTaxDeviceData sends deviceState.sksbbh and needs ONLINE to pass its
                    // gate.
                    deviceState.device.replace(response.device);
                    deviceState.sksbbh = response.sksbbh.sksbbh;
                    updateState(DeviceState.ONLINE, "已连接");
                    loadTaxDeviceData();
                }
            }

            @Override
            public void onError(int errno, String errmsg) {
                // With isConnected cleared, a later connectDevice takes the full connect path, not
                // the LAN host check.
                deviceState.device.isConnected = false;
                updateState(DeviceState.OFFLINE, "设备离线");
            }
        });
    }

    public void loadTaxDeviceData() {
        if (!canLoadTaxData()) return;

        String fpLxDm = deviceSettings.getFpLxDm();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();
        boolean isConfigured = diskInfo.isValidFpLxInfo(fpLxDm);
        // Skips loading when the disk holds valid info for the stored fpLxDm, the state is ONLINE
        // and the stored enterprise info is valid.
        if (isConfigured && deviceState.state == DeviceState.ONLINE
                && deviceSettings.getEnterpriseInfo().isValid()) {
            if (deviceState.state != DeviceState.ONLINE) {
                updateState(DeviceState.ONLINE, "已连接");
            }
            return;
        }

        // 加载税控数据
        updateState(DeviceState.DATA_LOADING, "加载税控信息...");
        LoadTaxSettingsUseCase.LoadTaxSettingsRequest request =
                new LoadTaxSettingsUseCase.LoadTaxSettingsRequest(deviceState.sksbbh);
        taskExecutor.execute(request, new UseCase.UseCaseCallback<LoadTaxSettingsUseCase.LoadTaxSettingsProgress>() {
            @Override
            public void onSuccess(LoadTaxSettingsUseCase.LoadTaxSettingsProgress response) {
                updateLoadingStep(response.state, response.isLoading,
                        response.taxDiskInfo);
            }

            @Override
            public void onError(int errno, String errmsg) {
                // Code 4 becomes DATA_DISK_CHANGED, a disk error, so the next start reconnects;
                // any other code becomes DATA_LOAD_ERROR, so the next start reloads without
                // reconnecting.
                if (errno == 4) {
                    updateState(DeviceState.DATA_DISK_CHANGED, errmsg);
                } else {
                    updateState(DeviceState.DATA_LOAD_ERROR, errmsg);
                }
                showError(new ErrorInfo(errno, errmsg));
            }
        });
    }

    /**
     * Maps step codes 1 to 6 to status text and 100 to completion. Step 3 keeps DATA_LOADING with
     * its label. Step 100 sets ONLINE and isDeviceSuccess true. An unknown step such as 7 stays
     * DATA_LOADING with empty text, so the previous detail remains.
     */
    private void updateLoadingStep(int step, boolean isLoaded, TaxDiskInfo taxDiskInfo) {
        String text = "";
        switch (step) {
        case 1:
            text = "加载税控盘信息...";
            break;
        case 2:
            text = "加载设备注册信息...";
            break;
        case 3:
            text = "加载授权税率...";
            break;
        case 4:
            text = "加载监控信息...";
            break;
        case 5:
            text = "加载发票信息...";
            break;
        case 6:
            text = "加载企业信息...";
            break;
        }

        int new_state = DeviceState.DATA_LOADING;
        // 100 表示加载完成
        if (step == 100) {
            new_state = DeviceState.ONLINE;
            text = "已连接";
            isDeviceSuccess.postValue(true);
        } else {
            isDeviceSuccess.postValue(false);
        }
        // isDataLoading turns false only when step 100 arrives.
        updateState(new_state, text);
    }
}
