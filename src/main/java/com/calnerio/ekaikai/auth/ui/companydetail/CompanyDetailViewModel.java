/*
 * Keeps the record shown on the detail page and sends the request that cancels its certification.
 * cancelCertificateCompany builds a ModifyCompanyRequest from four parts: the certification
 * service, the id of the record held in info, a modify model created with "-1", and a bearer
 * Authorization header. It then runs the request through the use case hub. The outcome comes back
 * through isCancelSuccessful and toastMsg, which the page uses to close or to show text.
 */
package com.calnerio.ekaikai.auth.ui.companydetail;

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

/**
 * <pre>
 * 企业认证详情页面viewModel
 * </pre>
 */
public class CompanyDetailViewModel extends PageViewModel {
    public MutableLiveData<CompanyAuthResponse> info = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<Boolean> isCancelSuccessful = new MutableLiveData<>();

    /**
     * Both fields are read once from the App singleton when the view model is constructed.
     */
    private final UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
    private final CertificationApi certificateService = App.getInstance().getCertificateService();

    /**
     * 删除企业认证
     */
    public void cancelCertificateCompany() {
        ModifyCompanyInfoUseCase.ModifyCompanyRequest request = new ModifyCompanyInfoUseCase.ModifyCompanyRequest();
        request.service = certificateService;
        // Reads the id from whichever record info currently holds, as set by the page's
        // loadArguments.
        request.id = info.getValue().getId();
        request.model = new ModifyCompanyInfoUseCase.CompanyModifyModel("-1");
        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String, String> headerMap = new HashMap<>();
        // The header value is the word bearer, a space, and then the online user's token.
        headerMap.put("Authorization", "bearer " + userInfo.getToken());
        request.headerMap = headerMap;
        useCaseHub.execute(request, new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The toast text is posted before the flag, so the message is shown before the
                // page closes the activity.
                toastMsg.setValue("操作成功");
                isCancelSuccessful.setValue(true);
            }

            @Override
            public void onError(ReturnError error) {
                isCancelSuccessful.setValue(false);
                toastMsg.setValue(error.message);
            }
        });
    }

    public void resetToast(){
        // The page's observer skips empty text, so this clears a message left in the
        // activity-scoped instance without showing a toast.
        toastMsg.setValue("");
    }

    /**
     * 跳转到企业认证添加页面
     */
    public void showAddPage() {
        ((CompanyDetailRouter) getPageRouter()).showAddPage(info.getValue());
    }
}
