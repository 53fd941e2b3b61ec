/*
 * Builds and parses the TERMINALMANAGE request for adding, editing, removing, querying, binding
 * and unbinding terminals. buildRequest always writes type and merchantid, then a tag set chosen
 * by type. parseResponse runs the reply through this class's own onStartTag, which reads the list
 * element into TerminalInfo objects, one per group child. TerminalManageParams constructors are
 * protected, so elsewhere it is created through its static factories, which fill each field the
 * chosen action does not supply with an empty string or 0.
 */
package com.bralevex.tcbox.remote.request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.bralevex.tcbox.account.model.TerminalInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * <p/>
 * tax online service - terminal management
 */
public final class TerminalManageRequest extends TaxRequest<TerminalManageRequest.TerminalManageParams> {

    /**
     * Values for searchtype in query requests; they are sent as the searchtype tag as they stand.
     */
    public static final int QUERY_MERCHANT = 1;
    public static final int QUERY_STORE = 2;
    public static final int QUERY_DEVICE = 3;

    /**
     * Values for the type tag; buildRequest switches on them to pick which fields to send.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_REMOVE = 3;
    public static final int ACTION_QUERY = 4;
    public static final int ACTION_BIND = 5;
    public static final int ACTION_UNBIND = 6;


    // 远程提示
    public static final int ERR_DEVICE_ADDED = 1001102;      // 设备已存在,不可重复添加
    public static final int ERR_DEVICE_NOT_EXIST = 1001103;  // 设备信息不存在
    public static final int ERR_TERM_BINDED = 1001105;       // 已绑定为终端
    public static final int ERR_TERM_UNBINDED = 1001106;     // 未绑定为终端


    @Override
    public Result<String> buildRequest(TerminalManageParams params, DeviceInfoProvider provider) {

        // type decides the payload; a value matching no case produces a request holding only type
        // and merchantid.
        int type = params.type;
        XmlBuilder builder = new XmlBuilder();
        // 操作类型
        builder.appendTag("type", type);
        // 商户号
        builder.appendTag("merchantid", params.merchantid);

        switch (type) {
            case ACTION_ADD:    // 增加
            case ACTION_EDIT:   // 编辑
                // 终端号
                if (type == TerminalManageRequest.ACTION_EDIT) {
                    builder.appendTag("terminalid", params.terminalid);
                }
                // 开票点代码
                builder.appendTag("kpddm", params.kpddm);
                // 开票点名称
                builder.appendTag("kpdmc", params.kpdmc);
                // 金税设备号
                builder.appendTag("jsbh", params.jsbh);
                // 设备id
                builder.appendTag("deviceid", params.deviceid);
                // 金税设备类型
                builder.appendTag("devicetype", params.devicetype);
                // 发票类型
                builder.appendTag("fplxdm", params.fplxdm);
                // 纳税人识别号
                builder.appendTag("nsrsbh", params.nsrsbh);
                break;

            // Remove, bind and unbind send only storeid and kpddm as terminals; params from the
            // TerminalInfo constructor hold info.kpddm in both kpddm and terminals, so either
            // field gives the same value.
            case ACTION_REMOVE:  // 删除
            case ACTION_BIND:   // 绑定
            case ACTION_UNBIND: // 解绑
                // 门店id
                builder.appendTag("storeid", params.storeid);
                // 终端号集合，取开票点代码
                builder.appendTag("terminals", params.kpddm);
                break;

            // Query sends searchtype and searchid; e.g. queryByStoreId("m1", "s9") yields type 4,
            // merchantid m1, searchtype 2 and searchid s9.
            case ACTION_QUERY:  // 查询
                // 查询类型
                builder.appendTag("searchtype", params.searchtype);
                // 查询id
                builder.appendTag("searchid", params.searchid);
                break;
        }
        builder.appendParentTag("input", null);
        builder.complete("id=\"TERMINALMANAGE\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, TerminalManageParams params, XmlParser parser) {

        // Passing this as handler routes start tags to onStartTag below. data is whatever that
        // left: null if it was never called, otherwise a possibly empty List<TerminalInfo>. It is
        // returned with the raw process code and text, so a failure result can still carry a list.
        XmlParser.ParseResult result = parser.parse(xml, this);
        List<TerminalInfo> infos = (List<TerminalInfo>) result.data;
        return new Result<>(infos, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader,
                              String uri, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {

        // The empty list is set on the first tag, so a reply without a list element still yields
        // an empty list.
        if (result.data == null) {
            result.data = new ArrayList<TerminalInfo>();
        }

        if (name.equals("list")) {
            List<TerminalInfo> list = parseTerminalList(reader, uri);
            // parseTerminalList never returns null, so a list element always replaces data, even
            // when it has no group children.
            if (list != null) {
                result.data = list;
            }
            return true;
        }
        return false;
    }

    private List<TerminalInfo> parseTerminalList(XmlReader reader, String ns) throws IOException, XmlPullParserException {
        List<TerminalInfo> list = new ArrayList<>();

        XmlPullParser parser = reader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "list");

        // Each group is read to its end tag by parseTerminalInfo and other children by
        // reader.skip, so the END_TAG that stops this loop is the list's own. Unlike the goods
        // parser, every group is kept, even one with no fields.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("group")) {
                list.add(parseTerminalInfo(reader, ns));
            } else {
                reader.skip(ns);
            }
        }
        return list;
    }

    private TerminalInfo parseTerminalInfo(XmlReader reader, String ns) throws IOException, XmlPullParserException {

        XmlPullParser parser = reader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "group");

        TerminalInfo info = new TerminalInfo();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("terminalid")) {
                info.tid = reader.readText();
            } else if (name.equals("nsrsbh")) {
                info.nsrsbh = reader.readText();
            } else if (name.equals("merchantid")) {
                info.merchantId = reader.readText();
            } else if (name.equals("storeid")) {
                info.storeId = reader.readText();
            } else if (name.equals("sbid")) {
                info.deviceId = reader.readText();
            } else if (name.equals("sblx")) {
                // sblx and devicetype both set deviceType, so when a group holds both, the one
                // read later wins.
                info.deviceType = reader.readInt();
            } else if (name.equals("devicetype")) {
                // 设备类型
                info.deviceType = reader.readInt();
            } else if (name.equals("jsbh")) {
                // 金税设备号
                info.jsbh = reader.readText();
            } else if (name.equals("jqbh")) {
                info.jqbh = reader.readText();
            } else if (name.equals("kpddm")) {
                info.kpddm = reader.readText();
            } else if (name.equals("kpdmc")) {
                // 开票点名称
                info.kpdmc = reader.readText();
            } else if (name.equals("fplxdm")) {
                // 发票类型
                info.fplxdm = reader.readText();
            } else if (name.equals("createdate")) {
                // 创建时间
                info.createDate = reader.readDate("EEE MMM dd HH:mm:ss Z yyyy");
            } else {
                // Unknown tags are skipped whole, so the loop stays at the level of group's
                // children.
                reader.skip(ns);
            }
        }
        return info;
    }


    /**
     * Immutable parameters for every action; which fields buildRequest reads depends on type, and
     * the constructors set each field not supplied to an empty string or 0.
     */
    public static class TerminalManageParams implements RequestArgs {

        /**
         * 操作类型: 1增2改3删4查5绑定6解绑
         */
        public final int type;
        /**
         * 纳税人识别号
         */
        public final String nsrsbh;
        /**
         * 商户号
         */
        public final String merchantid;
        /**
         * 开票点代码
         */
        public final String kpddm;
        /**
         * 开票点名称
         */
        public final String kpdmc;
        /**
         * 金税设备类型
         */
        public final int devicetype;
        /**
         * 设备id
         */
        public final String deviceid;
        /**
         * 金税设备号
         */
        public final String jsbh;
        /**
         * 发票类型
         */
        public final String fplxdm;
        /**
         * 终端号
         */
        public final String terminalid;
        /**
         * 终端号集合
         */
        public final String terminals;
        /**
         * 门店id
         */
        public final String storeid;
        /**
         * 查询类型: 1商户号2门店id3终端号
         */
        public final int searchtype;
        /**
         * 查询id
         */
        public final String searchid;


        /**
         * Add/edit form: terminals, storeid and searchid are empty, and searchtype is 0.
         */
        protected TerminalManageParams(int type, String merchantId,
                                       String kpddm, String kpdmc, int devicetype,
                                       String deviceid, String jsbh, String fplxdm, String nsrsbh,
                                       String terminalId) {
            this.type = type;
            this.merchantid = merchantId;
            this.kpddm = kpddm;
            this.kpdmc = kpdmc;
            this.devicetype = devicetype;
            this.deviceid = deviceid;
            this.jsbh = jsbh;
            this.fplxdm = fplxdm;
            this.nsrsbh = nsrsbh;

            this.terminalid = terminalId;
            this.terminals = "";
            this.storeid = "";
            this.searchtype = 0;
            this.searchid = "";
        }


        /**
         * Query form: type is always ACTION_QUERY, and all add/edit and bind fields are emptied.
         */
        protected TerminalManageParams(String merchantId, int searchType, String searchId) {

            this.type = ACTION_QUERY;
            this.searchtype = searchType;
            this.searchid = searchId;
            this.merchantid = merchantId;

            this.terminalid = "";
            this.kpddm = "";
            this.kpdmc = "";
            this.devicetype = 0;
            this.deviceid = "";
            this.jsbh = "";
            this.fplxdm = "";
            this.nsrsbh = "";
            this.terminals = "";
            this.storeid = "";
        }

        /**
         * Remove/bind/unbind form: only storeId and kpddm come from info, with kpddm copied into
         * both kpddm and terminals; terminalid stays empty.
         */
        protected TerminalManageParams(int type, String merchantId, TerminalInfo info) {

            this.type = type;
            this.terminals = info.kpddm;
            this.storeid = info.storeId;
            this.merchantid = merchantId;
            this.searchtype = 0;
            this.searchid = "";
            this.terminalid = "";
            this.kpddm = info.kpddm;
            this.kpdmc = "";
            this.devicetype = 0;
            this.deviceid = "";
            this.jsbh = "";
            this.fplxdm = "";
            this.nsrsbh = "";
        }

        /**
         * Builds ACTION_ADD params with an empty terminal id; buildRequest sends no terminalid for
         * this action.
         */
        public static TerminalManageParams addTerminal(
                String merchantId, String kpddm, String kpdmc, int devicetype,
                String deviceid, String jsbh, String fplxdm, String nsrsbh, String terminalId) {
            return new TerminalManageParams(
                    ACTION_ADD, merchantId, kpddm, kpdmc, devicetype,
                    deviceid, jsbh, fplxdm, nsrsbh, "");
        }


        /**
         * Edit params keep terminalId; edit is the only action that sends terminalid.
         */
        public static TerminalManageParams editTerminal(String merchantId,
                                                        String kpddm, String kpdmc, int devicetype,
                                                        String deviceid, String jsbh, String fplxdm, String nsrsbh, String terminalId) {

            return new TerminalManageParams(
                    ACTION_EDIT, merchantId, kpddm, kpdmc, devicetype,
                    deviceid, jsbh, fplxdm, nsrsbh, terminalId);
        }


        /**
         * Remove, bind and unbind differ only in type; all three read storeId and kpddm from the
         * given TerminalInfo.
         */
        public static TerminalManageParams removeTerminal(String merchantId, TerminalInfo info) {

            return new TerminalManageParams(ACTION_REMOVE, merchantId, info);
        }


        public static TerminalManageParams bindTerminal(String merchantId, TerminalInfo info) {

            return new TerminalManageParams(ACTION_BIND, merchantId, info);
        }

        public static TerminalManageParams unbindTerminal(String merchantId, TerminalInfo info) {

            return new TerminalManageParams(ACTION_UNBIND, merchantId, info);
        }


        /**
         * Searches by merchant: the merchant id is sent both as merchantid and as searchid, with
         * searchtype 1.
         */
        public static TerminalManageParams queryByMerchantId(String merchantId) {
            return new TerminalManageParams(merchantId, QUERY_MERCHANT, merchantId);
        }

        public static TerminalManageParams queryByStoreId(String merchantId, String storeid) {
            return new TerminalManageParams(merchantId, QUERY_STORE, storeid);
        }

        /**
         * Store and terminal queries send searchtype 2 and 3; e.g. queryByTerminalId("m1", "t7")
         * sends type 4, merchantid m1, searchtype 3 and searchid t7.
         */
        public static TerminalManageParams queryByTerminalId(String merchantId, String terminalid) {

            return new TerminalManageParams(merchantId, QUERY_DEVICE, terminalid);
        }
    }
}
