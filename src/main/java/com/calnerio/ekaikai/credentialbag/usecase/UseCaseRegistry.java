/*
 * Builds a UseCaseHub backed by a ThreadDispatcher-driven executor and registers three use cases
 * on it. Each createUseCaseHub call replaces the static hub with a new one.
 */
package com.calnerio.ekaikai.credentialbag.usecase;

import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.app.usecase.ThreadDispatcher;
import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;

public class UseCaseRegistry {

    private static UseCaseHub hub;

    public static UseCaseHub createUseCaseHub() {

        hub = new UseCaseHub(
                new UseCaseExecutor(
                        new ThreadDispatcher()
                )
        );

        // Must come after the assignment above, because registerUseCases writes into the static
        // hub field.
        registerUseCases();

        return hub;
    }

    private static void registerUseCases() {
        hub.registerUseCase(new GetEnterPriseInfoUseCase());
        hub.registerUseCase(new InvoiceServiceUseCase());
        hub.registerUseCase(new SyncInvoiceUseCase());
    }
}
