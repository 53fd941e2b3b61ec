/*
 * Composite parser over a static set that starts with the Base64, arrow and JSON parsers. parse
 * first asks selectParser for a direct match. selectParser returns null, so every call tries the
 * set's parsers in HashSet order and returns the first non-null title, or null if none succeeds.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

import java.util.HashSet;
import java.util.Set;

public final class TitleParserRegistry implements TitleParser {

    /**
     * Static, so parsers added through any instance are shared by all instances; HashSet gives no
     * fixed order for trying them.
     */
    private static Set<TitleParser> parsers = new HashSet<>();
    private static TitleParserRegistry instance;

    static {
        parsers.add(new Base64TitleParser());
        parsers.add(new ArrowTitleParser());
        parsers.add(new JsonTitleParser());
    }

    @Override
    public InvoiceTitle parse(byte[] data) {
        TitleParser parser = selectParser(data);
        if (parser != null) {
            return parser.parse(data);
        }

        for (TitleParser item : parsers) {
            InvoiceTitle title = item.parse(data);
            if (title != null) {
                return title;
            }
        }

        return null;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static TitleParserRegistry getInstance() {
        if (instance == null) {
            instance = new TitleParserRegistry();
        }
        return instance;
    }

    public void addParser(TitleParser parser) {
        // Duplicates are judged by equals. The parsers shown keep Object identity, so only the
        // same instance counts as already present.
        if (!parsers.contains(parser)) {
            parsers.add(parser);
        }
    }

    // 不按内容预选解析器，由 parse 依次尝试全部解析器
    private TitleParser selectParser(byte[] data) {
        return null;
    }
}
