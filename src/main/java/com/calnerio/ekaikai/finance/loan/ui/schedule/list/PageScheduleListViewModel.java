/*
 * Holds the order list state for one schedule tab and handles the actions from its rows. The
 * provider swaps allOrder for the activity-wide list, and getOrderList copies that list, whole or
 * filtered by pageIndex, into scheduleData for the page. Row actions arrive through openFunction.
 * Opening detail stores the order in the shared orderInfo. The credit action saves the order,
 * queries the user's ID-card records, then routes to the authentication activity with or without
 * the record found. Errors reach the page through toastMsg.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase.OcrResponse;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase.OrderInfo;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase.IdCardRecord;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase.QueryIdCardParams;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase.QueryIdCardResult;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

public class PageScheduleListViewModel
        extends PageViewModel
        implements FunctionHandler {

    /**
     * Function names handled by openFunction; for both of them the data must be an OrderInfo.
     */
    public static final String TO_DETAIL_PAGE = "to_detail_page";
    public static final String TO_CREDIT_PAGE = "credit_page";
    ///原始全部数据
    public MutableLiveData<List<OrderInfo>> allOrder = new MutableLiveData<>();
    ///显示合适的数据
    public MutableLiveData<List<OrderInfo>> scheduleData = new MutableLiveData<>();
    public MutableLiveData<OrderInfo> orderInfo = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    /**
     * Set by the credit action and read for its id by toAuthIdCard and toIdCardDetail, so it must
     * be non-null before either runs.
     */
    public OrderInfo order = null;


    public PageScheduleListViewModel() {


    }


    /**
     * Leaves scheduleData untouched while no order list is loaded, so the page keeps its last
     * rows. Each call posts a new list rather than the shared one. For example, orders with
     * pageIndex 1, 2, 1 and orderStats 1 give two items, and orderStats 0 gives all three.
     */
    public void getOrderList(int orderStats) {
        if (allOrder == null||allOrder.getValue()==null) {
            return;
        }
        List<OrderInfo> orderList = new ArrayList<>();
        if (orderStats == PageScheduleList.ORDER_STATS_ALL) {
            orderList.addAll(allOrder.getValue());
            scheduleData.setValue(orderList);
        } else {
            for (OrderInfo info : allOrder.getValue()) {
                if (info.pageIndex == orderStats) {
                    orderList.add(info);
                }
            }
            scheduleData.setValue(orderList);
        }
    }

    ///从本地数据库查询订单
    public void queryAllOrder() {

        UserInfo user = App.getInstance().getOnlineUser();
        // With no online user the query runs for an empty account.
        String account = (user != null) ? user.getAccount() : "";
        List<OrderInfo> data = AppContext.getInstance().getFinanceDB().getOrderDao().queryByAccount(account);

        // The result is kept only when allOrder is null, in a new holder; an existing holder is
        // left as it is.
        if (allOrder == null) {
            allOrder = new MutableLiveData<>();
            allOrder.setValue(data);
        }
    }


    /**
     * The page's toast observer skips empty text, so this shows nothing.
     */
    public void resetToast() {
        toastMsg.setValue("");
    }

    public void queryAuthIdCard() {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();

        String token = AccountManager.getInstance().getToken();
        useCaseHub.execute(new QueryIdCardParams(token), new UseCase.UseCaseCallback<QueryIdCardResult>() {
            @Override
            public void onSuccess(QueryIdCardResult result) {
                // A null or empty list counts as not yet authenticated; otherwise only the first
                // record is used.
                if(result.list!=null&&result.list.size()>0) {
                    ///已认证
                   toIdCardDetail(result.list.get(0));
                }else {
                    ///去认证
                    toAuthIdCard();
                }
            }

            @Override
            public void onError(ReturnError error) {
                // Posted to toastMsg, which the page observes and shows as a toast.
                toastMsg.setValue(error.message);
            }
        });
    }

    public void toAuthIdCard(){
        PageScheduleListRouter router = (PageScheduleListRouter) getPageRouter();
        // Without a router nothing happens.
        if(router!=null){
            SceneParams params = new SceneParams(false,false);
            // This path sends no auth info and a false KEY_AUTH_STATUS; toIdCardDetail sends a
            // filled record and true to the same activity.
            params.sceneParams.putSerializable("KEY_AUTH_INFO",null);
            params.sceneParams.putString("KEY_ORDER_ID",order.id);
            params.sceneParams.putBoolean("KEY_AUTH_STATUS",false);
            params.sceneParams.putInt("KEY_MODEL_TYPE",DataTransferViewModel.MODEL_OF_ORDER_INFO);
            router.toAuthIdCard(params);
        }
    }

    public void toIdCardDetail(IdCardRecord record){
        PageScheduleListRouter router = (PageScheduleListRouter) getPageRouter();
        if(router!=null) {
            // Copies the record into an OcrResponse, renaming sex to gender, birthday to birth and
            // issuing_authority to issue.
            OcrResponse ocrResponse = new OcrResponse();
            ocrResponse.address = record.address;
            ocrResponse.number = record.number;
            ocrResponse.nation = record.nation;
            ocrResponse.gender = record.sex;
            ocrResponse.name = record.name;
            ocrResponse.birth = record.birthday;

            if(!TextUtils.isEmpty(record.expiration)){
                // Splits on "-", so "A-B" gives start "A" and end "B". With no dash both dates
                // stay unset, and parts after the second are ignored.
                String[] array = record.expiration.split("-");
                if(array!=null&&array.length>=2){
                    ocrResponse.startDate = array[0];
                    ocrResponse.endDate = array[1];
                }
            }
            ocrResponse.issue = record.issuing_authority;
            ocrResponse.mobile = record.mobile;
            ocrResponse.authId = record.id;

            SceneParams params = new SceneParams(false,false);
            params.sceneParams.putSerializable("KEY_AUTH_INFO",ocrResponse);
            params.sceneParams.putString("KEY_ORDER_ID",order.id);
            params.sceneParams.putBoolean("KEY_AUTH_STATUS",true);
            params.sceneParams.putInt("KEY_MODEL_TYPE",DataTransferViewModel.MODEL_OF_ORDER_INFO);
            router.toAuthIdCard(params);
        }


    }

    public void toPageDetail() {
        ((PageScheduleListRouter) getPageRouter()).toPageDetail();
    }

    public void toPageIdCardInfo(String id) {
        ((PageScheduleListRouter) getPageRouter()).toPageIdCardInfo(id);
    }

    @Override
    public boolean openFunction(String functionName, Object data) {
        switch (functionName) {
            case TO_DETAIL_PAGE:
                // The order is stored before navigating, so it is in place when the detail page
                // opens.
                orderInfo.setValue((OrderInfo) data);
                ((PageScheduleListRouter) getPageRouter()).toPageDetail();
                break;
            case TO_CREDIT_PAGE:
                order = (OrderInfo) data;
                // The saved order is read later, when the asynchronous ID-card query calls back.
                queryAuthIdCard();
                break;
            default:
        }
        // Always returns false, whichever branch runs.
        return false;
    }


}
