package com.bralevex.tcbox.flashdrawer.taxation.statictics.ui;

import com.bralevex.tcbox.taxation.model.SummaryModel;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

/**
 * This specifies the contract between the invoice statistics view and its presenter.
 */
public interface StatisticsView {

    interface StatisticsViewContract extends BaseView<StatisticsPresenterContract> {
        void showStatisticsInfo(SummaryModel summary);

        void showQueryInfoError(String errMsg);
    }

    interface StatisticsPresenterContract extends BasePresenter {
        /**
         * @param strTime the month, yyyyMM
         * @param nCxfs   the query mode
         * @param nType   the invoice type, an index into InvoiceConstants.INVOICE_TYPE_CODES
         */
        void doQueryFpHzXx(String strTime, int nCxfs, int nType);

        void cancelQueryFpHzXx();
    }
}
