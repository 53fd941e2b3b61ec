/*
 * Builds the BSPFPCX request XML and turns its reply into InvoiceInfo objects. parseBSPFPCXResult
 * hands the payload to the shared XML_READER with an InvoiceListHandler. The handler reads each
 * fpdxx element through readInvoiceList, which calls readInvoiceGroup once per group child, and
 * stores the resulting list in the ParseResult. The parse method then returns that list and puts
 * the device's process code and text on its first element.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * bsp发票查询的xml构建与解析
 */
@Deprecated
public class BspFpcxXml {

    /**
     * One reader shared by all calls of parseBSPFPCXResult.
     */
    private static final XmlReader XML_READER = new XmlReader();

    /**
     * 构建查询发票
     *
     * @param taxDeviceParam 设备信息
     * @param taxpayerNo  纳税人识别号
     * @param bspCode    bsp编号
     * @param bspKey    bsp口令
     * @param invoiceType 发票类型代码
     * @return xml string
     */
    public static String buildBSPFPCXXml(TaxDeviceParams taxDeviceParam, String taxpayerNo, String bspCode, String bspKey, String invoiceType) {
        // A missing or invalid device parameter yields null instead of XML. Past this check the
        // parameter is not read again, so the jqbh tag gets a constant.
        if(taxDeviceParam == null || !taxDeviceParam.isValid())
        {
            return null;
        }

        final XmlBuilder builder = new XmlBuilder();

        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", taxpayerNo);
        builder.appendTag("bspbh", bspCode);
        builder.appendTag("bspkl", bspKey);
        builder.appendTag("fplxdm", invoiceType);

        builder.appendParentTag("input", null);

        // complete() receives the id attribute that names the operation as BSPFPCX.
        builder.complete("id=\"BSPFPCX\"");
        return builder.toString();
    }

    /**
     * 解析bsp发票查询
     *
     * @param payload   返回的原数据
     * @return  发票对象列表
     */
    public static List<InvoiceInfo> parseBSPFPCXResult(String payload) {
        // InvoiceListHandler stores a List of InvoiceInfo in pr.data, which is what the unchecked
        // cast below expects.
        final XmlParser.ParseResult pr = XML_READER.parse(payload, new InvoiceListHandler());

        final List<InvoiceInfo> invoices = pr.data != null ? (List<InvoiceInfo>) pr.data : new ArrayList<InvoiceInfo>();
        // A reply without any group, such as an error reply, gets one blank InvoiceInfo. The
        // returned list is therefore never empty and always has an element to carry the code and
        // text.
        if(invoices.isEmpty()) {
            // 构建错误信息对象
            invoices.add(new InvoiceInfo());
        }

        // Only the first invoice gets errorNo and errorMessage. With three groups, the other two
        // are left without them.
        final InvoiceInfo invoice = invoices.get(0);
        invoice.errorNo = pr.processCode;
        invoice.errorMessage = pr.processText;

        return invoices;
    }

    /**
     * 读取一个group标签中的发票信息
     */
    protected static InvoiceInfo readInvoiceGroup(XmlReader reader, String nameSpace) throws IOException, XmlPullParserException {
        final InvoiceInfo invoice = new InvoiceInfo();
        final XmlPullParser parser = reader.getParser();
        // The parser must sit on the group start tag, or require throws XmlPullParserException
        // before anything is read.
        parser.require(XmlPullParser.START_TAG, nameSpace, "group");

        // The loop stops at the first END_TAG it meets, so each branch must consume its child
        // through that child's own end tag. If a branch did not, the child's end tag would end the
        // loop early and later fields would be lost.
        while(parser.next() != XmlPullParser.END_TAG) {
            // Text and other events between the children are passed over.
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();

            // Children are matched by exact name. fpfs and syfs are read as ints and the rest as
            // text, and a repeated tag overwrites the value read before it.
            if(name.equals("fpdm")) {
                // 发票代码
                invoice.fpdm = reader.readTextOfTag(nameSpace, name);

            } else if(name.equals("qshm")) {
                // 起始号码
                invoice.qshm = reader.readTextOfTag(nameSpace, name);

            } else if(name.equals("zzhm")) {
                // 终止号码
                invoice.zzhm = reader.readTextOfTag(nameSpace, name);

            } else if(name.equals("fpfs")) {
                // 发票份数
                invoice.fpfs = reader.readIntOfTag(nameSpace, name);

            } else if(name.equals("syfs")) {
                // 剩余份数
                invoice.syfs = reader.readIntOfTag(nameSpace, name);

            } else if(name.equals("lgrq")) {
                // 领购日期
                invoice.lgrq = reader.readTextOfTag(nameSpace, name);

            } else if(name.equals("lgry")) {
                // 领购人员
                invoice.lgry = reader.readTextOfTag(nameSpace, name);

            } else {
                // Any other child is handed to skip, which keeps the loop on the group's own
                // children.
                reader.skip(nameSpace);
            }

        }

        return invoice;
    }

    private static class InvoiceListHandler implements XmlParser.StartTagHandler {

        @Override
        public boolean onStartTag(XmlReader reader, String nameSpace, String tagName, XmlParser.ParseResult pr) throws IOException, XmlPullParserException {
            // The first start tag seen puts an empty list in pr.data, so a reply with no fpdxx
            // still ends with a list rather than null.
            if(pr.data == null) {
                pr.data = new ArrayList<InvoiceInfo>();
            }

            // Only fpdxx is read here, and only a non-empty result replaces pr.data. With two
            // fpdxx elements holding 2 and 0 groups, the 2-element list is kept.
            if(tagName.equals("fpdxx")) {
                final List<InvoiceInfo> invoices = readInvoiceList(reader, nameSpace);
                if(invoices.size() > 0) {
                    pr.data = invoices;
                }
                // Returns true only for fpdxx, whose subtree this handler has consumed; every
                // other tag gets false.
                return true;
            }

            return false;
        }

        protected static List<InvoiceInfo> readInvoiceList(XmlReader reader, String nameSpace) throws IOException, XmlPullParserException {
            final List<InvoiceInfo> invoices = new ArrayList<>();
            final XmlPullParser parser = reader.getParser();
            // As in readInvoiceGroup, the parser must be on the fpdxx start tag or require throws.
            parser.require(XmlPullParser.START_TAG, nameSpace, "fpdxx");

            while(parser.next() != XmlPullParser.END_TAG) {
                if(parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                // Each group becomes one InvoiceInfo in document order, and any other child is
                // skipped.
                if(name.equals("group")) {
                    invoices.add(readInvoiceGroup(reader, nameSpace));
                } else {
                    reader.skip(nameSpace);
                }
            }

            return invoices;
        }
    }
}
