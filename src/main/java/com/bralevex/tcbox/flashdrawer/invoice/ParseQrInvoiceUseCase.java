/*
 * Turns raw QR-code bytes into an InvoiceTitle using the parser held by the AppController
 * singleton, then reports through the use-case callback. A parsed title is wrapped in a
 * ResponseValue, and a null parse result becomes error code -1 with a fixed message.
 */
package com.bralevex.tcbox.flashdrawer.invoice;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;

public class ParseQrInvoiceUseCase extends UseCase<ParseQrInvoiceUseCase.RequestValues, ParseQrInvoiceUseCase.ResponseValue> {

    @Override
    protected void onExecute(RequestValues requestValues) {
        byte[] data = requestValues.data;
        InvoiceTitle title = AppController.getInstance().getInvoiceTitleParser().parse(data);
        // A null result is the only failure this method checks for; nothing here catches an
        // exception from the parser.
        if (title == null) {
            getUseCaseCallback().onError(-1,"暂不支持此二维码的数据");
        } else {
            getUseCaseCallback().onSuccess(new ResponseValue(title));
        }
    }

    public static class RequestValues implements UseCase.RequestValues {

        private byte[] data;

        public RequestValues(byte[] data) {
            this.data = data;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {

        public InvoiceTitle title;

        public ResponseValue(InvoiceTitle title) {
            this.title = title;
        }
    }
}
