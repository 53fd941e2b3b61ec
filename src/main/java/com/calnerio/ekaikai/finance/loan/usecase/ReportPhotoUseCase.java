/*
 * Uploads a photo file as a multipart request tied to a temporary id and reports the server's
 * state through the use-case callback. ReportParams builds three pieces at construction: the file
 * part, the tempId text and the index text. executeUseCase sends them in one blocking
 * OrderService.report call. Its error mapping matches CreateOrderUseCase, where IOException is
 * reported with the timeout text.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;
import com.selvenia.media.model.Photo;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ReportPhotoUseCase extends UseCase<ReportPhotoUseCase.ReportParams, ReportPhotoUseCase.ReportResult> {

    public static final class ReportParams implements UseCase.RequestValues {

        public RequestBody tempIdBody;
        public RequestBody indexBody;
        public MultipartBody.Part fileBody;

        /**
         * Leaves all three parts null, so they must be assigned before the params are executed.
         */
        public ReportParams() {
        }

        public ReportParams(String tempId, Photo photo) {
            File file = new File(photo.getFilePath());
            // The part is labelled image/png whatever the file's actual format. The file's
            // contents are read only when the request body is written during the call.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The form field is named "file" and the filename is the last path segment; for
            // example, "/x/y/shot.png" gives "shot.png".
            this.fileBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            this.tempIdBody = RequestBody.create(MediaType.parse("text/plain"), tempId);
            // The photo's getTime() value is sent as decimal text; for example, 42 becomes "42".
            this.indexBody = RequestBody.create(MediaType.parse("text/plain"), photo.getTime() + "");
        }
    }

    public static final class ReportResult implements UseCase.ResponseValues {

        public ReportData report;

        public ReportResult(ReportData report) {
            this.report = report;
        }
    }

    public static class ReportData {
        public String state;
    }


    @Override
    protected void executeUseCase(ReportParams reportParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // Arguments go in the order tempId, index, file, which must match the parameter
                // order that report declares.
                Response<ReportData> response = orderService.report(reportParams.tempIdBody, reportParams.indexBody, reportParams.fileBody).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    getUseCaseCallback().onSuccess(new ReportResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        String message = body.string();
                        getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(message)));
                    } else {
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                }
            } else {
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }
        } catch (IOException e) {
            // A missing or unreadable file fails while the body is written. That failure is also
            // an IOException, so it too is reported with the timeout text.
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求超时"));
        }
    }
}
