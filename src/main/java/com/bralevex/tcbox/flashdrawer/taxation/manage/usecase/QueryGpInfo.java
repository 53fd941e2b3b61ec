/*
 * Fetches the GpInfo list from the gateway, but only once the connected disk's device number is
 * known. Results and errors go to the use case callback, and a cancel noticed after the request
 * returns is reported as error -21.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.usecase;

import java.util.List;

import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.account.api.GpInfo;
import com.bralevex.tcbox.account.api.GpInfoRequest;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

/**
 * 查询盘当前Gp信息的用例
 */
public class QueryGpInfo extends UseCase<QueryGpInfo.QueryGpInfoRequest, QueryGpInfo.QueryGpInfoResponse> {

    private RequestClient gateway;
    private TaxDevice taxDiskHost;

    /**
     * 构造器
     */
    public QueryGpInfo(RequestClient gateway, TaxDevice taxDiskHost) {
        this.gateway = gateway;
        this.taxDiskHost = taxDiskHost;
    }

    @Override
    protected void onExecute(QueryGpInfoRequest requestValues) {

        // An empty skSbBh stops the run with -22 before any gateway call, asking that disk
        // parameters be configured first.
        if (taxDiskHost.getTaxDiskInfo().skSbBh.isEmpty()) {
            getUseCaseCallback().onError(-22, "税控盘参数为空，请先配置税控盘参数");
            return;
        }

        Result<List<GpInfo>> result = gateway.request(new GpInfoRequest.Params());

        // This class does not override onCancel, so cancelling does not interrupt the gateway
        // call; the flag is checked only after it returns.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        if (result.error.isOK()) {
            getUseCaseCallback().onSuccess(new QueryGpInfoResponse(result.value));
        } else {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }

    public static final class QueryGpInfoRequest implements RequestValues {
    }

    public static final class QueryGpInfoResponse implements ResponseValue {
        public final List<GpInfo> gpInfoList;

        public QueryGpInfoResponse(List<GpInfo> gpInfoList) {
            this.gpInfoList = gpInfoList;
        }
    }
}
