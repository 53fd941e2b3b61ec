/*
 * Submits a company's certification details to CertificationApi.certificateCompanyInfo with the
 * caller's headers and reports the outcome to the use-case callback. The request carries the
 * service, the header map and the CompanyInfoModel body. A 2xx reply yields a
 * CertificateCompanyResult that wraps the body, and any other reply yields a ReturnError.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class CertificateCompanyInfoUseCase extends UseCase<CertificateCompanyInfoUseCase.CertificateCompanyRequest, CertificateCompanyInfoUseCase.CertificateCompanyResult> {

    @Override
    protected void executeUseCase(CertificateCompanyRequest request) {
        try {
            // execute() is Retrofit's blocking call: it runs on the thread the UseCase base uses
            // and returns only when the reply or an I/O failure arrives.
            Response<CertificateCompanyStatus> response = request.service.certificateCompanyInfo(request.headerMap, request.companyModel).execute();
            if(response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new CertificateCompanyResult(response.body()));
            } else {
                // The error body is read once into msg because an OkHttp body can be consumed only
                // once; both the code and the message are parsed from that single string.
                String msg = response.errorBody().string();
                getUseCaseCallback().onError(new ReturnError(ResponseParser.getCode(msg), ResponseParser.getMessage(msg)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class CertificateCompanyResult implements ResponseValues {
        public CertificateCompanyStatus resultModel;

        public CertificateCompanyResult(CertificateCompanyStatus resultModel) {
            this.resultModel = resultModel;
        }
    }

    public static class CertificateCompanyRequest implements RequestValues {
        public CompanyInfoModel companyModel;
        public CertificationApi service;
        public Map<String, String> headerMap;

        public CertificateCompanyRequest(CertificationApi service, CompanyInfoModel companyModel, Map<String, String> headerMap) {
            this.companyModel = companyModel;
            this.service = service;
            this.headerMap = headerMap;
        }
    }

    public static class CompanyInfoModel {
        public String company_name;
        public String company_address;
        public String tax_num;
        public String legal_person;
        public String legal_person_idCard;
        public String legal_person_telephone;
        public String referral_code;
        public String captcha;
    }

    public static class CertificateCompanyStatus {
        public String status;
    }
}
