/*
 * Pairs the presenter commands issued by the printer setup pages with the view callbacks that
 * report their outcome. A query ends in updatePrinterParams or showQueryParamsFailed, while save
 * and test print each end in a success or failure call. Each command has a matching cancel, which
 * the view calls from cancelAction.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

final class PrinterSetupContract {

    public interface PrinterPresenter extends BasePresenter {

        void queryPrinterParams(int printer);

        void savePrinterParams(PrinterParams params);

        void printTestPage(PrinterParams params, int page, String fpgg);

        void cancelQueryPrinter();

        void cancelSaveParams();

        void cancelPrint();

    }

    public interface PrinterView extends  BaseView<PrinterPresenter> {

        void updatePrinterParams(PrinterParams params);

        void showQueryParamsFailed(ErrorInfo error);

        void showSaveParamsSuccessful(String params);

        void showSaveParamsFailed(ErrorInfo error);

        void showPrintTestPageSuccessful(String params);

        void showPrintTestPageFailed(ErrorInfo error);
    }
}
