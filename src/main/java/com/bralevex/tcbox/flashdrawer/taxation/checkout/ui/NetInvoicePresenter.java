/*
 * Carries out the network invoice page's requests through the UseCaseHub and routes each result to
 * the view, dropping it if the view is no longer active. A purchase takes its invoice type code
 * from the shared BspInfo, while a list query uses whatever code the caller passes. The two can
 * therefore differ if the view's code and the store's diverge. Cancelling stops both the stock
 * query and the purchase use cases.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.InvoiceStockQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.NetInvoicePurchase;

/**
 * Presenter for network invoice purchase. It reads and writes bspkl and fplxdm on the
 * BspInfoStore it is given.
 */
public class NetInvoicePresenter implements NetInvoiceContract.NetInvoiceActions {

    private UseCaseHub taskExecutor;
    private NetInvoiceContract.NetInvoiceView view;
    private final BspInfoStore invoiceData;

    public NetInvoicePresenter(UseCaseHub executor, NetInvoiceContract.NetInvoiceView view,
                               BspInfoStore invoiceData) {
        this.taskExecutor = executor;
        this.view = view;
        this.invoiceData = invoiceData;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public boolean hasBspkl() {
        return invoiceData.getBspInfo().hasBspkl();
    }

    @Override
    public void setBspkl(String pwd) {
        invoiceData.getBspInfo().bspkl = pwd;
    }

    @Override
    public void doNetworkGet(String fpdm, String startNo, String endNo, int fs) {
        // The type code is read from BspInfo when the purchase starts, not taken from the caller.
        taskExecutor.execute(new NetInvoicePurchase.NetInvoicePurchaseParams(invoiceData.getBspInfo().fplxdm,
                fpdm, startNo, endNo, fs), new UseCase.UseCaseCallback<NetInvoicePurchase.NetInvoicePurchaseResult>() {
            @Override
            public void onSuccess(NetInvoicePurchase.NetInvoicePurchaseResult response) {
                if (!view.isActive()) return;
                view.showNetworkGet(response.message);
            }

            @Override
            public void onError(int code, String message) {
                if (!view.isActive()) return;
                view.showNetworkGetInfoError(message);
            }
        });
    }

    @Override
    public void queryNetInvoicesInfo(String fplxdm) {
        taskExecutor.execute(new InvoiceStockQuery.InvoiceStockQueryParams(fplxdm),
                new UseCase.UseCaseCallback<InvoiceStockQuery.InvoiceStockQueryResult>() {
            @Override
            public void onSuccess(InvoiceStockQuery.InvoiceStockQueryResult response) {
                if (!view.isActive()) return;
                // mDetailList is passed to the view as is.
                view.showNetInvoicesList(response.mDetailList);
            }

            @Override
            public void onError(int code, String message) {
                if (!view.isActive()) return;
                view.showNetInvoicesListError(message);
            }
        });
    }

    @Override
    public void cancelQueryInvoiceInfo() {
        // Both use cases are cancelled because a single cancel action on the view covers both the
        // list query and the purchase.
        taskExecutor.cancel(InvoiceStockQuery.class);
        taskExecutor.cancel(NetInvoicePurchase.class);
    }

    @Override
    public String getFplxdm() {
        // Returns an empty string when the store or its BspInfo is null, and the view then skips
        // loading; if BspInfo exists but its fplxdm is null, null is returned.
        String fplxdm = "";
        if (invoiceData != null && invoiceData.getBspInfo() != null) {
            fplxdm = invoiceData.getBspInfo().fplxdm;
        }
        return fplxdm;
    }
}
