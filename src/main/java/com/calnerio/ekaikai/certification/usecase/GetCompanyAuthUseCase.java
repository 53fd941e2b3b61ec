/*
 * Queries company certification records for a token through the certification API and reports the
 * outcome to the use case callback. The request blocks the calling thread until it completes. An
 * HTTP success passes the parsed list in a ResponseValue. An HTTP failure passes the error body
 * text through ErrorMessages, and an IO failure passes a fixed message. Both failures use code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.e.ErrorMessages;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class GetCompanyAuthUseCase extends UseCase<GetCompanyAuthUseCase.RequestValues, GetCompanyAuthUseCase.ResponseValue> {

    @Override
    protected void executeUseCase(GetCompanyAuthUseCase.RequestValues requestValues) {
        CertificationApi certificateService = App.getInstance().getCertificateService();
        try {
            // execute() is synchronous and throws IOException on network or read failure, which
            // the catch below turns into the fixed error; the token is passed to queryCompanyAuth
            // unchanged.
            Response<List<CompanyAuthResponse>> response = certificateService.queryCompanyAuth(requestValues.token).execute();

            // isSuccessful is true only for HTTP status 200 to 299, so a status such as 401 or 500
            // takes the else branch.
            if (response.isSuccessful()){
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            }else {
                getUseCaseCallback().onError(new ReturnError(-1, ErrorMessages.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class RequestValues implements UseCase.RequestValues {

        public String token;
        public RequestValues(String token) {
            this.token = token;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValues{

        public List<CompanyAuthResponse> result;

        public ResponseValue(List<CompanyAuthResponse> result) {
            this.result = result;
        }
    }
}
