/*
 * Loads the current user's company authorisation records through the app's use case hub and
 * publishes the outcome to the list page. A success posts requestCall before companyInfo; an error
 * posts toastMsg and then requestCall, and leaves companyInfo unchanged. Acting as a
 * FunctionHandler, it opens the detail page for the record it is handed.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.QueryCompanyAuthUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.List;

public class PageCompanyAuthListViewModel
        extends PageViewModel
        implements FunctionHandler
{
    /**
     * May be set to null or to an empty list, because the use case result is passed on unchanged.
     */
    public MutableLiveData<List<CompanyAuthResponse>> companyInfo = new MutableLiveData<>();

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    /**
     * True when there are no records or the query failed, false when at least one record came
     * back.
     */
    public MutableLiveData<Boolean> requestCall = new MutableLiveData<>();


    @Override
    public boolean openFunction(String function, Object info) {
        // info has to be a CompanyAuthResponse, or this cast throws; the function name is not
        // checked.
        CompanyAuthResponse response = (CompanyAuthResponse)info;
        ((PageCompanyAuthListNavigator) getPageRouter()).toCompanyDetailPage(response);
        // Returns false even after it has navigated.
        return false;
    }


    public void queryCompanyAuth() {

        //请求参数
        QueryCompanyAuthUseCase.QueryCompanyAuthRequestModel requestModel = new QueryCompanyAuthUseCase.QueryCompanyAuthRequestModel(getUserToken());

        App.getInstance().getUseCaseHub().execute(requestModel, new UseCase.UseCaseCallback<QueryCompanyAuthUseCase.QueryCompanyAuthResultModel>() {

            /**
             * 成功回调
             * @param result Use case execute result.
             */
            @Override
            public void onSuccess(QueryCompanyAuthUseCase.QueryCompanyAuthResultModel result) {
                // With zero records this sets true, then companyInfo gets the empty list, so the
                // page clears its rows and shows the tip.
                if (result.result == null || result.result.size() <= 0) {
                    requestCall.setValue(true);
                }else {
                    requestCall.setValue(false);
                }
                companyInfo.setValue(result.result);
            }

            /**
             * 错误提示回调
             * @param error Error object.
             */
            @Override
            public void onError(ReturnError error) {
                // On failure the old rows stay visible, since companyInfo is not touched; only the
                // toast and the tip change.
                toastMsg.setValue(error.message);
                requestCall.setValue(true);
            }
        });
    }

    private String getUserToken() {
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (user == null) {
            // The query is still sent when no user is online.
            return "";
        }
        return user.getToken();
    }

    public void toCompanyAuthAddPage() {
        ((PageCompanyAuthListNavigator) getPageRouter()).toCompanyAuthAddPage();
    }
}
