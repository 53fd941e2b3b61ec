package com.bralevex.tcbox.taxdevice.model;

import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * Everything read from one device: disk params, server params, the device, the enterprise and
 * the current invoice type.
 */
public class DeviceParamsBundle {
    public TaxDeviceParams taxDiskParams = new TaxDeviceParams();
    public TaxServerParams taxServerParams = new TaxServerParams();
    public DeviceInfo deviceInfo = new DeviceInfo();
    public EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
    public String dqFpLxDm = "";

    public void replace(DeviceParamsBundle other) {
        taxDiskParams.replace(other.taxDiskParams);
        taxServerParams.replace(other.taxServerParams);
        deviceInfo = other.deviceInfo;
        enterpriseInfo.replace(other.enterpriseInfo);
        dqFpLxDm = other.dqFpLxDm;
    }
}
