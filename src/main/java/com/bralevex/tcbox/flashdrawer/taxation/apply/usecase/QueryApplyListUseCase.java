/*
 * Runs an acceptance status query on the tax device for one fpLxDm and an optional date range, and
 * returns the AcceptanceInfo entries found. onExecute builds the query arguments from
 * ApplyListParams and sends them through TaxDevice.request. It then reports to the use case
 * callback: onSuccess with an ApplyListResult when the result's error is OK, otherwise onError
 * with the error code and text.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.AcceptanceStatusQuery;
import com.bralevex.tcbox.taxdevice.model.AcceptanceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询申请单列表的用例
 */
public final class QueryApplyListUseCase extends UseCase<QueryApplyListUseCase.ApplyListParams, QueryApplyListUseCase.ApplyListResult> {
    /**
     * 金税盘主机
     */
    private final TaxDevice taxDiskHost;

    /**
     * 申请单列表查询参数
     */
    public static class ApplyListParams implements RequestValues {
        public final String fpLxDm;
        public final Date beginDate;
        public final Date endDate;

        /**
         * Leaves beginDate and endDate null, and they are passed to the query as null.
         */
        public ApplyListParams(String fpLxDm) {
            this(fpLxDm, null, null);
        }

        public ApplyListParams(String fpLxDm, Date beginDate, Date endDate) {
            this.fpLxDm = fpLxDm;
            this.beginDate = beginDate;
            this.endDate = endDate;
        }
    }

    /**
     * 申请单列表查询的输出结果对象
     */
    public class ApplyListResult implements ResponseValue {
        public final List<AcceptanceInfo> applyInfoList = new ArrayList<>();

        /**
         * Copies the entries into its own list instead of keeping the given one.
         */
        public ApplyListResult(List<AcceptanceInfo> applyInfos) {
            applyInfoList.addAll(applyInfos);
        }
    }

    /**
     * 使用 {@link TaxDevice} 初始化 {@link QueryApplyListUseCase}
     *
     * @param host 金税盘模块
     */
    public QueryApplyListUseCase(@NonNull TaxDevice host) {
        // A null host fails here with a NullPointerException rather than later inside onExecute.
        this.taxDiskHost = Preconditions.checkNotNull(host, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(ApplyListParams parameter) {
        Result<AcceptanceInfo> result = taxDiskHost.request(new AcceptanceStatusQuery.AcceptanceStatusQueryArgs(
                parameter.fpLxDm, parameter.beginDate, parameter.endDate));
        if (result.error.isOK())
        {
            getUseCaseCallback().onSuccess(new ApplyListResult(result.valueList));
        }
        else
        {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }
}
