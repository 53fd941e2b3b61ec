/*
 * Holds the state and server calls behind the ID card page. Each action runs a use case through
 * the shared UseCaseHub and reports back only through LiveData fields: toastMsg for messages,
 * isCertificated when a submit or modify succeeds, info for existing identity data and
 * requestStatus for captcha failures. commit and modify each chain two steps: they upload the
 * files first, then pass the returned ids into certificatePersonInfo or modifyPersonInfo. The page
 * observes these fields and resets them through reSetParams and initLiveData.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.api.FileUploadApi;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.QueryPersonAuthUseCase;
import com.calnerio.ekaikai.certification.usecase.UploadFilesUseCase;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.HashMap;
import java.util.Map;

public class IdUploadViewModel extends PageViewModel {
    /**
     * Holds the last upload model, which is set before its ids are copied into the person info.
     */
    public MutableLiveData<UploadFilesUseCase.UploadModel> result = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<Boolean> isCertificated = new MutableLiveData<>();
    public MutableLiveData<PersonAuthResponse> info = new MutableLiveData<>();
    /**
     * Set to 1 when sending a captcha fails and to 0 by initLiveData; the page reacts to 1 by
     * calling reStarting on the captcha button.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();
    private final UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
    private final FileUploadApi uploadService = App.getInstance().getUpLoadService();

    /**
     * Uploads the files, then on success copies the first returned id to the front field and the
     * second to the reverse field. The files must therefore be ordered front then reverse, and the
     * upload must return at least two ids.
     */
    public void commit(String[] files, final CertificatePersonInfoUseCase.PersonInfoModel personInfo) {
        useCaseHub.execute(new UploadFilesUseCase.UploadRequestModel(uploadService, files), new UseCase.UseCaseCallback<UploadFilesUseCase.UploadResultModel>() {
            @Override
            public void onSuccess(UploadFilesUseCase.UploadResultModel response) {
                result.setValue(response.model);
                personInfo.idCard_front = response.model.ids[0];
                personInfo.idCard_reverse = response.model.ids[1];

                //call Certification
                certificatePersonInfo(personInfo);
            }

            @Override
            public void onError(ReturnError error) {
                // Shows the code in parentheses before the message; for example, code 500 and
                // message timeout give "(500)     timeout".
                toastMsg.setValue("(" + error.code + ")" + "     " + error.message);
            }
        });
    }

    /**
     * Same two-step flow as commit, but the ids go into a ModifyPersonInfoUseCase.PersonInfo, and
     * the upload error toast carries only the message.
     */
    public void modify(String[] files, final ModifyPersonInfoUseCase.PersonInfo personInfo) {
        useCaseHub.execute(new UploadFilesUseCase.UploadRequestModel(uploadService, files), new UseCase.UseCaseCallback<UploadFilesUseCase.UploadResultModel>() {
            @Override
            public void onSuccess(UploadFilesUseCase.UploadResultModel response) {
                result.setValue(response.model);
                personInfo.idCard_front = response.model.ids[0];
                personInfo.idCard_reverse = response.model.ids[1];

                //submit the modified info
                modifyPersonInfo(personInfo);
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
            }
        });
    }

    public void sendCaptcha(final String phone) {
        UseCaseHub hub = App.getInstance().getUseCaseHub();

        VerifyRequest request = new VerifyRequest(phone, "3");
        UseCaseVerify.RequestValue requestValue = new UseCaseVerify.RequestValue(request);

        hub.execute(requestValue, new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue response) {
                toastMsg.setValue("验证码已发送至" + phone);
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
                // Signals the page, which calls reStarting on the captcha button when it sees 1.
                requestStatus.setValue(1);
            }
        });
    }


    /**
     * Submits the identity info with an Authorization header of "bearer " plus the online user's
     * token; with no online user the header map is sent empty.
     */
    public void certificatePersonInfo(CertificatePersonInfoUseCase.PersonInfoModel personInfo) {
        CertificationApi certificationService = App.getInstance().getCertificateService();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String, String> headers = new HashMap<>();
        if (userInfo != null) {
            headers.put("Authorization", "bearer " + userInfo.getToken());
        }

        useCaseHub.execute(new CertificatePersonInfoUseCase.CertificatePersonInfoRequest(certificationService, personInfo, headers),
                new UseCase.UseCaseCallback<CertificatePersonInfoUseCase.CertificatePersonInfoResult>() {

                    @Override
                    public void onSuccess(CertificatePersonInfoUseCase.CertificatePersonInfoResult response) {
                        {
                            // Only status "0" counts as success. Any other status posts a
                            // failure toast.
                            if (response.resultModel.status.equals("0")) {
                                // A success toast plus isCertificated set to true, which makes the
                                // page navigate to the success page.
                                toastMsg.setValue("上传成功");
                                isCertificated.setValue(true);
                            } else {
                                toastMsg.setValue("上传失败");
                            }
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                    }
                });
    }

    //获取已上传的证件信息
    public void queryPersonAuth() {
        // Uses the bearer string from getBearerToken, which is empty when no user is online. Only
        // the first returned record is posted to info; a null or empty list leaves info unchanged,
        // and errors are ignored.
        App.getInstance().getUseCaseHub().execute(new QueryPersonAuthUseCase.QueryPersonAuthRequestModel(getBearerToken()),
                new UseCase.UseCaseCallback<QueryPersonAuthUseCase.QueryPersonAuthResultModel>() {
                    @Override
                    public void onSuccess(QueryPersonAuthUseCase.QueryPersonAuthResultModel response) {
                        if (null != response.result && response.result.size() > 0) {
                            PersonAuthResponse result = response.result.get(0);
                            info.setValue(result);
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                    }
                });
    }

    //修改身份资料
    public void modifyPersonInfo(ModifyPersonInfoUseCase.PersonInfo model) {
        CertificationApi certificationService = App.getInstance().getCertificateService();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + userInfo.getToken());

        ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel requestModel = new ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel();
        requestModel.service = certificationService;
        requestModel.headerMap = headers;
        requestModel.model = model;

        // Success posts a toast and sets isCertificated to true, the same signal
        // certificatePersonInfo uses.
        useCaseHub.execute(requestModel, new UseCase.UseCaseCallback<ModifyPersonInfoUseCase.ModifyPersonInfoResultModel>() {
            @Override
            public void onSuccess(ModifyPersonInfoUseCase.ModifyPersonInfoResultModel result) {
                toastMsg.setValue("修改成功");
                isCertificated.setValue(true);
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
            }
        });
    }

    /**
     * Reads the user from AccountManager rather than App, and returns an empty string when no user
     * is online.
     */
    private String getBearerToken() {
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (null != user) {
            return "bearer " + user.getToken();
        }
        return "";
    }

    /**
     * Clears the success flag so that an earlier true value does not trigger navigation again when
     * the page starts.
     */
    public void reSetParams() {
        if (null != isCertificated) {
            isCertificated.setValue(false);
        }
    }

    /**
     * Returns the online user's referral code, or an empty string when no user is online.
     */
    public String getRecommendCode() {
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (null == user) {
            return "";
        }
        return user.getReferralCode();
    }

    public String getAccount() {
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (null != userInfo) {
            return userInfo.getAccount();
        }
        return "";
    }

    /**
     * Requires the page router to be an IdUploadPageRouter, which is the router PageIdCardUpLoad
     * creates.
     */
    public void toSuccessPage() {
        ((IdUploadPageRouter) getPageRouter()).toSuccessPage();
    }

    /**
     * Resets toastMsg to an empty string and requestStatus to 0; the page hides its waiting dialog
     * on the empty toast but shows nothing.
     */
    public void initLiveData() {
        toastMsg.setValue("");
        requestStatus.setValue(0);
    }
}
