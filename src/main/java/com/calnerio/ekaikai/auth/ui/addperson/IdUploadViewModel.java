/*
 * Holds the LiveData that the ID-card page observes and runs its use cases on the app's
 * UseCaseHub. commit and modify first upload the files at the given paths, write the two returned
 * ids into the person record, and then chain into certificatePersonInfo or modifyPersonInfo. A
 * successful submit sets isCertificated to true, which the page reacts to by navigating to the
 * success page. Every failure ends up as text in toastMsg, and a failed captcha send also sets
 * requestStatus to 1. The online user from AccountManager or App supplies the bearer token, the
 * account and the referral code.
 */
package com.calnerio.ekaikai.auth.ui.addperson;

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
     * Set to the upload model when an upload succeeds, before the record submit starts.
     */
    public MutableLiveData<UploadFilesUseCase.UploadModel> result = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * True after a successful submit or modify; the page resets it to false after navigating, and
     * reSetParams also clears it.
     */
    public MutableLiveData<Boolean> isCertificated = new MutableLiveData<>();
    /**
     * The existing auth record, set by queryPersonAuth or by the page from its arguments; a
     * non-null value puts the page into modify mode.
     */
    public MutableLiveData<PersonAuthResponse> info = new MutableLiveData<>();
    /**
     * Set to 1 after a failed captcha send and to 0 by initLiveData; the page restarts the captcha
     * button only on 1.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();

    private final UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
    private final FileUploadApi upLoadService = App.getInstance().getUpLoadService();

    /**
     * Expects ids to hold at least two entries: index 0 is stored as the front and index 1 as the
     * reverse of the card. personInfo is changed in place before it is submitted. An upload error
     * toast shows code and message, so code 500 with message "x" gives "(500)     x".
     */
    public void commit(String[] path,  CertificatePersonInfoUseCase.PersonInfoModel personInfo) {
            useCaseHub.execute(new UploadFilesUseCase.UploadRequestModel(upLoadService, path),
                    new UseCase.UseCaseCallback<UploadFilesUseCase.UploadResultModel>() {

                        @Override
                        public void onSuccess(UploadFilesUseCase.UploadResultModel successResult) {
                            result.setValue(successResult.model);
                            personInfo.idCard_front = successResult.model.ids[0];
                            personInfo.idCard_reverse = successResult.model.ids[1];
                            certificatePersonInfo(personInfo);

                        }

                        @Override
                        public void onError(ReturnError error) {
                                toastMsg.setValue("("+error.code +")     "+error.message);
                        }
            });
    }

    /**
     * Same upload-then-submit chain as commit, but the modify record is filled, and an upload
     * error toasts only the message.
     */
    public void modify(String[] path,  ModifyPersonInfoUseCase.PersonInfo modifyModel) {
        useCaseHub.execute(new UploadFilesUseCase.UploadRequestModel(upLoadService, path),
                new UseCase.UseCaseCallback<UploadFilesUseCase.UploadResultModel>() {

                    @Override
                    public void onSuccess(UploadFilesUseCase.UploadResultModel successResult) {
                        result.setValue(successResult.model);
                        modifyModel.idCard_front = successResult.model.ids[0];
                        modifyModel.idCard_reverse = successResult.model.ids[1];
                        modifyPersonInfo(modifyModel);

                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                    }
                });
    }

    /**
     * A success toast includes the phone number; an error toasts the message and sets
     * requestStatus to 1 so the page can restart the captcha button.
     */
    public void sendCaptcha(final String phoneNum) {
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(new VerifyRequest(phoneNum, "3")),
                new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseVerify.ResponseValue successResult) {
                        toastMsg.setValue("验证码已发送至" + phoneNum);

                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                        requestStatus.setValue(1);
                    }
        });
    }

    /**
     * The Authorization header is added only when an online user exists; otherwise an empty header
     * map goes with the request.
     */
    public void certificatePersonInfo(CertificatePersonInfoUseCase.PersonInfoModel model) {
        CertificationApi service = App.getInstance().getCertificateService();
        UserInfo user = App.getInstance().getOnlineUser();
        Map map = new HashMap<>();
        if (user != null) {
            map.put("Authorization", "bearer " + user.getToken());
        }

        useCaseHub.execute(new CertificatePersonInfoUseCase.CertificatePersonInfoRequest(service, model, map),
                new UseCase.UseCaseCallback<CertificatePersonInfoUseCase.CertificatePersonInfoResult>() {
                    @Override
                    public void onSuccess(CertificatePersonInfoUseCase.CertificatePersonInfoResult result) {

                        // Only status "0" counts as success; any other status posts a failure
                        // toast.
                        if (result.resultModel.status.equals("0")) {
                            toastMsg.setValue("上传成功");
                            isCertificated.setValue(true);
                        } else {
                            toastMsg.setValue("上传失败");
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                    }
        });
    }

    /**
     * getAuthorizationHeader yields an empty string when no user is online. Only a non-empty
     * result list publishes anything, and only its first element is used; an empty list or an
     * error leaves info unchanged.
     */
    public void queryPersonAuth() {

        App.getInstance().getUseCaseHub().execute(new QueryPersonAuthUseCase.QueryPersonAuthRequestModel(getAuthorizationHeader()),
                new UseCase.UseCaseCallback<QueryPersonAuthUseCase.QueryPersonAuthResultModel>() {
                    @Override
                    public void onSuccess(QueryPersonAuthUseCase.QueryPersonAuthResultModel result) {
                        if (result.result != null && result.result.size() > 0) {
                            info.setValue(result.result.get(0));
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                    }
                });
    }

    /**
     * Every success response sets isCertificated to true, with no status check of the kind
     * certificatePersonInfo makes.
     */
    public void modifyPersonInfo(ModifyPersonInfoUseCase.PersonInfo model) {
        CertificationApi service = App.getInstance().getCertificateService();
        UserInfo user = App.getInstance().getOnlineUser();
        Map map = new HashMap<>();
        map.put("Authorization", "bearer "+user.getToken());
        ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel requestModel = new ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel();
        requestModel.service = service;
        requestModel.headerMap = map;
        requestModel.model = model;
        useCaseHub.execute(requestModel,
                new UseCase.UseCaseCallback<ModifyPersonInfoUseCase.ModifyPersonInfoResultModel>() {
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

    @SuppressWarnings("unchecked")
    private String getAuthorizationHeader() {
        User user = (User)AccountManager.getInstance().getOnlineUser();
        if( user != null ){
            return "bearer " + user.getToken();
        }
        return "";
    }

    /**
     * The page calls this from onStart.
     */
    public void reSetParams() {
        if (isCertificated != null) {
            isCertificated.setValue(false);
        }
    }

    /**
     * Returns an empty string when no user is online; the page fills the referral-code field with
     * this value in hidden mode.
     */
    public String getRecommendCode() {
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (user == null) {
            return "";
        }

        return user.getReferralCode();
    }

    /**
     * Returns an empty string when no user is online; both page request builders use this value as
     * the mobile number.
     */
    public String getAccount() {
        UserInfo user = AccountManager.getInstance().getOnlineUser();
        if (user != null) {
            return user.getAccount();
        }
        return "";
    }

    /**
     * The cast holds because the page's createPageRouter returns an IdUploadNavigator.
     */
    @SuppressWarnings("unchecked")
    public void toSuccessPage() {
        ((IdUploadNavigator)getPageRouter()).toSuccessPage();
    }

    /**
     * The page ignores an empty toast and ignores status 0, so this resets both without visible
     * effect; the page calls it from onStop.
     */
    public void initLiveData() {
        toastMsg.setValue("");
        requestStatus.setValue(0);
    }

}
