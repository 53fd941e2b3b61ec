/*
 * Asks the tax device for the state of one issued invoice with the FPZTCX command, naming it by
 * type, code and number. buildRequest returns the device check's error when that check fails.
 * parseResponse returns the integer read from the fpzt tag together with the reply's status code
 * and text.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * FPZTCX: the state of an issued invoice (0 normal, 1 voided, 2 red-lettered).
 */
public final class InvoiceStatusService extends TaxRequest<InvoiceStatusService.StatusRequest> {

    @Override
    public Result<String> buildRequest(StatusRequest request, DeviceInfoProvider host) {
        // Fails early with the device check's error, before the host's params and disk info are
        // read.
        ErrorInfo error = checkDevice(host);
        if (error.hasError()) {
            return new Result<>(error);
        }
        TaxDeviceParams params = host.getTaxDeviceInfo();
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", host.getTaxDiskInfo().nsrSbh);
        builder.appendTag("sksbbh", params.sksbbh);
        builder.appendTag("sksbkl", params.sksbkl);
        builder.appendTag("fplxdm", request.fplxdm);
        builder.appendTag("fpdm", request.fpdm);
        builder.appendTag("fphm", request.fphm);
        builder.appendParentTag("input", null);
        builder.complete("id=\"FPZTCX\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, StatusRequest request, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // With no fpzt tag the data is null, and the result carries a null Integer alongside the
        // status, so callers must not unbox it without checking.
        return new Result<>((Integer) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        if (name.equals("fpzt")) {
            // A later fpzt tag would overwrite this value.
            result.data = reader.readInt();
            return true;
        }
        return false;
    }

    /**
     * All three fields are sent as given, and nothing here checks them for null or empty.
     */
    public static class StatusRequest implements RequestArgs {
        public final String fplxdm;
        public final String fpdm;
        public final String fphm;

        public StatusRequest(String fplxdm, String fpdm, String fphm) {
            this.fplxdm = fplxdm;
            this.fpdm = fpdm;
            this.fphm = fphm;
        }
    }
}
