/*
 * Loads a single order by id and reports it through the use case callback. The caller supplies the
 * OrderService, the headers and the order id. The call runs synchronously with execute(), so
 * executeUseCase blocks its thread until the reply arrives or an IOException ends it. A success
 * wraps the body in QueryOrderDetailResponseValue, and every failure reports code -1.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.api.OrderService;
import com.calnerio.ekaikai.e.ErrorMessages;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class QueryOrderDetailUseCase extends UseCase<QueryOrderDetailUseCase.QueryOrderDetailRequestValues,
        QueryOrderDetailUseCase.QueryOrderDetailResponseValue> {

    @Override
    protected void executeUseCase(QueryOrderDetailUseCase.QueryOrderDetailRequestValues requestValues) {
        try {

            Response<QueryOrderListUseCase.OrderInfo> response = requestValues.service.getOrderById(requestValues.headerMap,requestValues.orderId).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new QueryOrderDetailResponseValue(response.body()));
            } else {
                // The error body is not read here; only the HTTP reason phrase is passed to
                // ErrorMessages.getMessage.
                getUseCaseCallback().onError(new ReturnError(-1, ErrorMessages.getMessage(response.message())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure of the call ends up here and is reported with a fixed message.
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static final class QueryOrderDetailRequestValues implements UseCase.RequestValues {
        public OrderService service;
        public Map<String,String> headerMap;
        public String orderId;

        public QueryOrderDetailRequestValues(Map<String, String> headerMap,
                                       OrderService service,String orderId) {
            this.service = service;
            this.headerMap = headerMap;
            this.orderId = orderId;
        }
    }

    /**
     * Data received from a IO called
     */
    public static final class QueryOrderDetailResponseValue implements UseCase.ResponseValues {

        public QueryOrderDetailResponseValue(QueryOrderListUseCase.OrderInfo info) {
            this.orderInfos = info;
        }

        public QueryOrderListUseCase.OrderInfo orderInfos;
    }
}
