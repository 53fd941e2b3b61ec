/*
 * Reads the tax disk's information using sksbkl from the stored TaxDeviceParams, and returns the
 * TaxDiskInfo it gets back. The device's cached disk info is not written here; the caller receives
 * the new object in the Response.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.request.DeviceInfoRequest;

/**
 * Reads the tax disk's information (SKPXXCX) with the stored device password.
 */
public class QueryTaxDiskInfoUseCase extends UseCase<QueryTaxDiskInfoUseCase.Request, QueryTaxDiskInfoUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryTaxDiskInfoUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        TaxDeviceParams params = taxDevice.getTaxDeviceInfo();
        // Without valid stored params, no device call is made and -22 is reported, asking for the
        // parameters to be configured first.
        if (!params.isValid()) {
            getUseCaseCallback().onError(-22, "税控盘参数为空，请先配置税控盘参数");
            return;
        }
        Result<TaxDiskInfo> result = taxDevice.request(new DeviceInfoRequest.DeviceInfoParams("000000000000", params.sksbkl));
        // Checked after the call: a cancelled query reports -21 whatever the device answered.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError() || result.value == null) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
        public final TaxDiskInfo diskInfo;

        public Response(TaxDiskInfo diskInfo) {
            this.diskInfo = diskInfo;
        }
    }
}
