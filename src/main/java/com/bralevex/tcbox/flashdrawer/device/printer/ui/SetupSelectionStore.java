package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;

/**
 * What the pages of the device setup share: the device picked, the network and AP chosen for
 * it, and how the last setup ended.
 */
public interface SetupSelectionStore {
    void setSelectedDevice(DeviceInfo device);

    DeviceInfo getSelectedDevice();

    void setSelectedNetwork(NetworkConfig network);

    NetworkConfig getSelectedNetwork();

    void setLastSetupState(int lastSetupState);

    int getLastSetupState();

    void setSelectedAp(ApInfo ap);

    ApInfo getSelectedAp();
}
