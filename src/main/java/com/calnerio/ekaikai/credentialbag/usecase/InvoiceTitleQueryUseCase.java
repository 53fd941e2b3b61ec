package com.calnerio.ekaikai.credentialbag.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleApi;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.data.ReturnError;

import java.io.IOException;

import retrofit2.Response;

public class InvoiceTitleQueryUseCase extends UseCase<InvoiceTitleQueryUseCase.InvoiceTitleRequest, InvoiceTitleQueryUseCase.InvoiceTitleResponse> {
    private InvoiceTitleApi invoiceService;

    /**
     * Runs the call synchronously with execute(), so it blocks the calling thread. A non-2xx reply
     * goes to onError with the HTTP code and error body text. An IOException is printed and goes
     * to onError with code -1 and the exception message.
     */
    @Override
    protected void execute(InvoiceTitleRequest requestValues) {
        invoiceService = CredentialBagModule.getInstance().getInvoiceService();
        try {
            Response<InvoiceTitleEntity> response = invoiceService.queryInvoice(requestValues.token).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new InvoiceTitleResponse(response.body()));
            } else {
                getUseCaseCallback().onError(new ReturnError(response.code(), response.errorBody().string()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, e.getMessage()));
        }
    }

    /**
     * Carries only the token passed to queryInvoice.
     */
    public final static class InvoiceTitleRequest implements UseCase.RequestValues {
        public String token;

        public InvoiceTitleRequest(String token) {
            this.token = token;
        }


    }

    public final static class InvoiceTitleResponse implements UseCase.ResponseValues {
        public InvoiceTitleEntity response;

        public InvoiceTitleResponse(InvoiceTitleEntity response) {
            this.response = response;
        }
    }
}
