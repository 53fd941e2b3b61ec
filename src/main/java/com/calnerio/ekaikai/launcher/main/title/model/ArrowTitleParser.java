/*
 * Parses a text invoice title whose fields are separated by "→". A '0' or '1' marker in the first
 * 8 bytes picks the charset: GBK for '0', the platform default for '1'. The text after the marker
 * is split, and each piece's leading digit from 1 to 5 chooses which field of a new InvoiceTitle
 * it fills.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

import java.io.UnsupportedEncodingException;

public final class ArrowTitleParser implements TitleParser {

    @Override
    public InvoiceTitle parse(byte[] data) {
        // The marker scan reads bytes 0 to 7, so shorter input is rejected first.
        if (data.length < 8) {
            return null;
        }
        int index = -1;
        char ch = ' ';

        for (int i = 0; i < 8; i++) {
            ch = (char)data[i];
            if (ch == '0' || ch == '1') {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return null;
        }

        String str = null;
        // For '0', the bytes from the marker onward are decoded as GBK, then re-encoded and
        // decoded with the platform default charset.
        if (ch == '0') {
            try {
                str = new String(data, index, data.length - index, "GBK");
                str = new String(str.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (ch == '1') {
            str = new String(data, index, data.length - index);
        }

        if (str == null) {
            return null;
        }

        str = str.substring(1);

        if (!str.contains("→")) {
            return null;
        }

        String[] info = str.split("→");

        // A string made only of separators, such as "→→", splits to an empty array.
        if (info.length == 0) {
            return null;
        }

        InvoiceTitle title = new InvoiceTitle();

        int value = 0;
        for (int i = 0; i < info.length; i++) {
            String item = info[i].trim();
            if (item.isEmpty()) {
                continue;
            }

            // Example: "1Acme" gives value 1 and name "Acme". A piece whose first char is not a
            // digit is skipped, digits 0 and 6 to 9 match no case, and a later piece with the same
            // digit overwrites an earlier one.
            try {
                value = Integer.parseInt(item.substring(0, 1));
            } catch (NumberFormatException e) {
                continue;
            }

            item = item.substring(1);
            switch (value) {
                case 1:
                    title.name = item;
                    break;
                case 2:
                    title.taxCode = item;
                    break;
                case 3:
                    title.address = item;
                    break;
                case 4:
                    title.bankInfo = item;
                    break;
                case 5:
                    title.mobile = item;
                    break;
            }

        }

        return title;
    }

}
