/*
 * Looks up company authentication records for a caller-supplied token and delivers them as a list.
 * The token string goes to the service unchanged, so the caller adds any prefix. The call runs
 * synchronously: a 2xx body goes to onSuccess, and a non-2xx reply or an I/O failure goes to
 * onError with code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class QueryCompanyAuthUseCase extends UseCase<QueryCompanyAuthUseCase.QueryCompanyAuthRequestModel,
        QueryCompanyAuthUseCase.QueryCompanyAuthResultModel> {

    @Override
    protected void executeUseCase(QueryCompanyAuthRequestModel requestValues) {
        CertificationApi service = App.getInstance().getCertificateService();
        try {
            // The whole body list becomes the result, so an empty list still counts as success.
            final Response<List<CompanyAuthResponse>> response = service.queryCompanyAuth(requestValues.token).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new QueryCompanyAuthResultModel(response.body()));
                return;
            } else{
                // Both failure paths use code -1, so callers cannot tell HTTP errors from network
                // errors by the code.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class QueryCompanyAuthResultModel implements ResponseValues {
        public QueryCompanyAuthResultModel(List<CompanyAuthResponse> res) {
            this.result = res;
        }

        public List<CompanyAuthResponse> result;
    }

    public static class QueryCompanyAuthRequestModel implements RequestValues {
        public String token;

        public QueryCompanyAuthRequestModel(String token) {
            this.token = token;
        }
    }
}
