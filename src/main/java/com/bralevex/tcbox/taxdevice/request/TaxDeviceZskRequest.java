/*
 * Sends the TCZXSZJZ command, combining the caller's nsrsbh with sksbbh, sksbkl and zskl from the
 * provider's tax device info. No onStartTag is overridden here, so reply tags go through
 * TaxRequest's own handling. parseResponse only casts the parsed data to String and pairs it with
 * the process code and text.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.data.ErrorInfo;

/**
 * Sends the TCZXSZJZ command for the given taxpayer id.
 */
public class TaxDeviceZskRequest extends TaxRequest<TaxDeviceZskRequest.ZskParams> {

    public static class ZskParams implements RequestArgs {
        /**
         * The constructor overwrites the empty-string default, so a null argument still leaves
         * nsrsbh null.
         */
        public String nsrsbh = "";
        public ZskParams(String nsrsbh) {
            this.nsrsbh = nsrsbh;
        }
    }

    @Override
    public Result<String> buildRequest(ZskParams params, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();
        TaxDeviceParams taxDeviceParams = infoProvider.getTaxDeviceInfo();

        builder.appendTag("sksbbh", taxDeviceParams.sksbbh);
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl);
        builder.appendTag("nsrsbh", params.nsrsbh);
        builder.appendTag("zskl", taxDeviceParams.zskl);
        builder.appendParentTag("input", "");
        builder.complete("id=\"TCZXSZJZ\"");
        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String response, ZskParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(response, this);
        // The cast throws ClassCastException if data holds any object that is not a String; a null
        // data passes through as null.
        return new Result<String>((String) result.data, new ErrorInfo(result.processCode, result.processText));
    }
}
