/*
 * Loads the user's identity records from CertificationApi.getPersonInfo and hands the list on in a
 * PersonInfoResult. Unlike the company use case, the header map and the service sit in a
 * PersonInfoParams that the request wraps. Callers therefore build the params first and then the
 * request.
 */
package com.calnerio.ekaikai.certification.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class GetPersonInfoUseCase extends UseCase<GetPersonInfoUseCase.PersonInfoRequest,GetPersonInfoUseCase.PersonInfoResult> {

    @Override
    protected void executeUseCase(PersonInfoRequest request) {
        // requestModel must be set and must carry a service, or the next lines throw a
        // NullPointerException that the IOException handler does not catch.
        PersonInfoParams params = request.requestModel;
        try {
            Response<List<ResultModel>> response = params.service.getPersonInfo(params.headerMap).execute();
            if(response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new PersonInfoResult(response.body()));
            } else {
                // Every non-2xx reply becomes code -1 with the message parsed from the error body.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class PersonInfoRequest implements RequestValues {

        public PersonInfoRequest(PersonInfoParams requestModel) {
            this.requestModel = requestModel;
        }

        public PersonInfoParams requestModel;
    }

    public static class PersonInfoResult implements ResponseValues {
        public PersonInfoResult(List<ResultModel> resultModel) {
            this.resultModel = resultModel;
        }

        public List<ResultModel> resultModel;
    }

    public static class PersonInfoParams {
        public Map<String, String> headerMap;
        public CertificationApi service;
    }

    public static class ResultModel implements Serializable{
        /*
            个人信息id：id
            用户id :uid
            正面照片：idCard_front
            反面照片：idCard_reverse
            姓名：name
            性别：sex
            民族：nation
            出生日期：birthday
            住址：address
            身份证号：number
            签发机关：issuing_authority
            有效期限：expiration
            审核状态 ：status
            手机号码：mobile
        * */
        public String id;
        /**
         * These fields have no defaults, so any field absent from the reply stays null; the
         * company ResultModel starts its fields as empty strings instead.
         */
        public String uid;
        public String idCard_front;
        public String idCard_reverse;
        public String name;
        public String sex;
        public String nation;
        public String birthday;
        public String address;
        public String number;
        public String issuing_authority;
        public String expiration;
        public String status;
        public String mobile;
    }
}
