/*
 * Sends one user's invoice-title changes to the invoice service and reports the result through the
 * use-case callback. A successful HTTP response delivers its body wrapped in SyncInvoiceResponse.
 * A non-2xx response reports its status code with a message parsed from the error body. An I/O
 * failure reports code -1 with a fixed message.
 */
package com.calnerio.ekaikai.credentialbag.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleApi;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleChanges;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncResult;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class SyncInvoiceUseCase extends UseCase<SyncInvoiceUseCase.SyncInvoiceRequest, SyncInvoiceUseCase.SyncInvoiceResponse> {

    private InvoiceTitleApi invoiceService;

    @Override
    protected void executeUseCase(SyncInvoiceUseCase.SyncInvoiceRequest requestValues) {
        invoiceService = CredentialBagModule.getInstance().getInvoiceService();
        try {
            // execute() blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response<InvoiceTitleSyncResult> response = invoiceService.syncInvoice(requestValues.uid,requestValues.request).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new SyncInvoiceResponse(response.body()));
            } else {
                // string() reads the error body and can itself throw IOException, which the catch
                // below turns into the -1 error.
                getUseCaseCallback().onError(new ReturnError(response.code(),
                        ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "提交失败"));
        }

    }

    public static final class SyncInvoiceRequest implements RequestValues {

        /**
         * Private, but still readable from executeUseCase because nested classes share access with
         * the enclosing class.
         */
        private String uid;
        public InvoiceTitleChanges request;

        public SyncInvoiceRequest(String uid,InvoiceTitleChanges request) {
            this.request = request;
            this.uid = uid;
        }
    }

    public static final class SyncInvoiceResponse implements ResponseValues {
        public InvoiceTitleSyncResult response;

        public SyncInvoiceResponse(InvoiceTitleSyncResult response) {
            this.response = response;
        }
    }
}
