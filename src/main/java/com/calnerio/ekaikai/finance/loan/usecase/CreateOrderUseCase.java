/*
 * Creates an order from a temporary id with a blocking OrderService.create call and reports the
 * returned state through the use-case callback. CreateOrderParams wraps the tempId in a
 * CreateOrderRequest when it is constructed, so the request body is fixed once the params exist.
 * Unlike the id-card use cases, only IOException is caught here, and it is reported with the
 * timeout text rather than the generic failure text.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class CreateOrderUseCase extends UseCase<CreateOrderUseCase.CreateOrderParams, CreateOrderUseCase.CreateOrderResult> {
    @Override
    protected void executeUseCase(CreateOrderParams createOrderParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // Only the request body is sent; no token travels with this call.
                Response<CreateOrderData> response = orderService.create(createOrderParams.request).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // A 2xx reply with no content puts a null CreateOrderData into the result.
                    getUseCaseCallback().onSuccess(new CreateOrderResult(response.body()));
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
            e.printStackTrace();
            // Only IOException is handled here. Runtime exceptions propagate out of executeUseCase
            // to whatever invoked it.
            getUseCaseCallback().onError(new ReturnError(-1, "请求超时"));
        }
    }

    public static final class CreateOrderParams implements UseCase.RequestValues {

        public CreateOrderRequest request;

        /**
         * For example, new CreateOrderParams("t1") yields request.tempId equal to "t1".
         */
        public CreateOrderParams(String tempId) {
            this.request = new CreateOrderRequest(tempId);
        }
    }

    public static class CreateOrderRequest {

        public String tempId;

        public CreateOrderRequest(String tempId) {
            this.tempId = tempId;
        }
    }

    public static final class CreateOrderResult implements UseCase.ResponseValues {

        public CreateOrderData response;

        public CreateOrderResult(CreateOrderData response) {
            this.response = response;
        }

        /**
         * Leaves response null.
         */
        public CreateOrderResult() {
        }
    }

    /**
     * Reply body reduced to a single state string.
     */
    public static class CreateOrderData {

        public String state;
    }

}
