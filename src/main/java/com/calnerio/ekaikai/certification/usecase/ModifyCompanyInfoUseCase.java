/*
 * Sends changes to a company record through CertificationApi.modifyCompanyInfo. The call is
 * addressed by the record id and carries a CompanyModifyModel whose business field holds the
 * action code. A reply counts as success only when it is 2xx and its body status is "0"; the
 * callback then gets an empty ModifyCompanyResponse.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.util.Map;

import retrofit2.Response;

public class ModifyCompanyInfoUseCase extends UseCase<ModifyCompanyInfoUseCase.ModifyCompanyRequest,ModifyCompanyInfoUseCase.ModifyCompanyResponse> {

    /**
     * The action codes are strings, matching the type of CompanyModifyModel.business.
     */
    public static final String BIZ_DELETE = "-1";
    public static final String BIZ_MODIFY = "1";

    @Override
    protected void executeUseCase(ModifyCompanyRequest request) {
        try {
            // The arguments go in the order headers, id, body; the id selects the record to
            // change.
            Response<ModifyCompanyResult> response = request.service.modifyCompanyInfo(request.headerMap, request.id, request.model).execute();
            if(response.isSuccessful()) {
                // A 2xx reply whose status is anything but "0" is still reported through onError.
                if (response.body().status.equals("0")) {
                    // The response passed on has a null model; on success no body data reaches the
                    // caller.
                    getUseCaseCallback().onSuccess(new ModifyCompanyResponse());
                } else {
                    getUseCaseCallback().onError(new ReturnError(ResponseParser.getCode(response.errorBody().string()),
                            ResponseParser.getMessage(response.errorBody().string())));
                }

            } else {
                // The error body is read once, and both the code and the message are parsed from
                // that single string.
                String msg = response.errorBody().string();
                getUseCaseCallback().onError(new ReturnError(ResponseParser.getCode(msg), ResponseParser.getMessage(msg)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class ModifyCompanyResponse implements ResponseValues {
        public ModifyCompanyResult model;
    }

    public static class ModifyCompanyRequest implements RequestValues {
        public Map<String, String> headerMap;
        public CertificationApi service;
        public CompanyModifyModel model;
        public String id;

        public ModifyCompanyRequest(Map<String, String> headerMap, CertificationApi service, CompanyModifyModel model, String id) {
            this.headerMap = headerMap;
            this.service = service;
            this.model = model;
            this.id = id;
        }

        /**
         * Leaves every field null, so each one must be set before the request is executed.
         */
        public ModifyCompanyRequest() {
        }
    }

    public static class CompanyModifyModel {
        public String company_name;
        public String company_address;
        public String tax_num;
        public String legal_person;
        public String legal_person_idCard;
        public String legal_person_telephone;
        public String referral_code;
        public String captcha;
        public String business;

        /**
         * Only business is set here; the other fields stay null until they are assigned.
         */
        public CompanyModifyModel(String business) {
            this.business = business;
        }
    }

    public static class ModifyCompanyResult {
        public String status;
    }
}
