/*
 * Asks the tax device for its device number information. It queries the device given in the
 * request or, when that is null, the device the host currently reports. Success wraps the returned
 * model DeviceInfo in the response, and device errors pass through unchanged. Cancelling aborts
 * the device request, and the run then ends with no callback.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

/**
 * {@link UseCase UseCase}用例类：查询税控盘设备编号
 */
public class QuerySkSbBh extends UseCase<QuerySkSbBh.QuerySkSbBhRequest, QuerySkSbBh.QuerySkSbBhResponse> {

    private TaxDevice taxDiskHost;

    /**
     * 构造器
     *
     * @param taxDiskHost 税控设备请求接口
     */
    public QuerySkSbBh(@NonNull TaxDevice taxDiskHost) {
        // Fails at construction on a null host, since onExecute and onCancel both dereference it.
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(QuerySkSbBhRequest requestValues) {
        // The input is the discovery DeviceInfo, while the result is the taxdevice model class of
        // the same simple name, which is why the result type is fully qualified.
        DeviceInfo targetInfo = (requestValues.deviceInfo == null) ? taxDiskHost.getDeviceInfo() : requestValues.deviceInfo;
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> result = taxDiskHost.querySkSbBh(targetInfo);

        // Cancellation is silent: neither callback is invoked.
        if (isCanceled()) {
            return;
        }

        ErrorInfo errorInfo = result.error;
        if (errorInfo.hasError()) {
            getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
        } else {
            getUseCaseCallback().onSuccess(new QuerySkSbBhResponse(result.value));
        }
    }

    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    /**
     * 查询结果
     */
    public static final class QuerySkSbBhResponse implements ResponseValue {
        final com.bralevex.tcbox.taxdevice.model.DeviceInfo skSbBhInfo;

        public QuerySkSbBhResponse(com.bralevex.tcbox.taxdevice.model.DeviceInfo skSbBhInfo) {
            this.skSbBhInfo = skSbBhInfo;
        }

        public com.bralevex.tcbox.taxdevice.model.DeviceInfo getSkSbBhInfo() {
            return skSbBhInfo;
        }
    }

    /**
     * 查询税控设备信息
     */
    public static final class QuerySkSbBhRequest implements RequestValues {
        /**
         * May be null, in which case onExecute falls back to the host's own device info.
         */
        public final DeviceInfo deviceInfo;

        public QuerySkSbBhRequest(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }
}
