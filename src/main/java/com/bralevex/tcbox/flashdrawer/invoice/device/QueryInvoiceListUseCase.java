/*
 * Queries invoices from the TaxDevice in one of three modes, chosen by the RequestValues
 * constructor that was used: by code, number and buyer/seller names, by code and date range, or
 * the current invoices for a code. onExecute sends one ListRequest and waits for its Result. It
 * reports code -21 if the use case was cancelled in the meantime, and it treats a null or empty
 * list as an error. A non-empty list is sorted in reverse InvoiceComparator order before it is
 * returned. cancel marks the use case as cancelled and also asks the device to abort its pending
 * request.
 */
package com.bralevex.tcbox.flashdrawer.invoice.device;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.invoice.query.domain.comparator.InvoiceComparator;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceQueryService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class QueryInvoiceListUseCase extends UseCase<QueryInvoiceListUseCase.RequestValues,
        QueryInvoiceListUseCase.ResponseValue> {

    private TaxDevice taxDiskHost;

    public QueryInvoiceListUseCase(TaxDevice taxDiskHost) {
        this.taxDiskHost = taxDiskHost;
    }

    @Override
    protected void onExecute(RequestValues requestValues) {

        InvoiceQueryService.ListRequest request;
        // Only the constructors set type, so each constructor leads to one branch; TYPE_TIME_RANGE
        // has no test of its own and falls into the else branch, as would any other value.
        if (requestValues.type == RequestValues.TYPE_CODE_NUMBER_BUYER) {
            // 根据发票代码号码抬头查询
            request = new InvoiceQueryService.ListRequest(requestValues.invoiceCode,
                    requestValues.invoiceNumber, requestValues.buyerName, requestValues.sellerName);

        } else if (requestValues.type == RequestValues.TYPE_CURRENT_INVOICE) {
            // 查询当前已开发票
            request = new InvoiceQueryService.ListRequest(requestValues.invoiceCode);
        } else {
            // 根据发票代码时间范围查询
            request = new InvoiceQueryService.ListRequest(requestValues.invoiceCode,
                    requestValues.startDate, requestValues.endDate);
        }
        Result<TaxInvoice> result = taxDiskHost.request(request);

        // Cancellation is checked after the request returns and before its error, so a cancelled
        // query reports -21 even if the device also returned data or an error of its own.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        ErrorInfo error = result.error;
        if (error.isOK()) {
            List<TaxInvoice> invoiceList = result.valueList;
            // An OK result with no invoices becomes code -1 and falls through to the shared
            // onError call below.
            if (invoiceList == null || invoiceList.isEmpty()) {
                // 发票列表为空
                error = new ErrorInfo(-1, "查询结果为空");
            } else {
                // The list from the Result is sorted in place; reverseOrder flips
                // InvoiceComparator, so the first element is the one that comparator ranks last.
                Collections.sort(invoiceList, Collections.reverseOrder(new InvoiceComparator()));
                getUseCaseCallback().onSuccess(new ResponseValue(invoiceList));
                return;
            }
        }
        // Reached both by device errors and by the empty-list case, which replaced error above.
        getUseCaseCallback().onError(error.code, error.text);
    }

    @Override
    public void cancel() {
        // The base-class cancel state is set before the device request is aborted, so it is
        // already in place when onExecute resumes after the request returns.
        super.cancel();
        taxDiskHost.cancelRequest();
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * The values 0, 1 and 4 only select the ListRequest form in onExecute; this class sends
         * them nowhere.
         */
        final static int TYPE_CODE_NUMBER_BUYER = 0;
        final static int TYPE_TIME_RANGE = 1;
        final static int TYPE_CURRENT_INVOICE = 4;

        final int type;
        final String invoiceCode;
        final Date startDate;
        final Date endDate;
        final String buyerName;
        final String sellerName;
        final String invoiceNumber;

        // 根据发票号码 抬头查询
        public RequestValues(String invoiceCode, String invoiceNumber, String
                buyerName, String sellerName) {
            this.type = TYPE_CODE_NUMBER_BUYER;
            this.invoiceCode = invoiceCode;
            this.invoiceNumber = invoiceNumber;
            this.buyerName = buyerName;
            this.sellerName = sellerName;
            this.startDate = null;
            this.endDate = null;
        }

        // 根据时间范围查询
        public RequestValues(String invoiceCode, Date startDate, Date endDate) {
            this.type = TYPE_TIME_RANGE;
            this.invoiceCode = invoiceCode;
            this.startDate = startDate;
            this.endDate = endDate;
            // In this mode and the current-invoice mode, unused text fields are empty strings, not
            // null; unused dates are null in the other two modes.
            this.invoiceNumber = "";
            this.buyerName = "";
            this.sellerName = "";
        }

        // 查询该卡种当前开具的发票
        public RequestValues(String invoiceCode) {
            this.type = TYPE_CURRENT_INVOICE;
            this.invoiceCode = invoiceCode;
            this.startDate = null;
            this.endDate = null;
            this.buyerName = "";
            this.sellerName = "";
            this.invoiceNumber = "";
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public final List<TaxInvoice> invoiceList;

        public ResponseValue(List<TaxInvoice> invoiceList) {
            this.invoiceList = invoiceList;
        }
    }
}
