/*
 * Sends a CreditsEvaluateRequest to CertificationApi.getCreditsEval and passes the
 * CreditsEvaluateResponse body to the callback. The service comes from the App singleton rather
 * than from the input, and the input only wraps the request body.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.CreditsEvaluateRequest;
import com.calnerio.ekaikai.certification.model.CreditsEvaluateResponse;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class CreditsEvaluateUseCase extends UseCase<CreditsEvaluateUseCase.CreditsEvaluateInput, CreditsEvaluateUseCase.CreditsEvaluateOutput> {

    @Override
    protected void executeUseCase(CreditsEvaluateInput input) {
        UserInfo userInfo = App.getInstance().getOnlineUser();
        String token = "";
        if(userInfo != null) {
            // The header value is the word Bearer, a space and the token; for example, token abc
            // gives "Bearer abc".
            token = "Bearer " + userInfo.getToken();
        }
        CertificationApi certificationApi = App.getInstance().getCertificateService();
        try {
            // The token goes in the Authorization header; it is empty with no online user.
            Response<CreditsEvaluateResponse> response = certificationApi.getCreditsEval(token, input.request).execute();
            if(response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new CreditsEvaluateOutput(response.body()));
            } else {
                // Non-2xx replies map to code -1 with the message parsed from the error body; I/O
                // failures below get a fixed message instead.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class CreditsEvaluateInput implements RequestValues {
        public CreditsEvaluateInput(CreditsEvaluateRequest request) {
            this.request = request;
        }

        public CreditsEvaluateRequest request;
    }

    public static class CreditsEvaluateOutput implements ResponseValues {
        public CreditsEvaluateOutput(CreditsEvaluateResponse response) {
            this.response = response;
        }

        public CreditsEvaluateResponse response;
    }
}
