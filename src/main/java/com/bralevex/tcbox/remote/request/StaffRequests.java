/*
 * Builds and reads the STAFFMANAGE exchange for one store. buildRequest shapes the request body by
 * action type; parseResponse runs the XmlParser with this object as callback, so onStartTag fills
 * a StaffInfo list in the shared ParseResult.data, which is returned with the parser's process
 * code and text.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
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
 * STAFFMANAGE: adds, edits, removes and lists the staff of a store.
 */
public final class StaffRequests extends TaxRequest<StaffRequests.StaffParams> {
    /**
     * Values of the type tag; any type but ACTION_QUERY or ACTION_REMOVE, unknown values included,
     * takes the per-member path that add and edit use.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_REMOVE = 3;
    public static final int ACTION_QUERY = 4;

    @Override
    public Result<String> buildRequest(StaffParams params, DeviceInfoProvider provider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("type", params.type);
        builder.appendTag("storeid", params.storeId);
        // A query sends only params.uid and never reads staffs; every other type iterates staffs,
        // so it must be non-null then.
        if (params.type == ACTION_QUERY) {
            builder.appendTag("userid", params.uid);
        } else {
            StringBuilder uids = new StringBuilder();
            for (StaffInfo staff : params.staffs) {
                // Removal sends no per-member tags: the ids are comma-joined into one userids tag
                // after the loop, e.g. members a and b give "a,b".
                if (params.type == ACTION_REMOVE) {
                    uids.append(uids.length() == 0 ? "" : ",").append(staff.uid);
                    continue;
                }
                builder.appendTag("userid", staff.uid);
                builder.appendTag("username", staff.account);
                builder.appendTag("name", staff.realName);
                StringBuilder roles = new StringBuilder();
                // Only enabled roles are sent: roles 1 (on), 2 (off) and 5 (on) give "1,5".
                for (StaffInfo.RoleInfo role : staff.roleList) {
                    if (role.isEnabled) {
                        roles.append(roles.length() == 0 ? "" : ",").append(role.rid);
                    }
                }
                builder.appendTag("roles", roles.toString());
            }
            if (params.type == ACTION_REMOVE) {
                builder.appendTag("userids", uids.toString());
            }
        }
        // Runs after all child tags are in, then complete adds the STAFFMANAGE id.
        builder.appendParentTag("input", null);
        builder.complete("id=\"STAFFMANAGE\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, StaffParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // Data stays null when no callback ran, and an empty list is returned then.
        List<StaffInfo> staffs = result.data == null ? new ArrayList<StaffInfo>() : (List<StaffInfo>) result.data;
        return new Result<>(staffs, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        if (result.data == null) {
            result.data = new ArrayList<StaffInfo>();
        }
        // The list exists from the first start tag on; non-group tags add no member and return
        // true only for list.
        if (!name.equals("group")) {
            return name.equals("list");
        }
        StaffInfo staff = new StaffInfo();
        XmlPullParser parser = reader.getParser();
        // Stops at the next END_TAG and skips text events; readText and skip must leave the parser
        // on each child's own end tag so that this END_TAG is the group's.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("userid")) staff.uid = reader.readText();
            else if (tag.equals("username")) staff.account = reader.readText();
            else if (tag.equals("name")) staff.realName = reader.readText();
            else if (tag.equals("isenable")) staff.isEnabled = reader.readTextAsBool();
            else if (tag.equals("merchantid")) staff.merchantId = reader.readText();
            else if (tag.equals("storeid")) staff.storeId = reader.readText();
            else if (tag.equals("roles")) {
                // the role ids the member holds, comma-separated as the add request sends them
                for (String rid : reader.readText().split(",")) {
                    // Empty pieces are dropped: "3,,7" gives roles 3 and 7, and empty text gives
                    // none; each role is enabled with an empty name.
                    if (!rid.isEmpty()) {
                        StaffInfo.RoleInfo role = new StaffInfo.RoleInfo(rid, "");
                        role.isEnabled = true;
                        staff.roleList.add(role);
                    }
                }
            }
            else reader.skip(ns);
        }
        ((List<StaffInfo>) result.data).add(staff);
        return true;
    }

    public static class StaffParams implements RequestArgs {
        public final int type;
        public final String storeId;
        public final String uid;
        public final List<StaffInfo> staffs;

        public StaffParams(int type, String storeId, String uid, List<StaffInfo> staffs) {
            this.type = type;
            this.storeId = storeId;
            this.uid = uid;
            this.staffs = staffs;
        }
    }
}
