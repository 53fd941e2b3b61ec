/*
 * Exercises InvoiceFilloutPresenter directly, with a RecordingView in place of a screen. The
 * presenter is built before each test from the app's use case hub and tax context, a fresh invoice
 * given a type code, and a LiveData holding an empty EnterpriseInfo. start() asks the device for
 * the next invoice number; the device reports it is not registered, so the error reaches the view
 * through showQueryInvoiceError and showInvoiceNumber is never called. saveTaxGoods then sums the
 * picked goods and passes the totals to updateAmountInfo, which the view records. checkGoodsList
 * is called last, after the load that start began has ended.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.normal;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.MutableLiveData;

import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.PurchaserModel;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.invoice.model.Invoice;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Invoice fill-out (no host screen starts it; the view here records what the presenter shows):
 * the goods picked give the invoice's sums, and the invoice number the device would give is
 * refused where the device's missing registration stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceFilloutPresenterTest {
    /**
     * Its fields are written only by the presenter's callbacks and stay null until the matching
     * call, which lets the assertions tell that a call never happened.
     */
    private final RecordingView view = new RecordingView();
    /**
     * The invoice the presenter fills; only its type code is set before the presenter receives it.
     */
    private final Invoice invoice = new Invoice();
    private InvoiceFilloutPresenter presenter;

    /**
     * Connects the device before the presenter is built, since the presenter is given the app
     * controller's hub and tax context when it is constructed.
     */
    @Before
    public void connectAndLoad() {
        DeviceTestSupport.connectDevice();

        invoice.setFpLxDm("026");
        // LiveData.setValue must run on the main thread; under Robolectric the test thread counts
        // as the main thread.
        MutableLiveData<EnterpriseInfo> enterprise = new MutableLiveData<>();
        enterprise.setValue(new EnterpriseInfo());
        presenter = new InvoiceFilloutPresenter(AppController.getInstance().getUseCaseHub(),
                AppController.getInstance().getTaxContext(), invoice, enterprise, view);
    }

    @Test
    public void pickedGoodsGiveTheSumsAndTheInvoiceNumberIsStoppedByTheRegistration() {
        presenter.start();
        // start() works asynchronously; the error field becoming non-null marks the end of its
        // load.
        waitFor(() -> view.invoiceError != null);
        assertEquals("设备未注册，不能办理此业务", view.invoiceError);
        assertEquals(null, view.invoiceNumber);

        TaxGoodsModel coffee = new TaxGoodsModel("咖啡", "113", true, "2");
        coffee.taxrate = "13%";
        TaxGoodsModel tea = new TaxGoodsModel("茶叶", "50", false, "1.5");
        tea.taxrate = "6%";
        // Coffee is tax-included: 113 × 2 = 226.00 total, 26.00 tax and 200.00 amount. Tea is
        // without tax: 50 × 1.5 = 75.00 amount, 4.50 tax at 6% and 79.50 total.
        presenter.saveTaxGoods(Arrays.asList(coffee, tea));
        assertEquals("275.00", view.amount.toPlainString());      // 200.00 + 75.00
        assertEquals("30.50", view.taxAmount.toPlainString());    // 26.00 + 4.50
        // 226.00 + 79.50 = 305.50, which also equals 275.00 + 30.50.
        assertEquals("305.50", view.totalAmount.toPlainString());
        // The type's offline limit was never loaded (its load stopped at the registration): the
        // goods are refused as over the limit.
        assertEquals(-1, presenter.checkGoodsList().code);
    }

    /**
     * Implements the fill-out view contract but keeps only the invoice error, the invoice number
     * and the three sums; every other callback does nothing, and isActive returns true throughout.
     */
    private static final class RecordingView implements FilloutContract.View {
        String invoiceError;
        String invoiceNumber;
        BigDecimal amount;
        BigDecimal taxAmount;
        BigDecimal totalAmount;

        @Override
        public void setPresenter(FilloutContract.Presenter presenter) {
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void setInvoicePageSpecs(TaxDeviceModel pageSpecs) {
        }

        @Override
        public void showPurchaser(PurchaserModel purchaser) {
        }

        @Override
        public void setPurchaserList(ArrayList<PurchaserModel> purchasers) {
        }

        @Override
        public void showInvoiceTitleMsg(String msg) {
        }

        @Override
        public void showEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        }

        @Override
        public void showRemark(String remark) {
        }

        @Override
        public void showDzKpXe(BigDecimal dzKpXe) {
        }

        /**
         * Keeps only the number; the invoice code argument is dropped.
         */
        @Override
        public void showInvoiceNumber(String invoiceCode, String invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }

        @Override
        public void showMakeDate(Date date) {
        }

        @Override
        public void showQueryInvoiceNumberNull() {
        }

        @Override
        public void showQueryInvoiceError(String errMsg) {
            invoiceError = errMsg;
        }

        @Override
        public void updateTaxGoodsSelectList(List<TaxGoodsModel> goodsList) {
        }

        @Override
        public void showGoodsPurchaseList(List<TaxGoodsModel> goodsList) {
        }

        /**
         * Overwritten on each call, so after saveTaxGoods the fields hold only the latest sums.
         */
        @Override
        public void updateAmountInfo(BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount) {
            this.amount = amount;
            this.taxAmount = taxAmount;
            this.totalAmount = totalAmount;
        }

        @Override
        public void setGoodsEditEnable(boolean isEnable) {
        }
    }
}
