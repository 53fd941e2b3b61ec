/*
 * Delivers delayed messages to a Listener held only through a weak reference, so a pending message
 * does not keep that listener alive. Callers post messages whose what is one of the three
 * constants, with the query string in obj for the two query kinds; handleMessage routes each to
 * its callback. recycler drops the listener and every pending message, after which late messages
 * are ignored.
 */
package com.calnerio.ekaikai.credentialbag.title.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 延时处理
 */
public class DelayedHandler extends Handler {

    /**
     * 延时查询消息
     */
    public static final int HANDLER_DELAYED_QUERY_MASSAGE = 1;

    /**
     * 恢复请求状态消息
     */
    public static final int HANDLER_RECOVER_QUERY_STATUS_MASSAGE = 2;

    /**
     * 延时选择器搜索信息
     */
    public static final int HANDLER_DELAYED_SELECT_MASSAGE = 3;

    /**
     * 延时时间
     */
    public static int HANDLER_DELAYED_TIME = 300;
    /**
     * 恢复请求状态时间
     */
    public static int HANDLER_RECOVER_QUERY_STATUS_TIME = 5000;

    /**
     * 点击延时时间
     */
    public static int HANDLER_DELAYED_CLICK_TIME = 30;

    public interface Listener {
        /**
         * 延迟请求
         * @param query 请求字符串
         */
        void onDelayedRequest(String query);

        /**
         * 恢复请求状态
         */
        void onRecoverRequestStatus();

        /**
         * 延迟选择器搜索信息
         * @param query 搜索字符串
         */
        void onDelayedSelector(String query);
    }

    private WeakReference<Listener> listenerRef;

    /**
     * listenerRef is always null on a new instance, so the check always passes. The implicit
     * no-argument Handler constructor binds to the calling thread's Looper.
     */
    public DelayedHandler(Listener listener) {
        if (listenerRef == null) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * 回收延时消息
     */
    public void recycler() {
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        // A null token removes every pending callback and message of this handler.
        this.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerRef == null) {
            return;
        }

        Listener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case HANDLER_DELAYED_QUERY_MASSAGE:
                // obj must be a String or null, or the cast throws; what values other than the
                // three constants match no case and are dropped.
                String query = (String)msg.obj;
                listener.onDelayedRequest(query);
                break;
            case HANDLER_RECOVER_QUERY_STATUS_MASSAGE:
                listener.onRecoverRequestStatus();

                break;
            case HANDLER_DELAYED_SELECT_MASSAGE:
                String searchQuery = (String)msg.obj;
                listener.onDelayedSelector(searchQuery);
                break;

        }
    }
}
