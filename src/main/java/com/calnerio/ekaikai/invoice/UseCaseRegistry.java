/*
 * Builds a use-case hub backed by an executor over a thread dispatcher and registers the
 * install-report and invoice-title-parsing use cases on it.
 */
package com.calnerio.ekaikai.invoice;

import com.calnerio.ekaikai.app.usecase.ThreadDispatcher;
import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;

public class UseCaseRegistry {

    private static UseCaseHub useCaseHub;

    /**
     * Each call creates a new hub and overwrites the static field, which must be set before
     * registerUseCases reads it.
     */
    public static UseCaseHub createUseCaseHub() {
        useCaseHub = new UseCaseHub(new UseCaseExecutor(new ThreadDispatcher()));
        registerUseCases();
        return useCaseHub;
    }

    private static void registerUseCases() {
        useCaseHub.registerUseCase(new ReportInstallUseCase());
        useCaseHub.registerUseCase(new ParseInvoiceTitleUseCase());
    }
}
