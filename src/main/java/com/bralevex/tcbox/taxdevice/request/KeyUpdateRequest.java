/*
 * Builds the certificate-password change request from KeyUpdateParams, with no host data used. The
 * message carries the machine number, falling back to a twelve-zero default when it is empty. It
 * also carries the old and new passwords under an input tag with the BGZSKL id. Reply parsing is
 * inherited from DefaultTaxRequest.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

public final class KeyUpdateRequest extends DefaultTaxRequest {

    @Override
    public Result<String> buildRequest(TaxRequest.RequestArgs args, DeviceInfoProvider host) {

        // args must be a KeyUpdateParams, or this cast throws.
        KeyUpdateParams params = (KeyUpdateParams) args;
        XmlBuilder xmlBuilder = new XmlBuilder();
        // 设备机器编码
        if (!params.jqbh.isEmpty()) {
            xmlBuilder.appendTag("jqbh", params.jqbh);
        } else {
            // 缺省机器编码
            xmlBuilder.appendTag("jqbh", "000000000000");
        }
        xmlBuilder.appendTag("yzskl", params.ykl);
        xmlBuilder.appendTag("xzskl", params.xkl);

        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"BGZSKL\"");

        return new Result<>(xmlBuilder.toString());
    }

    /**
     * All fields are final, so the machine number can only be chosen through the three-argument
     * constructor.
     */
    public static class KeyUpdateParams implements TaxRequest.RequestArgs {
        public final String ykl;      // 原口令
        public final String xkl;      // 新口令
        public final String jqbh;

        public KeyUpdateParams(String oldKl, String newKl) {
            this.ykl = oldKl;
            this.xkl = newKl;
            this.jqbh = "";
        }

        public KeyUpdateParams(String oldKl, String newKl, String machine_no) {
            this.ykl = oldKl;
            this.xkl = newKl;
            this.jqbh = machine_no;
        }
    }
}
