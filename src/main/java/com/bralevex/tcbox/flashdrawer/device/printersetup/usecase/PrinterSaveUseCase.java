/*
 * Writes printer parameters to the tax device. onExecute encodes the request's params as XML,
 * sends them and waits for the reply. Cancellation, an empty reply or a parsed device error is
 * reported through onError. Only an error-free reply produces an empty SaveResponse for onSuccess.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.usecase;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.taxdevice.protocol.TaxXmlHelper;

public final class PrinterSaveUseCase extends UseCase<PrinterSaveUseCase.SaveRequest,
        PrinterSaveUseCase.SaveResponse> {

    private final TaxDevice client;

    public PrinterSaveUseCase(@NonNull TaxDevice client) {

        this.client = client;
    }

    @Override
    protected void onExecute(SaveRequest request) {

        String xml = TaxXmlHelper.buildTCDYSZXml(request.params);
        // Cancellation is checked only after requestByXml returns, so the XML has already been
        // sent by the time a cancel is reported.
        String response = client.requestByXml(xml);
        // 取消请求时，丢弃响应数据
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
            return;
        }
        if (response.isEmpty()) {
            getUseCaseCallback().onError(-1, "通信失败，请检查网络");
            return;
        }
        // Parsing yields only an ErrorInfo, so no values are returned to the caller.
        ErrorInfo info = TaxXmlHelper.parseTCDYSZResult(response);
        if (info.hasError()) {
            getUseCaseCallback().onError(info.code, info.text);
        } else {
            getUseCaseCallback().onSuccess(new SaveResponse());
        }
    }

    public static class SaveRequest implements UseCase.RequestValues {
        public final PrinterParams params;

        public SaveRequest(PrinterParams params) {

            this.params = params;
        }
    }

    public static class SaveResponse implements UseCase.ResponseValue {

        public SaveResponse() {
        }
    }
}
