/*
 * Sets enterprise details with the TCQYXXSZ command, writing the five fields of a caller's
 * EnterpriseInfo under the provider's sksbbh. Only the request is built here, and the reply goes
 * through DefaultTaxRequest.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest.RequestArgs;

/**
 * 企业信息设置
 */
final public class EnterpriseInfoSetRequest extends DefaultTaxRequest {


    /**
     * Wraps the EnterpriseInfo whose fields are sent, under the same tag names that
     * EnterpriseInfoRequest parses.
     */
    public static class EnterpriseInfoSetParams implements RequestArgs {
        final public EnterpriseInfo enterpriseInfo;
        public EnterpriseInfoSetParams(EnterpriseInfo enterpriseInfo) {
            this.enterpriseInfo = enterpriseInfo;
        }

    }

    @Override
    public Result<String> buildRequest(RequestArgs args, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // A null enterpriseInfo would throw NullPointerException at the first field read below.
        EnterpriseInfo enterpriseInfo = ((EnterpriseInfoSetParams)args).enterpriseInfo;
        String sksbbh = infoProvider.getTaxDeviceInfo().sksbbh;
        builder.appendTag("sksbbh", sksbbh);
        builder.appendTag("dz", enterpriseInfo.address);
        builder.appendTag("dh", enterpriseInfo.telNumber);
        builder.appendTag("yh", enterpriseInfo.bankName);
        builder.appendTag("zh", enterpriseInfo.bankAccount);
        builder.appendTag("xhdwsjh", enterpriseInfo.mobilePhone);
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCQYXXSZ\"");
        return new Result<String>(builder.toString());
    }

}
