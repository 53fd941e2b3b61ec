package com.calnerio.ekaikai.splashpage.api;

import com.calnerio.ekaikai.splashpage.model.InstallReportBody;
import com.calnerio.ekaikai.splashpage.model.InstallReportResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Reports an installation to the app server (base url HOST/v1/, see LauncherApp).
 */
public interface InstallReportApi {
    @POST("app/install")
    Call<InstallReportResult> installReport(@Header("User-Agent") String userAgent, @Body InstallReportBody body);
}
