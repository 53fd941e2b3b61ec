/*
 * Submits an application to the tax device and returns the date and slXh from its response.
 * onExecute passes the ten SubmitApplyParams fields, in declaration order, into
 * AcceptanceSubmitArgs and sends them through TaxDevice.request. On an OK error status it wraps
 * the response's date and slXh in a SubmitApplyResult for onSuccess; otherwise it calls onError
 * with the error code and text.
 */
package com.bralevex.tcbox.flashdrawer.taxation.apply.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.AcceptanceSubmit;
import com.bralevex.tcbox.taxdevice.model.RecipientInfo;

import java.util.Date;

/**
 * 申请单提交用例实现
 */
public final class SubmitApplyUseCase extends UseCase<SubmitApplyUseCase.SubmitApplyParams, SubmitApplyUseCase.SubmitApplyResult> {
    /**
     * 金税盘主机
     */
    private final TaxDevice taxDiskHost;

    /**
     * 使用 {@link TaxDevice} 初始化 {@link SubmitApplyUseCase}
     *
     * @param host 金税盘模块
     */
    public SubmitApplyUseCase(@NonNull TaxDevice host) {
        // A null host is rejected at construction by Preconditions.checkNotNull.
        this.taxDiskHost = Preconditions.checkNotNull(host, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(SubmitApplyParams parameter) {
        // Argument order must match the AcceptanceSubmitArgs constructor; six of the arguments are
        // Strings and two are ints, so swapping two of the same type would still compile.
        Result<AcceptanceSubmit.AcceptanceResult> result = taxDiskHost.request(new AcceptanceSubmit.AcceptanceSubmitArgs(
                parameter.fpLxDm, parameter.fpHm, parameter.pageNo, parameter.applyDate,
                parameter.taxpayerName, parameter.taxpayerId, parameter.address, parameter.count,
                parameter.remark, parameter.taxDeviceInfo));
        if (result.error.isOK()) {
            getUseCaseCallback().onSuccess(new SubmitApplyResult(result.value.date, result.value.slXh));
        } else {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        }
    }

    /**
     * 提交申请单的响应结果
     */
    public class SubmitApplyResult implements ResponseValue {
        /**
         * Taken from the response's date field, not the applyDate that was sent.
         */
        public final Date date;
        public final String slXh;

        public SubmitApplyResult(Date date, String slXh) {
            this.date = date;
            this.slXh = slXh;
        }
    }

    /**
     * 提交申请单
     */
    public static class SubmitApplyParams implements RequestValues {
        /**
         * The fields are package-private and final, so they are set only through the constructor
         * and onExecute in this class reads them directly.
         */
        final String fpLxDm;
        final String fpHm;

        final int pageNo;
        final Date applyDate;
        final String taxpayerName;
        final String taxpayerId;
        final String address;
        final int count; // 申请张数
        final String remark; // 备注信息
        final RecipientInfo taxDeviceInfo;

        public SubmitApplyParams(String fpLxDm, String fpHm,
                                 int pageNo, Date applyDate, String taxpayerName,
                                 String taxpayerId, String address, int count,
                                 String remark, RecipientInfo taxDeviceInfo) {
            this.fpLxDm = fpLxDm;
            this.fpHm = fpHm;
            this.pageNo = pageNo;
            this.applyDate = applyDate;
            this.taxpayerName = taxpayerName;
            this.taxpayerId = taxpayerId;
            this.address = address;
            this.count = count;
            this.remark = remark;
            this.taxDeviceInfo = taxDeviceInfo;
        }
    }
}
