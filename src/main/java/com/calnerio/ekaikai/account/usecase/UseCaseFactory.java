/*
 * Builds the application's UseCaseHub: a hub on a UseCaseExecutor backed by a ThreadDispatcher,
 * filled with a fresh instance of each account and certification use case. The hub is kept in a
 * static field so registerUseCases can reach it, and createUseCaseHub returns it to the caller.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.app.usecase.ThreadDispatcher;
import com.calnerio.ekaikai.app.usecase.UseCaseExecutor;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.usecase.AddOrUpdatePersonalQuaUseCase;
import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase;
import com.calnerio.ekaikai.certification.usecase.CreditsEvaluateUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.QueryCompanyAuthUseCase;
import com.calnerio.ekaikai.certification.usecase.QueryPersonAuthUseCase;
import com.calnerio.ekaikai.certification.usecase.UploadFilesUseCase;

public class UseCaseFactory {

    /**
     * Replaced on each createUseCaseHub call, so calling it twice yields two hubs with separate
     * use case instances, and the field points at the newest.
     */
    private static UseCaseHub mHub;

    /**
     * The hub must be assigned before registerUseCases runs, since that method reads mHub
     * directly.
     */
    public static UseCaseHub createUseCaseHub() {
        mHub = new UseCaseHub(new UseCaseExecutor(new ThreadDispatcher()));
        registerUseCases();
        return mHub;
    }

    /**
     * Registers 23 use cases; a use case type left out of this list is not registered with the
     * hub. Each entry is a new instance, so no two hubs share one.
     */
    private static void registerUseCases() {
        mHub.registerUseCase(new UseCaseLogin());
        mHub.registerUseCase(new UseCaseLoginOut());
        mHub.registerUseCase(new UseCaseGetInfo());
        mHub.registerUseCase(new UseCaseForgetPass());
        mHub.registerUseCase(new UseCaseModifyInfo());
        mHub.registerUseCase(new UseCaseRegister());
        mHub.registerUseCase(new UseCaseVerify());
        mHub.registerUseCase(new UploadFilesUseCase());
        mHub.registerUseCase(new CertificateCompanyInfoUseCase());
        mHub.registerUseCase(new CertificatePersonInfoUseCase());
        mHub.registerUseCase(new CertificateStatusUseCase());
        mHub.registerUseCase(new GetCompanyInfoUseCase());
        mHub.registerUseCase(new GetPersonInfoUseCase());
        mHub.registerUseCase(new ModifyCompanyInfoUseCase());
        mHub.registerUseCase(new ModifyPersonInfoUseCase());
        mHub.registerUseCase(new QueryPersonAuthUseCase());
        mHub.registerUseCase(new QueryCompanyAuthUseCase());
        mHub.registerUseCase(new GetPersonalQuaUseCase());
        mHub.registerUseCase(new AddOrUpdatePersonalQuaUseCase());
        mHub.registerUseCase(new CreditsEvaluateUseCase());
        mHub.registerUseCase(new UseCaseSetting());
        mHub.registerUseCase(new UseCaseRC());
        mHub.registerUseCase(new UseCaseBingDing());
    }
}
