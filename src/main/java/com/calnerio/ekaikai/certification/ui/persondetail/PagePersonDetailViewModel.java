/*
 * Holds the identity-verification record and the request outcome for the detail page, and runs the
 * network use cases that load or cancel that record. Both requests build an Authorization header
 * from the online user's token, attach the certification service from App and hand the request to
 * the app's UseCaseHub. Results come back through callbacks that write to LiveData fields the page
 * observes. queryPersonInfo reports through requestState and replaces info, while
 * cancelPersonCertificate reports only through toastMsg. Navigation goes through
 * PersonDetailRouter.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.HashMap;
import java.util.Map;

public class PagePersonDetailViewModel extends PageViewModel {

    /**
     * 实名认证信息
     */
    public MutableLiveData<PersonAuthResponse> info = new MutableLiveData<>();

    /**
     * Set by cancelPersonCertificate to a success text or to the error message;
     * initMutableLiveData resets it to an empty string.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public MutableLiveData<GetPersonInfoUseCase.ResultModel> personInfo = new MutableLiveData<>();

    /**
     * Values: 0 after a reset, 1 record loaded, 2 no record, -1 request failed.
     */
    public MutableLiveData<Integer> requestState = new MutableLiveData<>();

    /**
     * Passes the current record, which may be null, to the upload page for editing.
     */
    public void toModifyPage() {
        ((PersonDetailRouter) getPageRouter()).toModifyPage(info.getValue());
    }

    public void initMutableLiveData() {
        requestState.setValue(0);
        toastMsg.setValue("");
    }

    /**
     * 取消实名认证
     */
    public void cancelPersonCertificate() {
        // Needs an online user and a loaded record, since both are dereferenced without checks;
        // the record's id is sent inside a PersonInfo built from the string -1.
        UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
        CertificationApi certificateService = App.getInstance().getCertificateService();
        UserInfo onlineUser = App.getInstance().getOnlineUser();
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " + onlineUser.getToken());

        ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel modifyRequest = new ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel();
        modifyRequest.service = certificateService;
        modifyRequest.headerMap = map;
        modifyRequest.model = new ModifyPersonInfoUseCase.PersonInfo("-1");
        modifyRequest.model.id = info.getValue().getId();
        useCaseHub.execute(modifyRequest, new UseCase.UseCaseCallback<ModifyPersonInfoUseCase.ModifyPersonInfoResultModel>() {
            @Override
            public void onSuccess(ModifyPersonInfoUseCase.ModifyPersonInfoResultModel modifyPersonInfoResult) {
                // Only a message is posted on success; info and requestState keep their values.
                toastMsg.setValue("已取消");
            }


            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
            }

        });
    }

    public boolean hasValue() {
        return info != null && info.getValue() != null;
    }

    /**
     * Falls back to an empty token when no user is online, so the header becomes just the bearer
     * prefix.
     */
    private String getOnlineToken() {
        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo != null) {
            return userInfo.getToken();
        }
        return "";
    }

    public void queryPersonInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " + getOnlineToken());

        GetPersonInfoUseCase.PersonInfoParams model = new GetPersonInfoUseCase.PersonInfoParams();
        model.headerMap = map;
        model.service = App.getInstance().getCertificateService();

        UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
        useCaseHub.execute(new GetPersonInfoUseCase.PersonInfoRequest(model), new UseCase.UseCaseCallback<GetPersonInfoUseCase.PersonInfoResult>() {
            @Override
            public void onSuccess(GetPersonInfoUseCase.PersonInfoResult personInfoResult) {
                if (personInfoResult.resultModel == null || personInfoResult.resultModel.isEmpty()) {
                    // info is cleared here; on error it keeps any earlier record.
                    info.setValue(null);
                    requestState.setValue(2);
                } else {
                    // Only the first entry of the returned list becomes the record; any further
                    // entries are ignored.
                    PersonAuthResponse authResponse = new PersonAuthResponse();
                    authResponse.convert(personInfoResult.resultModel.get(0));
                    info.setValue(authResponse);
                    requestState.setValue(1);
                }
            }

            @Override
            public void onError(ReturnError error) {
                requestState.setValue(-1);
            }

        });
    }

    public void toPersonPage() {
        ((PersonDetailRouter) getPageRouter()).toPersonPage();
    }
}
