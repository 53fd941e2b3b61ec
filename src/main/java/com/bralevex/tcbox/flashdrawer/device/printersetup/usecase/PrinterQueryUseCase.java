/*
 * Reads printer parameters from the tax device for the printer number in the request. onExecute
 * sends an XML query and waits for the reply. Cancellation, an empty reply or a parsed error is
 * reported through onError; otherwise the parsed PrinterParams are wrapped in a QueryResponse and
 * passed to onSuccess.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.usecase;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.taxdevice.protocol.TaxXmlHelper;

public final class PrinterQueryUseCase extends UseCase<PrinterQueryUseCase.QueryRequest,
        PrinterQueryUseCase.QueryResponse> {

    private final TaxDevice client;

    public PrinterQueryUseCase(@NonNull TaxDevice client) {

        this.client = client;
    }

    @Override
    protected void onExecute(QueryRequest request) {

        String xml = TaxXmlHelper.buildTCDYSZCXXml(request.printer);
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
        // The parser returns both an error and a value, and the value is passed on only when the
        // error reports none.
        Result<PrinterParams> result = TaxXmlHelper.parseTCDYSZCXResult(response);
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new QueryResponse(result.value));
        }
    }

    public static class QueryRequest implements UseCase.RequestValues {
        /**
         * PrinterMarginFragment passes 1 here.
         */
        public final int printer;

        public QueryRequest(int printer) {

            this.printer = printer;
        }
    }

    public static class QueryResponse implements UseCase.ResponseValue {
        public final PrinterParams params;

        public QueryResponse(PrinterParams params) {

            this.params = params;
        }
    }
}
