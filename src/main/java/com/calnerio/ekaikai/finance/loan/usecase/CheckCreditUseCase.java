/*
 * Sends a credit-check request for an order through the app-wide OrderService and reports the
 * outcome to the use case callback. executeUseCase runs the Retrofit call synchronously on
 * whatever thread invokes it. A successful response becomes a CheckCreditResult wrapping the
 * decoded CreditInfo, and every other outcome becomes a ReturnError. CreditAuthRequest carries the
 * order id and identity-card fields out, and CreditInfo holds the identity and mobile fields that
 * come back.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class CheckCreditUseCase extends UseCase<CheckCreditUseCase.CheckCreditParams, CheckCreditUseCase.CheckCreditResult> {
    @Override
    protected void executeUseCase(CheckCreditParams checkCreditParams) {
        try {
            // The service comes from the AppContext singleton and may be absent, which is reported
            // as the generic failure with code -1.
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // execute() blocks until the HTTP exchange finishes, so this must not run on the
                // Android main thread.
                Response<CreditInfo> response = orderService.checkCredit(checkCreditParams.request).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else {
                    if (response.isSuccessful()) {
                        // A 2xx response can still carry a null body, which is passed on inside
                        // the result unchanged.
                        getUseCaseCallback().onSuccess(new CheckCreditResult(response.body()));
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            // string() reads and consumes the error body. ResponseParser extracts
                            // its message, which is paired with the HTTP status code, for example
                            // 400 with the parsed text.
                            String errorResponse = errorBody.string();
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

    /**
     * The request field is private, yet executeUseCase can read it because nested classes share
     * access with their enclosing class.
     */
    public final static class CheckCreditParams implements UseCase.RequestValues {

        private CreditAuthRequest request;

        public CheckCreditParams(CreditAuthRequest request) {
            this.request = request;
        }
    }

    public static final class CheckCreditResult implements UseCase.ResponseValues {

        public CreditInfo response;

        public CheckCreditResult(CreditInfo response) {
            this.response = response;
        }
    }

    /**
     * The one-argument constructor sets only orderId and leaves the identity-card fields null; the
     * six-argument form fills all of them. The fields are public and also exposed through getters
     * and setters that read and write the same storage.
     */
    public static class CreditAuthRequest {

        public CreditAuthRequest(String orderId) {
            this.orderId = orderId;
        }

        public CreditAuthRequest() {
        }

        public CreditAuthRequest(String orderId, String idCardName, String idCardNum, String idCardAddress, String idCardOffice, String idCardExpires) {
            this.orderId = orderId;
            this.idCardName = idCardName;
            this.idCardNum = idCardNum;
            this.idCardAddress = idCardAddress;
            this.idCardOffice = idCardOffice;
            this.idCardExpires = idCardExpires;
        }

        public String idCardName;

        public String idCardNum;

        public String idCardAddress;

        public String idCardOffice;

        public String idCardExpires;

        public String orderId;

        public String getIdCardName() {
            return idCardName;
        }

        public void setIdCardName(String idCardName) {
            this.idCardName = idCardName;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getIdCardAddress() {
            return idCardAddress;
        }

        public void setIdCardAddress(String idCardAddress) {
            this.idCardAddress = idCardAddress;
        }

        public String getIdCardOffice() {
            return idCardOffice;
        }

        public void setIdCardOffice(String idCardOffice) {
            this.idCardOffice = idCardOffice;
        }

        public String getIdCardExpires() {
            return idCardExpires;
        }

        public void setIdCardExpires(String idCardExpires) {
            this.idCardExpires = idCardExpires;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * Holds the order id, card holder name, card number and mobile number from a successful check;
     * the no-arg constructor leaves every value null until it is set.
     */
    public static class CreditInfo {

        public CreditInfo(String orderId, String idCardName, String idCardNum, String mobile) {
            this.orderId = orderId;
            this.idCardName = idCardName;
            this.idCardNum = idCardNum;
            this.mobile = mobile;
        }

        public CreditInfo() {
        }

        public String orderId;

        public String idCardName;

        public String idCardNum;

        public String mobile;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIdCardName() {
            return idCardName;
        }

        public void setIdCardName(String idCardName) {
            this.idCardName = idCardName;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
