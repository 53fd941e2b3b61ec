/*
 * Retrofit interface that posts one request body as a multipart part to the upload endpoint and
 * returns an UploadModel.
 */
package com.calnerio.ekaikai.certification.api;

import com.calnerio.ekaikai.certification.usecase.UploadFilesUseCase;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi {

    @Multipart
    @POST("upload")
    Call<UploadFilesUseCase.UploadModel> postFile(@Part("file\";filename=\"jpg") RequestBody file);
}
