/*
 * Sends a manual verification request through the application's use-case hub and reports the
 * outcome through LiveData. On a success code, it parses the returned invoice JSON, publishes the
 * invoice and a message, and stores the invoice in the local database. Any other result code or an
 * error only sets the toast message, which the query page observes.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceDB;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyRequest;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceVerifyResult;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrViewModel;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.usecase.VerifyInvoiceUseCase;
import com.calnerio.ekaikai.util.JsonUtils;

public class InvoiceVerifyModel extends PageViewModel {

    private String tag = InvoiceVerifyModel.class.getSimpleName();

    /**
     * Set on every outcome, success, failure code or error, so the page always gets a toast.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * Changes only on a success result; failures leave the previous invoice in place.
     */
    public MutableLiveData<InvoiceData> mInvoice = new MutableLiveData<>();

    /**
     * Looked up once, when the view model is built, from the application singleton.
     */
    private final TcServiceDB tcServiceDB = TcServiceApplication.getInstance().getTcServiceDB();

    public void verify(InvoiceVerifyRequest data) {

        TcServiceApplication.getInstance().getUseCaseHub().execute(new VerifyInvoiceUseCase.Request2(data), new UseCase.UseCaseCallback<VerifyInvoiceUseCase.Response2>() {
            @Override
            public void onSuccess(VerifyInvoiceUseCase.Response2 response2) {
                InvoiceVerifyResult result = response2.mResult;
                // Only the code "1000" counts as success; each other code, including unknown ones,
                // goes to the else branch.
                if (result.resultCode.equals("1000")) {
                    // Parses with the Gson configuration shared with InvoiceVerifyQrViewModel, so
                    // invoices from both the manual and the QR paths are read the same way.
                    InvoiceData invoice = JsonUtils.parseJsonToObj(response2.mResult.invoiceResult, InvoiceData.class,
                            InvoiceVerifyQrViewModel.getInvoiceGson());
                    mInvoice.setValue(invoice);
                    toastMsg.setValue(result.resultMsg);
                    // Runs after the LiveData updates, so observers see the invoice before it is
                    // stored.
                    tcServiceDB.getInvoiceDao().insertInvoice(invoice);
                } else {
                    toastMsg.setValue(result.resultMsg);
                }
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
            }
        });
    }
}
