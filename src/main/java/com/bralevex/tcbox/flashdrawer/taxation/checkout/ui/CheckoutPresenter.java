/*
 * Drives the checkout screen against a shared BspInfoStore. It reads and writes the bspkl and
 * bspbh values on the store's BspInfo, and hands three kinds of work to the UseCaseHub: invoice
 * stock queries, invoice submission and device-number lookup. Each callback first checks
 * view.isActive(), so a result that arrives after the view is gone is dropped. A successful submit
 * marks the password verified; a failed one clears the stored password and asks the view to prompt
 * for it again. The constructor registers this presenter with the view through setPresenter.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceSubmit;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.InvoiceStockInfoQuery;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QuerySkSbBh;

/**
 * Checkout操作器
 *
 */
public class CheckoutPresenter implements BspContract.Presenter {

    /**
     * Runs each use case with its callback, and is also used to cancel a running query by its
     * use-case class.
     */
    private UseCaseHub taskExecutor;
    private BspContract.View2 view;
    /**
     * Shared holder whose BspInfo carries fplxdm, bspkl and bspbh; writes made here are visible to
     * every other holder of the same store object.
     */
    private BspInfoStore invoiceData;

    /**
     * 建构Checkout操作器对象
     * @param view 视图接口
     * @param invoiceData 报税盘信息数据模型
     */
    public CheckoutPresenter(UseCaseHub executor, BspContract.View2 view, BspInfoStore invoiceData) {
        this.taskExecutor = executor;
        // A null view fails fast here with this message, before setPresenter is called on it
        // below.
        this.view = Preconditions.checkNotNull(view, "view cannot be null!");
        this.invoiceData = invoiceData;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public boolean hasBspkl() {
        // Delegates to BspInfo.hasBspkl, so that method decides what counts as a present password.
        return invoiceData.getBspInfo().hasBspkl();
    }

    @Override
    public void setBspkl(String pwd) {
        invoiceData.getBspInfo().bspkl = pwd;
    }

    @Override
    public boolean hasBspbh() {
        // A null device number and an empty one both count as absent, because TextUtils.isEmpty is
        // true for either.
        return !TextUtils.isEmpty(invoiceData.getBspInfo().bspbh);
    }

    @Override
    public void doQueryInvoiceList() {
        // Queries stock for the invoice type held in BspInfo at call time; cancelQueryInvoiceList
        // can abort it.
        taskExecutor.execute(new InvoiceStockInfoQuery.InvoiceStockInfoParams(invoiceData.getBspInfo().fplxdm),
                new UseCase.UseCaseCallback<InvoiceStockInfoQuery.InvoiceStockInfoResult>() {
            @Override
            public void onSuccess(InvoiceStockInfoQuery.InvoiceStockInfoResult response) {
                if (!view.isActive()) return;

                view.showInvoiceInfo(response.gpInfoList);
            }

            @Override
            public void onError(int code, String message) {
                if (!view.isActive()) return;

                view.showQueryInvoiceFailed(message);
            }
        });
    }

    @Override
    public void cancelQueryInvoiceList() {
        // Cancellation is keyed by the InvoiceStockInfoQuery class rather than by a handle to one
        // request.
        taskExecutor.cancel(InvoiceStockInfoQuery.class);
    }

    @Override
    public void doRefundInvoice(final String fpdm, final String fphm, int reason) {
        // Sends the whole BspInfo, including the entered bspkl, together with the invoice code,
        // number and reason code.
        taskExecutor.execute(new BspInvoiceSubmit.BspInvoiceSubmitParams(invoiceData.getBspInfo(), fpdm, fphm, reason),
                new UseCase.UseCaseCallback<BspInvoiceSubmit.BspInvoiceSubmitResult>() {
                    @Override
                    public void onSuccess(BspInvoiceSubmit.BspInvoiceSubmitResult response) {
                        if (!view.isActive()) return;

                        // Reaching success is taken to mean the entered password was accepted, so
                        // it is flagged verified on the shared BspInfo.
                        invoiceData.getBspInfo().setPwdVerified(true);
                        view.showRefundInvoice(response.getInvoiceInfo());
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!view.isActive()) return;
                        // The stored password is cleared before the failure message and the
                        // re-entry prompt, so the prompt follows a cleared password.
                        emptyBspkl();
                        view.showRefundInvoiceFailed(message);
                        view.showEnterBspkl();
                    }
                });
    }

    @Override
    public void emptyBspkl() {
        invoiceData.getBspInfo().clearErrorBspkl();
    }

    @Override
    public void doQueryBspbh() {
        // The request is built only from AppController's device info; no presenter state goes into
        // it.
        taskExecutor.execute(new QuerySkSbBh.QuerySkSbBhRequest(AppController.getInstance().getDeviceInfo()),
                new UseCase.UseCaseCallback<QuerySkSbBh.QuerySkSbBhResponse>() {
                    @Override
                    public void onSuccess(QuerySkSbBh.QuerySkSbBhResponse response) {
                        if (!view.isActive()) return;

                        String bspbh = response.getSkSbBhInfo().bspbh;
                        // The number is stored even when empty, so a failed detection overwrites
                        // any earlier value and hasBspbh then returns false.
                        invoiceData.getBspInfo().bspbh = bspbh;

                        if (!TextUtils.isEmpty(bspbh)) {
                            view.showQueryBspBh(response.getSkSbBhInfo().bspbh);
                        } else {
                            view.showQueryBspBhFailed("没有检测到报税盘");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!view.isActive()) return;
                        view.showQueryBspBhFailed(message);
                    }
                });
    }
}
