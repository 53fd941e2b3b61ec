/*
 * Sends one personal qualification record to the certification service, either creating it or
 * changing it, and reports the outcome through the use case callback. executeUseCase builds a
 * bearer header from the online user and picks the add or update call from the request's type. It
 * then runs that call synchronously. A 2xx response is wrapped in the result model, while a
 * non-2xx response or an I/O failure becomes a ReturnError with code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.PersonalQuaResponse;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * 添加或修改用户的某个类型的资质信息
 */
public class AddOrUpdatePersonalQuaUseCase extends UseCase<AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel,
        AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel> {
    @Override
    protected void executeUseCase(AddOrUpdatePersonalQuaRequestModel requestValues) {
        UserInfo onlineUser = App.getInstance().getOnlineUser();
        // With no online user, the header is the bare prefix "Bearer " with nothing after it.
        String token = "Bearer ";
        if (onlineUser != null) {
            token = "Bearer " + onlineUser.getToken();
        }
        CertificationApi service = App.getInstance().getCertificateService();
        try {
            Response<PersonalQuaResponse> response = null;

            // A type of 1 selects the add call and a type of 2 selects the update call.
            if(requestValues.type == 1){
                // execute() blocks the calling thread until the server answers or the connection
                // fails.
                response = service.addPersonalQua(token, requestValues.request).execute();
            }else if(requestValues.type == 2){
                response = service.updatePersonalQua(token, requestValues.request).execute();
            }

            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new AddOrUpdatePersonalQuaResultModel(response.body()));
                return;
            } else{
                // Reading the error body can itself throw IOException, which the catch below
                // reports with the generic failure message.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class AddOrUpdatePersonalQuaResultModel implements ResponseValues {
        public AddOrUpdatePersonalQuaResultModel(PersonalQuaResponse res) {
            this.response = res;
        }

        public PersonalQuaResponse response;
    }
    public static class AddOrUpdatePersonalQuaRequestModel implements RequestValues {
        public PersonalQua request;
        public int type;

        public AddOrUpdatePersonalQuaRequestModel(PersonalQua request, int type) {
            this.request = request;
            this.type = type;
        }
    }
}
