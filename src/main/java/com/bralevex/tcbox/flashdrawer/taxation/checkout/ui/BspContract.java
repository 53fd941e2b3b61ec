/*
 * Declares the view and presenter contract for a screen that lists invoices, refunds them and
 * queries a Bsp number, where the presenter also holds a password that can be set, checked and
 * cleared.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public class BspContract {

    interface View2 extends BaseView<Presenter> {

        void showInvoiceInfo(List<InvoiceInfo>  bspFpCxBean);

        void showQueryInvoiceFailed(String error);

        void showRefundInvoice(String message);

        void showRefundInvoiceFailed(String message);

        void showQueryBspBh(String message);

        void showQueryBspBhFailed(String error);

        @Override
        boolean isActive();

        void showEnterBspkl();
    }

    interface Presenter extends BasePresenter {

        void doQueryInvoiceList();

        void cancelQueryInvoiceList();

        /**
         * Takes fpdm and qshm as strings and fpfs as an int, the same three fields the invoice
         * list fragment reads from an InvoiceInfo.
         */
        void doRefundInvoice(String fpdm,String qshm,int fpfs);


        void doQueryBspbh();

        boolean hasBspkl();

        void setBspkl(String password);

        boolean hasBspbh();

        void emptyBspkl();
    }
}
