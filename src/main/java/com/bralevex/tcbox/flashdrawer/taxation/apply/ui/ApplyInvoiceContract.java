/*
 * Pairs the invoice-application view, which can show apply info, with a presenter that the view
 * asks to perform the application.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.ui;

import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public final class ApplyInvoiceContract {

    interface View2 extends BaseView<Presenter> {

        void showApplyInfo();
    }

    interface Presenter extends BasePresenter {

        void doApply();
    }
}
