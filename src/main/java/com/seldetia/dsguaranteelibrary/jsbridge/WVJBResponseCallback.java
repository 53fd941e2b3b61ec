package com.seldetia.dsguaranteelibrary.jsbridge;

/**
 * Sends the answer of a handler back to the page's callback.
 */
public interface WVJBResponseCallback {
    void callback(Object data);
}
