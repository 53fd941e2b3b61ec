/*
 * Submits identity-card details for authentication in one blocking OrderService call and delivers
 * the server's status through the use-case callback. It also defines IdCardInfo and
 * AuthIdCardData, which AlertIdCardUseCase reuses for its own request and reply. executeUseCase
 * follows the same chain as the alert case. It gets the shared service from AppContext, calls
 * authIdCard with the token and card info, then reports either success with the raw body or one
 * error.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class AuthIdCardUseCase extends UseCase<AuthIdCardUseCase.AuthIdCardParams, AuthIdCardUseCase.AuthIdCardResult> {

    public static final class AuthIdCardParams implements UseCase.RequestValues {

        public IdCardInfo request;
        public String token;

        public AuthIdCardParams(IdCardInfo request, String token) {
            this.request = request;
            this.token = token;
        }

    }

    public static final class AuthIdCardResult implements UseCase.ResponseValues {

        public AuthIdCardData response;

        public AuthIdCardResult(AuthIdCardData response) {
            this.response = response;
        }
    }

    /**
     * Request payload for both authentication and alteration of a card.
     */
    public static class IdCardInfo {

        public String number;
        public String name;
        public String mobile;
        public String nation;
        public String birthday;
        public String address;
        public String issuing_authority;
        public String expiration;
        public String idCard_front;
        public String idCard_reverse;
        public String captcha;
        public String business;

        /**
         * Leaves every field null so that callers can fill in only the values they have.
         */
        public IdCardInfo() {
        }

        /**
         * This constructor sets ten fields and leaves captcha and business null; assign those
         * directly when a request needs them.
         */
        public IdCardInfo(String number, String name, String mobile, String nation, String birthday, String address, String issuing_authority, String expiration, String idCard_front, String idCard_reverse) {
            this.number = number;
            this.name = name;
            this.mobile = mobile;
            this.nation = nation;
            this.birthday = birthday;
            this.address = address;
            this.issuing_authority = issuing_authority;
            this.expiration = expiration;
            this.idCard_front = idCard_front;
            this.idCard_reverse = idCard_reverse;
        }
    }

    /**
     * Reply holder that carries only a status string; its sole constructor takes that status.
     */
    public static class AuthIdCardData {

        public AuthIdCardData(String status) {
            this.status = status;
        }

        public String status;
    }

    @Override
    protected void executeUseCase(AuthIdCardParams authIdCardParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // execute() blocks the calling thread. token and request are passed exactly as the
                // params hold them.
                Response<AuthIdCardData> response = orderService.authIdCard(authIdCardParams.token, authIdCardParams.request).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // A successful reply without content passes a null AuthIdCardData into the
                    // result.
                    getUseCaseCallback().onSuccess(new AuthIdCardResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        // The error body can be drained only once. The HTTP status code is kept,
                        // and the text is parsed by ResponseParser.
                        String message = body.string();
                        getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(message)));
                    } else {
                        getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                    }
                }
            } else {
                // A missing service is reported with the same -1 code and text as a failed
                // request, so callers cannot tell the two cases apart.
                getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including runtime ones, is collapsed into the generic -1 error after
            // its stack trace is printed.
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }
}
