/*
 * Asks the tax device for the state of one application identified by fpLxDm and slXh, and returns
 * it as an int. onExecute sends an InvoiceCountQueryArgs through TaxDevice.request. It then passes
 * a StatusResult to onSuccess or forwards the error code and text to onError.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.InvoiceCountQuery;

/**
 * 按受理序号查询申请单状态的用例
 */
public final class QueryStatusUseCase extends UseCase<QueryStatusUseCase.StatusParams, QueryStatusUseCase.StatusResult> {
    /**
     * 金税盘主机
     */
    private final TaxDevice taxDiskHost;

    /**
     * 状态查询参数
     */
    public static class StatusParams implements RequestValues {
        public final String fpLxDm;
        /**
         * Same name and type as the slXh that SubmitApplyUseCase returns in its SubmitApplyResult.
         */
        public final String slXh;

        public StatusParams(String fpLxDm, String slXh) {
            this.fpLxDm = fpLxDm;
            this.slXh = slXh;
        }
    }

    /**
     * 状态查询的输出结果对象
     */
    public class StatusResult implements ResponseValue {
        public final int state;

        public StatusResult(int state) {
            this.state = state;
        }
    }

    /**
     * 使用 {@link TaxDevice} 初始化 {@link QueryStatusUseCase}
     *
     * @param host 金税盘模块
     */
    public QueryStatusUseCase(@NonNull TaxDevice host) {
        // A null host is rejected at construction by Preconditions.checkNotNull.
        this.taxDiskHost = Preconditions.checkNotNull(host, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(StatusParams parameter) {
        Result<Integer> result = taxDiskHost.request(new InvoiceCountQuery.InvoiceCountQueryArgs(
                parameter.fpLxDm, parameter.slXh));
        if (result.error.isOK())
        {
            // The Integer value is unboxed into the int state field.
            getUseCaseCallback().onSuccess(new StatusResult(result.value));
        }
        else
        {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }
}
