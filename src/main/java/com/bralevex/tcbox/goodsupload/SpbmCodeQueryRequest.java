/*
 * Builds and parses the SPBMSC request, which queries by code. buildRequest checks the device,
 * then writes jsbh from the device info plus the caller's zxbm and pid as tags inside an input
 * element. parseResponse reduces the reply to its process code and text, with no data payload.
 */
package com.bralevex.tcbox.goodsupload;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * tax online service - 简码查询
 */
public final class SpbmCodeQueryRequest extends TaxRequest<SpbmCodeQueryRequest.SpbmCodeQueryParams> {

    @Override
    public Result<String> buildRequest(SpbmCodeQueryParams params, DeviceInfoProvider provider) {

        ErrorInfo error1 = checkDevice(provider);
        if (error1.hasError()) {
            return new Result<>(error1);
        }
        XmlBuilder builder = new XmlBuilder();
        // 金税设备号
        builder.appendTag("jsbh", provider.getDeviceInfo().getJsBh());
        // 简码
        builder.appendTag("bm", params.zxbm);
        // pid
        builder.appendTag("pid", params.pid);

        // appendParentTag and complete run only after all child tags are appended, the same order
        // every builder in these request classes follows before toString is read.
        builder.appendParentTag("input", null);
        builder.complete("id=\"SPBMSC\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, SpbmCodeQueryParams params, XmlParser parser) {

        // No list is returned; the result carries only the parsed process code and text, whatever
        // that code is.
        XmlParser.ParseResult result = parser.parse(xml, new XmlReader.DefaultTagHandler());
        return new Result<>(new ErrorInfo(result.processCode, result.processText));
    }

    public static class SpbmCodeQueryParams implements RequestArgs {

        public final String pid;
        public final String zxbm;

        public SpbmCodeQueryParams(String pid, String zxbm) {
            this.pid = pid;
            this.zxbm = zxbm;
        }
    }
}
