/*
 * Pairs the commands a presenter accepts with the callbacks a view gets back. Each query or
 * allocation command ends in one success or one failure call on the view, and the presenter checks
 * isActive before making it.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.invoice.model.CurrentInvoiceInfo;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public class InvoiceContract {

    /**
     * Result callbacks, each a success and failure pair for one command of the presenter.
     */
    public interface View2 extends BaseView<Presenter> {

        void showQueryBspBh(String bspbh);
        void showQueryBspBhFailed(String msg);
        void showQueryNoFillInvoice(CurrentInvoiceInfo currentInvoice);
        void showQueryNullFillInvoiceError(String errMsg);//没有空白发票信息


        void showInvoiceDistributeError(String errMsg);
        void showInvoiceDistributeGet(String msg);
        void showGetInfo(List<InvoiceInfo> inoviceInfoList);
        void showGetInfoError(String msg);

        void showNetworkGet(String msg);
        void showNetworkGetInfoError(String msg);

        @Override
        boolean isActive();//view不再active时，需要结束任务流程
    }

    public interface Presenter extends BasePresenter {

        void doQueryBspbh();
        /**
         * Reports whether a device number from an earlier doQueryBspbh is stored, with no query of
         * its own.
         */
        boolean hasBspbh();

        void doBSPFPCX();//查询
        void cancelBspFpCx();
        void doBspFpFf(String layout, String prnfpdm, String prnfphm);//分发发票

        /**
         * The password is held in shared state, so hasBspkl reflects a value set by any holder of
         * that state.
         */
        boolean hasBspkl();
        void setBspkl(String bspkl);

    }
}
