/*
 * Probes a discovered device for a tax disk through a host this use case creates itself, attaching
 * a profiler built for that device's id before the query. Any failure other than code 100007 is
 * reported as -1 with a generic message that no tax disk was detected, so callers can tell only
 * that one case apart. A null device and a cancellation each end with their own fixed error code.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceHost;

/**
 * UseCase: 查找设备号
 */
public class QueryTaxDisk extends UseCase<QueryTaxDisk.QueryTaxDiskRequest, QueryTaxDisk.QueryTaxDiskResponse> {

    /**
     * Created here with a null argument instead of being injected, so every instance of this use
     * case queries through its own host.
     */
    private final TaxDevice taxDiskHost = new TaxDeviceHost(null);

    @Override
    protected void onExecute(QueryTaxDisk.QueryTaxDiskRequest requestValues) {
        DeviceInfo deviceInfo = requestValues.deviceInfo;
        if (deviceInfo == null) {
            getUseCaseCallback().onError(1145652594, "错误的设备信息");
            return;
        }

        // The profiler is set on the host before querySkSbBh, so the query runs with the profiler
        // for this device id.
        taxDiskHost.setProfiler(AppController.getInstance().createTaxDeviceProfiler(deviceInfo.id));

        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> result = taxDiskHost.querySkSbBh(deviceInfo);

        if (isCanceled()) {
            getUseCaseCallback().onError(1433551724, "用户取消");
            return;
        }

        ErrorInfo errorInfo = result.error;
        if (errorInfo.hasError()) {
            // Example: an error with code 100007 is passed on with its own text, while code 5
            // becomes -1 with the generic message.
            if (errorInfo.code != 100007) {
                errorInfo = new ErrorInfo(-1, "未检测到税控盘");
            }

            getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
        } else {
            getUseCaseCallback().onSuccess(new QueryTaxDisk.QueryTaxDiskResponse(result.value));
        }
    }

    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    /**
     * 查询结果
     */
    public static final class QueryTaxDiskResponse implements ResponseValue {
        final com.bralevex.tcbox.taxdevice.model.DeviceInfo skSbBhInfo;

        public QueryTaxDiskResponse(com.bralevex.tcbox.taxdevice.model.DeviceInfo skSbBhInfo) {
            this.skSbBhInfo = skSbBhInfo;
        }

        public com.bralevex.tcbox.taxdevice.model.DeviceInfo getSkSbBhInfo() {
            return skSbBhInfo;
        }
    }

    /**
     * 查询税控设备信息
     */
    public static final class QueryTaxDiskRequest implements RequestValues {
        public final DeviceInfo deviceInfo;

        public QueryTaxDiskRequest(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }
}
