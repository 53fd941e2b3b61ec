/*
 * Activity-wide model for the schedule screen. It loads the signed-in account's orders from the
 * local database into allOrder and asks the server to refresh them. The network call reports only
 * success or failure through okRequest. The page observing okRequest then reloads allOrder from
 * the database, so the tabs show whatever the request stored.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.main;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase.OrderInfo;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase.OrderQueryParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageScheduleModel extends PageViewModel {
    ///原始全部数据
    public MutableLiveData<List<OrderInfo>> allOrder = new MutableLiveData<>();
    //是否请求订单成功
    public MutableLiveData<Boolean> okRequest = new MutableLiveData<>();

    public PageScheduleModel() {

    }

    ///从本地数据库查询订单
    public void queryAllOrder() {

        UserInfo user = App.getInstance().getOnlineUser();
        // With no online user the query uses an empty account.
        String account = (user != null) ? user.getAccount() : "";
        List<OrderInfo> data = AppContext.getInstance().getFinanceDB().getOrderDao().queryByAccount(account);
        // Sets the value inside the existing holder, so every object that shares this allOrder,
        // such as LoanArgumentViewModel, sees the new list.
        allOrder.setValue(data);
    }

    ///从网络请求订单
    public void queryOrderInfoByNet() {
        ///未登录，忽略订单数据
        if (!App.getInstance().getAccountManager().isLogin()) {
            // Reports the request as not done, so the page stops its refresh and shows local data.
            okRequest.setValue(false);
            return;
        }
        OrderService orderService = AppContext.getInstance().getOrderService();
        UserInfo user = App.getInstance().getOnlineUser();

        Map<String, String> headers = new HashMap<>();
        // Without an online user the request goes out with no Authorization header.
        if (user != null) {
            headers.put("Authorization", "bearer " + user.getToken());
        }

        OrderQueryParams params = new OrderQueryParams(headers,
                orderService, -1);

        // The DAO and the account travel with the request alongside the service; the account stays
        // unset when no user is online.
        params.orderDao = AppContext.getInstance().getFinanceDB().getOrderDao();
        params.service = AppContext.getInstance().getOrderService();
        if (user != null) {
            params.userAccount = user.getAccount();
        }
        // The result is not read here; onRequestDone reloads from the local database. Only success
        // sets okRequest to true; errors set it to false.
        AppContext.getInstance().getUseCaseHub().execute(params, new UseCase.UseCaseCallback<OrderQueryUseCase.OrderQueryResult>() {
            @Override
            public void onSuccess(OrderQueryUseCase.OrderQueryResult result) {
                okRequest.setValue(true);
            }

            @Override
            public void onError(ReturnError error) {
                okRequest.setValue(false);
            }
        });
    }
}
