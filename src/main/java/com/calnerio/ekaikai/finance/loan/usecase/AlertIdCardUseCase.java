/*
 * Sends changed identity-card details for an existing record to the order service in one blocking
 * call, and reports the outcome through the use-case callback. executeUseCase gets the shared
 * OrderService from AppContext and calls alertIdCard with the token, card info and id held by
 * AlertIdCardParams. A successful body is wrapped in AlertIdCardResult. Every other path ends in
 * exactly one onError call: no service, a null response, a non-2xx reply with or without an error
 * body, or any exception. The request and reply types come from AuthIdCardUseCase, so changing
 * IdCardInfo or AuthIdCardData affects both use cases.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class AlertIdCardUseCase extends UseCase<AlertIdCardUseCase.AlertIdCardParams, AlertIdCardUseCase.AlertIdCardResult> {
    @Override
    protected void executeUseCase(AlertIdCardParams alertIdCardParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // execute() blocks until the HTTP exchange finishes, and network failures arrive
                // as exceptions caught below rather than as a response.
                Response<AuthIdCardUseCase.AuthIdCardData> response = orderService.alertIdCard(alertIdCardParams.token, alertIdCardParams.request, alertIdCardParams.id).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // A 2xx reply with no content gives a null body, and that null is passed into
                    // the result unchecked.
                    getUseCaseCallback().onSuccess(new AlertIdCardResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        // string() drains the error body, so it can be read only once. The HTTP
                        // status, such as 400, is kept as the error code while the text goes
                        // through ResponseParser.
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
            e.printStackTrace();
            // Catching Exception rather than only IOException means runtime errors thrown while
            // building or running the call also end as the -1 error.
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static final class AlertIdCardParams implements UseCase.RequestValues {

        public AuthIdCardUseCase.IdCardInfo request;
        public String token;
        public String id;

        public AlertIdCardParams(AuthIdCardUseCase.IdCardInfo request, String token, String id) {
            this.request = request;
            this.token = token;
            this.id = id;
        }
    }

    public static final class AlertIdCardResult implements UseCase.ResponseValues {

        public AuthIdCardUseCase.AuthIdCardData response;

        public AlertIdCardResult(AuthIdCardUseCase.AuthIdCardData response) {
            this.response = response;
        }
    }
}
