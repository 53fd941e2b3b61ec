/*
 * Writes device and server parameters back with the TCCSSZ command. The caller supplies both
 * parameter objects, and buildRequest never reads the info provider. The tag names match those
 * that TaxParamsQueryRequest reads, with fpggdm sent under the fpgg tag.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest.RequestArgs;

final public class TaxParamsSetRequest extends DefaultTaxRequest {

    final public static int CSSZ_SO_TIMEOUT = 30000;


    /**
     * Pairs the device-side values sksbkl and zskl with the server-side values; sksbbh from the
     * device params is not sent.
     */
    public static class TaxParamsSetParams implements RequestArgs {

        final public TaxDeviceParams taxDeviceInfo;
        final public TaxServerParams params;
        public TaxParamsSetParams(TaxDeviceParams taxDeviceInfo, TaxServerParams params) {
            this.taxDeviceInfo = taxDeviceInfo;
            this.params = params;
        }
    }

    @Override
    public Result<String> buildRequest(RequestArgs args, DeviceInfoProvider infoProvider) {
        // Passing another RequestArgs type throws ClassCastException here, and a null
        // taxDeviceInfo or params throws NullPointerException at the first field read.
        TaxParamsSetParams params = (TaxParamsSetParams) args;

        TaxDeviceParams taxDeviceParams = params.taxDeviceInfo;
        TaxServerParams taxServerParams = params.params;
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl);
        builder.appendTag("zskl", taxDeviceParams.zskl);
        builder.appendTag("sjcbdz", taxServerParams.sjcbdz);
        builder.appendTag("sjcbdk", taxServerParams.sjcbdk);
        builder.appendTag("sjcbhz", taxServerParams.sjcbhz);
        // fpggdm goes out under the shorter tag fpgg, the same name the query parses back into
        // fpggdm.
        builder.appendTag("fpgg", taxServerParams.fpggdm);
        builder.appendTag("zdcbfx", taxServerParams.zdcbfx);
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCCSSZ\"");
        return new Result<String>(builder.toString());
    }
}
