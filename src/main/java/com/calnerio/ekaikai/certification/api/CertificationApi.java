package com.calnerio.ekaikai.certification.api;

import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.model.CreditsEvaluateRequest;
import com.calnerio.ekaikai.certification.model.CreditsEvaluateResponse;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.PersonalQuaResponse;
import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 认证接口服务类
 */
public interface CertificationApi {

    /**
     * 获取认证状态
     *
     * @param headers 请求头
     * @return 认证状态类
     */
    @GET("user/auth/status")
    Call<CertificateStatusUseCase.CertificateStatusResult> getCertificateStatus(@HeaderMap Map<String, String> headers);

    /**
     * 企业认证
     *
     * @param headers 请求头
     * @param model   企业认证请求体
     * @return 企业认证类
     */
    @POST("user/auth/company")
    Call<CertificateCompanyInfoUseCase.CertificateCompanyStatus> certificateCompanyInfo(@HeaderMap Map<String, String> headers,
                                                                                        @Body CertificateCompanyInfoUseCase.CompanyInfoModel model);

    /**
     * 企业认证修改
     *
     * @param headers 请求头
     * @param model   企业认证请求体
     * @return 企业认证修改类
     */
    @PUT("user/auth/company/{id}")
    Call<ModifyCompanyInfoUseCase.ModifyCompanyResult> modifyCompanyInfo(@HeaderMap Map<String, String> headers, @Path("id") String id, @Body ModifyCompanyInfoUseCase.CompanyModifyModel model);

    /**
     * 获取企业认证状态
     *
     * @param headers 请求头
     * @return 企业认证状态类
     */
    @GET("user/auth/company")
    Call<List<GetCompanyInfoUseCase.ResultModel>> getCertificateCompany(@HeaderMap Map<String, String> headers);

    /**
     * 实名认证
     *
     * @param headers 请求头
     * @param model   实名认证请求体
     * @return 实名认证类
     */
    @POST("user/auth/idcard")
    Call<CertificatePersonInfoUseCase.CertificatePersonStatus> certificatePersonInfo(@HeaderMap Map<String, String> headers, @Body CertificatePersonInfoUseCase.PersonInfoModel model);

    /**
     * 实名认证修改
     *
     * @param headers 请求头
     * @return 实名认证修改类
     */
    @PUT("user/auth/idcard/{id}")
    Call<ModifyPersonInfoUseCase.StatusResponse> modifyPersonInfo(@HeaderMap Map<String, String> headers, @Body ModifyPersonInfoUseCase.PersonInfo info, @Path("id") String id);

    /**
     * 获取实名认证状态
     *
     * @param headers 请求头
     * @return 实名认证状态类
     */
    @GET("user/auth/idcard/")
    Call<List<GetPersonInfoUseCase.ResultModel>> getPersonInfo(@HeaderMap Map<String, String> headers);

    /**
     * 获取个人资质认证
     *
     * @return 个人资质认证结果类
     */
    @GET("user/qualification")
    Call<PersonalQua> getPersonalQua(@Header("Authorization") String authorization);

    /**
     * 添加个人资质
     *
     * @return 个人资质认证结果类
     */
    @POST("user/qualification")
    Call<PersonalQuaResponse> addPersonalQua(@Header("Authorization") String authorization, @Body PersonalQua qua);

    /**
     * 修改个人资质
     *
     * @return 个人资质认证结果类
     */
    @PUT("user/qualification")
    Call<PersonalQuaResponse> updatePersonalQua(@Header("Authorization") String authorization, @Body PersonalQua qua);

    /**
     * 个人授信评估
     *
     * @return 各种评估结果
     */
    @POST("credit/person/quota")
    Call<CreditsEvaluateResponse> getCreditsEval(@Header("Authorization") String authorization, @Body CreditsEvaluateRequest request);

    /**
     * 获取个人认证列表
     */
    @GET("user/auth/idcard")
    Call<List<PersonAuthResponse>> queryPersonAuth(@Header("Authorization") String authorization);

    /**
     * 获取企业认证列表
     */
    @GET("user/auth/company")
    Call<List<CompanyAuthResponse>> queryCompanyAuth(@Header("Authorization") String authorization);

}
