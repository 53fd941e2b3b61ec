/*
 * Sends one diagnose function code to the device service and reports the outcome through the use
 * case callback.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.domain.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.device.DeviceService;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * Runs a diagnose function of the printer box (JSON command 4,f), such as resetting the printer.
 */
public class ResetPrinterUseCase extends UseCase<ResetPrinterUseCase.Request, ResetPrinterUseCase.Response> {
    private final DeviceService deviceService;

    public ResetPrinterUseCase(DeviceService deviceService) {
        this.deviceService = deviceService;
    }

    @Override
    protected void onExecute(Request request) {
        // A cancel seen after the call takes precedence over its result: the callback gets -21
        // even when the device reported success.
        ErrorInfo info = deviceService.diagFunction(request.funcCode);
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (info.hasError()) {
            // The device's own error code and text are passed through unchanged.
            getUseCaseCallback().onError(info.code, info.text);
        } else {
            getUseCaseCallback().onSuccess(new Response());
        }
    }

    public static final class Request implements RequestValues {
        /**
         * The function code is passed as is to DeviceService.diagFunction.
         */
        public final int funcCode;

        public Request(int funcCode) {
            this.funcCode = funcCode;
        }
    }

    public static final class Response implements ResponseValue {
    }
}
