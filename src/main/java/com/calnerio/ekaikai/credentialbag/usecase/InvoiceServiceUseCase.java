/*
 * Defines a use case that, when executed, stores CredentialBagModule's invoice service in a field.
 * Its request type carries a single token string.
 */
package com.calnerio.ekaikai.credentialbag.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleApi;

public class InvoiceServiceUseCase extends UseCase<InvoiceServiceUseCase.InvoiceServiceRequest, UseCase.ResponseValues> {

    private InvoiceTitleApi invoiceService;

    @Override
    protected void executeUseCase(InvoiceServiceRequest requestValues) {
        invoiceService = CredentialBagModule.getInstance().getInvoiceService();
    }

    public static final class InvoiceServiceRequest implements RequestValues {

        public String token;

        public InvoiceServiceRequest(String token) {
            this.token = token;
        }
    }
}
