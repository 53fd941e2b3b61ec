/*
 * Sends a test-print request to the tax device and reports the outcome through the use-case
 * callback. onExecute builds an XML command from the params, page and paper value, then waits for
 * the device's reply. It then checks for cancellation, an empty reply and a parsed error, in that
 * order. Only a reply that passes all three checks yields a PrintTestPageResponse, which carries
 * no data.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.usecase;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.taxdevice.protocol.TaxXmlHelper;

public final class PrinterOffsetUseCase extends UseCase<PrinterOffsetUseCase.OffsetRequest,
        PrinterOffsetUseCase.PrintTestPageResponse> {

    private final TaxDevice client;

    public PrinterOffsetUseCase(@NonNull TaxDevice client) {

        this.client = client;
    }

    @Override
    protected void onExecute(OffsetRequest request) {

        String xml = TaxXmlHelper.buildTCDYCSYXml(request.params, request.page, request.fpgg);
        String response = client.requestByXml(xml);
        // 取消请求时，丢弃响应数据
        if (isCanceled()) {
            // The cancel check comes first, so a cancelled request reports -21 even when the reply
            // is empty or valid.
            getUseCaseCallback().onError(-21, "操作已经取消");
            return;
        }
        // An empty reply is treated as a communication failure with code -1 and is never parsed.
        if (response.isEmpty()) {
            getUseCaseCallback().onError(-1, "通信失败，请检查网络");
            return;
        }
        ErrorInfo info = TaxXmlHelper.parseTCDYCSYResult(response);
        if (info.hasError()) {
            getUseCaseCallback().onError(info.code, info.text);
        } else {
            getUseCaseCallback().onSuccess(new PrintTestPageResponse());
        }
    }

    public static class OffsetRequest implements UseCase.RequestValues {
        public final PrinterParams params;
        public final int page;
        public final String fpgg;

        public OffsetRequest(PrinterParams params, int page, String fpgg) {

            this.params = params;
            this.page = page;
            this.fpgg = fpgg;
        }
    }

    public static class PrintTestPageResponse implements UseCase.ResponseValue {

        public PrintTestPageResponse() {
        }
    }
}
