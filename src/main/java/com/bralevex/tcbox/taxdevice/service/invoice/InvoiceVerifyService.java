/*
 * Builds the TCFPBD verify command for one invoice. It combines the machine number and device
 * password from the host's device info with the type code, invoice code and number from a
 * VerifyRequest. Only buildRequest is overridden here, so reply handling is inherited from
 * DefaultTaxRequest.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * 发票校验命令
 */
public final class InvoiceVerifyService extends DefaultTaxRequest {

    @Override
    public Result<String> buildRequest(TaxRequest.RequestArgs data, DeviceInfoProvider host) {
        // The cast throws ClassCastException unless the arguments are a VerifyRequest.
        final VerifyRequest verifyRequest = (VerifyRequest) data;
        final TaxDeviceParams taxDiskInfo = host.getTaxDeviceInfo();

        final XmlBuilder request = new XmlBuilder();
        request.appendTag("jqbh", taxDiskInfo.jqbh);
        request.appendTag("sksbkl", taxDiskInfo.sksbkl);
        request.appendTag("fplxdm", verifyRequest.fplxdm);
        request.appendTag("fpdm", verifyRequest.fpdm);
        request.appendTag("fphm", verifyRequest.fphm);
        request.appendParentTag("input", null);

        request.complete("id=\"TCFPBD\"");

        return new Result<>(request.toString());
    }

    /**
     * Immutable argument holder; the constructor's first parameter, fpzldm, is stored as fplxdm
     * and sent in the fplxdm tag.
     */
    public static class VerifyRequest implements TaxRequest.RequestArgs {
        public final String fplxdm;  // 发票种类代码
        public final String fpdm;    // 发票代码
        public final String fphm;    // 发票号码

        public VerifyRequest(String fpzldm, String fpdm, String fphm) {
            this.fplxdm = fpzldm;
            this.fpdm = fpdm;
            this.fphm = fphm;
        }
    }
}
