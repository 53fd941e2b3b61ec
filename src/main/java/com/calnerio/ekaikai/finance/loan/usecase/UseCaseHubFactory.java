/*
 * Builds a UseCaseHub backed by a UseCaseExecutor over a ThreadDispatcher and fills it with the
 * use cases listed in registerUseCases. createUseCaseHub stores the new hub in a static field
 * before registering into it, so registration depends on that assignment happening first. Each
 * call replaces the stored hub with a fresh one holding fresh use-case instances. Hubs returned by
 * earlier calls keep their own instances.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.ThreadDispatcher;
import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.usecase.CreditsEvaluateUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.certification.usecase.UploadFilesUseCase;

public class UseCaseHubFactory {

    /**
     * Set by createUseCaseHub and read by registerUseCases; it is the only state passed between
     * the two.
     */
    private static UseCaseHub hub;

    public static UseCaseHub createUseCaseHub() {
        hub = new UseCaseHub(new UseCaseExecutor(new ThreadDispatcher()));
        registerUseCases();
        return hub;
    }

    /**
     * Running this before createUseCaseHub has assigned hub would throw NullPointerException at
     * the first registerUseCase call.
     */
    private static void registerUseCases() {
        // Use cases from the certification package are registered alongside the loan ones in the
        // same hub.
        hub.registerUseCase(new UploadFilesUseCase());
        hub.registerUseCase(new GetLoanProductUseCase());
        hub.registerUseCase(new ApplyOrderUseCase());
        hub.registerUseCase(new OrderQueryUseCase());
        hub.registerUseCase(new GetPersonalQuaUseCase());
        hub.registerUseCase(new GetPersonInfoUseCase());
        hub.registerUseCase(new CreditsEvaluateUseCase());
        hub.registerUseCase(new GetPersonInfoUseCase());
        hub.registerUseCase(new GetCompanyInfoUseCase());
        hub.registerUseCase(new GetOrderInfoUseCase());
        hub.registerUseCase(new CheckCreditUseCase());
        hub.registerUseCase(new OcrUseCase());
        hub.registerUseCase(new FinishUseCase());
        hub.registerUseCase(new AuthIdCardUseCase());
        hub.registerUseCase(new QueryIdCardUseCase());
        hub.registerUseCase(new AlertIdCardUseCase());
        hub.registerUseCase(new ReportPhotoUseCase());
        hub.registerUseCase(new CreateOrderUseCase());
        hub.registerUseCase(new ScoreUseCase());
    }
}
