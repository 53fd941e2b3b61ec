/*
 * Fetches the account's complete order list, counts the orders in each state and how many are new
 * or changed compared with the locally stored copy, then replaces that stored copy with the server
 * list. executeUseCase runs the request synchronously and compares each server order with the
 * local orders that have the same id. It then deletes the account's local orders and inserts the
 * server orders after filling their derived fields. Results and OrderStatistics go to the use case
 * callback. An empty server list clears the local data and reports zero counts, while every
 * failure reports code -1.
 */
package com.calnerio.ekaikai.finance.loan.usecase;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.Page;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.api.OrderService;
import com.calnerio.ekaikai.finance.loan.db.LoanProductAccountDao;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.e.ErrorMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class QueryOrderListUseCase extends UseCase<QueryOrderListUseCase.QueryOrderListRequestValues, QueryOrderListUseCase.QueryOrderListResponseValue> {
    private List<OrderInfo> orderList;

    @Override
    protected void executeUseCase(QueryOrderListRequestValues requestValues) {
        try {

            // Page 1 with a page size of 9999 asks for the whole list in one page; execute()
            // blocks the calling thread until the reply arrives.
            Response<Page<OrderInfo>> response = requestValues.service.orderQuery(requestValues.headerMap, 1, 9999).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    orderList = response.body().content;
                }


                // The local orders for the account are read before anything is deleted, because
                // the change counts compare against them.
                if (orderList != null && orderList.size() > 0) {
                    List<OrderInfo> orders = requestValues.orderDao.queryByAccount(requestValues
                            .userAccount);
                    List<Integer> listToCompare = new ArrayList<>();
                    List<OrderInfo> originalList = new ArrayList<>();
                    originalList.addAll(orderList);
                    OrderStatistics orderStates = new OrderStatistics();
                    if (orders != null && orders.size() > 0) {

                        // A server order with a matching local id is not new. It counts as a
                        // change only when the server copy has a later updateTime, the local copy
                        // was IN_PROGRESS, and the order is now SUCCESS or FAIL. Example: local A
                        // is IN_PROGRESS; the server returns A as SUCCESS with a later updateTime
                        // plus a new order B as FAIL. This gives successChangeNum 1, failChangeNum
                        // 1, successNum 1 and failNum 1.
                        for (OrderInfo order : orderList) {
                            // an order counts as changed when it is not stored locally yet
                            boolean changeState = true;
                            for (OrderInfo localOrder : orders) {
                                if (order.id.equals(localOrder.id)) {
                                    // An order that is still IN_PROGRESS on the server, or whose
                                    // local copy had already left IN_PROGRESS, adds nothing to the
                                    // change counts.
                                    if (order.updateTime.getTime() > localOrder.updateTime.getTime() &&
                                            localOrder.state == ApplyStatus.IN_PROGRESS) {
                                        if (order.state == ApplyStatus.SUCCESS) {
                                            orderStates.successChangeNum ++;
                                        } else if (order.state == ApplyStatus.FAIL) {
                                            orderStates.failChangeNum ++;
                                        }
                                    }
                                    changeState = false;
                                }
                            }
                            if (changeState) {
                                if (order.state == ApplyStatus.IN_PROGRESS) {
                                    orderStates.applyingChangeNum ++;
                                } else if (order.state == ApplyStatus.FAIL) {
                                    orderStates.failChangeNum ++;
                                } else if (order.state == ApplyStatus.SUCCESS) {
                                    orderStates.successChangeNum ++;
                                }
                            }

                            // The totals count every server order by its state; an order whose
                            // state is not IN_PROGRESS, FAIL or SUCCESS is counted in no field.
                            if (order.state == ApplyStatus.IN_PROGRESS) {
                                orderStates.applyingNum ++;
                            } else if (order.state == ApplyStatus.FAIL) {
                                orderStates.failNum ++;
                            } else if (order.state == ApplyStatus.SUCCESS) {
                                orderStates.successNum ++;
                            }
                        }
                    } else {
                        // 初始化没有本地数据
                        for (OrderInfo order : orderList) {
                            // With no local data every order is new, so each one adds to both its
                            // total and its change count.
                            if (order.state == ApplyStatus.IN_PROGRESS) {
                                orderStates.applyingNum ++;
                                orderStates.applyingChangeNum ++;
                            } else if (order.state == ApplyStatus.FAIL) {
                                orderStates.failNum ++;
                                orderStates.failChangeNum ++;
                            } else if (order.state == ApplyStatus.SUCCESS) {
                                orderStates.successNum ++;
                                orderStates.successChangeNum ++;
                            }
                        }
                    }
                    // Deleting the account's local orders before the insert makes the stored set
                    // match the server list, so orders that are gone from the server also
                    // disappear locally.
                    requestValues.orderDao.delete(orders);

                    for (OrderInfo order : orderList) {
                        // pageIndex comes from toPageIndex, and account tags the record so that
                        // the next queryByAccount for this user finds it.
                        order.pageIndex = toPageIndex(order.state);
                        order.account = requestValues.userAccount;
                        // The nested auth and product values are copied into flat fields here,
                        // before the insert below stores the orders.
                        order.copyValueFromAuthInfo();
                        order.copyValueFromProduct();
                        // These reads are skipped for an order without a product, as
                        // copyValueFromProduct also tolerates null.
                        if (order.product != null) {
                            order.monthRate = order.product.rateValue;
                            order.rate=order.product.annualRate;
                            order.remark=order.product.remark;
                        }
                    }

                    // The list given to the callback is the same instance that was just inserted,
                    // with its derived fields filled.
                    requestValues.orderDao.insert(orderList);

                    getUseCaseCallback().onSuccess(new QueryOrderListResponseValue(orderList, orderStates));
                } else if (response.body() != null && response.body().content != null && response.body().content.size() == 0) {
                    // 服务器返回数据为空数据后 需同步本地数据库
                    List<OrderInfo> orders = requestValues.orderDao.queryByAccount(requestValues
                            .userAccount);

                    // The callback receives the empty server list together with a fresh
                    // OrderStatistics whose counts are all zero.
                    requestValues.orderDao.delete(orders);

                    getUseCaseCallback().onSuccess(new QueryOrderListResponseValue(response.body().content,
                            new OrderStatistics()));
                } else {
                    // Reached when the body or its content is null.
                    getUseCaseCallback().onError(new ReturnError(-1, "未知错误"));
                }
            } else {
                // For a non-2xx reply, only the HTTP reason phrase is passed to
                // ErrorMessages.getMessage.
                getUseCaseCallback().onError(new ReturnError(-1, ErrorMessages.getMessage(response.message())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Every I/O failure is reported with the same fixed message, whatever its cause.
            getUseCaseCallback().onError(new ReturnError(-1, "请求超时"));
        }
    }

    /**
     * State codes compared in executeUseCase; toPageIndex uses the same values as literals.
     */
    private static class ApplyStatus{
        private static final int IN_PROGRESS = 1;
        private static final int SUCCESS = 6;
        private static final int FAIL = 3;
    }

    /**
     * Removes duplicates by refilling the same list from a HashSet, so the list returned is the
     * argument itself and the original element order is lost. Example: [3, 1, 3] becomes the two
     * values 1 and 3 in hash order.
     */
    public List<Integer> clearRepeatElement(List<Integer> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    /**
     * Maps a status filter index to the comma-separated order states sent to the server.
     */
    private static String toStatusString(int status) {
        // Example: index 2 yields "2,6,7"; -1 and any index outside 0 to 3 yield the empty string.
        switch (status) {
            case 0:
                return "1";
            case 1:
                return "3";
            case 2:
                return "2,6,7";
            case 3:
                return "4,5";
            case -1:
            default:
                return "";
        }
    }

    /**
     * Maps an order state to the index of the list page that shows it, -1 if none.
     */
    private static int toPageIndex(int stat) {
        // SUCCESS goes to page 1, IN_PROGRESS to page 2 and FAIL to page 4; no state maps to page
        // 0 or page 3.
        if (stat == 6) {
            return 1;
        } else if (stat == 1) {
            return 2;
        } else if (stat == 3) {
            return 4;
        }

        return -1;
    }

    /**
     * Both constructors turn the filter index into a state string with toStatusString. Only the
     * six-argument constructor sets orderDao and userAccount, which executeUseCase reads whenever
     * the response holds a list.
     */
    public static final class QueryOrderListRequestValues implements UseCase.RequestValues {
        public OrderService service;
        public Map<String, String> headerMap;
        public String status;
        public boolean isQueryByLocal = false;
        public LoanProductAccountDao orderDao;
        public String userAccount;

        public QueryOrderListRequestValues(Map<String, String> headerMap,
                                           OrderService service, int status) {
            this.service = service;
            this.headerMap = headerMap;
            this.status =toStatusString(status);
        }

        public QueryOrderListRequestValues(Map<String, String> headerMap, OrderService service,
                                           int status, boolean isQueryByLocal, LoanProductAccountDao orderDao,
                                           String userAccount) {
            this.service = service;
            this.headerMap = headerMap;
            this.status =toStatusString(status);
            this.isQueryByLocal = isQueryByLocal;

            this.orderDao = orderDao;
            this.userAccount = userAccount;
        }
    }

    /**
     * Data received from a IO called
     */
    public static final class QueryOrderListResponseValue implements UseCase.ResponseValues {

        public QueryOrderListResponseValue(List<OrderInfo> orderInfos) {
            this.orderInfos = orderInfos;
        }

        /**
         * stateChageList is set only by this constructor; executeUseCase uses the constructor that
         * takes OrderStatistics.
         */
        public QueryOrderListResponseValue(List<OrderInfo> orderInfos, List<Integer> stateChageList) {
            this.orderInfos = orderInfos;
            this.stateChageList = stateChageList;
        }

        public QueryOrderListResponseValue(List<OrderInfo> orderInfos, OrderStatistics orderStates) {
            this.orderInfos = orderInfos;
            this.orderStates = orderStates;
        }

        public List<OrderInfo> orderInfos;
        public List<Integer> stateChageList;
        public OrderStatistics orderStates; // 用于标明订单数目及本次变化

    }

    /**
     * Holds the totals per state for the current server list, and change counts for orders that
     * are new since the last stored copy or have moved from IN_PROGRESS to SUCCESS or FAIL.
     */
    public static class OrderStatistics{
        public int applyingNum = 0;
        public int successNum = 0;
        public int failNum = 0;

        public int applyingChangeNum = 0;
        public int successChangeNum = 0;
        public int failChangeNum = 0;

    }

    /**
     * Serves as both the server's order payload and the locally stored record. account and
     * pageIndex are set locally, and copyValueFromAuthInfo fills the flat company and id card
     * fields from authInfo.
     */
    public static class OrderInfo {
        public String id;                   //订单号
        public String providerOrderId;      //资方订单号
        public int state;                   //订单状态
        public int quota;                   //申请金额
        public int maxQuota;                //最高可申请金额
        public int authQuota;               //授信额度
        public int authState;               //授信状态
        public String productId;            //产品ID
        public int  repaymentType;          //还款类型
        public int  repaymentPeriod;        //借款期限
        public String periodUnit;           //期限单位
        public double  rate;                //费率
        public double monthRate;
        public String phone;                //申请手机号
        public Date updateTime;
        public String productName;          //产品名称
        public String providerContractNo;   //资方借款合同号
        public String account;
        public int pageIndex;
        public String relation;             //联系人关系
        public String contactTel;
        public String contactName;
        public String contactAddress;
        public String username;             //申请人
        public String referralCode;         //推荐码
        public String remark;

        public AuthInfo authInfo;//认证信息
        public LoanProduct product;//产品信息

        /**
         * Copies every AuthInfo field except orderId; a null authInfo leaves the flat fields as
         * they were.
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
         * Overwrites productName and maxQuota with the nested product's values, and does nothing
         * when product is null.
         */
        public void copyValueFromProduct(){
            if(product == null){
                return;
            }
            productName = product.name;
            maxQuota = product.maxQuota;
        }

        /**
         * A non-static inner class, so each instance belongs to an enclosing OrderInfo.
         */
        public class AuthInfo {
            public String orderId;         //订单号
            public String companyName;     //企业名称
            public String companyTaxNum;   //统一社会信用代码
            public String companyAddress;  //办公地址
            public String legalPerson;     //法定代表人
            public String legalPersonTel;  //法人电话号码
            public String idCardNo;              //身份证号码
            public String idCardName;            //身份证姓名
            public String idCardSex;             //身份证性别
            public String idCardExpires;         //身份证有效期
            public String idCardOffice;          //身份证签发机关
            public String idCardBirthday;        //身份证出生日期
            public String idCardFront;           //身份证照片信息
            public String idCardReverse;
        }

        public String companyName;         //企业名称
        public String companyTaxNum;       //统一社会信用代码
        public String companyAddress;      //办公地址
        public String legalPerson;         //法定代表人
        public String legalPersonTel;      //法人电话号码

        public String idCardNo;              //身份证号码
        public String idCardName;            //身份证姓名
        public String idCardSex;             //身份证性别
        public String idCardExpires;         //身份证有效期
        public String idCardOffice;          //身份证签发机关
        public String idCardBirthday;        //身份证出生日期
        public String idCardFront;           //身份证照片信息
        public String idCardReverse;

    }
}
