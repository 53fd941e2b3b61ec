/*
 * Acts as the OkHttp cookie jar: the cookies of each response are merged into the list kept for
 * its host, and each request gets a copy of that list. Both methods are synchronized on the
 * session, so concurrent calls see one consistent map.
 */
package com.bralevex.tcbox.account.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the account server's session cookies per host for the life of the client.
 */
public class LoginSession implements CookieJar {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        // Old cookies whose name reappears in the new list are dropped and the new ones appended.
        // For example, stored [a=1, b=2] plus new [b=3] gives [a=1, b=3].
        List<Cookie> kept = new ArrayList<>();
        List<Cookie> old = cookies.get(url.host());
        if (old != null) {
            for (Cookie cookie : old) {
                boolean replaced = false;
                for (Cookie fresh : list) {
                    if (fresh.name().equals(cookie.name())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    kept.add(cookie);
                }
            }
        }
        kept.addAll(list);
        cookies.put(url.host(), kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        // A copy is returned so callers can't change the stored list; an unknown host gives an
        // empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
