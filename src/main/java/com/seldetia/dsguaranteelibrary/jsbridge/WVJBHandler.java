package com.seldetia.dsguaranteelibrary.jsbridge;

/**
 * Handles a call of the page to a registered handler name; the answer goes back through the
 * callback.
 */
public interface WVJBHandler {
    void handle(String data, WVJBResponseCallback jsCallback);
}
