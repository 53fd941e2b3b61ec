/*
 * Sends one status request for an invoice, identified by type code, invoice code and number, to
 * the tax device and reports its outcome once. A cancel that arrives while the device call runs
 * still wins: the result is dropped and the callback gets -21. A device error passes its own code
 * and text on; otherwise the status integer from the result goes to the caller.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fupiao.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceStatusService;

/**
 * The state of an original invoice before a negative one is made against it (FPZTCX).
 */
public class QueryFupiaoDetailUseCase extends UseCase<QueryFupiaoDetailUseCase.Request, QueryFupiaoDetailUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryFupiaoDetailUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        Result<Integer> result = taxDevice.request(new InvoiceStatusService.StatusRequest(request.fplxdm, request.fpdm, request.fphm));
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    /**
     * All three fields are passed to the device request unchanged.
     */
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
        public final Integer status;

        public Response(Integer status) {
            this.status = status;
        }
    }
}
