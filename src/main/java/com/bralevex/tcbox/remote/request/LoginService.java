/*
 * Logs a user in by username and device number and turns the reply into a UserInfo. LoginService
 * is itself the parse handler: parseResponse passes this to the parser, which calls onStartTag for
 * tags. onStartTag fills one UserInfo kept in the parse result and goes down into readAppList and
 * readAppGroup for the nested app list. The result's process code and text become the ErrorInfo.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.account.model.AppEntry;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/* --------------------------------
	LoginService
 * -------------------------------- */
public final class LoginService extends TaxRequest<LoginService.LoginParams> {

    public static class LoginParams implements TaxRequest.RequestArgs {
        public final String userName;
        public final String deviceId;

        public LoginParams(String userName, String deviceId) {
            this.userName = userName;
            this.deviceId = deviceId;
        }
    }

    @Override
    public Result<String> buildRequest(LoginParams params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("username", params.userName);
        builder.appendTag("deviceno", params.deviceId);
        builder.appendParentTag("input", null);
        builder.complete("id=\"LOGIN\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xmlResponse, LoginParams params, XmlParser parser) {
        // If the parser never calls onStartTag, result.data stays null and the returned Result
        // carries no UserInfo.
        XmlParser.ParseResult result = parser.parse(xmlResponse, this);
        return new Result<>((UserInfo) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String nameSpace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
        // The UserInfo is created on the first start tag and reused for the rest, so all tags of
        // one reply land in the same object.
        if (result.data == null) {
            result.data = new UserInfo();
        }
        UserInfo receiver = (UserInfo) result.data;
        // Each matched tag overwrites its field, so if a tag repeats, the last value wins.
        if (tagName.equals("token")) {
            receiver.token = reader.readText();

        } else if (tagName.equals("userid")) {
            receiver.uid = reader.readText();

        } else if (tagName.equals("username")) {  // "account"
            receiver.account = reader.readText();

        } else if (tagName.equals("name")) {
            receiver.name = reader.readText();

        } else if (tagName.equals("phone")) { // cell phone
            receiver.phone = reader.readText();

        } else if (tagName.equals("lastloginip")) {
            receiver.lastLoginIp = reader.readText();

        } else if (tagName.equals("logincount")) {
            receiver.loginCount = reader.readInt();

        } else if (tagName.equals("lastlogintime")) {
            receiver.lastLoginTime = reader.readText();

        } else if (tagName.equals("createTime")) { // register time
            receiver.createTime = reader.readText();

        } else if (tagName.equals("isenable")) {
            receiver.isEnabled = reader.readTextAsBool();

        } else if (tagName.equals("merchantmc")) {
            receiver.merchantMc = reader.readText();

        } else if (tagName.equals("merchantid")) {
            receiver.merchantId = reader.readText();

        } else if (tagName.equals("storeid")) {
            receiver.storeId = reader.readText();

        } else if (tagName.equals("isfirst")) {
            // The trimmed text must be exactly "Y": " Y " sets needChangePwd true, while "y", "N"
            // or an empty tag set it false.
            receiver.needChangePwd = "Y".equals(reader.readText().trim());

        } else if (tagName.equals("list")) { // app list
            // Replaces any earlier appList, so a second list tag wins over the first.
            receiver.appList = readAppList(reader, nameSpace);

        } else {
            return false;
        }
        return true;
    }

    /**
     * Collects one AppEntry per group child of list and skips every other child. The loop ends on
     * the first END_TAG it sees. That is the list's own end tag only because readAppGroup and
     * reader.skip are expected to leave the parser on the end tag of the element they handled.
     */
    private List<AppEntry> readAppList(XmlReader reader, String nameSpace) throws IOException, XmlPullParserException {
        List<AppEntry> appList = new ArrayList<>();
        XmlPullParser parser = reader.getParser();
        // require throws XmlPullParserException unless the parser sits on the start tag of list in
        // this namespace, so this must be called right when that start tag is current.
        parser.require(XmlPullParser.START_TAG, nameSpace, "list");
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text, whitespace and other non-start events between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            if (tagName.equals("group")) {
                AppEntry entry = readAppGroup(reader, nameSpace);
                appList.add(entry);
                continue;
            }
            // skip parse tag
            reader.skip(nameSpace);
        }
        return appList;
    }

    /**
     * Reads one group into an AppEntry from its appname, appcode and appurl children. Missing
     * children leave those fields at the AppEntry defaults, and repeated ones keep the last value.
     * It returns with the parser on the group's end tag, which readAppList relies on.
     */
    private AppEntry readAppGroup(XmlReader reader, String nameSpace) throws IOException, XmlPullParserException {
        XmlPullParser parser = reader.getParser();
        parser.require(XmlPullParser.START_TAG, nameSpace, "group");
        AppEntry entry = new AppEntry();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            if (tagName.equals("appname")) { // name
                entry.name = reader.readText();
                continue;
            }
            if (tagName.equals("appcode")) { //  code
                entry.code = reader.readText();
                continue;
            }
            if (tagName.equals("appurl")) { //  url
                entry.url = reader.readText();
                continue;
            }
            // skip parse tag
            reader.skip(nameSpace);
        }
        return entry;
    }
}
