/*
 * Holds the company certification form outcome and sends the form to the server, reporting results
 * through LiveData fields the page observes. certificateCompanyInfo builds a bearer Authorization
 * header from the online user. It then either creates a new record, when info holds no value, or
 * modifies the record whose id info holds, both through the shared UseCaseHub. A success, or an
 * error with code 0, sets isCertificate to true, while other errors post their message to
 * toastMsg. sendCaptcha and verifyMobile also report through toastMsg, and reSetParams and
 * initLiveData restore flag values between page visits.
 */
package com.calnerio.ekaikai.auth.ui.addcompany;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.HashMap;
import java.util.Map;

public class CompanyInfoViewModel extends PageViewModel {

    public MutableLiveData<Boolean> isCertificate = new MutableLiveData<>();
    public MutableLiveData<Integer> verifyCodeRequestStatus = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<CompanyAuthResponse> info = new MutableLiveData<>();
    private final CertificationApi certificateService;
    private final UseCaseHub useCaseHub;
    //是否是修改信息
    private boolean isModifyInfo;

    public CompanyInfoViewModel() {
        this.certificateService = App.getInstance().getCertificateService();
        useCaseHub = App.getInstance().getUseCaseHub();
    }

    public void certificateCompanyInfo(CertificateCompanyInfoUseCase.CompanyInfoModel model) {
        Map<String, String> headMap = new HashMap<>();
        UserInfo onlineUser = App.getInstance().getOnlineUser();
        // With no online user the header map stays empty and the request is still sent.
        if (onlineUser != null) {
            headMap.put("Authorization", "bearer " + onlineUser.getToken());
        }
        // info itself is always assigned, so the choice rests on its value, which
        // PageCompanyAdd.loadArguments sets to null for add mode or to the loaded record for edit
        // mode.
        if (info == null || info.getValue() == null) {
            //新增企业信息
            useCaseHub.execute(
                    new CertificateCompanyInfoUseCase.CertificateCompanyRequest(certificateService, model, headMap)
                    , new UseCase.UseCaseCallback<CertificateCompanyInfoUseCase.CertificateCompanyResult>() {
                        @Override
                        public void onSuccess(CertificateCompanyInfoUseCase.CertificateCompanyResult response) {
                            // Only status "0" counts as success here; any other status leaves
                            // isCertificate unchanged and posts no message.
                            if (response.resultModel.status.equals("0")) {
                                isCertificate.setValue(true);
                            }
                        }

                        @Override
                        public void onError(ReturnError returnError) {
                            showError(returnError);
                        }
                    });
        } else {
            //修改企业信息
            ModifyCompanyInfoUseCase.ModifyCompanyRequest request = new ModifyCompanyInfoUseCase.ModifyCompanyRequest();
            request.headerMap = headMap;
            request.service = certificateService;
            // The loaded record's id selects which record the modify request changes.
            request.id = info.getValue().getId();
            request.model = CompanyCertificateInfo2ModifyInfo(model, "1");
            useCaseHub.execute(request, new UseCase.UseCaseCallback<ModifyCompanyInfoUseCase.ModifyCompanyResponse>() {
                @Override
                public void onSuccess(ModifyCompanyInfoUseCase.ModifyCompanyResponse response) {
                    isCertificate.setValue(true);
                }

                @Override
                public void onError(ReturnError returnError) {
                    showError(returnError);
                }
            });
        }
    }

    private void showError(ReturnError returnError) {
        // An error with code 0 is handled exactly like a success, so the page still moves on to
        // the success screen.
        if (returnError.code == 0) {
            isCertificate.setValue(true);
        } else {
            toastMsg.setValue(returnError.message);
        }
    }

    /**
     * check mobile valid
     *
     * @param mobileNum 手机号码
     * @return true 不通过，false 通过
     */
    public boolean verifyMobile(String mobileNum) {
        // The result is inverted: true means the number failed. For example, an empty string posts
        // the "enter number" toast and returns true, while a number that MobileValidator accepts
        // returns false.
        if (TextUtils.isEmpty(mobileNum)) {
            toastMsg.setValue("请输入手机号码");
            return true;
        } else if (!MobileValidator.matcherMobile(mobileNum)) {
            toastMsg.setValue("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    public void sendCaptcha(String mobile) {
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(
                        new VerifyRequest(mobile, "3")),
                new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseVerify.ResponseValue response) {
                        // Success only posts a toast; verifyCodeRequestStatus changes only on
                        // failure, to -1.
                        toastMsg.setValue("验证码已发送至" + mobile);
                    }

                    @Override
                    public void onError(ReturnError returnError) {
                        toastMsg.setValue(returnError.message);
                        verifyCodeRequestStatus.setValue(-1);
                    }
                });
    }

    public void toSuccessPage() {
        ((PageCompanyPresenter) getPageRouter()).toSuccessPage();
    }

    /**
     * 设置是否是修改信息
     *
     * @param isModify 是否是修改信息
     */
    public void setIsModifyInfo(boolean isModify) {
        this.isModifyInfo = isModify;
    }

    public void resetToast() {
        // Posting an empty string clears the last message; the page's observer skips empty values,
        // so an old toast is not shown again when it re-subscribes.
        toastMsg.setValue("");
    }

    /**
     * 企业实名认证实体类转换为修改企业实名认证实体
     *
     * @param model 企业实名认证实体
     * @param type  类型
     * @return 修改后的实体
     */
    public static ModifyCompanyInfoUseCase.CompanyModifyModel CompanyCertificateInfo2ModifyInfo(
            CertificateCompanyInfoUseCase.CompanyInfoModel model, String type) {
        // Copies the form fields one by one into a model built with the given type; any field left
        // unset in the source is carried over as null.
        ModifyCompanyInfoUseCase.CompanyModifyModel modify = new ModifyCompanyInfoUseCase.CompanyModifyModel(type);
        modify.company_address = model.company_address;
        modify.company_name = model.company_name;
        modify.legal_person = model.legal_person;
        modify.legal_person_idCard = model.legal_person_idCard;
        modify.legal_person_telephone = model.legal_person_telephone;
        modify.referral_code = model.referral_code;
        modify.tax_num = model.tax_num;
        modify.captcha = model.captcha;
        return modify;
    }

    /**
     * 重置LiveData初始值
     */
    public void initLiveData() {
        // 0 is the resting value; sendCaptcha's error path sets -1.
        verifyCodeRequestStatus.setValue(0);
    }

    /**
     * 切换页面的时候重置一些参数
     */
    public void reSetParams() {
        if (isCertificate != null) {
            // Clearing the flag on every page start stops a stale true from triggering navigation
            // again when the observer reattaches.
            isCertificate.setValue(false);
        }
    }
}
