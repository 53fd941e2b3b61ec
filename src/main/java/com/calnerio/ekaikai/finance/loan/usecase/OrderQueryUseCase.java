/*
 * Fetches the account's orders from the server, mirrors them into the local order table and
 * reports the list through the use case callback. On a non-empty reply it deletes the account's
 * stored rows, enriches each order and inserts the batch. Each order gets a page index derived
 * from its state, the account name, fields copied from its embedded auth info and product, and the
 * provider logo. An empty reply only clears the stored rows. The orders field is the only state
 * kept on the use case between runs. OrderInfo serves as both the network model and the stored
 * row.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.PageResult;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.db.OrderInfoDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OrderQueryUseCase extends UseCase<OrderQueryUseCase.OrderQueryParams, OrderQueryUseCase.OrderQueryResult> {

    /**
     * Assigned only when a response body is present; otherwise it still holds whatever an earlier
     * run of this instance stored.
     */
    private List<OrderInfo> orders;

    @Override
    protected void executeUseCase(OrderQueryParams orderQueryParams) {
        try {

            Response<PageResult<OrderInfo>> response;

            // Sends the header map with the fixed arguments 1 and 500 and waits for the reply on
            // the calling thread.
            response = orderQueryParams.service.orderQuery(orderQueryParams.headerMap, 1, 500).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    orders = response.body().content;
                }
                // A null or empty list takes the else branch, which clears the account's local rows
                // and reports an empty list.
                if (orders != null && orders.size() > 0) {

                    // orderDao and userAccount must be set here, so this path needs the
                    // six-argument OrderQueryParams constructor; the three-argument one leaves
                    // both null.
                    List<OrderInfo> localList = orderQueryParams.orderDao.queryByAccount(orderQueryParams.userAccount);

                    List<OrderInfo> newList = new ArrayList<>();
                    newList.addAll(orders);
                    //delete local orders before insert into
                    orderQueryParams.orderDao.delete(localList);

                    // Each order is enriched before the insert so stored rows carry the page
                    // index, owning account and copied values. The auth and product copies write
                    // disjoint fields, so their order does not matter.
                    for (OrderInfo orderInfo : orders) {
                        // For example, state 3 gets page index 4, state 9 gets 1, and state 7,
                        // which toPageIndex does not list, gets -1.
                        orderInfo.pageIndex = toPageIndex(orderInfo.state);
                        orderInfo.account = orderQueryParams.userAccount;
                        orderInfo.copyValueFromAuthInfo();
                        orderInfo.copyValueFromProduct();
                        // The logo stays as received when the product or its provider is missing.
                        if (orderInfo.product != null && orderInfo.product.provider != null) {
                            orderInfo.logo = orderInfo.product.provider.logo;
                        }
                    }
                    // The inserted list is the same object passed to onSuccess, so callers see the
                    // enriched orders.
                    orderQueryParams.orderDao.insert(orders);
                    getUseCaseCallback().onSuccess(new OrderQueryResult(orders));
                } else {
                    //delete local orders
                    List<OrderInfo> localList = orderQueryParams.orderDao.queryByAccount(orderQueryParams.userAccount);
                    if (localList != null && !localList.isEmpty()) {
                        orderQueryParams.orderDao.delete(localList);
                    }
                    getUseCaseCallback().onSuccess(new OrderQueryResult(new ArrayList<>()));
                }
            } else {
                // With no body read, the error text is parsed from the HTTP reason phrase, and the
                // code is always -1.
                getUseCaseCallback().onError(new ReturnError(-1, ResponseParser.getMessage(response.message())));
            }
        } catch (IOException e) {
            // Only IOException is caught and reported as the timeout message; other exceptions
            // propagate to the caller of executeUseCase.
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "请求超时"));
        }
    }

    /**
     * Removes duplicates in place by passing through a HashSet, so the returned list is the
     * argument itself, in HashSet iteration order. For example, [3, 1, 3] becomes a two-element
     * list holding 1 and 3. A null list throws from the HashSet constructor.
     */
    public List<Integer> clearRepeatElement(List<Integer> arrlist) {
        HashSet<Integer> hashSet = new HashSet<Integer>(arrlist);
        arrlist.clear();
        arrlist.addAll(hashSet);
        return arrlist;
    }

    /**
     * Maps a tab index to a comma-separated list of state codes, for example 2 becomes "2,6,7";
     * indexes outside 0 to 3 give an empty string.
     */
    private static String toStatusParam(int pageIndex) {
        switch (pageIndex) {
            case 0:
                return "1";
            case 1:
                return "3";
            case 2:
                return "2,6,7";
            case 3:
                return "4,5";
        }
        return "";
    }

    /**
     * Groups order states into page indexes: states 2 to 5 go to 4, states 1, 6, 8 and 10 go to 2,
     * state 9 goes to 1, and any other state goes to -1.
     */
    private static int toPageIndex(int statusParam) {
        switch (statusParam) {
            case 3:
            case 4:
            case 5:
            case 2:
                return 4;
            case 10:
                return 2;
            case 9:
                return 1;
            case 6:
                return 2;
            case 8:
                return 2;
            case 1:
                return 2;
        }
        return -1;
    }


    /**
     * Each constructor sets only its own fields and leaves the others null; executeUseCase uses
     * the list-only form in both of its success branches.
     */
    public static final class OrderQueryResult implements UseCase.ResponseValues {
        public List<OrderInfo> orderInfos;
        public OrderStateCount orderStates;
        public List<Integer> stateChageList;

        public OrderQueryResult(List<OrderInfo> orderInfos) {
            this.orderInfos = orderInfos;
        }

        public OrderQueryResult(List<OrderInfo> orderInfos, List<Integer> stateChageList) {
            this.orderInfos = orderInfos;
            this.stateChageList = stateChageList;
        }

        public OrderQueryResult(List<OrderInfo> orderInfos, OrderStateCount orderStates) {
            this.orderInfos = orderInfos;
            this.orderStates = orderStates;
        }
    }

    /**
     * status is derived from the page index through toStatusParam when the object is constructed.
     */
    public static final class OrderQueryParams implements UseCase.RequestValues {

        public OrderService service;
        public Map<String, String> headerMap;

        public String status;

        public boolean isQueryByLocal = false;

        public OrderInfoDao orderDao;
        public String userAccount;

        public OrderQueryParams(Map<String, String> header, OrderService service, int pageIndex) {
            this.service = service;
            this.headerMap = header;
            this.status = toStatusParam(pageIndex);
        }

        public OrderQueryParams(Map<String, String> header, OrderService service, int pageIndex, boolean isQueryByLocal, OrderInfoDao orderDao, String userAccount) {
            this.service = service;
            this.headerMap = header;
            this.status = toStatusParam(pageIndex);
            this.isQueryByLocal = isQueryByLocal;
            this.orderDao = orderDao;
            this.userAccount = userAccount;
        }
    }

    /**
     * Serves as the decoded server model, the row handed to OrderInfoDao and the object the
     * schedule binder passes to its launcher.
     */
    public static class OrderInfo implements Serializable {
        public String id;
        public Date createTime;
        public String productId;
        public String productName; //产品名称
        public String productRemark; //产品  备注

        /**
         * Whole amounts that the list binder shows in units of ten thousand.
         */
        public int quota;
        public int authQuota;
        public String socreLimitAmt;
        public double rate;

        public int repaymentType;
        public String repaymentTypeMsg;
        public double monthRate;
        public int repaymentPeriod;
        public String periodUnit;

        public String username;
        public String remark;
        public int state;
        public String stateMsg;
        public int authState;
        public String authStateMsg;
        public int childState;
        public String phone;
        public String providerOrderId; //订单编号
        public String providerContractNo; //合同编号
        public String message1;
        public String message2;
        public String message3;
        public String message4;
        public String message5;
        public String message6;
        public String message9;
        public String idCardNo;

        public String idCardName;

        public String referralCode;

        public String relation;

        public String companyName;

        public String companyAddress;

        public String contactName;

        public String contactTel;

        public String contactAddress;

        public String idCardOffice;

        public String idCardBirthday;

        public String idCardExpires;

        public String idCardSex;

        public String idCardFront;

        public String idCardReverse;

        public String legalPerson;

        public String legalPersonTel;

        public String companyTaxNum;

        /**
         * executeUseCase sets this from state through toPageIndex before the row is stored.
         */
        public int pageIndex;

        public AuthInfo authInfo;

        public LoanProduct product;

        public String account;

        public int maxQuota;

        public double maxRateValue;


        public String logo; //本地字段

        /**
         * Does nothing when authInfo is null. Otherwise it overwrites thirteen identity and
         * company fields, nulls included, so values already on the order are replaced.
         */
        public void copyValueFromAuthInfo() {
            if (authInfo == null) {
                return;
            }
            companyAddress = authInfo.companyAddress;
            companyName = authInfo.companyName;
            companyTaxNum = authInfo.companyTaxNum;
            idCardBirthday = authInfo.idCardBirthday;
            idCardExpires = authInfo.idCardExpires;
            idCardFront = authInfo.idCardFront;
            idCardNo = authInfo.idCardNo;
            idCardReverse = authInfo.idCardReverse;
            idCardSex = authInfo.idCardSex;
            legalPerson = authInfo.legalPerson;
            legalPersonTel = authInfo.legalPersonTel;
            idCardOffice = authInfo.idCardOffice;
            idCardName = authInfo.idCardName;
        }

        /**
         * Does nothing without a product. Otherwise product values replace the order's own, with
         * rateValue going into monthRate and annualRate into rate; message3 and message9 set here
         * are the texts the schedule binder trims.
         */
        public void copyValueFromProduct() {
            if (product == null) {
                return;
            }
            productName = product.name;
            maxQuota = product.maxQuota;
            monthRate = product.rateValue;
            message1 = product.message1;
            message2 = product.message2;
            message3 = product.message3;
            message4 = product.message4;
            message5 = product.message5;
            message6 = product.message6;
            message9 = product.message9;
            rate = product.annualRate;
            productRemark = product.remark;
            maxRateValue = product.maxRateValue;
            repaymentTypeMsg = product.repaymentTypeMsg;
        }

        /**
         * A non-static inner class, so each instance is tied to an enclosing OrderInfo.
         */
        public class AuthInfo implements Serializable {
            public String orderId;

            public String companyName;

            public String companyAddress;

            public String idCardNo;

            public String idCardOffice;

            public String idCardBirthday;

            public String idCardExpires;

            public String idCardSex;

            public String idCardFront;

            public String idCardReverse;

            public String legalPerson;

            public String legalPersonTel;

            public String companyTaxNum;

            public String idCardName;
        }
    }

    /**
     * Applying, success and fail totals plus their change counts, all starting at zero.
     */
    public static class OrderStateCount {

        public int applyingNum = 0;
        public int successNum = 0;
        public int failNum = 0;

        public int applyingChangeNum = 0;
        public int successChangeNum = 0;
        public int failChangeNum = 0;

    }

}
