/*
 * Holds the state and actions behind the mine page. Results reach observers through LiveData:
 * orderInfos gets orders from the network use case, or from the local order DAO when that fails,
 * and clickFunction carries one of the action codes 1 to 5. queryAuthIdCard fills hasAuthIdCard
 * and idCard, and toAuthPage later reads them, so that query must finish before the auth page can
 * receive the stored card. The navigation methods go through the MineNavigator router and do
 * nothing when no router is attached.
 */
package com.calnerio.ekaikai.launcher.mine;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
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
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineViewModel extends PageViewModel implements FunctionHandler {
    public MutableLiveData<OrderQueryUseCase.OrderQueryResult> orderInfos = new MutableLiveData<>();
    /**
     * Starts at 0, which matches none of the codes below. openFunction and queryAuthIdCard set it
     * to one of those codes.
     */
    public MutableLiveData<Integer> clickFunction = new MutableLiveData<>();
    public QueryIdCardUseCase.IdCardRecord idCard;
    public MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * Set to true only after queryAuthIdCard gets a non-empty list. It is set back to false on an
     * empty list or an error.
     */
    public boolean hasAuthIdCard = false;
    private final UseCaseHub useCaseHub;

    public static final int UPDATE_APK_CALL = 1;
    public static final int SHARE_APK_CALL = 2;
    public static final int RECOMMEND_CODE_CALL = 3;
    public static final int AUTH_CREDIT_SUCCESS = 4;
    public static final int AUTH_CREDIT_FAIL = 5;


    public MineViewModel() {
        this.useCaseHub = AppContext.getInstance().getUseCaseHub();
        clickFunction.setValue(0);
    }

    /**
     * Returns true only when a user is online and that user's referral code is non-empty.
     */
    public boolean isAssociated() {
        UserInfo onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser == null) {
            return false;
        }
        return !TextUtils.isEmpty(onlineUser.getReferralCode());
    }

    /**
     * Loads the online user's orders through the use case hub and sends the token as a bearer
     * Authorization header. On error it falls back to queryCache, so orderInfos is updated either
     * way. It does nothing when nobody is logged in.
     */
    public void queryOrderInfoByNet() {

        if (!App.getInstance().getAccountManager().isLogin()) {
            return;//未登录直接返回
        }

        OrderService orderService = AppContext.getInstance().getOrderService();
        UserInfo userInfo = App.getInstance().getOnlineUser();

        Map<String, String> headers = new HashMap<>();
        if (userInfo != null) {
            headers.put("Authorization", "bearer " + userInfo.getToken());
        }
        OrderQueryUseCase.OrderQueryParams params = new OrderQueryUseCase.OrderQueryParams(headers, orderService, -1);
        params.orderDao = AppContext.getInstance().getFinanceDB().getOrderDao();
        params.service = AppContext.getInstance().getOrderService();
        if (userInfo != null) {
            params.userAccount = userInfo.getAccount();
        }
        useCaseHub.execute(params, new UseCase.UseCaseCallback<OrderQueryUseCase.OrderQueryResult>() {
            @Override
            public void onSuccess(OrderQueryUseCase.OrderQueryResult response) {
                // LiveData.setValue must run on the main thread, so this callback has to be
                // delivered there.
                orderInfos.setValue(response);
            }

            @Override
            public void onError(ReturnError error) {
                queryCache();
            }
        });
    }

    /**
     * 跳转到认证页面
     */
    public void toAuthPage() {
        // Card data is attached only when queryAuthIdCard found a card. Otherwise KEY_AUTH_STATUS
        // is false and KEY_AUTH_INFO is left out.
        MineNavigator navigator = (MineNavigator) getPageRouter();
        if (navigator == null) return;
        SceneParams params = new SceneParams(false, false);
        params.sceneParams.putInt("KEY_MODEL_TYPE", 4096);

        if (hasAuthIdCard && idCard != null) {
            params.sceneParams.putBoolean("KEY_AUTH_STATUS", true);
            params.sceneParams.putSerializable("KEY_AUTH_INFO", buildOcrResponse());
        } else {
            params.sceneParams.putBoolean("KEY_AUTH_STATUS", false);
        }
        navigator.toAuthPage(params);
    }

    /**
     * Copies idCard into an OcrResponse, so idCard must be non-null; toAuthPage checks this. The
     * expiration is split on '-': "X-Y" gives startDate X and endDate Y. A value with no '-'
     * leaves both dates unset, and any parts after the second are dropped.
     */
    private OcrUseCase.OcrResponse buildOcrResponse() {
        OcrUseCase.OcrResponse ocrResponse = new OcrUseCase.OcrResponse();

        ocrResponse.address = idCard.address;
        ocrResponse.number = idCard.number;
        ocrResponse.nation = idCard.nation;
        ocrResponse.gender = idCard.sex;
        ocrResponse.name = idCard.name;
        ocrResponse.birth = idCard.birthday;
        if (!TextUtils.isEmpty(idCard.expiration)) {
            String[] dateStrings = idCard.expiration.split("-");
            if (dateStrings.length >= 2) {
                ocrResponse.startDate = dateStrings[0];
                ocrResponse.endDate = dateStrings[1];
            }
        }
        ocrResponse.issue = idCard.issuing_authority;
        ocrResponse.mobile = idCard.mobile;
        ocrResponse.authId = idCard.id;

        return ocrResponse;
    }

    /**
     * Fetches ID-card records with the account token and keeps only the first one. A non-empty
     * list sets the flag and signals AUTH_CREDIT_SUCCESS. A null or empty list, or an error,
     * clears the flag and signals AUTH_CREDIT_FAIL. If the first record is null, the flag becomes
     * true but no signal is sent.
     */
    public void queryAuthIdCard() {
        UseCaseHub hub = AppContext.getInstance().getUseCaseHub();

        String token = AccountManager.getInstance().getToken();
        QueryIdCardUseCase.QueryIdCardParams params = new QueryIdCardUseCase.QueryIdCardParams(token);
        hub.execute(params, new UseCase.UseCaseCallback<QueryIdCardUseCase.QueryIdCardResult>() {
            @Override
            public void onSuccess(QueryIdCardUseCase.QueryIdCardResult result) {
                if (result.list != null && result.list.size() > 0) {
                    hasAuthIdCard = true;
                    idCard = result.list.get(0);
                    if (idCard != null) {
                        clickFunction.setValue(AUTH_CREDIT_SUCCESS);
                    }
                } else {
                    clickFunction.setValue(AUTH_CREDIT_FAIL);
                    hasAuthIdCard = false;
                }
            }

            @Override
            public void onError(ReturnError error) {
                clickFunction.setValue(AUTH_CREDIT_FAIL);
                hasAuthIdCard = false;
            }
        });
    }

    /**
     * Reads orders for the online user's account from the local order DAO on the calling thread
     * and publishes them. With no online user, the lookup uses an empty account.
     */
    public void queryCache() {
        UserInfo userInfo = App.getInstance().getOnlineUser();
        String account = userInfo != null ? userInfo.getAccount() : "";

        List<OrderQueryUseCase.OrderInfo> orderInfoModel = AppContext.getInstance().getFinanceDB().getOrderDao().queryByAccount(account);
        OrderQueryUseCase.OrderQueryResult orderQueryResult = new OrderQueryUseCase.OrderQueryResult(orderInfoModel);
        orderInfos.setValue(orderQueryResult);
    }

    /**
     * 我的功能页面的跳转方法
     *
     * @param index 需要的页面index
     */
    public void toFunction(Activity activity, int index) {
        // Opens LoanFunctionActivity directly from the caller's Activity rather than through the
        // router. index travels in the pageNum extra.
        Intent intent = new Intent(activity, LoanFunctionActivity.class);
        intent.putExtra("function_id", "");
        intent.putExtra("pageNum", index);
        activity.startActivity(intent);
    }

    public void toRecommendEditPage() {
        MineNavigator pageRouter = (MineNavigator) getPageRouter();
        if (pageRouter == null) {
            return;
        }
        pageRouter.toRecommendEditPage();
    }

    public void toRecommendDetailPage() {
        MineNavigator navigator = (MineNavigator) getPageRouter();
        if (navigator == null) {
            return;
        }
        navigator.toRecommendDetailPage();
    }

    public void toRecommendActivity() {
        MineNavigator navigator = (MineNavigator) getPageRouter();
        if (navigator == null) {
            return;
        }
        // isAssociated() becomes the isEditPage flag. RecommendCodeActivity maps true to the
        // detail page and false to the edit page, so users who already have a referral code head
        // to the detail page.
        navigator.toRecommendCodeActivity(isAssociated());
    }


    @Override
    public boolean openFunction(String funcId, Object param) {
        // Maps menu function ids to action codes and reports whether the id was handled. Both
        // referral ids produce RECOMMEND_CODE_CALL. Any other id returns false and leaves
        // clickFunction untouched. A null funcId throws, because a String switch calls hashCode.
        switch (funcId) {
            case "check_update":
                clickFunction.setValue(UPDATE_APK_CALL);
                return true;
            case "shared_app":
                clickFunction.setValue(SHARE_APK_CALL);
                return true;
            case "referral_code_detail":
                clickFunction.setValue(RECOMMEND_CODE_CALL);
                return true;
            case "referral_code_add":
                clickFunction.setValue(RECOMMEND_CODE_CALL);
                return true;
        }
        return false;
    }
}
