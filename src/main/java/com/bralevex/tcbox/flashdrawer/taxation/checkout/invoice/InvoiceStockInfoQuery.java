/*
 * Asks the tax device for the invoice groups of one type through an InvoiceGroupQuery and splits
 * the reply into a current entry and the remaining groups. onExecute sends the request and reports
 * cancellation as -21. It rejects a reply whose first entry has zsyfs 0, and otherwise follows the
 * Result's error. InvoiceStockInfoResult takes the first element out of the passed list as current
 * and sorts the rest so entries with syfs 0 come first.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.InvoiceGroupQuery;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InvoiceStockInfoQuery extends UseCase<InvoiceStockInfoQuery.InvoiceStockInfoParams,
        InvoiceStockInfoQuery.InvoiceStockInfoResult> {

    public static final class InvoiceStockInfoParams implements RequestValues {
        public final String fpLxDm;

        public InvoiceStockInfoParams(String fpLxDm) {
            this.fpLxDm = fpLxDm;
        }
    }

    public static final class InvoiceStockInfoResult implements ResponseValue {

        public final InvoiceInfo current;
        public final List<InvoiceInfo> gpInfoList;

        /**
         * The comparator field is set before this body runs, because Java runs field initialisers
         * first, so the sort can use it.
         */
        public InvoiceStockInfoResult(List<InvoiceInfo> gpInfoList) {
            // Only lists of two or more are split. For [A, B, C], current is A and gpInfoList
            // becomes [B, C] sorted. A one-element list is kept whole, and a null, empty or
            // one-element list gets a new InvoiceInfo as current. The caller's list is modified in
            // place and stored.
            if (gpInfoList != null && gpInfoList.size() > 1) {
                current = gpInfoList.get(0);
                gpInfoList.remove(0);
                Collections.sort(gpInfoList, comparator);
            } else
                current = new InvoiceInfo();
            this.gpInfoList = gpInfoList;
        }

        // 剩余份数为零的排在前面
        private Comparator<InvoiceInfo> comparator = new Comparator<InvoiceInfo>() {
            // A pair where neither or both have syfs 0 compares equal. Collections.sort is stable,
            // so such entries keep the device's order; for syfs [3, 0, 5] the result is [0, 3, 5].
            @Override
            public int compare(InvoiceInfo lhs, InvoiceInfo rhs) {
                if (lhs.syfs == rhs.syfs)
                    return 0;
                else if (lhs.syfs == 0)
                    return -1;
                else if (rhs.syfs == 0)
                    return 1;
                return 0;
            }
        };
    }


    private TaxDevice taxDevice;

    public InvoiceStockInfoQuery(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(InvoiceStockInfoParams requestValues) {
        Result result = taxDevice.request(new InvoiceGroupQuery.InvoiceGroupQueryArgs(requestValues.fpLxDm));

        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        // Only the first entry's zsyfs is examined. Because this runs before the error check, a
        // zero there is reported even if the Result also carries an error.
        if (result.valueList != null && !result.valueList.isEmpty()
                && ((InvoiceInfo) result.valueList.get(0)).zsyfs == 0) {
            // 数量为零的情况下没有可用发票
            getUseCaseCallback().onError(-1, "没有可用的发票了");
            return;
        }

        if (result.error.isOK())
            getUseCaseCallback().onSuccess(new InvoiceStockInfoResult(result.valueList));
        else
            getUseCaseCallback().onError(result.error.code, result.error.text);
    }

    @Override
    public void cancel() {
        super.cancel();
        taxDevice.cancelRequest();
    }
}
