/*
 * Fetches a single issued invoice from the tax device and reports it through the use-case
 * callback. onExecute sends one synchronous data request built from the three request strings. It
 * then checks, in order, cancellation, a device error and success, so exactly one callback method
 * runs per execution.
 */
package com.bralevex.tcbox.flashdrawer.invoice.query.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceDataService;

/**
 * One issued invoice by type, code and number (FPMXCX).
 */
public class QueryInvoiceDetailUseCase extends UseCase<QueryInvoiceDetailUseCase.Request, QueryInvoiceDetailUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryInvoiceDetailUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // The call blocks until the device answers, and the result is read only after that.
        Result<TaxInvoice> result = taxDevice.request(new InvoiceDataService.DataRequest(request.fplxdm, request.fpdm, request.fphm));
        // Cancellation is checked after the device answered, so a canceled run reports -21 even
        // when the device returned an invoice.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    public static final class Request implements RequestValues {
        public final String fplxdm;
        public final String fpdm;
        public final String fphm;

        public Request(String fplxdm, String fpdm, String fphm) {
            this.fplxdm = fplxdm;
            this.fpdm = fpdm;
            this.fphm = fphm;
        }
    }

    public static final class Response implements ResponseValue {
        public final TaxInvoice invoice;

        public Response(TaxInvoice invoice) {
            this.invoice = invoice;
        }
    }
}
