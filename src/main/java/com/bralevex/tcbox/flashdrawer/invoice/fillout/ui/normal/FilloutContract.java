/*
 * Splits the fill-out page into a View that only displays what the presenter pushes to it (page
 * specs, purchaser, seller, remark, invoice number, date, goods lists and totals) and a Presenter
 * that the view calls for lookups, saves, checks and title parsing. Checks return an ErrorInfo
 * rather than throwing, so the view decides how to show a failed check.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.normal;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.PurchaserModel;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This specifies the contract between the invoice fill-out view and its presenter.
 */
public interface FilloutContract {

    /**
     * Every method here is a display update called with data to show, and none of them returns a
     * value.
     */
    interface View extends BaseView<Presenter> {
        void setInvoicePageSpecs(TaxDeviceModel pageSpecs);

        void showPurchaser(PurchaserModel purchaser);

        void setPurchaserList(ArrayList<PurchaserModel> purchasers);

        void showInvoiceTitleMsg(String msg);

        void showEnterpriseInfo(EnterpriseInfo enterpriseInfo);

        void showRemark(String remark);

        void showDzKpXe(BigDecimal dzKpXe);

        void showInvoiceNumber(String invoiceCode, String invoiceNumber);

        void showMakeDate(Date date);

        void showQueryInvoiceNumberNull();

        void showQueryInvoiceError(String errMsg);

        void updateTaxGoodsSelectList(List<TaxGoodsModel> goodsList);

        void showGoodsPurchaseList(List<TaxGoodsModel> goodsList);

        /**
         * The three invoice sums arrive as BigDecimal, leaving their formatting to the view.
         */
        void updateAmountInfo(BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount);

        void setGoodsEditEnable(boolean isEnable);
    }

    /**
     * Only checkPurchaser, checkGoodsList, saveTaxGoods and getGoodsListIsLoadDone return a value;
     * the queries and the other saves return nothing.
     */
    interface Presenter extends BasePresenter {
        void setFplxdm(String fplxdm);

        void queryPurchaserByName(String keyword);

        void queryPurchaserNumbers();

        void savePurchaser(PurchaserModel purchaser);

        void updateTitle(InvoiceTitle title);

        ErrorInfo checkPurchaser(PurchaserModel purchaser);

        void setPayeeAndDrawerAndChecker(String payee, String drawer, String recheckingPayee);

        void setXfDzYhXx(String address, String bank);

        void queryTaxGoods(String keyword);

        int saveTaxGoods(List<TaxGoodsModel> goodsList);

        ErrorInfo checkGoodsList();

        void saveRemark(String remark);

        void saveTaxTag(String tag);

        void updateSpbmbbh();

        void parserTitle(byte[] barCode);

        boolean getGoodsListIsLoadDone();
    }
}
