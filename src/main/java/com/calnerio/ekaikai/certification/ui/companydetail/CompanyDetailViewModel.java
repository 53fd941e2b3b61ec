/*
 * Holds the company record that the detail page shows, and sends a request that changes that
 * record to status "-1". The request carries the record id and a bearer token for the online user.
 * The result is reported through isCancelSuccessful and toastMsg, and the page observes both.
 */
package com.calnerio.ekaikai.certification.ui.companydetail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.HashMap;
import java.util.Map;

public class CompanyDetailViewModel extends PageViewModel{

    public MutableLiveData<CompanyAuthResponse> info = new MutableLiveData<>();

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public MutableLiveData<Boolean> isCancelSuccessful = new MutableLiveData<>();

    private final UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();

    private final CertificationApi certificateService = App.getInstance().getCertificateService();

    public void cancelCertificateCompany() {
        ModifyCompanyInfoUseCase.ModifyCompanyRequest request = new ModifyCompanyInfoUseCase.ModifyCompanyRequest();
        request.service = certificateService;
        // info must already hold a record, which PageCompanyDetail.loadArguments sets; if it is
        // empty, getValue() returns null and this call throws.
        request.id = info.getValue().getId();
        request.model = new ModifyCompanyInfoUseCase.CompanyModifyModel("-1");
        UserInfo loginUserInfo = App.getInstance().getOnlineUser();
        Map headerMap = new HashMap<>();
        // Reads the token from the online user, so this needs a logged-in user.
        headerMap.put("Authorization", "bearer " + loginUserInfo.getToken());
        request.headerMap = headerMap;
        useCaseHub.execute(request, new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The toast is posted before the success flag, which makes the page finish its
                // activity, so the toast is queued before that happens.
                toastMsg.setValue("操作成功");
                isCancelSuccessful.setValue(true);
            }

            @Override
            public void onError(ReturnError error) {
                // The flag is posted first so the page hides the waiting dialog; the error text
                // then shows as a toast.
                isCancelSuccessful.setValue(false);
                toastMsg.setValue(error.message);
            }
        });
    }

    public void resetToast() {
        // The view model is looked up from the activity-level provider, so it can still hold an
        // earlier message; the page ignores empty strings, so setting "" stops that message from
        // showing again.
        toastMsg.setValue("");
    }

    public void showAddPage() {
        ((CompanyDetailNavigator) getPageRouter()).showAddPage(info.getValue());
    }

}
