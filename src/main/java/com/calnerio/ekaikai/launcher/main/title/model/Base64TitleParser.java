/*
 * Parses an invoice title framed by '$' bytes. The first 3 bytes and the final byte are dropped,
 * the rest is Base64-decoded, a fixed tail is cut off, and the remainder is split on "</>" into
 * name, tax code, address and bank info. Any rejected input gives null.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

public class Base64TitleParser implements TitleParser{

    private static final char[] DIGIT = "0123456789ABCDEF".toCharArray();



    /**
     * 结构：以 $ 开头和结尾，中间为 base64 编码的发票抬头
     */
    @Override
    public InvoiceTitle parse(byte[] text) {
        if (text == null || text.length < 15) {
            return null;
        }

        if (text[0] != 36 || text[text.length - 1] != 36) { // '$'
            return null;
        }
        // Example: a 20-byte input keeps bytes 3 through 18, so 16 bytes are decoded with the
        // platform charset.
        String encoded = new String(text, 3, text.length - 4);
        String decoded;
        try {
            decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT));
            // The decoded text must have at least 16 chars. Its last 7 chars are removed before
            // splitting on "</>", keeping empty fields. Name and taxCode are required; address and
            // bankInfo are optional.
            if (decoded.length() < 16) {
                return null;
            }
            decoded = decoded.substring(0, decoded.length() - 4);
            String[] fields = decoded.substring(0, decoded.length() - 3).split("</>", -1);

            if (fields.length < 2) {
                return null;
            }

            InvoiceTitle title = new InvoiceTitle();
            title.name = fields[0];
            title.taxCode = fields[1];
            if (fields.length > 2) {
                title.address = fields[2];
            }
            if (fields.length > 3) {
                title.bankInfo = fields[3];
            }

            return title;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Renders each byte as two uppercase hex digits, high nibble first. Masking with 0xF keeps
     * negative bytes in range, so (byte) -1 gives "FF".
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
