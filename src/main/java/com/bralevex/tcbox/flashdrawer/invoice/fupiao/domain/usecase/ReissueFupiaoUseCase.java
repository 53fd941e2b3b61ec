/*
 * Checks that the filled-out invoice is a negative one before any device call, then sends it to
 * the tax device for issuing and passes back the issued TaxInvoice. Outcomes reach the callback in
 * a fixed order of precedence: a positive invoice fails with -1 at once, a cancel during the call
 * gives -21, a device error keeps its code and text, and otherwise the run succeeds.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.Invoice;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceIssueService;

/**
 * Issues the negative (红字) invoice filled out against an original (FPKJ).
 */
public class ReissueFupiaoUseCase extends UseCase<ReissueFupiaoUseCase.Request, ReissueFupiaoUseCase.Response> {
    private final TaxDevice taxDevice;

    public ReissueFupiaoUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        if (request.invoice.isZhengShuPiao()) {
            getUseCaseCallback().onError(-1, "不是负数发票");
            // Without this return, the positive invoice would also be sent for issuing after the
            // error was reported.
            return;
        }
        Result<TaxInvoice> result = taxDevice.request(new InvoiceIssueService.InvoiceRequest(request.invoice));
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    public static final class Request implements RequestValues {
        public final Invoice invoice;

        public Request(Invoice invoice) {
            this.invoice = invoice;
        }
    }

    public static final class Response implements ResponseValue {
        public final TaxInvoice invoice;

        public Response(TaxInvoice invoice) {
            this.invoice = invoice;
        }
    }
}
