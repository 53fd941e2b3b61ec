/*
 * Fetches the user's credit score through the shared use-case hub, using the current account
 * token. It publishes the outcome as observable values: the score data on success and the error
 * message on failure. It also forwards navigation to the credit report page through the page
 * router.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.show;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.ScoreUseCase;

public class PageShowReportViewModel extends PageViewModel {

    public ObservableValue<String> toast = new ObservableValue<>();

    public ObservableValue<ScoreUseCase.ScoreData> data = new ObservableValue<>();

    public void getScore() {
        UseCaseHub hub = AppContext.getInstance().getUseCaseHub();
        String token = AccountManager.getInstance().getToken();

        hub.execute(new ScoreUseCase.ScoreParams(token), new UseCase.UseCaseCallback<ScoreUseCase.ScoreResult>() {
            @Override
            public void onSuccess(ScoreUseCase.ScoreResult response) {
                // A success without a result leaves data unchanged, so its observers are not
                // called.
                if (response.result != null) {
                    data.setValue(response.result);
                }
            }

            @Override
            public void onError(ReturnError e) {
                toast.setValue(e.getMessage());
            }
        });
    }

    public void toCreditReportPage() {
        ShowReportRouter router = (ShowReportRouter) getPageRouter();
        // With no router attached, the call does nothing.
        if (router != null) {
            router.toCreditReportPage();
        }
    }
}
