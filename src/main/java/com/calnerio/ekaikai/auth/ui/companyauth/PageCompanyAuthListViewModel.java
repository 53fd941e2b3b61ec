/*
 * Holds the list page's state in three LiveData values and runs the company certification query
 * through the app's use case hub. queryCompanyAuth sends the online user's token. On success it
 * posts requestCall before companyInfo. On failure it posts the error text and requestCall true
 * and leaves companyInfo unchanged. openFunction treats its object as a record and opens that
 * record's detail page through the router.
 */
package com.calnerio.ekaikai.auth.ui.companyauth;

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

/**
 * <pre>
 * 企业认证viewModel
 * </pre>
 */
public class PageCompanyAuthListViewModel extends PageViewModel implements FunctionHandler {
    public MutableLiveData<List<CompanyAuthResponse>> companyInfo=new MutableLiveData<>();
    public MutableLiveData<String>  toastMsg=new MutableLiveData<>();
    public MutableLiveData<Boolean>  requestCall=new MutableLiveData<>();

    @Override
    public boolean openFunction(String functionName, Object object) {
        // The cast throws ClassCastException for any object that is not a CompanyAuthResponse;
        // functionName is not checked.
        CompanyAuthResponse companyAuthResponse= (CompanyAuthResponse) object;
        ((PageCompanyAuthListRouter) getPageRouter()).toCompanyDetailPage(companyAuthResponse);
        return false;
    }

    public void queryCompanyAuth(){

        App.getInstance().getUseCaseHub().execute(new QueryCompanyAuthUseCase.QueryCompanyAuthRequestModel(getAuthToken()), new UseCase.UseCaseCallback<QueryCompanyAuthUseCase.QueryCompanyAuthResultModel>() {
            @Override
            public void onSuccess(QueryCompanyAuthUseCase.QueryCompanyAuthResultModel data) {
                // Null and empty lists both count as no records: a size of 0 sets requestCall to
                // true, while a size of 2 sets it to false.
                if(data.result!=null&&data.result.size()>0){
                    requestCall.setValue(false);
                }else {
                    requestCall.setValue(true);
                }
                // Posted even when null, in which case the page only stops the spinner and keeps
                // its existing rows.
                companyInfo.setValue(data.result);
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
                requestCall.setValue(true);
            }
        });
    }

    /**
     * 获取身份认证凭证
     * @return
     */
    private String getAuthToken(){
        User user = (User) AccountManager.getInstance().getOnlineUser();
        // With no online user the query is still sent, carrying an empty token.
        if(user!=null){
            return user.getToken();
        }
        return "";
    }

    /**
     * 跳转到企业认证添加页面
     */
    public void toCompanyAuthAddPage() {
        ((PageCompanyAuthListRouter) getPageRouter()).toCompanyAuthAddPage();
    }
}
