/*
 * Sends an install report to the server through the API service held by the launcher app and turns
 * the HTTP outcome into a single callback. The Retrofit call runs synchronously with execute(), so
 * it blocks whatever thread runs the use case. A 2xx reply yields a response wrapping the body,
 * another status yields an error with that status and a message parsed from the error body, and an
 * I/O failure yields code -1.
 */
package com.calnerio.ekaikai.invoice;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.LauncherApp;
import com.calnerio.ekaikai.splashpage.api.InstallReportApi;
import com.calnerio.ekaikai.splashpage.model.InstallReportBody;
import com.calnerio.ekaikai.splashpage.model.InstallReportResult;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class ReportInstallUseCase extends UseCase<ReportInstallUseCase.ReportRequest, ReportInstallUseCase.ReportResponse> {

    private InstallReportApi reportService;

    @Override
    protected void executeUseCase(ReportRequest requestValues) {

        // The service is fetched anew on every run, so the field only holds the one used last.
        reportService = LauncherApp.getInstance().getReportService();
        try {
            Response<InstallReportResult> response = reportService.installReport(requestValues.userAgent, requestValues.request)
                    .execute();

            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ReportResponse(response.body()));
            }
            else {
                // Reading the error body can itself throw IOException, which the catch below turns
                // into the -1 error.
                getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
            }

        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "上报失败"));
        }
    }


    public static final class ReportRequest implements RequestValues {

        /**
         * The body and user agent are passed as they are to installReport, user agent first.
         */
        public InstallReportBody request;
        public String userAgent;

        public ReportRequest(InstallReportBody request, String userAgent) {
            this.request = request;
            this.userAgent = userAgent;
        }
    }

    public static final class ReportResponse implements ResponseValues {

        public InstallReportResult response;

        public ReportResponse(InstallReportResult response) {
            this.response = response;
        }
    }
}
