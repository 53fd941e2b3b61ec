/*
 * Checks that the title parser registry turns the raw UTF-8 bytes of a scanned code into an
 * InvoiceTitle for four encodings: a "$01…$" frame around Base64 of fields joined by "</>",
 * numbered fields joined by arrows, Base64 of a JSON object, and a short link that is looked up
 * over HTTP. setUp takes the registry from getInstance and adds a URL parser to it before each
 * test. Each test then calls parse once per code and compares the fields. A code that no parser
 * can resolve gives null.
 */
package com.calnerio.ekaikai.launcher.main.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;
import com.calnerio.ekaikai.launcher.main.title.model.TitleParserRegistry;
import com.calnerio.ekaikai.launcher.main.title.model.UrlTitleParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The forms of invoice-title QR codes the scan job reads, through the app's parser registry. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class TitleParsingTest {
    private TitleParserRegistry registry;

    @Before
    public void setUp() {
        registry = TitleParserRegistry.getInstance();
        // InvoiceHttpClient gets null as its first argument and the Robolectric application as its
        // context. Only this parser can handle the short-link codes, so the last test depends on
        // this setup.
        registry.addParser(new UrlTitleParser(new InvoiceHttpClient(null, RuntimeEnvironment.getApplication())));
    }

    /**
     * NO_WRAP keeps the encoding on one line. Android's default flags break Base64 output into
     * 76-character lines, which would put newlines into the scanned code.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void dollarFramedBase64() {
        // Fields come in order: name, tax code, address with phone, and bank with account. A fifth
        // field follows that no assertion reads.
        String code = "$01" + base64("测试公司</>91110000ABCDEF1234</>北京市海淀区1号 010-88886666</>工商银行 6222020200112233</>A1B2") + "$";
        InvoiceTitle title = registry.parse(code.getBytes(StandardCharsets.UTF_8));
        assertEquals("测试公司", title.name);
        assertEquals("91110000ABCDEF1234", title.taxCode);
        assertEquals("北京市海淀区1号 010-88886666", title.address);
        assertEquals("工商银行 6222020200112233", title.bankInfo);
    }

    @Test
    public void arrowFields() {
        // Each field starts with an arrow and its position digit: 1 name, 2 tax code, 3 address, 4
        // bank, 5 mobile. The text before the first arrow is not part of any expected value.
        String code = "1→1箭头公司→2913300007777→3杭州市西湖路8号→4建设银行 33001→513900001111";
        InvoiceTitle title = registry.parse(code.getBytes(StandardCharsets.UTF_8));
        assertEquals("箭头公司", title.name);
        assertEquals("913300007777", title.taxCode);
        assertEquals("杭州市西湖路8号", title.address);
        assertEquals("建设银行 33001", title.bankInfo);
        assertEquals("13900001111", title.mobile);
    }

    @Test
    public void base64Json() {
        // This form has no frame. The decoded JSON keys fkfMc and fkfSbh land in name and taxCode,
        // and mobile and email land in the fields of the same names.
        String code = base64("{\"fkfMc\":\"JSON公司\",\"fkfSbh\":\"914400001234\",\"mobile\":\"13800138000\",\"email\":\"a@b.cn\"}");
        InvoiceTitle title = registry.parse(code.getBytes(StandardCharsets.UTF_8));
        assertEquals("JSON公司", title.name);
        assertEquals("914400001234", title.taxCode);
        assertEquals("13800138000", title.mobile);
        assertEquals("a@b.cn", title.email);
    }

    @Test
    public void shortLinkLooksUpTheTitleService() {
        // The expected values come from the lookup that InvoiceHttpClient makes for the code in
        // the link, not from the link text itself.
        InvoiceTitle title = registry.parse("https://w.url.cn/s/A1b2C3".getBytes(StandardCharsets.UTF_8));
        assertEquals("深圳市云开票科技有限公司", title.name);
        assertEquals("91440300MA5DXXXX1K", title.taxCode);
        assertEquals("0755-86001234", title.phone);
        assertEquals("755912345610801", title.bankNo);

        // Both an unknown short code and text that matches no format give null rather than an
        // empty title.
        assertNull(registry.parse("https://w.url.cn/s/unknown".getBytes(StandardCharsets.UTF_8)));
        assertNull(registry.parse("no title here".getBytes(StandardCharsets.UTF_8)));
    }
}
