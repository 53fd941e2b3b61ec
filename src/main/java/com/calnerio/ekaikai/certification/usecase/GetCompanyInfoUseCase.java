/*
 * Loads the user's company certification records from CertificationApi.getCertificateCompany as a
 * list of ResultModel and hands the list on in a CompanyInfoResult. The STATUS constants are
 * String codes meant to be compared with ResultModel.status using equals. Every non-2xx reply and
 * every I/O failure maps to code -1, with a parsed or fixed message respectively.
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

public class GetCompanyInfoUseCase extends UseCase<GetCompanyInfoUseCase.CompanyInfoParams,GetCompanyInfoUseCase.CompanyInfoResult> {

    public static final String STATUS_NOT_PASS = "-1";
    public static final String STATUS_AUDITING = "0";
    public static final String STATUS_PASS = "1";

    @Override
    protected void executeUseCase(CompanyInfoParams request) {
        try {
            Response<List<ResultModel>> response = request.service.getCertificateCompany(request.headerMap).execute();
            if(response.isSuccessful()) {
                // The body list is passed on exactly as received, with no checks or filtering.
                getUseCaseCallback().onSuccess(new CompanyInfoResult(response.body()));
            } else {
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static class CompanyInfoParams implements RequestValues {
        public CompanyInfoParams(Map<String, String> headerMap, CertificationApi service) {
            this.headerMap = headerMap;
            this.service = service;
        }

        public Map<String, String> headerMap;
        public CertificationApi service;
    }

    public static class CompanyInfoResult implements ResponseValues {
        public CompanyInfoResult(List<ResultModel> resultModel) {
            this.resultModel = resultModel;
        }

        public List<ResultModel> resultModel;
    }

    /**
     * Serializable, so a record can be written with Java serialization, for example into an Intent
     * extra.
     */
    public static class ResultModel implements Serializable {
        /*
             企业id ： id
             用户id： uid
             纳税人识别号：tax_num
             企业名称：company_name
             企业地址：company_address
             法定代表人：legal_person
             法定代表人有效证件号 ：legal_person_idCard
             法定代表人电话：legal_person_telephone
             推荐码：referral_code
             审核状态：status
        * */

        public String id = "";
        /**
         * Every String field starts as an empty string and career starts as 0. If the converter is
         * Gson, which uses the implicit no-argument constructor, keys missing from the reply keep
         * these defaults rather than becoming null.
         */
        public String uid = "";
        public String company_name = "";
        public String company_address = "";
        public String tax_num = "";
        public String legal_person = "";
        public String legal_person_idCard = "";
        public String legal_person_telephone = "";
        public String referral_code = "";
        public String status = "";
        public int career = 0;
    }
}
