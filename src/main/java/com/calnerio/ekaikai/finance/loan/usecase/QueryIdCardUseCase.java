/*
 * Retrieves the identity-card records held for a token with a blocking OrderService call and
 * returns them as a list. executeUseCase uses the same pattern as the other AppContext-based use
 * cases. A missing service, a null response, an HTTP error with or without a body, and any
 * exception each produce one onError. A success wraps the list body unchanged. IdCardRecord
 * repeats IdCardInfo's card fields and adds id, uid, sex and an integer status.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class QueryIdCardUseCase extends UseCase<QueryIdCardUseCase.QueryIdCardParams, QueryIdCardUseCase.QueryIdCardResult> {
    @Override
    protected void executeUseCase(QueryIdCardParams queryIdCardParams) {
        try {
            OrderService orderService = AppContext.getInstance().getOrderService();
            if (orderService != null) {
                // The reply body is deserialised straight into a list of records.
                Response<List<IdCardRecord>> response = orderService.queryIdCard(queryIdCardParams.token).execute();
                if (response == null) {
                    getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
                } else if (response.isSuccessful()) {
                    // A 2xx reply with no content passes a null list, so list may be null as well
                    // as empty.
                    getUseCaseCallback().onSuccess(new QueryIdCardResult(response.body()));
                } else {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        String message = body.string();
                        // The error body is drained once. The HTTP status is kept as the code, and
                        // the text is parsed by ResponseParser.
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
            // Catching Exception also turns runtime failures into the generic -1 error.
            getUseCaseCallback().onError(new ReturnError(-1, "请求失败"));
        }
    }

    public static final class QueryIdCardParams implements UseCase.RequestValues {

        public String token;

        public QueryIdCardParams(String token) {
            this.token = token;
        }
    }

    public static final class QueryIdCardResult implements UseCase.ResponseValues {

        public List<IdCardRecord> list;

        public QueryIdCardResult(List<IdCardRecord> list) {
            this.list = list;
        }
    }

    /**
     * Only one constructor is declared, and it takes all fourteen fields in their declaration
     * order.
     */
    public static class IdCardRecord {

        public String id;
        public String uid;
        public String number;
        public String name;
        public String sex;
        public String mobile;
        public String nation;
        public String birthday;
        public String address;
        public String issuing_authority;
        public String expiration;
        public String idCard_front;
        public String idCard_reverse;
        /**
         * This status is an int, unlike the String status in AuthIdCardData, and no mapping
         * between the two is done here.
         */
        public int status;

        public IdCardRecord(String id, String uid, String number, String name, String sex, String mobile, String nation, String birthday, String address, String issuing_authority, String expiration, String idCard_front, String idCard_reverse, int status) {
            this.id = id;
            this.uid = uid;
            this.number = number;
            this.name = name;
            this.sex = sex;
            this.mobile = mobile;
            this.nation = nation;
            this.birthday = birthday;
            this.address = address;
            this.issuing_authority = issuing_authority;
            this.expiration = expiration;
            this.idCard_front = idCard_front;
            this.idCard_reverse = idCard_reverse;
            this.status = status;
        }
    }
}
