/*
 * Fetches the online user's personal qualification record from the certification service. The
 * bearer header is built from the online user and the request runs synchronously. A 2xx body
 * reaches onSuccess, while a non-2xx response or an I/O failure reaches onError with code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

/**
查询个人资质信息
 */
public class GetPersonalQuaUseCase extends UseCase<GetPersonalQuaUseCase.GetPersonalQuaRequestModel, GetPersonalQuaUseCase.GetPersonalQuaResultModel> {
    @Override
    protected void executeUseCase(GetPersonalQuaRequestModel requestValues) {
        UserInfo onlineUser = App.getInstance().getOnlineUser();
        // Without an online user the call still goes out, with just "Bearer " as the header.
        String token = "Bearer ";
        if (onlineUser != null) {
            token = "Bearer " + onlineUser.getToken();
        }
        CertificationApi service = App.getInstance().getCertificateService();
        try {
            Response<PersonalQua> response = service.getPersonalQua(token).execute();

            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new GetPersonalQuaResultModel(response.body()));
                return;
            } else{
                // The server's error text is parsed out of the raw error body; an IOException
                // while reading it lands in the catch below.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class GetPersonalQuaResultModel implements ResponseValues {
        public GetPersonalQuaResultModel(PersonalQua response) {
            this.response = response;
        }

        public PersonalQua response;
    }
    /**
     * Carries no fields, because the only input, the token, comes from the online user.
     */
    public static class GetPersonalQuaRequestModel implements RequestValues {
    }
}
