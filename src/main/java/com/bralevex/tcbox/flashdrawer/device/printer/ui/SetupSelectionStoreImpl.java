/*
 * In-memory holder for the selections that the configuration pages share: each setter overwrites
 * the stored reference, and each getter returns the last one set, with no checks.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;

/**
 * 提供用户扫描设备进行配置过程中的必要选择内容，
 * 比如DeviceInfo：正在配置的设备
 * NetworkConfig：一次配置中的一些网络信息，如Dns，ip,
 * ApInfo：一次配置中的Wifi信息，
 * lastSetupState：上一次设置的状态
 */
public final class SetupSelectionStoreImpl implements SetupSelectionStore {
    /**
     * The object fields start null and accept null.
     */
    private DeviceInfo selectedDevice;
    private NetworkConfig selectedNetwork;
    private ApInfo selectedAp;
    /**
     * Starts at 0, which equals STATE_CONNECT_DEVICE_AP, until a value is set.
     */
    private int lastSetupState;

    @Override
    public void setSelectedDevice(DeviceInfo device) {
        selectedDevice = device;
    }

    @Override
    public DeviceInfo getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public void setSelectedNetwork(NetworkConfig network) {
        this.selectedNetwork = network;
    }

    @Override
    public NetworkConfig getSelectedNetwork() {
        return selectedNetwork;
    }

    @Override
    public void setLastSetupState(int lastSetupState) {
        this.lastSetupState = lastSetupState;
    }

    @Override
    public int getLastSetupState() {
        return lastSetupState;
    }

    @Override
    public void setSelectedAp(ApInfo ap) {
        selectedAp = ap;
    }

    @Override
    public ApInfo getSelectedAp() {
        return selectedAp;
    }
}
