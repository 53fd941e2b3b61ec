/*
 * Links to one device: it sends a JSON command string, returns a String Result, cancels a request
 * and gives the device's DeviceInfo.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * 设备连接
 */

public interface DeviceConnection {

    Result<String> request(String jsonCommand);

    /**
     * 取消请求
     * @return 取消错误码
     */
    int cancelRequest();

    /**
     * 设备信息
     */
    DeviceInfo getDeviceInfo();
}
