/*
 * Loads a single order by id with a blocking call on the OrderService and headers that the params
 * supply, and returns it as an OrderQueryUseCase.OrderInfo. A success wraps the body as it is,
 * which may be null for an empty 2xx reply. Any non-2xx reply becomes error code -1, and IO
 * failures report the generic failure text.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class GetOrderInfoUseCase extends UseCase<GetOrderInfoUseCase.OrderInfoParams, GetOrderInfoUseCase.OrderInfoResult> {


    @Override
    protected void executeUseCase(OrderInfoParams orderInfoParams) {

        try {
            // execute() blocks. The header map is sent together with the order id on the same
            // request.
            Response<OrderQueryUseCase.OrderInfo> response = orderInfoParams.service.getOrderById(orderInfoParams.headerMap, orderInfoParams.orderId).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new OrderInfoResult(response.body()));
            } else {
                // The error body is not read here. The text comes from the HTTP reason phrase
                // passed through ResponseParser, and -1 is reported instead of the status code.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.message())));
            }

        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }


    /**
     * 请求客户已贷款单请求数据
     */
    public static final class OrderInfoParams implements UseCase.RequestValues {

        public OrderService service;

        public Map<String, String> headerMap;

        public String orderId;

        /**
         * The constructor order is headerMap, service, orderId, which differs from the field
         * order.
         */
        public OrderInfoParams(Map<String, String> headerMap, OrderService service, String orderId) {
            this.service = service;
            this.headerMap = headerMap;
            this.orderId = orderId;
        }
    }

    /**
     * 请求客户已贷款数据返回结果
     */
    public static final class OrderInfoResult implements UseCase.ResponseValues {


        public OrderQueryUseCase.OrderInfo orderInfos;

        public OrderInfoResult(OrderQueryUseCase.OrderInfo orderInfos) {
            this.orderInfos = orderInfos;
        }
    }
}
