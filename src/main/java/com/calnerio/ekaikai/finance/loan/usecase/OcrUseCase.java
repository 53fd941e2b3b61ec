/*
 * Uploads the two id-card photos through the order service and reports either the recognized
 * fields or an error to the use-case callback. The call runs synchronously with execute(),
 * blocking the calling thread. A missing service, a null response, an unsuccessful status or any
 * exception each ends in onError; only a successful response reaches onSuccess. Server errors
 * carry the status code and the message that ResponseParser extracts from the error body.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.Serializable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 身份证识别: sends the two photos of the id card and returns what the server read from them.
 */
public class OcrUseCase extends UseCase<OcrUseCase.OcrRequest, OcrUseCase.OcrResult> {

    @Override
    protected void executeUseCase(OcrRequest ocrRequest) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // The service takes the positive side (headPortrait) first and the negative side
                // (nationalEmblem) second.
                Response<OcrResponse> response = orderService.ocr(ocrRequest.positive, ocrRequest.negative).execute();
                // Every failure that has no server message uses code -1 and the same text.
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // The body can be null even on success, in which case OcrResult carries null.
                    getUseCaseCallback().onSuccess(new OcrResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        // string() consumes the whole error body, so it can be read only once.
                        String message = body.string();
                        getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(message)));
                    } else {
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                }
            } else {
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }
        } catch (Exception e) {
            // The exception is only printed; the caller sees the generic -1 error.
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static final class OcrRequest implements UseCase.RequestValues {

        public RequestBody negative;
        public RequestBody positive;

        /**
         * The constructor takes the negative side first, the reverse of the service call's order,
         * so callers must pass the emblem photo before the portrait photo.
         */
        public OcrRequest(RequestBody negative, RequestBody positive) {
            this.negative = negative;
            this.positive = positive;
        }
    }

    public static final class OcrResult implements UseCase.ResponseValues {

        public OcrResponse response;

        public OcrResult(OcrResponse response) {
            this.response = response;
        }
    }

    /**
     * The id card as read by the server; the auth pages also carry a stored record in this shape.
     */
    public static class OcrResponse implements Serializable {

        public String name;
        public String number;
        public String address;
        public String issue;
        public String mobile;
        public String startDate;
        public String endDate;
        public String nation;
        public String gender;
        public String birth;
        public String authId;
    }
}
