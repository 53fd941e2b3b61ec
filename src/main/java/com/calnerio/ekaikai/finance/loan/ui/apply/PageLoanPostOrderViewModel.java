/*
 * Backs the loan post-order page by sending the application through ApplyOrderUseCase with the
 * online user's bearer token, and tells the page what happened through integer codes in liveData
 * and text in toastMsg. The codes set here are 0 from initLiveData, 1 on order success, 3 on order
 * failure, 2 when the function tag "order_ok" arrives and 4 for "order_detail". openFunction also
 * turns tags into navigation: the company or person auth list, or the protocol page through the
 * page router. The submitting flag keeps a second postOrder call from starting while one is in
 * flight.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.ProtocolBinder;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.ui.AuthManagerActivity;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.usecase.ApplyOrderUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.account.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class PageLoanPostOrderViewModel extends PageViewModel implements FunctionHandler {

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public MutableLiveData<Integer> liveData = new MutableLiveData<>();

    private MutableLiveData<Object> pendingData = new MutableLiveData<>();

    public MutableLiveData<LoanProduct> productInfo = new MutableLiveData<>();

    /**
     * True from the start of postOrder until its login check fails or the use case calls back;
     * while it is set, further postOrder calls return at once.
     */
    private boolean submitting = false;

    private UseCaseHub useCaseHub;

    public PageLoanPostOrderViewModel() {
        useCaseHub = AppContext.getInstance().getUseCaseHub();
    }

    public void postOrder(LoanInfo info) {
        if (submitting) return;
        submitting = true;

        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String, String> params = new HashMap<>();
        // The flag is already set at this point, so this branch must clear it again or every later
        // postOrder call would be ignored.
        if (userInfo == null) {
            submitting = false;
            toastMsg.setValue("请先登录");
            return;
        }
        // The header value is "bearer " followed by the user's token, and the map travels to the
        // order service inside ApplyOrderParams.
        params.put("Authorization", "bearer " + userInfo.getToken());
        OrderService orderService = AppContext.getInstance().getOrderService();
        useCaseHub.execute(new ApplyOrderUseCase.ApplyOrderParams(orderService, info, params), new UseCase.UseCaseCallback<ApplyOrderUseCase.ApplyOrderResult>() {
            @Override
            public void onSuccess(ApplyOrderUseCase.ApplyOrderResult applyOrderResult) {
                // submitting is cleared in both callbacks, so the user can submit again after
                // either a success or a failure.
                liveData.setValue(1);
                submitting = false;
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.message);
                liveData.setValue(3);
                submitting = false;
            }
        });
    }

    public void initLiveData() {
        liveData.setValue(0);
    }

    @Override
    public boolean openFunction(String tag, Object extra) {
        // Tags are matched as exact strings; any tag not listed falls to the default branch and
        // does nothing.
        switch (tag) {
            case "order_ok":
                liveData.setValue(2);
                break;
            case "1":
                openCompanyAuthList();
                break;
            case "4":
                openPersonAuthList();
                break;
            case "5":
                SceneParams agreement = new SceneParams(false, false);
                // For tag "5" extra must be a ProtocolBinder.ProtocolItem or this cast throws
                // ClassCastException; its title and fileName become the "title" and "path" scene
                // parameters.
                ProtocolBinder.ProtocolItem item = (ProtocolBinder.ProtocolItem) extra;
                agreement.sceneParams.putString("title", item.title);
                agreement.sceneParams.putString("path", item.fileName);
                openProtocolPage(agreement);
                break;
            case "order_detail":
                liveData.setValue(4);
                break;
            default:
                break;
        }
        // Returns false for every tag, including the ones handled above.
        return false;
    }

    private void openCompanyAuthList() {
        Intent intent = new Intent(AppContext.getInstance().getContext(), AuthManagerActivity.class);
        // The intent is started from the application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // activityFlag 1 here and 2 in openPersonAuthList is all that tells the two entries
        // apart.
        intent.putExtra("activityFlag", 1);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    private void openPersonAuthList() {
        Intent intent = new Intent(AppContext.getInstance().getContext(), AuthManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityFlag", 2);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    private void openProtocolPage(SceneParams params) {
        // The cast requires the router attached to this view model to be a
        // PageLoanPostOrderNavigator.
        PageLoanPostOrderNavigator navigator = (PageLoanPostOrderNavigator) getPageRouter();
        navigator.toProtocolPage(params);
    }

    /**
     * Opens LoanFunctionActivity with an empty function_id, then finishes the calling activity so
     * it is no longer on the back stack.
     */
    public void toFunction(Activity activity) {
        Intent intent = new Intent(activity, LoanFunctionActivity.class);
        intent.putExtra("function_id", "");
        activity.startActivity(intent);
        activity.finish();
    }
}
