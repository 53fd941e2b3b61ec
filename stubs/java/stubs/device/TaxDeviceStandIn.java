/*
 * Stands in for a tax device (税控盒子) on a loopback address, TCP port 12363: it reads one
 * business XML a connection, checks its SM3 HMAC checksum (keyed by the device id), and answers
 * from what it holds: its number and passwords (a change needs the old one), the disk and its
 * invoice stock, the printer settings, the goods codes and the monitoring data; it has no invoice
 * applications. It holds no valid registration (授权): the status query says so, a
 * registration code is refused, and the invoice and reporting business it would need one for is
 * refused.
 */
package stubs.device;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/**
 * Answers each business XML by first taking its business id, recording it and checking the
 * checksum: an upper-case hex SM3 HMAC, keyed by the device id, over the request with its checksum
 * element cut out. A missing or wrong checksum is answered 0xF001 before the business is looked
 * at. Replies are built from the values map and the goods list. The setting businesses (TCCSSZ,
 * TCDYSZ, KLBG, SPBMSZ, SPBMSC) change these in place and the query businesses read them back, so
 * later connections in a run see earlier changes. Because handle is synchronized, connections
 * never change this state at the same time.
 */
public final class TaxDeviceStandIn extends TcpStandIn {
    public static final int PORT = 12363;
    public static final int ERR_NOT_REGISTERED = 0xF90001;

    public final String id;
    public final String version;
    /** What the device holds, by the tag names of the protocol. */
    public final Map<String, String> values = new LinkedHashMap<>();
    /** Goods codes (商品编码), each a map of tags. */
    public final List<Map<String, String>> goods = new ArrayList<>();
    /** The business ids received, in order. */
    public final List<String> received = new ArrayList<>();

    public TaxDeviceStandIn(String address, String id, String version, String sksbbh, String nsrsbh, String nsrmc) {
        super(address, PORT, "tax-device");
        this.id = id;
        this.version = version;
        values.put("sksbbh", sksbbh);
        values.put("sksbkl", "88888888");
        values.put("zskl", "12345678");
        values.put("bspbh", "");
        values.put("nsrsbh", nsrsbh);
        values.put("nsrmc", nsrmc);
        values.put("swjgdm", "13101040000");
        values.put("swjgmc", "国家税务总局上海市静安区税务局");
        values.put("fplxdm", "007,025,026");
        values.put("kpjh", "0");
        values.put("qylx", "0");
        values.put("sjcbdz", "tax.server.example");
        values.put("sjcbdk", "7001");
        values.put("sjcbhz", "");
        values.put("fpgg", "0001");
        values.put("zdcbfx", "0");
        values.put("dyjlx", "1");
        values.put("dyjxh", "CT-P58");
        values.put("sbj", "0");
        values.put("jzcs", "0");
        values.put("dqfpdm", "031001900103");
        values.put("dqfphm", "00000021");
        values.put("zsyfs", "30");
    }

    @Override
    boolean complete(String text) {
        return text.endsWith("</business>");
    }

    /** Answers one business XML. */
    @Override
    public synchronized String handle(String request) {
        Matcher bm = Pattern.compile("<business id=\"(\\w+)\"").matcher(request);
        String business = bm.find() ? bm.group(1) : "";
        received.add(business);
        if (!checksumValid(request)) {
            return reply(business, 0xF001, "报文校验失败", "");
        }
        Map<String, String> in = tags(request);
        String kl = in.get("sksbkl");
        switch (business) {
            case "SKSBBH":
                return reply(business, 0, "成功", tag("sksbbh", values.get("sksbbh")) + tag("bspbh", values.get("bspbh")) + tag("qtxx", ""));
            case "TCCSCX":
                return reply(business, 0, "成功", tags("sksbbh", "sksbkl", "zskl", "sjcbdz", "sjcbdk", "sjcbhz", "fpgg", "zdcbfx"));
            case "TCCSSZ":
                for (String k : new String[]{"sksbkl", "zskl", "sjcbdz", "sjcbdk", "sjcbhz", "fpgg", "zdcbfx"}) {
                    if (in.containsKey(k)) values.put(k, in.get(k));
                }
                return reply(business, 0, "成功", "");
            case "SKPXXCX":
                if (!values.get("sksbkl").equals(kl)) {
                    return reply(business, 0xF403, "税控设备口令错误", "");
                }
                return reply(business, 0, "成功", tag("sksbbh", values.get("sksbbh")) + tags("nsrsbh", "nsrmc", "swjgdm", "swjgmc", "fplxdm")
                        + tag("dqsz", today() + "093000") + tag("qysj", "20200101000000") + tag("bbh", "1.0.0") + tags("kpjh", "qylx"));
            case "TCCXSQ":
                return reply(business, 0, "成功", tag("sqmzt", "0") + tag("licdate", "") + tag("uuid", id)
                        + tag("sn", id) + tag("hostname", "TCBOX-" + id) + tag("productname", "CT100"));
            case "TCSZSQ":
                return reply(business, 0xF902, "授权码无效", "");
            case "SQSLCX": {
                StringBuilder rates = new StringBuilder("<slxx>");
                for (String sl : new String[]{"0.13", "0.09", "0.06", "0.03", "0"}) {
                    rates.append("<group>").append(tag("sl", sl)).append("</group>");
                }
                return reply(business, 0, "成功", rates.append("</slxx>").toString());
            }
            case "KLBG": {
                String key = values.get("sksbbh").equals(in.get("sbbh")) ? "sksbkl" : "zskl";
                if (!values.get(key).equals(in.get("ykl"))) {
                    return reply(business, 0xF403, "原口令错误", "");
                }
                values.put(key, in.get("xkl"));
                return reply(business, 0, "成功", "");
            }
            case "GPXXCX":
                return reply(business, 0, "成功", tag("fplxdm", in.get("fplxdm")) + tags("dqfpdm", "dqfphm", "zsyfs")
                        + "<fpdxx><group>" + tag("fpdm", values.get("dqfpdm")) + tag("qshm", values.get("dqfphm")) + tag("zzhm", "00000050")
                        + tag("fpfs", "50") + tag("syfs", values.get("zsyfs")) + tag("lgrq", "20240105") + tag("lgry", "王店长") + "</group></fpdxx>");
            case "TCFPSLZTCX":
                return reply(business, 0, "成功", "<slxx></slxx>");
            case "TCCBZTHD":
                return reply(business, 0, "成功", tag("fplxdm", in.get("fplxdm")) + tag("cbfxsdzt", "0"));
            case "JKSJCX":
                return reply(business, 0, "成功", tag("fplxdm", in.get("fplxdm")) + tag("kpjzsj", month(1) + "15")
                        + tag("bsqsrq", month(0) + "01") + tag("bszzrq", today()) + tag("dzkpxe", "10000.00")
                        + tag("zxbsrq", month(-1) + "10") + tag("syrl", "500") + tag("scjzrq", "15") + tag("lxkpsc", "72")
                        + tag("lxzsljje", "100000.00") + tag("lxkzxx", "") + tag("zdyxx", ""));
            case "TCDYSZCX":
                return reply(business, 0, "成功", tags("dyjlx", "dyjxh", "sbj", "jzcs"));
            case "TCDYSZ":
                for (String k : new String[]{"dyjlx", "dyjxh", "sbj", "jzcs"}) {
                    if (in.containsKey(k)) values.put(k, in.get(k));
                }
                return reply(business, 0, "成功", "");
            case "TCDYCSY":
                return reply(business, 0, "打印完成", "");
            case "SPBM":
                return reply(business, 0, "成功", "<spbm>" + goodsGroups() + "</spbm>");
            case "SPBMSZ":
                return saveGoods(in);
            case "SPBMSC":
                goods.removeIf(g -> (g.get("spbm") + g.get("zxbm")).equals(in.get("bm")));
                return reply(business, 0, "成功", "");
            case "gpxx_cx":
                return reply(business, 0, "成功", "<group>" + tag("fplx_dm", in.get("fplxdm")) + tag("fpdm", "031001900104")
                        + tag("fphm_q", "00000001") + tag("fphm_z", "00000050") + tag("fs", "50") + tag("gpzt", "0") + "</group>");
            case "TCSJCB":
            case "TCJKHC":
            case "TCCBZTSZ":
            case "TCWSGP":
            case "TCDQFPXX":
            case "FPKJ":
            case "FPZF":
            case "BSPFPFF":
            case "BSPFPSH":
                return reply(business, ERR_NOT_REGISTERED, "设备未注册，不能办理此业务", "");
            default:
                return reply(business, 0xF404, "不支持的业务：" + business, "");
        }
    }

    private String saveGoods(Map<String, String> in) {
        Map<String, String> g = new LinkedHashMap<>();
        String bm = in.getOrDefault("bm", "");
        if ("1".equals(in.get("czlx"))) {
            String pid = in.getOrDefault("pid", "");
            bm = pid + String.format("%02d", goods.size() + 1);
        } else {
            for (Map<String, String> old : goods) {
                if ((old.get("spbm") + old.get("zxbm")).equals(bm) || old.get("spbm").equals(bm)) {
                    g = old;
                }
            }
            if (g.isEmpty()) {
                return reply("SPBMSZ", 0xF405, "商品编码不存在", "");
            }
        }
        g.put("nsrsbh", values.get("nsrsbh"));
        g.put("spmc", in.getOrDefault("mc", ""));
        g.put("spbmjc", in.getOrDefault("spbmjc", ""));
        g.put("ggxh", in.getOrDefault("ggxh", ""));
        g.put("jldw", in.getOrDefault("jldw", ""));
        g.put("dj", in.getOrDefault("dj", ""));
        g.put("kysl", in.getOrDefault("kysl", ""));
        g.put("sl", in.getOrDefault("sl", "0"));
        g.put("pid", in.getOrDefault("pid", ""));
        g.put("hsbz", in.getOrDefault("hsbz", "N"));
        g.put("spbm", bm);
        g.put("zxbm", "");
        g.put("zzstsgl", in.getOrDefault("zzstsgl", ""));
        if (!goods.contains(g)) {
            goods.add(g);
        }
        return reply("SPBMSZ", 0, "成功", tag("bm", bm));
    }

    private String goodsGroups() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> g : goods) {
            sb.append("<group>");
            for (Map.Entry<String, String> e : g.entrySet()) {
                sb.append(tag(e.getKey(), e.getValue()));
            }
            sb.append("</group>");
        }
        return sb.toString();
    }

    private boolean checksumValid(String request) {
        Matcher m = Pattern.compile("<checksum>([0-9A-F]+)</checksum>").matcher(request);
        if (!m.find()) {
            return false;
        }
        String unsigned = request.substring(0, m.start()) + request.substring(m.end());
        return m.group(1).equals(sm3Hmac(id, unsigned));
    }

    /** The upper-case hex SM3 HMAC of data keyed by key. */
    public static String sm3Hmac(String key, String data) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        mac.update(input, 0, input.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> tags(String xml) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?([^<\\]]*)(?:\\]\\]>)?</\\1>").matcher(xml);
        while (m.find()) {
            map.put(m.group(1), StubServer.xmlText(m.group(2)));
        }
        return map;
    }

    private String tags(String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(tag(n, values.get(n)));
        }
        return sb.toString();
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
    }

    private static String reply(String business, int code, String msg, String output) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><business id=\"" + business + "\"><body><output>"
                + "<returncode>" + code + "</returncode><returnmsg>" + msg + "</returnmsg>" + output
                + "</output></body></business>";
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    private static String month(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, offset);
        return new java.text.SimpleDateFormat("yyyyMM", java.util.Locale.US).format(c.getTime());
    }
}
