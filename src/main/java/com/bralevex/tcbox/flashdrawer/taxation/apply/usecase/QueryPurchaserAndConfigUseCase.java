/*
 * Fetches, in one tax device request, both the recipient list and the voucher configuration list
 * for one fpLxDm. onExecute sends a RecipientVoucherQuery.QueryParam. When the error status is OK
 * it unpacks the two lists from the single QueryResultData value into a PurchaserAndConfigResult
 * for onSuccess; otherwise it calls onError with the error code and text.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.RecipientVoucherQuery;
import com.bralevex.tcbox.taxdevice.model.RecipientInfo;
import com.bralevex.tcbox.taxdevice.model.VoucherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询收件人信息与凭证配置的用例
 */
public final class QueryPurchaserAndConfigUseCase extends UseCase<QueryPurchaserAndConfigUseCase.PurchaserAndConfigParams, QueryPurchaserAndConfigUseCase.PurchaserAndConfigResult> {
    /**
     * 金税盘主机
     */
    private final TaxDevice taxDiskHost;

    /**
     * 查询参数
     */
    public static class PurchaserAndConfigParams implements RequestValues {
        public final String fpLxDm;

        public PurchaserAndConfigParams(String fpLxDm) {
            this.fpLxDm = fpLxDm;
        }
    }

    /**
     * 查询的输出结果对象
     */
    public class PurchaserAndConfigResult implements ResponseValue {
        public final List<RecipientInfo> sjrInfoList = new ArrayList<>();
        public final List<VoucherInfo> pzHdInfoList = new ArrayList<>();

        /**
         * Both lists are copied into the result's own lists, so it does not depend on the
         * QueryResultData it was built from.
         */
        public PurchaserAndConfigResult(List<RecipientInfo> sjrInfoList, List<VoucherInfo> pzHdInfoList) {
            this.sjrInfoList.addAll(sjrInfoList);
            this.pzHdInfoList.addAll(pzHdInfoList);
        }
    }

    /**
     * 使用 {@link TaxDevice} 初始化 {@link QueryPurchaserAndConfigUseCase}
     *
     * @param host 金税盘模块
     */
    public QueryPurchaserAndConfigUseCase(@NonNull TaxDevice host) {
        // A null host is rejected at construction by Preconditions.checkNotNull.
        this.taxDiskHost = Preconditions.checkNotNull(host, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(PurchaserAndConfigParams parameter) {
        // Unlike QueryApplyListUseCase and QueryJbrUseCase, this request yields one value holding
        // two lists, so it is read from result.value rather than valueList.
        Result<RecipientVoucherQuery.QueryResultData> result = taxDiskHost.request(new RecipientVoucherQuery.QueryParam(
                parameter.fpLxDm));
        if (result.error.isOK()) {
            getUseCaseCallback().onSuccess(new PurchaserAndConfigResult(result.value.sjrInfoList, result.value.pzHdInfoList));
        } else {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }
}
