/*
 * Holds the invoice list screen's state: stored invoices read from the invoice DAO, the invoice
 * picked for the detail page, and one-shot toast text. Row clicks arrive through openFunction, and
 * scan results come back through handleActivityResult as text. queryInvoice must run before
 * anything observes invoiceList, because it replaces that field with the DAO's LiveData.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceDB;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

import java.util.List;

public class InvoiceVerifyListModel extends PageViewModel implements FunctionHandler {
    public static final String TO_DETAIL = "to_detail";

    /**
     * Request code used both when starting the scanner activity and when matching its result in
     * handleActivityResult.
     */
    public final static int REQ_QRCODE = 20818;

    public LiveData<List<InvoiceData>> invoiceList = new MutableLiveData<>();
    public MutableLiveData<InvoiceData> selectedInvoice = new MutableLiveData<>();

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    private TcServiceApplication tcService = TcServiceApplication.getInstance();
    private TcServiceDB tcServiceDb = tcService.getTcServiceDB();

    public void queryInvoice() {
        invoiceList = tcServiceDb.getInvoiceDao().queryAll();
    }

    public void showPageQrCode() {
        InvoiceVerifyListRouter router = (InvoiceVerifyListRouter) getPageRouter();
        router.showQrCodePage();
    }

    public void showPageDetail() {
        InvoiceVerifyListRouter router = (InvoiceVerifyListRouter) getPageRouter();
        router.showDetailPage();
    }

    @Override
    public boolean openFunction(String name, Object args) {
        switch (name) {
            case TO_DETAIL:
                InvoiceData invoice = (InvoiceData) args;
                // Tag 0 is what the QR view model sets when full details came from the
                // verification response; tags 1 and 2 mark records built from QR fields only, and
                // those lead to the toast instead of the detail page.
                if (invoice.getResultTag() == 0) {
                    selectedInvoice.setValue(invoice);
                    showPageDetail();
                } else {
                    toastMsg.setValue("该发票没有查找到发票详情");
                }
                break;
            default:
                break;
        }
        return false;
    }


    public void resetToastMessage() {
        toastMsg.setValue("");
    }

    /**
     * Returns the scanned text, decoded from the "result" byte extra with the platform default
     * charset. It returns an empty string for another request code, for null data, or for a
     * missing or empty extra, so callers only need an isEmpty check.
     */
    public String handleActivityResult(int requestCode, Intent data) {
        if (requestCode == REQ_QRCODE && data != null) {
            byte[] result = data.getByteArrayExtra("result");
            if ((result != null) && (result.length != 0))
                return new String(result);
            else
                return "";
        }
        return "";
    }


}
