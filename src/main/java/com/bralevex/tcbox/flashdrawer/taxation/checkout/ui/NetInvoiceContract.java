/*
 * Pairs the view and action interfaces for the network invoice purchase page. The view receives
 * purchase results and the list of purchasable invoices, each as either success data or an error
 * message. The actions start a purchase, list invoices by type code, cancel work and report the
 * current type code.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public class NetInvoiceContract {

    public interface NetInvoiceView extends BaseView<NetInvoiceActions> {
        @Override
        boolean isActive();

        void showNetworkGet(String info);

        void showNetworkGetInfoError(String msg);

        void showNetInvoicesList(List<InvoicePurchaseInfo> invoices);

        void showNetInvoicesListError(String msg);
    }

    public interface NetInvoiceActions extends BasePresenter {
        boolean hasBspkl();

        void setBspkl(String pwd);

        void doNetworkGet(String fpdm, String startNo, String endNo, int fs);

        void queryNetInvoicesInfo(String fplxdm);

        void cancelQueryInvoiceInfo();

        String getFplxdm();
    }
}
