/*
 * Runs the page's network work through the app's UseCaseHub and reports back through three
 * LiveData fields. status ends the loading dialog, res carries a CreditInfo, and toastMsg carries
 * error text. checkCredit and postOrder are the two submit paths. queryAuthIdCard writes the first
 * record's id into the linked DataTransferViewModel. finish closes an order and, in loan-info
 * mode, reopens LoanFunctionActivity. setViewModel must be called before queryAuthIdCard for the
 * id to be stored.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.show;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.usecase.ApplyOrderUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.FinishUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;

import java.util.HashMap;
import java.util.Map;

public class PageShowIdCardViewModel extends PageViewModel {//提交身份信息页面

    /**
     * Set through setViewModel. While it is null, queryAuthIdCard drops the id it receives.
     */
    public DataTransferViewModel viewModel;
    public MutableLiveData<CheckCreditUseCase.CreditInfo> res = new MutableLiveData<>();
    /**
     * This class sets only -1 and 3. The page hides loading on any change and acts on the value
     * only for 1.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    /**
     * Both outcomes end the loading dialog. On success, the page turns the response into a credit
     * query.
     */
    public void checkCredit(CheckCreditUseCase.CreditAuthRequest request) {
        AppContext.getInstance().getUseCaseHub().execute(
                new CheckCreditUseCase.CheckCreditParams(request),
                new UseCase.UseCaseCallback<CheckCreditUseCase.CheckCreditResult>() {
                    @Override
                    public void onSuccess(CheckCreditUseCase.CheckCreditResult data) {
                        status.setValue(-1);//解除loading
                        res.setValue(data.response);
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.getMessage());
                        status.setValue(-1);//解除loading
                    }
                });
    }

    public void toAuthIdCard() {
        // With no router attached, nothing happens.
        PageShowIdCardRouter router = (PageShowIdCardRouter) getPageRouter();
        if (router != null) {
            PageTransferParams transferParams = new PageTransferParams();
            router.toAuthIdCard(transferParams);
        }
    }

    public void queryAuthIdCard() {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        String token = AccountManager.getInstance().getToken();
        useCaseHub.execute(new QueryIdCardUseCase.QueryIdCardParams(token), new UseCase.UseCaseCallback<QueryIdCardUseCase.QueryIdCardResult>() {
            @Override
            public void onSuccess(QueryIdCardUseCase.QueryIdCardResult data) {
                // A null or empty list leaves the stored auth id unchanged. Only the first record
                // is used.
                if (data.list != null && data.list.size() > 0) {
                    QueryIdCardUseCase.IdCardRecord first = data.list.get(0);
                    if (viewModel != null)
                        viewModel.setAuthId(first.id);
                }
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
            }
        });
    }

    public void postOrder(LoanInfo info) {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        Map<String, String> headers = new HashMap<>();
        // info.order must be non-null. Without an online user, userId and referralCode are left
        // unset.
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (null != user) {
            info.order.setUserId(user.getUid());
            info.order.setReferralCode(user.getReferralCode());
        }
        // The token is sent as the Authorization header value with no prefix.
        headers.put("Authorization",
                AccountManager.getInstance().getToken());
        OrderService orderService = AppContext.getInstance().getOrderService();
        useCaseHub.execute(new ApplyOrderUseCase.ApplyOrderParams(orderService, info, headers), new UseCase.UseCaseCallback<ApplyOrderUseCase.ApplyOrderResult>() {
            @Override
            public void onSuccess(ApplyOrderUseCase.ApplyOrderResult data) {
                // postValue delivers later on the main thread, while res is set at once. The page
                // may therefore handle the result before the loading dialog is hidden.
                status.postValue(3);//提交成功，解除loading
                res.setValue(data.response);
            }

            @Override
            public void onError(ReturnError error) {
                status.postValue(3);//提交失败，解除loading
                toastMsg.setValue(error.message);
            }
        });
    }

    public void finish(String orderId) {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        FinishUseCase.FinishRequest request = new FinishUseCase.FinishRequest(orderId);
        useCaseHub.execute(new FinishUseCase.FinishParams(request), new UseCase.UseCaseCallback<FinishUseCase.FinishResult>() {
            @Override
            public void onSuccess(FinishUseCase.FinishResult data) {
                // Only in MODEL_OF_LOAN_INFO, the loan function page is reopened after finishing.
                if (DataTransferViewModel.MODEL == DataTransferViewModel.MODEL_OF_LOAN_INFO){//该模式下重新打开贷款功能页
                    Application application = AppContext.getInstance().getApplication();
                    Context context = application.getApplicationContext();
                    Intent intent = new Intent(context, LoanFunctionActivity.class);
                    intent.putExtra("function_id", "");
                    intent.putExtra("pageNum", 1);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(ReturnError error) {
                // Failures only raise a toast, and nothing is reopened.
                toastMsg.setValue(error.getMessage());
            }
        });

    }

    /**
     * Called by the page in onInflateView before any request is made.
     */
    public void setViewModel(DataTransferViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
