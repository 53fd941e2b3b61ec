/*
 * Handles the invoice-application screen's actions by sending requests through the shared
 * UseCaseHub. The constructor rejects null arguments and registers the presenter with the view, so
 * the view's apply click arrives at doApply. Each query method wraps its single string argument in
 * the matching use case's params object and passes it to the hub with an anonymous callback typed
 * to that use case's result. doApply runs only the apply-list query.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryApplyListUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryJbrUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.apply.usecase.QueryPurchaserAndConfigUseCase;

public class ApplyInvoicePresenter implements ApplyInvoiceContract.Presenter {

    private final UseCaseHub useCaseHub;
    private final ApplyInvoiceContract.View2 view;

    public ApplyInvoicePresenter(@NonNull UseCaseHub useCaseHub, @NonNull ApplyInvoiceContract.View2 view) {
        // checkNotNull throws NullPointerException with the given message when the argument is
        // null, and returns the argument otherwise.
        this.useCaseHub = Preconditions.checkNotNull(useCaseHub, "argument useCaseHub is null");
        this.view = Preconditions.checkNotNull(view, "argument view is null");
        // Called last, after both fields are assigned, so the view never gets a presenter whose
        // fields are still unset.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Sends the fixed string "026" as queryApplyInfo's nsrsbh argument, whatever the form
     * currently holds.
     */
    @Override
    public void doApply() {
        // 查询可领购的发票卷种，类型
        queryApplyInfo("026");
    }

    /**
     * 查询领票人信息
     */
    public void queryJbrInfo(String dkswjgbh) {
        // Runs QueryJbrUseCase with params built from dkswjgbh, and its outcome comes back as a
        // JbrListResult or an error code and description.
        useCaseHub.execute(new QueryJbrUseCase.JbrParams(dkswjgbh), new UseCase.UseCaseCallback<QueryJbrUseCase.JbrListResult>() {
            @Override
            public void onSuccess(QueryJbrUseCase.JbrListResult successValue) {

            }

            @Override
            public void onError(int errCode, String errDesc) {

            }
        });
    }

    /**
     * 查询受票方信息和有效发票种类
     */
    public void querySlZbInfo(String nsrsbh) {
        // Runs QueryPurchaserAndConfigUseCase for the given nsrsbh, and its outcome comes back as
        // a PurchaserAndConfigResult or an error code and description.
        useCaseHub.execute(new QueryPurchaserAndConfigUseCase.PurchaserAndConfigParams(nsrsbh), new UseCase.UseCaseCallback<QueryPurchaserAndConfigUseCase.PurchaserAndConfigResult>() {
            @Override
            public void onSuccess(QueryPurchaserAndConfigUseCase.PurchaserAndConfigResult successValue) {

            }

            @Override
            public void onError(int errCode, String errDesc) {

            }
        });
    }

    /**
     * 查询可领购的发票卷种，类型
     */
    public void queryApplyInfo(String nsrsbh) {
        // Runs QueryApplyListUseCase for the given nsrsbh, and its outcome comes back as an
        // ApplyListResult or an error code and description.
        useCaseHub.execute(new QueryApplyListUseCase.ApplyListParams(nsrsbh), new UseCase.UseCaseCallback<QueryApplyListUseCase.ApplyListResult>() {
            @Override
            public void onSuccess(QueryApplyListUseCase.ApplyListResult successValue) {

            }

            @Override
            public void onError(int errCode, String errDesc) {

            }
        });
    }
}
