/*
 * Sends the token and application code as a ROLEQUERY request and reads the answer into a list of
 * roles. The parser calls onStartTag for start tags; each group becomes one Role in the list held
 * by the parse result, which parseResponse returns with the process code and text.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.account.model.Role;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ROLEQUERY: the roles of the logged-in account in one application.
 */
public final class RoleRequests extends TaxRequest<RoleRequests.RoleQuery> {

    public static class RoleQuery implements TaxRequest.RequestArgs {
        public final String appCode;
        public final String token;

        public RoleQuery(String appCode, String token) {
            this.appCode = appCode;
            this.token = token;
        }
    }

    @Override
    public Result<String> buildRequest(RoleQuery params, DeviceInfoProvider provider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("token", params.token);
        builder.appendTag("appcode", params.appCode);
        builder.appendParentTag("input", null);
        builder.complete("id=\"ROLEQUERY\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, RoleQuery params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // data stays null if onStartTag never ran, so an empty list is returned instead of null.
        List<Role> roles = result.data == null ? new ArrayList<Role>() : (List<Role>) result.data;
        return new Result<>(roles, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        if (result.data == null) {
            result.data = new ArrayList<Role>();
        }
        // Other tags are not read here; the result is true for list and false for the rest.
        if (!name.equals("group")) {
            return name.equals("list");
        }
        Role role = new Role();
        XmlPullParser parser = reader.getParser();
        // Reads children until next() gives an end tag, passing over events that aren't start
        // tags, such as whitespace text.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // roleid and rolename fill the role; other children are skipped whole, and a missing
            // one leaves its field untouched by this loop.
            if (parser.getName().equals("roleid")) {
                role.rid = reader.readText();
            } else if (parser.getName().equals("rolename")) {
                role.name = reader.readText();
            } else {
                reader.skip(ns);
            }
        }
        ((List<Role>) result.data).add(role);
        return true;
    }
}
