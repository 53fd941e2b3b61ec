/*
 * Keeps one lazily created Volley request queue for the library; requests are tagged as they are
 * added so a whole group can later be cancelled by that tag.
 */
package com.seldetia.dsguaranteelibrary.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.seldetia.dsguaranteelibrary.AppContextHolder;

public class RequestManager {

    private RequestQueue requestQueue;

    private static RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private static void addToQueue(Request<?> request)
    {
        getInstance().getRequestQueue().add(request);
    }

    public static void addRequest(Request<?> request, String tag) {
        request.setTag(tag);
        addToQueue(request);
    }



    /**
     * Because getRequestQueue builds the queue on demand, calling this before any request also
     * creates the queue.
     */
    public static void cancelAll2(String tag) {
        if (getInstance().getRequestQueue() != null) {
            getInstance().getRequestQueue().cancelAll(tag);
        }
    }


    public RequestQueue getRequestQueue()
    {
        if (this.requestQueue == null)
        {
            // Needs AppContextHolder to hold a context before the first request; every request
            // goes through SslHttpStack.
            requestQueue = Volley.newRequestQueue(AppContextHolder.getContext(),new SslHttpStack());
        }
        return this.requestQueue ;
    }
}
