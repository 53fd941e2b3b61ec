/*
 * Looks up person authentication records for a caller-supplied token and hands them back as a
 * list. The token is sent as given, with no prefix added. The request runs synchronously: a 2xx
 * body becomes the result model, and a non-2xx reply or an I/O failure becomes a ReturnError with
 * code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class QueryPersonAuthUseCase extends UseCase<QueryPersonAuthUseCase.QueryPersonAuthRequestModel, QueryPersonAuthUseCase.QueryPersonAuthResultModel> {
    @Override
    protected void executeUseCase(QueryPersonAuthRequestModel requestValues) {
        CertificationApi service = App.getInstance().getCertificateService();
        try {
            // The body list goes to the result model as it is, so an empty list still counts as
            // success.
            Response<List<PersonAuthResponse>> response = service.queryPersonAuth(requestValues.token).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new QueryPersonAuthResultModel(response.body()));
                return;
            } else{
                // Reading the error body may throw IOException, which the catch reports with the
                // generic failure text.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class QueryPersonAuthResultModel implements ResponseValues {
        public QueryPersonAuthResultModel(List<PersonAuthResponse> res) {
            this.result = res;
        }

        public List<PersonAuthResponse> result;
    }

    public static class QueryPersonAuthRequestModel implements RequestValues {
        public String token;

        public QueryPersonAuthRequestModel(String token) {
            this.token = token;
        }
    }
}
