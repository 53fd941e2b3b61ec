/*
 * Submits a person's information change to the certification service and maps the reply to success
 * or error. Unlike the sibling use cases, the caller supplies both the API service and the request
 * headers in the request model. A 2xx reply counts as success only when its body carries status
 * "0". Any other status is reported with the HTTP code and a fixed message, a non-2xx reply with
 * the parsed error body, and an I/O failure with code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class ModifyPersonInfoUseCase extends UseCase<ModifyPersonInfoUseCase.ModifyPersonInfoRequestModel, ModifyPersonInfoUseCase.ModifyPersonInfoResultModel> {
    public static final String BIZ_DELETE = "-1";
    public static final String BIZ_UPDATE = "1";
    @Override
    protected void executeUseCase(ModifyPersonInfoRequestModel requestValues) {
        try {
            // The record's id is passed as its own argument besides the full model, so model must
            // be set before execution.
            Response<StatusResponse> response = requestValues.service.modifyPersonInfo(requestValues.headerMap, requestValues.model, requestValues.model.id).execute();
            if (response.isSuccessful()) {
                // Example: HTTP 200 with status "2" skips this branch and reports an error with
                // code 200.
                if (response.body().status.equals("0")) {
                    getUseCaseCallback().onSuccess(new ModifyPersonInfoResultModel());
                    return;
                }
                getUseCaseCallback().onError(new ReturnError(response.code(), "请求失败"));
                return;
            }

            // Every other outcome lands here, that is a non-2xx response. The message
            // is read from errorBody.
            getUseCaseCallback().
                    onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class ModifyPersonInfoRequestModel implements RequestValues {
        public Map<String, String> headerMap;
        public CertificationApi service;
        public PersonInfo model;
    }

    public static class ModifyPersonInfoResultModel implements UseCase.ResponseValues {
        public StatusResponse resultModel;
    }

    /**
     * Request body for modifyPersonInfo; business is the only field set by the constructor, and
     * the rest stay null until assigned.
     */
    public static class PersonInfo {
        public PersonInfo(String business) {
            this.business = business;
        }

        public String business;
        public String mobile;
        public String captcha;
        public String id;
        public String sex;
        public String name;
        public String nation;
        public String birthday;
        public String number;
        public String expiration;
        public String address;
        public String idCard_front;
        public String idCard_reverse;
        public String status;
    }

    public static class StatusResponse {
        public String status;
    }
}
