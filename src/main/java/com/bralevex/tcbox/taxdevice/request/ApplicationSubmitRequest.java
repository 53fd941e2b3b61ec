/*
 * Builds the TCSZSQ submit command from an ApplicationSubmitParams, sending jsbh, sqlx and sqm as
 * tags under input. Only buildRequest is overridden, so reading the reply is left to
 * DefaultTaxRequest.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest.RequestArgs;

/**
 * 申请提交接口
 */
final public class ApplicationSubmitRequest extends DefaultTaxRequest {


    /**
     * Unlike the status query, the caller supplies jsbh here instead of it being read from the
     * device info provider.
     */
    public static class ApplicationSubmitParams implements RequestArgs {

        final public int sqlx;
        final public String sqm;
        final public String jsbh;

        public ApplicationSubmitParams(String jsbh, int sqlx, String sqm) {
            this.jsbh = jsbh;
            this.sqlx = sqlx;
            this.sqm = sqm;
        }
    }

    @Override
    public Result<String> buildRequest(RequestArgs args, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // The base signature accepts any RequestArgs, so passing another args type throws
        // ClassCastException here.
        ApplicationSubmitParams params = (ApplicationSubmitParams) args;
        builder.appendTag("jsbh", params.jsbh);
        builder.appendTag("sqlx", params.sqlx);
        builder.appendTag("sqm", params.sqm);
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCSZSQ\"");
        return new Result<String>(builder.toString());
    }

}
