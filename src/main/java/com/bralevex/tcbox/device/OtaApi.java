/*
 * Adds OTA upgrade calls to the command channel: domain 0x02 with function codes 0x01 to 0x04, and
 * methods that return version information or update status wrapped in a Result.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.UpdateStatus;
import com.bralevex.tcbox.discovery.model.DeviceVersionInfo;

/**
 * OTA升级API
 */

public interface OtaApi extends CommandChannel {
    // 常量定义
    static final int DOMAIN_SYS_OTA = 0x02;
    static final int FUNC_QUERY_VERSION = 0x01;
    static final int FUNC_CHECK_VERSION = 0x02;
    static final int FUNC_DO_UPDATE = 0x03;
    static final int FUNC_QUERY_UPDATE_STATUS = 0x04;

    Result<DeviceVersionInfo> querySystemVersion();

    Result<DeviceVersionInfo> checkNewVersion();

    Result<UpdateStatus> doDownloadPackage();

    Result<UpdateStatus> doOtaUpdate();

    Result<UpdateStatus> queryOtaStatus();
}
