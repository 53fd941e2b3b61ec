/*
 * Fetches one order for the schedule detail page and publishes it through LiveData. getOrder
 * builds the request headers from the online user, runs GetOrderInfoUseCase on the app-wide
 * UseCaseHub, and flattens nested product and auth fields onto the order. On success the order
 * goes out through order, which PageScheduleDetail observes. Error messages go to toast. The
 * orderInfo field starts as the model's own LiveData, and ScheduleDetailModelProvider swaps it for
 * the shared one.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.detail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.usecase.GetOrderInfoUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.util.HashMap;
import java.util.Map;

public class ScheduleDetailViewModel extends PageViewModel {
    /**
     * Replaced by ScheduleDetailModelProvider with LoanArgumentViewModel's LiveData.
     * PageScheduleDetail reads it to skip the request.
     */
    public MutableLiveData<OrderQueryUseCase.OrderInfo> orderInfo = new MutableLiveData<>();
    /**
     * Receives fetched orders. PageScheduleDetail renders every non-null value.
     */
    public MutableLiveData<OrderQueryUseCase.OrderInfo> order = new MutableLiveData<>();
    public MutableLiveData<String> toast = new MutableLiveData<>();

    public void getOrder(String orderId) {

        OrderService service = AppContext.getInstance().getOrderService();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String, String> headerMap = new HashMap<>();

        // With no online user the header map stays empty, and the request is sent without
        // Authorization.
        if (userInfo != null) {
            // Sends the token as "bearer " followed by the token value.
            headerMap.put("Authorization", "bearer " + userInfo.getToken());
        }

        // The header map, the order service and the order id go in one OrderInfoParams. The
        // callback fills the LiveData fields.
        AppContext.getInstance().getUseCaseHub().execute(new GetOrderInfoUseCase.OrderInfoParams(headerMap, service, orderId), new UseCase.UseCaseCallback<GetOrderInfoUseCase.OrderInfoResult>() {
            @Override
            public void onSuccess(GetOrderInfoUseCase.OrderInfoResult result) {
                if (order == null) {
                    order = new MutableLiveData<>();
                }
                // A null orderInfos posts nothing, so the page keeps its current state.
                if (result.orderInfos != null) {
                    OrderQueryUseCase.OrderInfo orderInfo = result.orderInfos;
                    if (orderInfo != null) {
                        // Copies nested values onto the flat fields that renderOrder reads: annual
                        // rate, remark, month rate, legal-person name, company name and max quota.
                        // Both product and authInfo must be non-null, or these lines throw
                        // NullPointerException.
                        orderInfo.rate = orderInfo.product.annualRate;
                        orderInfo.productRemark = orderInfo.product.remark;
                        orderInfo.monthRate = orderInfo.product.rateValue;

                        orderInfo.idCardName = orderInfo.authInfo.idCardName;
                        orderInfo.companyName = orderInfo.authInfo.companyName;
                        orderInfo.maxQuota = orderInfo.product.maxQuota;
                    }
                    order.setValue(orderInfo);
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                // Posts the error text. An empty or null message still sets the value.
                toast.setValue(returnError.message);

            }
        });
    }
}
