/*
 * Submits a loan application through the OrderService and headers that the caller places in
 * ApplyOrderParams, rather than through the AppContext service. enqueue returns at once, so the
 * outcome is delivered later by onResponse or onFailure, not inside executeUseCase. A 2xx reply
 * with a body becomes ApplyOrderResult holding a CheckCreditUseCase.CreditInfo. An empty 2xx body,
 * an HTTP error, a failed error-body read and a transport failure each map to a different error.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyOrderUseCase extends UseCase<ApplyOrderUseCase.ApplyOrderParams, ApplyOrderUseCase.ApplyOrderResult> {


    @Override
    protected void executeUseCase(final ApplyOrderParams applyOrderParams) {
        applyOrderParams.service.orderApply(applyOrderParams.headers, applyOrderParams.postModel)
                .enqueue(new Callback<CheckCreditUseCase.CreditInfo>() {
                    @Override
                    public void onResponse(Call<CheckCreditUseCase.CreditInfo> call, Response<CheckCreditUseCase.CreditInfo> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A successful status without content is reported as error -2, so
                                // onSuccess callers never receive a null CreditInfo.
                                if (response.body() == null) {
                                    getUseCaseCallback().onError(new ReturnError(-2, "服务器返回数据格式错误"));
                                } else {
                                    getUseCaseCallback().onSuccess(new ApplyOrderResult(response.body()));
                                }
                            } else {
                                // The HTTP status becomes the error code. string() can throw
                                // IOException, which the catch below turns into the generic -1
                                // failure.
                                getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckCreditUseCase.CreditInfo> call, Throwable t) {
                        // Transport failures such as no connection or a timeout arrive here. The
                        // throwable's toString, which is its class name plus its message, becomes
                        // the error text.
                        getUseCaseCallback().onError(new ReturnError(-1, t.toString()));
                    }

                });
    }

    /**
     * 申请订单请求数据
     */
    public static final class ApplyOrderParams implements UseCase.RequestValues {

        // 贷款信息
        public LoanInfo postModel;
        // 请求头
        private Map<String, String> headers;
        private OrderService service;

        /**
         * The constructor takes its arguments in the order service, postModel, headers, which
         * differs from the field order. headers and service are private and only executeUseCase
         * reads them.
         */
        public ApplyOrderParams(OrderService service, LoanInfo postModel, Map<String, String> headers) {
            this.headers = headers;
            this.postModel = postModel;
            this.service = service;
        }
    }


    /**
     * 执行返回结果
     */
    public static final class ApplyOrderResult implements UseCase.ResponseValues {

        public CheckCreditUseCase.CreditInfo response;

        public ApplyOrderResult(CheckCreditUseCase.CreditInfo response) {
            this.response = response;
        }
    }
}
