/*
 * Queries party information from the tax device for one fpLxDm and returns it as a list of
 * PartyInfo. onExecute wraps the code in an InvoiceTypeParam and sends it through
 * TaxDevice.request. On an OK error status it passes a JbrListResult to onSuccess; any other
 * status goes to onError with the error's code and text.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.PartyInfoQuery;
import com.bralevex.tcbox.taxdevice.model.PartyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询JBR用例
 */
public final class QueryJbrUseCase extends UseCase<QueryJbrUseCase.JbrParams, QueryJbrUseCase.JbrListResult> {
    /**
     * 金税盘主机
     */
    private final TaxDevice taxDiskHost;

    /**
     * JBR查询参数
     */
    public static class JbrParams implements RequestValues {
        public final String fpLxDm;

        public JbrParams(String fpLxDm) {
            this.fpLxDm = fpLxDm;
        }
    }

    /**
     * JBR查询的输出结果对象
     */
    public class JbrListResult implements ResponseValue {
        public final List<PartyInfo> jbrInfoList = new ArrayList<>();

        /**
         * Copies the given entries into jbrInfoList, so later changes to the source list do not
         * show here.
         */
        public JbrListResult(List<PartyInfo> infos) {
            this.jbrInfoList.addAll(infos);
        }
    }

    /**
     * 使用 {@link TaxDevice} 初始化 {@link QueryJbrUseCase}
     *
     * @param host 金税盘模块
     */
    public QueryJbrUseCase(@NonNull TaxDevice host) {
        // A null host is rejected at construction by Preconditions.checkNotNull.
        this.taxDiskHost = Preconditions.checkNotNull(host, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(JbrParams parameter) {
        Result<PartyInfo> result = taxDiskHost.request(new PartyInfoQuery.InvoiceTypeParam(
                parameter.fpLxDm));
        if (result.error.isOK())
        {
            getUseCaseCallback().onSuccess(new JbrListResult(result.valueList));
        }
        else
        {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }
}
