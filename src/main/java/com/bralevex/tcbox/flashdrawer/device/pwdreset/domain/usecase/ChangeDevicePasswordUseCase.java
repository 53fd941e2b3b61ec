package com.bralevex.tcbox.flashdrawer.device.pwdreset.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.KeyLogRequest;

/**
 * Changes a password of the tax device (KLBG): the type, the old and the new password.
 */
public class ChangeDevicePasswordUseCase extends UseCase<ChangeDevicePasswordUseCase.Request, ChangeDevicePasswordUseCase.Response> {
    private final TaxDevice taxDevice;

    public ChangeDevicePasswordUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        Result<Object> result = taxDevice.request(new KeyLogRequest.KeyLogParams(request.type, request.oldPassword, request.newPassword));
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(request.type));
        }
    }

    public static final class Request implements RequestValues {
        public final int type;
        public final String oldPassword;
        public final String newPassword;

        public Request(int type, String oldPassword, String newPassword) {
            this.type = type;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    public static final class Response implements ResponseValue {
        public final int type;

        public Response(int type) {
            this.type = type;
        }
    }
}
