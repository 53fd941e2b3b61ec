/*
 * Submits a person's identity-card details to CertificationApi.certificatePersonInfo and reports
 * the outcome to the use-case callback. The Authorization header is built here from the online
 * user's token, and the PersonInfoModel in the request becomes the body. A 2xx reply yields a
 * CertificatePersonInfoResult, and any other outcome yields a ReturnError with code -1.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.google.gson.annotations.Expose;
import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CertificatePersonInfoUseCase extends UseCase<CertificatePersonInfoUseCase.CertificatePersonInfoRequest,CertificatePersonInfoUseCase.CertificatePersonInfoResult> {

    @Override
    protected void executeUseCase(CertificatePersonInfoRequest request) {
        // With no online user the map stays empty, and the call goes out without an Authorization
        // header.
        Map<String, String> headerMap = new HashMap<>();
        UserInfo info = App.getInstance().getOnlineUser();
        if (info != null) {
            String token = "bearer " + info.getToken();
            headerMap.put("Authorization", token);
        }

        try {
            Response<CertificatePersonStatus> response = request.service.certificatePersonInfo(headerMap, request.requestModel).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new CertificatePersonInfoResult(response.body()));
            } else {
                // Every non-2xx reply is reported with code -1, and only the message is parsed
                // from the error body; the company use case parses the code as well.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }


    public static class CertificatePersonInfoResult implements ResponseValues {
        public CertificatePersonStatus resultModel;

        public CertificatePersonInfoResult(CertificatePersonStatus resultModel) {
            this.resultModel = resultModel;
        }
    }

    public static class CertificatePersonInfoRequest implements RequestValues {
        public PersonInfoModel requestModel;
        @Expose(serialize = false, deserialize = false)
        public CertificationApi service;
        @Expose(serialize = false, deserialize = false)
        public Map<String, String> headerMap;

        public CertificatePersonInfoRequest(CertificationApi service, PersonInfoModel requestModel, Map<String, String> headerMap) {
            this.requestModel = requestModel;
            this.service = service;
            this.headerMap = headerMap;
        }
    }

    public static class CertificatePersonStatus {
        public String status;

        public CertificatePersonStatus(String status) {
            this.status = status;
        }
    }

    public static class PersonInfoModel {
        /**
         * The two image fields, mobile, captcha and referralCode start as empty strings; the other
         * fields stay null unless they are set.
         */
        public String idCard_front = "";
        public String idCard_reverse = "";
        public String name;
        public String sex;
        public String nation;
        public String birthday;
        public String address;
        public String number;
        public String expiration;
        public String mobile = "";
        public String captcha = "";
        public String referralCode = "";
        /**
         * Fills in the two image fields; the no-argument form leaves them as empty strings.
         */
        public PersonInfoModel(String front, String reverse) {
            idCard_front = front;
            idCard_reverse = reverse;
        }

        public PersonInfoModel() {
        }
    }
}
