package com.cytato.liveclass.manager;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cytato.liveclass.request.GsonRequest;
import com.cytato.liveclass.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's Volley queue, created by init(Context) (LiveClassManager.initSDK). Every request
 * carries a tag so cancelPendingRequests(tag) can drop the requests of one screen or module. For GET
 * the parameters go into the query string, otherwise they are sent as a form body; null values are
 * sent as "".
 */
public class RequestManager {
    private static RequestQueue sRequestQueue;

    private RequestManager() {
    }

    public static synchronized void init(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            throw new IllegalStateException("RequestManager.init(Context) has not been called");
        }
        return sRequestQueue;
    }

    /**
     * The response body is parsed with Gson into clazz when its "status" is 1 (or "ok"); any other
     * status reaches errorListener.
     */
    public static <T> void executeRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                                          Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        boolean get = method == Request.Method.GET;
        GsonRequest<T> request = new GsonRequest.Builder<T>(method, get ? withQuery(url, params) : url, clazz,
                get ? null : formParams(params), listener, errorListener).build();
        request.setTag(tag);
        addToRequestQueue(request);
    }

    /**
     * Delivers the raw body text; listener may be null for fire-and-forget requests.
     */
    public static void executeRequest(int method, String url, Map<String, String> params,
                                      StringRequest.Listener listener, StringRequest.ErrorListener errorListener, Object tag) {
        boolean get = method == Request.Method.GET;
        StringRequest request = new StringRequest(method, get ? withQuery(url, params) : url,
                get ? null : formParams(params), listener, errorListener);
        request.setTag(tag);
        addToRequestQueue(request);
    }

    public static void addToRequestQueue(Request<?> request) {
        getRequestQueue().add(request);
    }

    public static void cancelPendingRequests(Object tag) {
        RequestQueue queue;
        synchronized (RequestManager.class) {
            queue = sRequestQueue;
        }
        if (queue != null && tag != null) {
            queue.cancelAll(tag);
        }
    }

    /**
     * Volley rejects null form values, so they are sent as "".
     */
    private static Map<String, String> formParams(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return form;
    }

    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
