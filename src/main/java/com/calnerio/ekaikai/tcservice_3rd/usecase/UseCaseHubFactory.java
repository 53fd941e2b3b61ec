/*
 * Builds a UseCaseHub that runs on a UseCaseExecutor with a ThreadDispatcher. It then registers
 * the two invoice verification use cases and the enterprise info use case in that hub.
 */
package com.calnerio.ekaikai.tcservice_3rd.usecase;

import com.calnerio.ekaikai.app.usecase.ThreadDispatcher;
import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase.VerifyInvoiceByQrUseCase;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase.VerifyInvoiceUseCase;

public class UseCaseHubFactory {

    /**
     * Each createUseCaseHub call replaces this with a new hub. registerUseCases reads it, so it
     * must be assigned first.
     */
    private static UseCaseHub instance;

    public static UseCaseHub createUseCaseHub() {
        instance = new UseCaseHub(new UseCaseExecutor(new ThreadDispatcher()));
        registerUseCases();

        return instance;
    }

    private static void registerUseCases() {
        instance.registerUseCase(new VerifyInvoiceUseCase());
        instance.registerUseCase(new VerifyInvoiceByQrUseCase());
        instance.registerUseCase(new GetEnterPriseInfoUseCase());
    }
}
