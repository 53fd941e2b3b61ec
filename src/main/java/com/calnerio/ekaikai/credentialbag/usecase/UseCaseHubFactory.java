/*
 * Builds the use case hub: a new UseCaseHub whose executor uses UiThread, with three use cases
 * registered on it before it is returned.
 */
package com.calnerio.ekaikai.credentialbag.usecase;

import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.app.usecase.UiThread;
import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;

public class UseCaseHubFactory {
    private static UseCaseHub useCaseHub;

    public static UseCaseHub createUseCaseHub() {
        // Each call replaces the static hub. registerUseCases reads that field, so it must run
        // after this assignment.
        useCaseHub = new UseCaseHub(new UseCaseExecutor(new UiThread()));
        registerUseCases();
        return useCaseHub;
    }

    private static void registerUseCases() {
        useCaseHub.registerUseCase(new GetEnterPriseInfoUseCase());
        useCaseHub.registerUseCase(new InvoiceTitleQueryUseCase());
        useCaseHub.registerUseCase(new SyncInvoiceUseCase());
    }
}
