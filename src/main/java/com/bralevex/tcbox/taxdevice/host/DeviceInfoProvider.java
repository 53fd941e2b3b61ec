package com.bralevex.tcbox.taxdevice.host;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;

/**
 * <p/>
 * Title: 获取设备信息<br/>
 */

public interface DeviceInfoProvider {

    /**
     * 获取设备网络地址信息
     */
    DeviceInfo getDeviceInfo();

    /**
     * 获取IC卡中的信息
     */
    TaxDiskInfo getTaxDiskInfo();

    /**
     * 获取税控设备参数
     */
    TaxDeviceParams getTaxDeviceInfo();
}
