/*
 * Sends the device status request and turns the result into success or failure; nothing from the
 * reply is passed on.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.DeviceStatusRequest;

/**
 * Asks the tax device for its state (TCCSQK).
 */
public class QueryTaxDeviceStatus extends UseCase<QueryTaxDeviceStatus.Request, QueryTaxDeviceStatus.Response> {
    private final TaxDevice taxDevice;

    public QueryTaxDeviceStatus(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        Result<Object> result = taxDevice.request(new DeviceStatusRequest.DeviceStatusParams());
        // The cancel check follows the call, so a cancelled query still reaches the device and
        // then reports -21.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // The empty Response only means the device answered without an error.
            getUseCaseCallback().onSuccess(new Response());
        }
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
    }
}
