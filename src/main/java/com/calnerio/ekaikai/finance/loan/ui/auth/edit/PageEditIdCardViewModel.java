/*
 * Runs the identity card use cases through the use case hub and reports outcomes to PageEditIdCard
 * through two live data fields. status carries 1 after a new authentication, 2 after an
 * alteration, -1 when either fails and -2 when sending the verification code fails; toastMsg
 * carries the text to show. The page resets status to 0 and toastMsg to "" once it has handled
 * them. Navigation to the auth page goes through the page router, and finish opens the loan
 * function screen after its use case succeeds.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.edit;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.finance.loan.usecase.AlertIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.AuthIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.FinishUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;

public class PageEditIdCardViewModel extends PageViewModel {

    public MutableLiveData<CheckCreditUseCase.CreditInfo> res = new MutableLiveData<>();

    public MutableLiveData<Integer> status = new MutableLiveData<>();

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public void verify(String mobile) {
        // The second argument "3" is passed as it stands to the verification request; success
        // needs no page update, so only failure reports back.
        VerifyRequest request = new VerifyRequest(mobile, "3");
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(request), new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue responseValue) {

            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue("验证码发送失败");
                // -2 tells the page to restart the verification button so the user can request a
                // code again.
                status.setValue(-2);
            }
        });
    }

    public void postIdCard(AuthIdCardUseCase.IdCardInfo idCardInfo) {
        // The token comes from AccountManager at call time, so it reflects whoever is logged in
        // when the form is submitted.
        AppContext.getInstance().getUseCaseHub().execute(new AuthIdCardUseCase.AuthIdCardParams(idCardInfo, AccountManager.getInstance().getToken()), new UseCase.UseCaseCallback<AuthIdCardUseCase.AuthIdCardResult>() {
            @Override
            public void onSuccess(AuthIdCardUseCase.AuthIdCardResult authIdCardResult) {
                status.setValue(1);
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.message);
                status.setValue(-1);
            }
        });
    }

    public void alertIdCard(AuthIdCardUseCase.IdCardInfo idCardInfo, String authId) {
        // authId names the existing authentication being altered; the page only calls this when
        // transferViewModel holds a non-empty one.
        AppContext.getInstance().getUseCaseHub().execute(new AlertIdCardUseCase.AlertIdCardParams(idCardInfo, AccountManager.getInstance().getToken(), authId), new UseCase.UseCaseCallback<AlertIdCardUseCase.AlertIdCardResult>() {
            @Override
            public void onSuccess(AlertIdCardUseCase.AlertIdCardResult alertIdCardResult) {
                status.setValue(2);
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.message);
                status.setValue(-1);
            }
        });
    }

    public void toShowAuthPage(OcrUseCase.OcrResponse info) {
        EditIdCardRouter router = (EditIdCardRouter) getPageRouter();
        // With no router attached nothing happens, so the confirm dialog simply stays without
        // navigating.
        if (router != null) {
            PageTransferParams params = new PageTransferParams();
            // putSerializable requires OcrResponse to be Serializable; the auth page reads it back
            // under the "KEY_AUTH_INFO" key.
            params.pageParams.putSerializable("KEY_AUTH_INFO", info);
            router.toShowAuthPage(params);
        }
    }

    /**
     * Returns false with a toast for empty or malformed numbers, and the page uses the result to
     * enable or block the verify button.
     */
    public boolean verifyMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toastMsg.setValue("请输入手机号码");
            return false;
        }
        if (!MobileValidator.matcherMobile(mobile)) {
            toastMsg.setValue("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    public void finish(String tag) {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        FinishUseCase.FinishRequest request = new FinishUseCase.FinishRequest(tag);
        useCaseHub.execute(new FinishUseCase.FinishParams(request), new UseCase.UseCaseCallback<FinishUseCase.FinishResult>() {
            @Override
            public void onSuccess(FinishUseCase.FinishResult finishResult) {
                // The application context is used, so the intent needs FLAG_ACTIVITY_NEW_TASK;
                // "pageNum" 1 is sent along with an empty function_id.
                Context context = AppContext.getInstance().getApplication().getApplicationContext();
                Intent intent = new Intent(context, LoanFunctionActivity.class);
                intent.putExtra("function_id", "");
                intent.putExtra("pageNum", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onError(ReturnError returnError) {
                // Failure only posts the error text, leaving the user on the current page.
                toastMsg.setValue(returnError.getMessage());
            }
        });
    }

}
