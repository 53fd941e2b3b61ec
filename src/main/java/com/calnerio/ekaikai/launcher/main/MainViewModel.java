/*
 * Holds the main page's state and turns a scanned QR payload into an invoice title.
 * handleActivityResult filters the scan result, and recognizeInvoice hands the bytes to
 * ParseInvoiceTitleUseCase through the app's UseCaseHub. On success, buildInvoiceTitleEntity maps
 * the parsed title into an InvoiceTitleEntity, which navigateToInvoiceTitle passes to the page
 * router. Status and error text goes out through messageLiveData, which MainPage shows as toasts.
 * It also serves as the grid's FunctionHandler by forwarding to FunctionHub.
 */
package com.calnerio.ekaikai.launcher.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.invoice.ParseInvoiceTitleUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;
import com.calnerio.ekaikai.util.StringUtils;

public class MainViewModel extends PageViewModel implements FunctionHandler {
    /**
     * Request code for the QR capture activity; MainPage starts the activity with this code.
     */
    public final static int REQ_QRCODE=20818;
    final ObservableValue<String> messageLiveData = new ObservableValue<>();
    int toastDuration;
    final ObservableValue<Boolean> scanInProgress = new ObservableValue<>();

    private UseCaseHub useCases;

    public MainViewModel() {
        this.toastDuration = Toast.LENGTH_SHORT;
        useCases = EkkAppContext.getInstance().getUseCaseHub();
    }

    //=============handle activity result============
    public void handleActivityResult(int requestCode, Intent data) {
        // Other request codes, a null intent, or a missing or empty result byte array end here
        // without any message.
        if (requestCode == MainViewModel.REQ_QRCODE && data != null) {
            byte[] result = data.getByteArrayExtra("result");
            if (result == null || result.length == 0) {
                return;
            }
            recognizeInvoice(result);
        }
    }

    //=========recognize invoice=================
    private void recognizeInvoice(byte[] bytes) {
        // Message reads: scanned, processing.
        showMessage("已扫描,正在处理");

        useCases.execute(new ParseInvoiceTitleUseCase.ParseRequest(bytes), new UseCase.UseCaseCallback<ParseInvoiceTitleUseCase.ParseResponse>() {

            @Override
            public void onSuccess(ParseInvoiceTitleUseCase.ParseResponse data) {
                hideLoading();
                // A successful parse without a title does nothing further.
                if (data.title != null) {
                    Log.d(this.getClass().getSimpleName(), "title : " + data.title.toString());
                    navigateToInvoiceTitle(buildInvoiceTitleEntity(data.title));
                }
            }

            @Override
            public void onError(ReturnError error) {
                hideLoading();
                // Message reads: parse error.
                showMessage("解析出错");
            }
        });
    }

    protected void hideLoading() {

    }

    protected void postMessage(String normalMessage) {
        // The duration is set before the value so that the observer reads the duration matching
        // this message.
        this.toastDuration = Toast.LENGTH_SHORT;
        messageLiveData.setValue(normalMessage);
    }

    protected void showMessage(String message) {
        postMessage(message);
    }

    private InvoiceTitleEntity buildInvoiceTitleEntity(InvoiceTitle title) {
        InvoiceTitleEntity model = new InvoiceTitleEntity();
        model.name = title.name;

        model.taxCode = title.taxCode;
        // The phone parsed out of the address is only a fallback; title.phone, or failing that
        // title.mobile, overrides it below.
        String phone = StringUtils.getPhoneNumber(title.address);

        model.address = StringUtils.getInvoiceAddress(title.address, phone);

        model.phone = phone;
        String bankInfo = title.bankInfo;
        // isEmpty guards the null case before spaces are removed.
        if (!TextUtils.isEmpty(title.bankInfo)) {
            bankInfo = bankInfo.replaceAll(" ", "");
        }
        String bankAccount = StringUtils.getBankAccount(bankInfo);
        model.bankName = StringUtils.getBankName(bankInfo, bankAccount);

        model.bankAccount = bankAccount;
        if (!TextUtils.isEmpty(title.phone)) {
            model.phone = title.phone;
        } else if (!TextUtils.isEmpty(title.mobile)) {
            model.phone = title.mobile;
        }
        // A non-empty bankNo replaces the account parsed from bankInfo, but bankName still comes
        // from bankInfo.
        if (!TextUtils.isEmpty(title.bankNo)) {
            model.bankAccount = title.bankNo;
        }
        if (!TextUtils.isEmpty(model.bankAccount)) {
            // Only spaces are stripped, whichever source the account came from.
            model.bankAccount = model.bankAccount.replace(" ", "");
        }
        // A tax code selects type 1; a title without one gets type 0.
        if (TextUtils.isEmpty(title.taxCode)) {
            model.invoiceType = 0;
        } else {
            model.invoiceType = 1;
        }

        return model;
    }

    private void navigateToInvoiceTitle(InvoiceTitleEntity titleBean) {
        InvoiceTitleController controller = (InvoiceTitleController) getPageRouter();
        // With no router attached, the parsed title is dropped silently.
        if (controller == null) {
            return;
        }
        controller.toInvoiceTitle(titleBean);
    }

    @Override
    public boolean openFunction(String funcId, Object params) {
        return FunctionHub.getInstance().openFunction(funcId, params);
    }
}
