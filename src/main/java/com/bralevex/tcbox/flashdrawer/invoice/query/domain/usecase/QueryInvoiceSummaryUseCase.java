/*
 * Asks the tax device for a summary keyed by the invoice type and the original invoice's code and
 * number, and reports it through the use-case callback. The request is synchronous. After it
 * returns, cancellation is checked first, then a device error, and only then is the summary
 * wrapped in a Response.
 */
package com.bralevex.tcbox.flashdrawer.invoice.query.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxation.model.SummaryResult;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.SummaryQueryService;

/**
 * The summary of an invoice type, or of the invoices red-lettered against an original (TCHZFPJY).
 */
public class QueryInvoiceSummaryUseCase extends UseCase<QueryInvoiceSummaryUseCase.Request, QueryInvoiceSummaryUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryInvoiceSummaryUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        Result<SummaryResult> result = taxDevice.request(new SummaryQueryService.SummaryQueryRequest(request.fplxdm, request.yfpdm, request.yfphm));
        // A run canceled while the device was working reports -21 and drops whatever summary came
        // back.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    /**
     * All three strings pass to the device request unchanged, in constructor order.
     */
    public static final class Request implements RequestValues {
        public final String fplxdm;
        public final String yfpdm;
        public final String yfphm;

        public Request(String fplxdm, String yfpdm, String yfphm) {
            this.fplxdm = fplxdm;
            this.yfpdm = yfpdm;
            this.yfphm = yfphm;
        }
    }

    public static final class Response implements ResponseValue {
        public final SummaryResult summary;

        public Response(SummaryResult summary) {
            this.summary = summary;
        }
    }
}
