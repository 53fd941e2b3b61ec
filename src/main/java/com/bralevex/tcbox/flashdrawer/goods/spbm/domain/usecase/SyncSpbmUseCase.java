/*
 * Picks the source from the device info: a remote device is served by the cloud client, any other
 * by the tax device itself, with the same query params either way. The call returns its Result
 * directly, and the use case then reports one outcome to its callback. Cancellation is checked
 * first, then the result's error, and otherwise success with the goods list.
 */
package com.bralevex.tcbox.flashdrawer.goods.spbm.domain.usecase;

import com.bralevex.tcbox.account.RequestClient;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goodsupload.SpbmQueryRequest;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

import java.util.List;

/**
 * Fetches the goods with their tax classification codes, from the cloud for a remote device and
 * from the device otherwise.
 */
public class SyncSpbmUseCase extends UseCase<SyncSpbmUseCase.Request, SyncSpbmUseCase.Response> {
    private final RequestClient cloud;
    private final TaxDevice taxDevice;

    public SyncSpbmUseCase(RequestClient cloud, TaxDevice taxDevice) {
        this.cloud = cloud;
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // isRemoteDevice is read on each run, so the source can differ from one run to the next.
        Result<GoodsSku> result = taxDevice.getDeviceInfo().isRemoteDevice()
                ? cloud.request(new SpbmQueryRequest.SpbmQueryParams())
                : taxDevice.request(new SpbmQueryRequest.SpbmQueryParams());
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.valueList));
        }
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
        public final List<GoodsSku> goodsList;

        public Response(List<GoodsSku> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
