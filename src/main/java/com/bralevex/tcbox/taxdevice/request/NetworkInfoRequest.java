/*
 * Reads the device's network state with the TCSBWLZT command, sending only the device id from the
 * info provider. The parser calls onStartTag for each start tag, which fills a single
 * DeviceNetworkInfo kept in the shared ParseResult. parseResponse then returns that object with
 * the reply's process code and text. Unlike the other queries here, this one reads values with
 * readText and readInt instead of the tag-aware readers, and sets fields through setters.
 */
package com.bralevex.tcbox.taxdevice.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.DeviceNetworkInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

public class NetworkInfoRequest extends TaxRequest<NetworkInfoRequest.NetworkInfoParams> {



    /**
     * Empty marker type, needed only to satisfy TaxRequest's type parameter.
     */
    public static class NetworkInfoParams implements RequestArgs {

    }

    @Override
    public Result<String> buildRequest(NetworkInfoParams params, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jsbh", infoProvider.getDeviceInfo().id);

        builder.appendParentTag("input", "");
        builder.complete("id=\"TCSBWLZT\"");
        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String response, NetworkInfoParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(response, this);
        return new Result<DeviceNetworkInfo>((DeviceNetworkInfo) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String parent, String name, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
        // Created on the first start tag, so all fields of one reply go into one object.
        if(result.data == null) {
            result.data = new DeviceNetworkInfo();
        }
        DeviceNetworkInfo info = (DeviceNetworkInfo) result.data;

        // The mac and ip tags are kept as text, while the four status tags wlanzt, ethnzt, ptljzt
        // and mqttljzt are read as ints; any unmatched name returns false.
        if(name.equals("mac")) {
            info.setMac(reader.readText());
        } else if(name.equals("wlanip")) {
            info.setWlanip(reader.readText());
        } else if(name.equals("wlanzt")) {
            info.setWlanzt(reader.readInt());
        } else if(name.equals("ethnip")) {
            info.setEthnip(reader.readText());
        } else if(name.equals("ethnzt")) {
            info.setEthnzt(reader.readInt());
        } else if(name.equals("ptljzt")) {
            info.setPtljzt(reader.readInt());
        } else if(name.equals("mqttljzt")) {
            info.setMqttljzt(reader.readInt());
        } else {
            return false;
        }
        return true;
    }

}
