/*
 * Holds shared LiveData for a loan product, a list of orders and one order. The fields are public
 * and are not created here, so each one is null until something outside assigns it.
 */
package com.calnerio.ekaikai.finance.loan.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.util.List;

public class LoanArgumentViewModel extends PageViewModel {

    public MutableLiveData<LoanProduct> product;

    public MutableLiveData<List<OrderQueryUseCase.OrderInfo>> allOrder;

    public MutableLiveData<OrderQueryUseCase.OrderInfo> orderInfo;

}
