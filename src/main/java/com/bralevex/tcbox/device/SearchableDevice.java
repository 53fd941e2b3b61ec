/*
 * Combines the command, network and OTA APIs with LAN search control, callback setup and getting
 * or setting the current host device.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * 可搜索设备
 */

public interface SearchableDevice extends CommandSource, NetworkApi, OtaApi, CommandChannel {
    boolean isSearchDevice();
    void startSearch();
    void startSearch(SearchCallback callback);
    void stopSearch();
    void setSearchListener(SearchCallback callback);
    DeviceInfo getHost();
    void setHost(DeviceInfo host);
}
