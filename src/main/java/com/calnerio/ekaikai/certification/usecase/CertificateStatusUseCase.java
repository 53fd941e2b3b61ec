/*
 * Fetches the user's certification status through CertificationApi.getCertificateStatus with the
 * caller's headers and wraps the body in a CertificateStatusResponse. The result holds two lists,
 * company and idCard, and each entry carries a status and an id as strings.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CertificateStatusUseCase extends UseCase<CertificateStatusUseCase.CertificateStatusRequest,CertificateStatusUseCase.CertificateStatusResponse> {

    @Override
    protected void executeUseCase(CertificateStatusRequest request) {
        try {

            // execute() blocks until the reply arrives or an IOException is thrown; the catch
            // below turns that exception into code -1.
            Response<CertificateStatusResult> response = request.service.getCertificateStatus(request.headerMap).execute();
            if(response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new CertificateStatusResponse(response.body()));
            } else {
                // A 404 gets a fixed server-error message without the body being read; any other
                // error takes the message parsed from the error body.
                String msg = response.code() == 404 ? "服务器异常" : ResponseParser.getMessage(response.errorBody().string());
                // Unlike the sibling use cases, the error code here is the HTTP status. For
                // example, a 500 reply gives ReturnError(500, parsed message).
                getUseCaseCallback().onError(new ReturnError(response.code(), msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class CertificateStatusRequest implements RequestValues {
        public Map<String, String> headerMap;
        public CertificationApi service;

        public CertificateStatusRequest(Map<String, String> headerMap, CertificationApi service) {
            this.headerMap = headerMap;
            this.service = service;
        }
    }

    public static class CertificateStatusResponse implements ResponseValues {
        public CertificateStatusResult resultModel;

        public CertificateStatusResponse(CertificateStatusResult resultModel) {
            this.resultModel = resultModel;
        }
    }

    public class CertificateStatusResult {
        public List<CompanyStatus> company;

        public class CompanyStatus {
            public String status;
            public String id;
        }

        public List<IdCardStatus> idCard;

        public class IdCardStatus {
            public String status;
            public String id;
        }
    }
}
