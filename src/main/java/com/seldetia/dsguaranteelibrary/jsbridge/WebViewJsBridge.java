/*
 * bridgeForWebView enables JavaScript, exposes a JavascriptReceiver to the page under
 * INTERFACE_NAME, and takes over the WebView's client so that BRIDGE_SCRIPT is injected after
 * every page load. A page call travels through notice, then a post to the main thread, then
 * dispatch and the handler. The handler's answer travels through respond, which posts a script
 * back to the page. The handler map and the user's client are the state shared by these steps.
 */
package com.seldetia.dsguaranteelibrary.jsbridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge between the page's JavaScript and the app. Each page gets window.WebViewJavascriptBridge
 * with callHandler(name, data, responseCallback); a call reaches the handler registered under that
 * name on the main thread, and what the handler answers goes back to the page's responseCallback.
 *
 * Messages from the page are JSON objects {handlerName, data, callbackId}; answers are
 * {responseId, responseData}.
 */
public class WebViewJsBridge {

    /**
     * BRIDGE_SCRIPT calls window.WVJBInterface.notice, so this name and the script must stay in
     * step.
     */
    static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * The early return stops a second injection on the same page from replacing the pending
     * callbacks table. Callback ids join a counter and the current milliseconds, e.g. cb_1_
     * followed by the time. callHandler(name, fn) takes fn as the callback and sends null data.
     * Once installed, the script fires WebViewJavascriptBridgeReady on document.
     */
    private static final String BRIDGE_SCRIPT = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var uniqueId=1;"
            + "function callHandler(handlerName,data,responseCallback){"
            + "if(arguments.length==2&&typeof data=='function'){responseCallback=data;data=null;}"
            + "var message={handlerName:handlerName,data:data};"
            + "if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "callbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "window." + INTERFACE_NAME + ".notice(JSON.stringify(message));}"
            + "function _handleMessageFromJava(message){"
            + "var responseCallback=callbacks[message.responseId];"
            + "if(responseCallback){delete callbacks[message.responseId];responseCallback(message.responseData);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,_handleMessageFromJava:_handleMessageFromJava};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(event);"
            + "})();";

    private final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * Both dispatch and respond go through this main-looper handler, so handlers run and answers
     * are sent on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This default gives the forwarding in BridgeWebViewClient a target before setWebViewClient is
     * called.
     */
    private WebViewClient webViewClient = new WebViewClient();

    private WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static WebViewJsBridge bridgeForWebView(WebView webView) {
        WebViewJsBridge bridge = new WebViewJsBridge(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge.new JavascriptReceiver(), INTERFACE_NAME);
        // Calling WebView.setWebViewClient directly afterwards would drop the script injection;
        // other clients must go through the bridge's setWebViewClient.
        webView.setWebViewClient(bridge.new BridgeWebViewClient());
        return bridge;
    }

    /**
     * The client that gets the page events (a plain WebViewClient until one is set); the bridge
     * adds its script when a page has loaded.
     */
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A second registration under the same name replaces the first.
        handlers.put(handlerName, handler);
    }

    /**
     * Dispatches one message of the page to its handler. Unknown handlers and broken messages are
     * dropped.
     */
    void dispatch(String messageJson) {
        final JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            return;
        }
        WVJBHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        Object data = message.opt("data");
        // Without a callbackId the response callback below does nothing, so the page gets no
        // answer.
        final String callbackId = message.optString("callbackId", null);
        // Data that is not a string arrives as its JSON text, e.g. {"a":1} as the string {"a":1}
        // and 5 as "5"; missing data or JSON null arrives as null.
        handler.handle(data == null || data == JSONObject.NULL ? null : data.toString(), new WVJBResponseCallback() {
            @Override
            public void callback(Object responseData) {
                if (callbackId != null) {
                    respond(callbackId, responseData);
                }
            }
        });
    }

    private void respond(String callbackId, Object responseData) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            // org.json removes a key that is put with null, so JSONObject.NULL keeps responseData
            // present and the page receives null.
            response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
        } catch (JSONException e) {
            // put throws, for example, on NaN or infinite numbers; the answer is then dropped and
            // the page callback stays pending.
            return;
        }
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + response.toString() + ");";
        // evaluateJavascript must run on the UI thread, and posting keeps that true when a handler
        // answers from another thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public class JavascriptReceiver {
        @JavascriptInterface
        public void notice(final String messageJson) {
            // Called on the WebView's JavaScript thread: the handlers run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(messageJson);
                }
            });
        }
    }

    /**
     * Wraps the user's client and forwards only four callbacks; every other callback keeps the
     * WebViewClient default.
     */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A new page starts without window.WebViewJavascriptBridge, so the script is injected
            // after each load; the script's own guard makes a repeated injection harmless.
            view.loadUrl(BRIDGE_SCRIPT);
            webViewClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
