/*
 * Asks the tax device for the invoices of one invoice code issued between two dates and hands the
 * list back. The device call runs inline, and cancellation is checked only once it returns, so a
 * canceled run still waits for the device but ends with -21 instead of its data. Errors from the
 * device keep their code and text.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceQueryService;
import java.util.Date;
import java.util.List;

/**
 * The invoices issued in a date range, from which a negative (红字) invoice is made (FPCX).
 */
public class QueryFupiaoUseCase extends UseCase<QueryFupiaoUseCase.Request, QueryFupiaoUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryFupiaoUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // The dates go into the request as given; no check of their order or range is made here.
        Result<TaxInvoice> result = taxDevice.request(new InvoiceQueryService.ListRequest(request.fpdm, request.startDate, request.endDate));
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.valueList));
        }
    }

    public static final class Request implements RequestValues {
        public final String fpdm;
        public final Date startDate;
        public final Date endDate;

        public Request(String fpdm, Date startDate, Date endDate) {
            this.fpdm = fpdm;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    public static final class Response implements ResponseValue {
        /**
         * Holds the Result's valueList as is.
         */
        public final List<TaxInvoice> invoices;

        public Response(List<TaxInvoice> invoices) {
            this.invoices = invoices;
        }
    }
}
