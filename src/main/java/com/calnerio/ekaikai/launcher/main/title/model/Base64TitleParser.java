package com.calnerio.ekaikai.launcher.main.title.model;

public class Base64TitleParser implements TitleParser{

    private static final char[] DIGIT = "0123456789ABCDEF".toCharArray();



    /**
     * 结构：以 $ 开头和结尾，中间为 base64 编码的发票抬头
     */
    @Override
    public InvoiceTitle parse(byte[] text) {
        // Needs at least 15 bytes, with '$' as first and last byte.
        if (text == null || text.length < 15) {
            return null;
        }

        if (text[0] != 36 || text[text.length - 1] != 36) { // '$'
            return null;
        }
        // Skips the first 3 bytes and the last byte; for 20 bytes this decodes bytes 3 to 18.
        String s = new String(text, 3, text.length - 4);
        String s1;
        try {
            s1 = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
            // The decoded text must have at least 16 chars. Its last 7 chars are removed before
            // splitting on "</>", keeping empty fields. Name and taxCode are required; address and
            // bankInfo are optional.
            if (s1.length() < 16) {
                return null;
            }
            s1 = s1.substring(0, s1.length() - 4);
            String[] s2 = s1.substring(0, s1.length() - 3).split("</>", -1);

            if (s2.length < 2) {
                return null;
            }

            InvoiceTitle title = new InvoiceTitle();
            title.name = s2[0];
            title.taxCode = s2[1];
            if (s2.length > 2) {
                title.address = s2[2];
            }
            if (s2.length > 3) {
                title.bankInfo = s2[3];
            }

            return title;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Uppercase hex, two chars per byte, so {0x0A, (byte) 0xFF} gives "0AFF". The 0xF masks keep
     * negative bytes in range.
     */
    public  String printHexBinary(byte[] data) {
        final StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            r.append(DIGIT[(b >> 4) & 0xF]);
            r.append(DIGIT[b & 0xF]);
        }

        return r.toString();
    }
}
