/*
 * Builds the TCCXSQ query from the device id held by the info provider and the caller's sqlx
 * value, and turns the reply into a SqInfo. While parse runs, the parser calls onStartTag for each
 * start tag, and that callback fills one SqInfo kept in the shared ParseResult. parseResponse then
 * pairs that object with the reply's process code and text. buildRequest and parseResponse share
 * no fields, so an instance carries nothing from one call to the next.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.taxdevice.model.SqInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * 查询申请状态接口
 */
final public class ApplicationStatusRequest extends TaxRequest<ApplicationStatusRequest.ApplicationStatusParams> {


    /**
     * Holds the only caller-supplied input, the sqlx value, which is written into the request as
     * its own tag.
     */
    public static class ApplicationStatusParams implements RequestArgs {
        final public int sqlx;
        public ApplicationStatusParams(int sqlx) {
            this.sqlx = sqlx;
        }
    }

    @Override
    public Result<String> buildRequest(ApplicationStatusParams params, DeviceInfoProvider infoProvider) {
        // The child tags are appended before appendParentTag for input, and complete is called
        // last with the command id; every builder in these requests keeps that order.
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jsbh", infoProvider.getDeviceInfo().id);
        builder.appendTag("sqlx", params.sqlx);
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCCXSQ\"");
        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String response, ApplicationStatusParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(response, this);
        ErrorInfo errorInfo = new ErrorInfo(result.processCode, result.processText);
        // The cast matches the object onStartTag stores in result.data.
        return new Result<SqInfo>((SqInfo) result.data, errorInfo);
    }

    @Override
    public boolean onStartTag(XmlReader reader, String parent, String name, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
        // The SqInfo is created on the first start tag, so later calls in the same parse add to
        // that one object instead of replacing it.
        if(result.data == null) {
            result.data = new SqInfo();
        }
        SqInfo sqInfo = (SqInfo) result.data;

        // Returns true when a name is matched and its value read, and false for any other name so
        // the caller knows the tag was not handled here.
        if(name.equals("sqmzt")) {
            // sqmzt is read as an int, and the other fields are kept as text.
            sqInfo.sqmzt = reader.readIntOfTag(parent, name);
        } else if(name.equals("licdate")) {
            sqInfo.licdate = reader.readTextOfTag(parent, name);
        } else if(name.equals("uuid")) {
            sqInfo.uuid = reader.readTextOfTag(parent, name);
        } else if(name.equals("sn")) {
            sqInfo.wkmac = reader.readTextOfTag(parent, name);
        } else if(name.equals("hostname")) {
            sqInfo.jsbh = reader.readTextOfTag(parent, name);
        } else if(name.equals("productname")) {
            sqInfo.hostname = reader.readTextOfTag(parent, name);
        } else {
            return false;
        }
        return true;
    }

}
