/*
 * Holds the state and server calls behind the company certification form. certificateCompanyInfo
 * chooses between two use cases: when info holds a company record it sends a modify request for
 * that record's id, otherwise a new certification request. Both paths report success by setting
 * isCertificate to true and report failures through toastMsg. verifyMobile and sendCaptcha cover
 * phone checks and captcha requests and also report through toastMsg. The page observes these
 * LiveData fields, and reSetParams and initLiveData put them back to their resting values when the
 * page starts and stops.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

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

  /**
   * Only written by setIsModifyInfo; the create-or-modify choice in certificateCompanyInfo goes by
   * info instead.
   */
  private boolean isModifyInfo;

  //认证流程
  public MutableLiveData<Boolean> isCertificate = new MutableLiveData<>();

  /**
   * Holds 0 after initLiveData and -1 after a failed captcha request; no other value is set here.
   */
  public MutableLiveData<Integer> verifyCodeRequestStatus = new MutableLiveData<>();
  public MutableLiveData<String> toastMsg = new MutableLiveData<>();

  /**
   * A non-null value means the form edits an existing company record; the page's loadArguments
   * sets or clears it, and certificateCompanyInfo reads its id.
   */
  public MutableLiveData<CompanyAuthResponse> info = new MutableLiveData<>();
  private final CertificationApi certificateService = App.getInstance().getCertificateService();

  private final UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();

  public void certificateCompanyInfo(
          CertificateCompanyInfoUseCase.CompanyInfoModel companyInfoModel) {
    // Without a logged-in user the map stays empty and the request goes out with no Authorization
    // header.
    Map<String, String> headers = new HashMap<>();
    UserInfo userInfo = App.getInstance().getOnlineUser();
    if (userInfo != null) {
      headers.put("Authorization",
              "bearer " + userInfo.getToken());
    }
    if (info != null && info.getValue() != null) {
      ModifyCompanyInfoUseCase.ModifyCompanyRequest requestValue =
              new ModifyCompanyInfoUseCase.ModifyCompanyRequest();
      requestValue.headerMap = headers;
      requestValue.service = certificateService;
      requestValue.id = info.getValue().getId();
      requestValue.model=CompanyCertificateInfo2ModifyInfo(companyInfoModel,"1");

      useCaseHub.execute(
              requestValue,
              new UseCase.UseCaseCallback<
                      ModifyCompanyInfoUseCase.ModifyCompanyResponse>() {
                @Override
                public void onSuccess(
                        ModifyCompanyInfoUseCase.ModifyCompanyResponse response) {
                  // Any successful modify response counts as success, with no status check, unlike
                  // the create path.
                  isCertificate.setValue(true);
                }

                @Override
                public void onError(ReturnError error) {
                  handleError(error);
                }
              });
    } else {
      useCaseHub.execute(
              new CertificateCompanyInfoUseCase.CertificateCompanyRequest(
                      certificateService, companyInfoModel, headers),
              new UseCase.UseCaseCallback<
                      CertificateCompanyInfoUseCase.CertificateCompanyResult>() {
                @Override
                public void onSuccess(CertificateCompanyInfoUseCase.CertificateCompanyResult response) {
                  // Only status "0" counts as success; any other status leaves isCertificate
                  // unchanged and shows no message.
                  if (response.resultModel.status.equals("0")) {
                    isCertificate.setValue(true);
                  }
                }

                @Override
                public void onError(ReturnError error) {
                  handleError(error);
                }
              });
    }
  }

  private void handleError(ReturnError error) {
    // An error with code 0 is treated like success and still moves the page on; any other code
    // shows the server's message.
    if (error.code == 0) {
      isCertificate.setValue(true);
    } else {
      toastMsg.setValue(error.message);
    }
  }

  /**
   * 校验手机号
   *
   * @return true校验失败,false校验成功
   */
  public boolean verifyMobile(String phone) {
    // 检查1：输入不能为空
    if (TextUtils.isEmpty(phone)) {
      toastMsg.setValue("请输入手机号码");
      return true;
    }
    // 检查2：手机号正则校验
    if (!MobileValidator.matcherMobile(phone)) {
      toastMsg.setValue("请输入正确的手机号码");
      return true;
    }

    return false;
  }

  public void sendCaptcha(final String phone) {
    App.getInstance()
        .getUseCaseHub()
        .execute(
            new UseCaseVerify.RequestValue(new VerifyRequest(phone, "3")),
            new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
              @Override
              public void onSuccess(UseCaseVerify.ResponseValue response) {
                toastMsg.setValue("验证码已发送至" + phone);
              }

              @Override
              public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
                // -1 marks the failed request; initLiveData puts it back to 0 when the page stops.
                verifyCodeRequestStatus.setValue(-1);
              }
            });
  }

  /**
   * Relies on the page's router being a CompanyAddPresenter, which PageCompanyAdd creates in
   * createPageRouter.
   */
  public void toSuccessPage() {
    ((CompanyAddPresenter) getPageRouter()).toSuccessPage();
  }

  public void setIsModifyInfo(boolean isModifyInfo){
    this.isModifyInfo=isModifyInfo;
  }

  public void resetToast() {
    // The page's toast observer skips empty text, so this clears a pending message without showing
    // anything.
    toastMsg.setValue("");
  }
  /**
   * Builds a modify model with the given verify way and copies eight fields into it one by one;
   * the input model is not changed.
   */
  public static ModifyCompanyInfoUseCase.CompanyModifyModel CompanyCertificateInfo2ModifyInfo(CertificateCompanyInfoUseCase.CompanyInfoModel model,String verify_way){
    ModifyCompanyInfoUseCase.CompanyModifyModel modifyModel=new ModifyCompanyInfoUseCase.CompanyModifyModel(verify_way);
    modifyModel.company_address=model.company_address;
    modifyModel.company_name=model.company_name;
    modifyModel.legal_person=model.legal_person;
    modifyModel.legal_person_idCard=model.legal_person_idCard;
    modifyModel.legal_person_telephone=model.legal_person_telephone;
    modifyModel.referral_code=model.referral_code;
    modifyModel.tax_num=model.tax_num;
    modifyModel.captcha=model.captcha;
    return modifyModel;
  }

  public void initLiveData() {
    // Called from the page's onStop, so a -1 from a failed request is not delivered again later.
    verifyCodeRequestStatus.setValue(0);
  }

  public void reSetParams() {
    // Called from the page's onStart, so a true left from an earlier submit does not send the page
    // to the success screen again when its observer becomes active and LiveData redelivers the
    // last value.
    if (isCertificate != null) {
      isCertificate.setValue(false);
    }
  }
}
