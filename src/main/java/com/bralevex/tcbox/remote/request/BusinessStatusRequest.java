/*
 * Builds the BUSINESSSTATUS request from caller parameters alone. merchantid, businessitem, status
 * and remark are written as tags inside an input element, and no device check or device info is
 * used. Response parsing is left to DefaultTaxRequest.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * tax online service - 业务状态
 */
public final class BusinessStatusRequest<Q extends BusinessStatusRequest.BusinessStatusParams> extends DefaultTaxRequest<Q> {

    /**
     * Unlike the goods requests, no checkDevice call precedes building, and provider is never
     * read, so the request is built regardless of device state.
     */
    @Override
    public Result<String> buildRequest(Q params, DeviceInfoProvider provider) {

        // id = BUSINESSSTATUS
        XmlBuilder builder = new XmlBuilder();
        // 商户号
        builder.appendTag("merchantid", params.merchantId);
        // 业务项目
        builder.appendTag("businessitem", params.business);
        // 状态
        builder.appendTag("status", params.status);
        // 备注
        builder.appendTag("remark", params.remark);

        builder.appendParentTag("input", null);
        builder.complete("id=\"BUSINESSSTATUS\"");
        return new Result<>(builder.toString());
    }

    /**
     * Immutable holder; the bound on Q lets callers pass a subclass carrying extra data, while
     * buildRequest reads only these four fields.
     */
    public static class BusinessStatusParams implements TaxRequest.RequestArgs {

        /**
         * 商户号
         */
        public final String merchantId;
        /**
         * 业务项目
         */
        public final String business;
        /**
         * 状态
         */
        public final int status;
        /**
         * 备注
         */
        public final String remark;

        public BusinessStatusParams(String merchantId, String business, int status, String remark) {
            this.merchantId = merchantId;
            this.business = business;
            this.status = status;
            this.remark = remark;
        }
    }
}
