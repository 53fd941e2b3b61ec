package com.bralevex.tcbox.taxdevice.host;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * Title: 网络通信服务接口<br/>
 */

public interface Requester {


    /** 向设备发送xml, 并自动转换 */
    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q req);

    /** 向设备发送xml, 并自动转换 */
    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q req, int timeout);

    /** 停止正在运行的请求 */
    int cancelRequest();

}
