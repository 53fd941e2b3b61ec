/*
 * Builds a request parameter set whose headers carry client and device details, the login fields
 * and the channel code. The values come from device utilities and AppBusinessConfig statics and
 * are read when the object is created. A new instance is therefore needed per request for later
 * login changes to show up.
 */
package com.seldetia.dsguaranteelibrary.appbussiness.base;

import android.os.Build;

import com.seldetia.dsguaranteelibrary.AppContextHolder;
import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;
import com.seldetia.dsguaranteelibrary.net.RequestParams;
import com.seldetia.dsguaranteelibrary.utils.DSGAppUtils;
import com.seldetia.dsguaranteelibrary.utils.DSGDeviceUtils;

public class CommonHttpParams extends RequestParams {
    public CommonHttpParams() {
        try {
            // 客户端公共参数
            addHeader("channelType", "android");
            addHeader("device", Build.MODEL);
            addHeader("deviceId", DSGDeviceUtils.DeviceId(AppContextHolder.getContext()));
            addHeader("osVersion", Build.VERSION.RELEASE);
            addHeader("clientCv", DSGAppUtils.getAppVersionCode() + "");
            addHeader("appVersion", DSGAppUtils.getAppVersion() + "");
            addHeader("ipAddr", DSGDeviceUtils.getLocalHostIp());
            addHeader("registrationId", AppBusinessConfig.registrationId);

            // 登录相关参数
            addHeader("phoneNo", AppBusinessConfig.phoneNo);
            addHeader("token", AppBusinessConfig.token);
            addHeader("userNo", AppBusinessConfig.userNo);
            addHeader("authId", AppBusinessConfig.authId);

            // 渠道码
            addHeader("partnerCompany", AppBusinessConfig.partnerCompany);

        } catch (Exception e) {
            // A failure in any lookup ends header setup at that point, but headers added before it
            // remain and the object is still returned.
            e.printStackTrace();
        }
    }
}
