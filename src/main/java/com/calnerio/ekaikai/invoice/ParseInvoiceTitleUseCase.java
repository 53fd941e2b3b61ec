/*
 * Parses raw QR-code bytes into an invoice title using the parser held by the app-wide context,
 * and reports exactly one result through the use-case callback. The result is a response wrapping
 * the parsed title, or an error with code -1 and a fixed message when the parser returns null.
 */
package com.calnerio.ekaikai.invoice;

import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;

public class ParseInvoiceTitleUseCase extends UseCase<ParseInvoiceTitleUseCase.ParseRequest, ParseInvoiceTitleUseCase.ParseResponse> {
    @Override
    protected void executeUseCase(ParseRequest requestValues) {
        InvoiceTitle invoiceTitle = EkkAppContext.getInstance().getInvoiceTitleParser().parse(requestValues.qrBytes);
        // A null result from the parser is the only failure signal handled here.
        if (invoiceTitle == null) {
            getUseCaseCallback().onError(new ReturnError(-1, "暂不支持此二维码的数据"));
        }else {
            getUseCaseCallback().onSuccess(new ParseResponse(invoiceTitle));
        }
    }

    /**
     * Carries the scanned bytes, which are handed to the parser unchanged.
     */
    public static class ParseRequest implements RequestValues {
        private byte[] qrBytes;

        public ParseRequest(byte[] qrBytes) {
            this.qrBytes = qrBytes;
        }
    }

    public static class ParseResponse implements ResponseValues {

        public InvoiceTitle title;

        public ParseResponse(InvoiceTitle title) {
            this.title = title;
        }
    }
}
