/*
 * Holds the credit page state as LiveData and runs the credit check use case. Results come back to
 * PageCredit through the status, res and toast fields. The orderInfo field is filled by the page
 * from its intent.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.credit;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

public class PageCreditViewModel extends PageViewModel{
    /**
     * Holds an error message for PageCredit to toast. Empty values are ignored there.
     */
    public MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * Set to 1 on success and -1 on error. PageCredit hides its waiting dialog on any value.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    /**
     * Holds the last successful credit result. PageCredit reads it again when returning from the
     * overlay setting below API N.
     */
    public MutableLiveData<CheckCreditUseCase.CreditInfo> res = new MutableLiveData<>();
    public MutableLiveData<OrderQueryUseCase.OrderInfo> orderInfo = new MutableLiveData<>();

    /**
     * Wraps the order id in a CreditAuthRequest inside CheckCreditParams and runs it on the
     * app-wide UseCaseHub. The callbacks post to the LiveData fields.
     */
    public void checkCredit(String orderId) {
        UseCaseHub hub = AppContext.getInstance().getUseCaseHub();
        CheckCreditUseCase.CreditAuthRequest request = new CheckCreditUseCase.CreditAuthRequest(orderId);
        hub.execute(new CheckCreditUseCase.CheckCreditParams(request), new UseCase.UseCaseCallback<CheckCreditUseCase.CheckCreditResult>() {
            @Override
            public void onSuccess(CheckCreditUseCase.CheckCreditResult result) {
                // Status is posted before the result, so the waiting dialog is closed before the
                // permission check or dialog runs.
                status.setValue(1);
                res.setValue(result.response);
            }

            @Override
            public void onError(ReturnError returnError) {
                // The error message goes out before the status, so the toast shows while the
                // waiting dialog is being hidden.
                toast.setValue(returnError.getMessage());
                status.setValue(-1);
            }
        });
    }
}
