/*
 * Turns a scanned invoice-title code into an InvoiceTitleEntity and opens the title screen with
 * it. handleActivityResult takes the bytes under "result" for request code 20818, posts a
 * processing status through resultLiveData and runs ParseInvoiceTitleUseCase on the shared
 * use-case hub. On success the title is mapped and passed to ServiceNavigator; on error an error
 * status is posted.
 */
package com.calnerio.ekaikai.launcher.service;

import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.invoice.ParseInvoiceTitleUseCase;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;
import com.calnerio.ekaikai.util.StringUtils;

public class ServiceViewModel extends PageViewModel implements FunctionHandler {
    /**
     * Status text channel observed by ServicePage, where each value is shown as a toast.
     */
    final ObservableValue<String> resultLiveData = new ObservableValue<>();

    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == 20818 && data != null) {
            byte[] result = data.getByteArrayExtra("result");
            // A null or zero-length payload stops here, so nothing is posted or parsed.
            if (result == null || result.length == 0) {
                return;
            }
            parseScannedImage(result);
        }
    }

    private void parseScannedImage(byte[] scanImage) {
        showStatus("已扫描,正在处理");

        EkkAppContext.getInstance().getUseCaseHub().execute(new ParseInvoiceTitleUseCase.ParseRequest(scanImage),
                new UseCase.UseCaseCallback<ParseInvoiceTitleUseCase.ParseResponse>() {
                    @Override
                    public void onSuccess(ParseInvoiceTitleUseCase.ParseResponse response) {
                        // A success with no title opens nothing and posts no further status.
                        if (response.title != null) {
                            openInvoiceTitle(toInvoiceTitleEntity(response.title));
                        }
                    }

                    @Override
                    public void onError(ReturnError r) {
                        showStatus("解析出错");
                    }
                });
    }

    private void postMessage(String msg) {
        resultLiveData.setValue(msg);
    }

    private void showStatus(String s) {
        postMessage(s);
    }

    private InvoiceTitleEntity toInvoiceTitleEntity(InvoiceTitle t) {

        InvoiceTitleEntity r = new InvoiceTitleEntity();
        r.name = t.name;
        r.taxCode = t.taxCode;

        // The phone found in the address string also feeds the address split, and stays the phone
        // unless t.phone or t.mobile is set below.
        String addressAndPhone = StringUtils.getPhoneNumber(t.address);
        r.address = StringUtils.getInvoiceAddress(t.address, addressAndPhone);
        r.phone = addressAndPhone;

        // 银行账号
        String bankNameAndAccount = t.bankInfo;
        // Spaces are stripped before splitting bank name and account; the empty check keeps
        // replaceAll off a null bankInfo.
        if (!TextUtils.isEmpty(t.bankInfo)) {
            bankNameAndAccount = bankNameAndAccount.replaceAll(" ", "");
        }
        String account = StringUtils.getBankAccount(bankNameAndAccount);
        r.bankName = StringUtils.getBankName(bankNameAndAccount, account);
        r.bankAccount = account;

        // Explicit fields win over values parsed from combined strings: phone, then mobile, then
        // the address-derived phone, and bankNo over the parsed account.
        if (!TextUtils.isEmpty(t.phone)) {
            r.phone = t.phone;
        } else if (!TextUtils.isEmpty(t.mobile)) {
            r.phone = t.mobile;
        }
        if (!TextUtils.isEmpty(t.bankNo)) {
            r.bankAccount = t.bankNo;
        }
        // Runs after the bankNo override, so that value is stripped of spaces too.
        if (!TextUtils.isEmpty(r.bankAccount)) {
            r.bankAccount = r.bankAccount.replace(" ", "");
        }
        // invoiceType is 1 when a tax code is present and 0 when it is null or empty.
        if (TextUtils.isEmpty(t.taxCode)) {
            r.invoiceType = 0;
        } else {
            r.invoiceType = 1;
        }
        return r;
    }

    private void openInvoiceTitle(InvoiceTitleEntity entity) {

        ServiceNavigator navigator = (ServiceNavigator) getPageRouter();
        if (navigator == null) {
            return;
        }
        navigator.toInvoiceTitle(entity);
    }

    @Override
    public boolean openFunction(String id, Object intent) {
        return FunctionHub.getInstance().openFunction(id, intent);
    }
}
