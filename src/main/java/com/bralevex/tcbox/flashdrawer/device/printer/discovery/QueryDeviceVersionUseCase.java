/*
 * Sends a network info request to the tax device and reports the returned DeviceNetworkInfo, or
 * reports the request's error, with a replacement message in one case.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.NetworkInfoRequest;
import com.bralevex.tcbox.taxdevice.model.DeviceNetworkInfo;

/**
 * 查询票宝版本信息
 *
 */
public class QueryDeviceVersionUseCase extends UseCase<QueryDeviceVersionUseCase.QueryDeviceVersionRequest,
                                    QueryDeviceVersionUseCase.QueryDeviceVersionResult> {

    private TaxDevice taxHost;

    public QueryDeviceVersionUseCase(@NonNull TaxDevice taxHost) {
        // Fails at construction, with a NullPointerException from Preconditions, if no device is
        // given.
        this.taxHost = Preconditions.checkNotNull(taxHost, "printerHost cannot be null!");
    }

    @Override
    protected void onExecute(QueryDeviceVersionRequest requestValues) {
        Result<DeviceNetworkInfo> result = taxHost.request(new NetworkInfoRequest.NetworkInfoParams());
        if (result.error.hasError()) {
            String errMsg = result.error.text;
            // Code -1 whose text does not mention a timeout (通信超时) is shown as the device's
            // current version not supporting the request. A -1 timeout keeps its own text, and
            // every other code passes through unchanged.
            if (result.error.code == -1 && !errMsg.contains("通信超时")) {
                errMsg = "设备的当前版本系统不支持";
            }
            getUseCaseCallback().onError(result.error.code, errMsg);
        } else {
            getUseCaseCallback().onSuccess(new QueryDeviceVersionResult(result.value));
        }
    }

    public static class QueryDeviceVersionRequest implements RequestValues {
        public QueryDeviceVersionRequest() {
        }
    }

    public static class QueryDeviceVersionResult implements ResponseValue {
        public DeviceNetworkInfo info;

        public QueryDeviceVersionResult(DeviceNetworkInfo info) {
            this.info = info;
        }
    }
}
