/*
 * Marks a loan application as finished by calling OrderService.finish synchronously with the order
 * id, then reports a FinishResult or a ReturnError to the callback. Errors are handled in the same
 * order as the credit check: missing service, null response, non-2xx status with or without an
 * error body, then any exception. Every error case except the status case maps to code -1.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.Serializable;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 申请完成
 */
public class FinishUseCase extends UseCase<FinishUseCase.FinishParams, FinishUseCase.FinishResult> {
    @Override
    protected void executeUseCase(FinishParams finishParams) {

        try {

            OrderService orderService = AppContext.getInstance().getOrderService();

            if (orderService != null) {

                Response<FindResponse> response = orderService.finish(finishParams.request).execute();

                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else {
                    if (response.isSuccessful()) {
                        getUseCaseCallback().onSuccess(new FinishResult(response.body()));
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            String errorResponse = errorBody.string();
                            // Only this branch carries the real HTTP status; the parsed error-body
                            // message becomes the error text.
                            getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(errorResponse)));
                        } else {
                            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                        }
                    }
                }

            } else {
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static final class FinishResult implements UseCase.ResponseValues {
        /**
         * The decoded body, which is null when a 2xx reply has no content.
         */
        public FindResponse response;

        public FinishResult(FindResponse response) {
            this.response = response;
        }

    }

    public static final class FinishParams implements UseCase.RequestValues {
        public FinishRequest request;

        public FinishParams(FinishRequest request) {
            this.request = request;
        }

    }

    public static class FindResponse implements Serializable {
        public String state;
    }

    /**
     * Request body holding only the order id.
     */
    public static class FinishRequest {
        public String orderId;

        public FinishRequest(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
