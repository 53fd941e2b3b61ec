/*
 * Builds the STOREMANAGE store query for a merchant and keyword and reads the reply: parseResponse
 * runs the XmlParser with this object as callback, onStartTag turns each group into a StoreInfo in
 * the shared ParseResult.data, and the list comes back with the parser's process code and text.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.account.model.StoreInfo;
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
 * STOREMANAGE: the stores of a merchant, found by a keyword.
 */
public final class StoreRequests extends TaxRequest<StoreRequests.StoreQuery> {

    /**
     * Made only through queryStores, as the constructor is private; both fields go into the
     * request as given.
     */
    public static class StoreQuery implements TaxRequest.RequestArgs {
        public final String merchantId;
        public final String keyword;

        private StoreQuery(String merchantId, String keyword) {
            this.merchantId = merchantId;
            this.keyword = keyword;
        }

        public static StoreQuery queryStores(String merchantId, String keyword) {
            return new StoreQuery(merchantId, keyword);
        }
    }

    @Override
    public Result<String> buildRequest(StoreQuery params, DeviceInfoProvider provider) {
        XmlBuilder builder = new XmlBuilder();
        // The type is always 4, the value StaffRequests names ACTION_QUERY; this class sends no
        // other action.
        builder.appendTag("type", 4);
        builder.appendTag("merchantid", params.merchantId);
        builder.appendTag("keyword", params.keyword);
        builder.appendParentTag("input", null);
        builder.complete("id=\"STOREMANAGE\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, StoreQuery params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // A reply that ran no callback leaves data null, returned as an empty list.
        List<StoreInfo> stores = result.data == null ? new ArrayList<StoreInfo>() : (List<StoreInfo>) result.data;
        return new Result<>(stores, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        if (result.data == null) {
            result.data = new ArrayList<StoreInfo>();
        }
        // Only group tags add a store; any other tag returns true only for list.
        if (!name.equals("group")) {
            return name.equals("list");
        }
        StoreInfo store = new StoreInfo();
        XmlPullParser parser = reader.getParser();
        // Reads storeid, storename and merchantid up to the group's END_TAG, skipping text events
        // and other children; readText and skip must stop on each child's end tag, or the loop
        // would end early.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("storeid")) {
                store.storeId = reader.readText();
            } else if (parser.getName().equals("storename")) {
                store.storeName = reader.readText();
            } else if (parser.getName().equals("merchantid")) {
                store.merchantId = reader.readText();
            } else {
                reader.skip(ns);
            }
        }
        ((List<StoreInfo>) result.data).add(store);
        // One group always adds one store, even when it holds none of the known children.
        return true;
    }
}
