/*
 * Opens or closes the link to the tax device, as Request.connect chooses, and reports the
 * resulting state in Response.connected.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

/**
 * Connects to or disconnects from the tax device.
 */
public class TaxHostManageUseCase extends UseCase<TaxHostManageUseCase.Request, TaxHostManageUseCase.Response> {
    private final TaxDevice taxDevice;

    public TaxHostManageUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // Disconnecting always reports success with connected false, because the outcome of
        // disconnect is not checked.
        if (!request.connect) {
            taxDevice.disconnect();
            getUseCaseCallback().onSuccess(new Response(false));
            return;
        }
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> result = taxDevice.connect();
        // A failed connect reports the device's error code and text. Neither path has a cancel
        // check, and on success the DeviceInfo is not passed on.
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(true));
        }
    }

    public static final class Request implements RequestValues {
        public final boolean connect;

        public Request(boolean connect) {
            this.connect = connect;
        }
    }

    public static final class Response implements ResponseValue {
        public final boolean connected;

        public Response(boolean connected) {
            this.connected = connected;
        }
    }
}
