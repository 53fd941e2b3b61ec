/*
 * Holds the data of the person detail page: the record, a toast message and a request state (0
 * reset, 1 loaded, 2 empty, -1 failed). queryPersonInfo fetches the online user's record with a
 * bearer token and publishes the outcome to info and requestState. cancelPersonCertificate sends a
 * modify request for the current record, and the navigation methods pass info to the router.
 */
package com.calnerio.ekaikai.auth.ui.persondetail;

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
     * 代表基本信息页面的基本数据
     */
    public MutableLiveData<PersonAuthResponse> info = new MutableLiveData<>();


    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    /**
     * 代表贷款主体信息
     */
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> personInfo = new MutableLiveData<>();


    /**
     * 代表请求的状态信息
     * 0为初始化，1为数据已拿到，2为数据为空,-1为请求失败
     */
    public MutableLiveData<Integer> requestState = new MutableLiveData<>();

    /**
     * Passes whatever info holds, which is null if no record was loaded.
     */
    public void toModifyPage() {
        ((PersonDetailRouter) getPageRouter()).toModifyPage(info.getValue());
    }

    /**
     * Called from the page's onStart, so each start sees state 0 and an empty message.
     */
    public void initMutableLiveData() {
        requestState.setValue(0);
        toastMsg.setValue("");
    }

    /**
     * Needs an online user and a loaded record, because both are used without null checks.
     */
    public void cancelPersonCertificate() {
        UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
        CertificationApi certificationService = App.getInstance().getCertificateService();
        UserInfo userInfo = App.getInstance().getOnlineUser();

        Map<String, String> headersMap = new HashMap<>();
        // The header value has the form "bearer " followed by the token.
        headersMap.put("Authorization", "bearer " + userInfo.getToken());
        ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel modifyPersonInfoRequestModel =
                new ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel();
        modifyPersonInfoRequestModel.service = certificationService;
        modifyPersonInfoRequestModel.headerMap = headersMap;
        // Sends "-1" together with the id of the record currently held in info.
        modifyPersonInfoRequestModel.model = new ModifyPersonInfoUseCase.PersonInfo("-1");
        modifyPersonInfoRequestModel.model.id = info.getValue().getId();


        useCaseHub.execute(modifyPersonInfoRequestModel, new UseCase.UseCaseCallback<ModifyPersonInfoUseCase.ModifyPersonInfoResultModel>() {
            @Override
            public void onSuccess(ModifyPersonInfoUseCase.ModifyPersonInfoResultModel result) {
                // Success only sets a toast message; info and requestState stay as they were.
                toastMsg.setValue("已取消");
            }

            @Override
            public void onError(ReturnError e) {
                toastMsg.setValue(e.message);
            }
        });


    }

    /**
     * True only once info holds a record, whether from a query or from the copy made by the
     * component.
     */
    public boolean hasValue() {
        return info != null && info.getValue() != null;
    }


    private String currentToken() {
        UserInfo user = App.getInstance().getOnlineUser();
        // An absent user yields an empty token, so the header becomes just "bearer ".
        return user != null ? user.getToken() : "";
    }

    public void queryPersonInfo() {
        CertificationApi certificateApi = App.getInstance().getCertificateService();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + currentToken());
        GetPersonInfoUseCase.PersonInfoParams personInfoParams = new GetPersonInfoUseCase.PersonInfoParams();
        personInfoParams.headerMap = headers;
        personInfoParams.service = certificateApi;

        App.getInstance().getUseCaseHub().execute(new GetPersonInfoUseCase.PersonInfoRequest(personInfoParams), new UseCase.UseCaseCallback<GetPersonInfoUseCase.PersonInfoResult>() {
            @Override
            public void onSuccess(GetPersonInfoUseCase.PersonInfoResult result) {
                // A null or empty result gives state 2, and info is cleared.
                if (result.resultModel == null || result.resultModel.isEmpty()) {
                    info.setValue(null);
                    requestState.setValue(2);
                } else {
                    PersonAuthResponse response = new PersonAuthResponse();
                    // Only the first entry is converted; for example, a result with three entries
                    // still yields a single record from index 0.
                    response.convert(result.resultModel.get(0));
                    info.setValue(response);
                    requestState.setValue(1);
                }
            }

            @Override
            public void onError(ReturnError e) {
                // info is left as it was, so a record shown earlier stays cached while the page
                // shows the failure state.
                requestState.setValue(-1);
            }
        });
    }


    /**
     * Opens the upload page with no record, for adding a new one.
     */
    public void toPersonPage() {
        ((PersonDetailRouter) getPageRouter()).toPersonPage();
    }


}
