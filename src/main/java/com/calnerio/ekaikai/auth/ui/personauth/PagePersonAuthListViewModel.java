/*
 * Backs the record list page: it queries the online user's person authentication records and
 * reports the outcome through three LiveData streams that the page observes. It also serves as a
 * FunctionHandler, so a tapped record is routed to its detail page.
 */
package com.calnerio.ekaikai.auth.ui.personauth;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.QueryPersonAuthUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.List;

public class PagePersonAuthListViewModel extends PageViewModel implements FunctionHandler {

    /**
     * 获取贷款主体信息
     */
    public MutableLiveData<List<PersonAuthResponse>> personInfo = new MutableLiveData<>();

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public MutableLiveData<Boolean> requestCall = new MutableLiveData<>();

    @Override
    public boolean openFunction(String title, Object params) {
        // params must be a PersonAuthResponse, since it is cast without a check before being
        // passed to the router.
        PersonAuthResponse model = (PersonAuthResponse) params;
        ((PersonAuthRouter) getPageRouter()).toPersonDetailPage(model);
        return false;
    }

    private String currentToken() {
        User user = (User) AccountManager.getInstance().getOnlineUser();
        // With no online user, the query is sent with an empty token.
        return user != null ? user.getToken() : "";
    }

    public void queryPersonAuth() {
        QueryPersonAuthUseCase.QueryPersonAuthRequestModel requestModel =
                new QueryPersonAuthUseCase.QueryPersonAuthRequestModel(currentToken());
        App.getInstance().getUseCaseHub().execute(requestModel, new UseCase.UseCaseCallback<QueryPersonAuthUseCase.QueryPersonAuthResultModel>() {
            @Override
            public void onSuccess(QueryPersonAuthUseCase.QueryPersonAuthResultModel result) {
                // The list is published before the flag, so the page refills its rows and then
                // decides on the tips view. A null result reaches the page as null, and the page
                // then keeps its current rows.
                personInfo.setValue(result.result);
                // For example, three records set the flag to false and hide the tips, while null
                // or zero records set it to true and show them.
                if (result.result != null && result.result.size() > 0) {
                    requestCall.setValue(false);
                } else {
                    requestCall.setValue(true);
                }

            }

            @Override
            public void onError(ReturnError e) {
                // On error the record list is not touched, so the page keeps the rows it already
                // had, while the message is toasted and the tips are shown.
                toastMsg.setValue(e.message);
                requestCall.setValue(true);
            }
        });

    }


    public void toCompanyAuthAddPage() {
        ((PersonAuthRouter) getPageRouter()).toCompanyAuthAddPage();
    }

    public void toPersonAuthAddPage() {
        ((PersonAuthRouter) getPageRouter()).toPersonAuthAddPage();
    }
}
