/*
 * Defines a Volley request that adds a bearer token, sends form parameters, and turns a JSON reply
 * into an object of a given class. parseNetworkResponse runs first: it decodes the body with the
 * charset from the response headers, reads the "status" field, and yields either the parsed object
 * or an error holding the server's "msg" or "message" text. deliverResponse then passes a success
 * to the listener. Instances are made only through the nested Builder, since every constructor is
 * private.
 */
package com.cytato.liveclass.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.exception.CommmonException;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.utils.Json;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    /**
     * May be null; deliverResponse then drops the parsed result.
     */
    private final Response.Listener<T> mListener;
    /**
     * Target type handed to Json.get().toObject when the status means success.
     */
    private final Class<T> mClazz;

    /**
     * Returned as-is by getParams; Volley encodes a non-empty map as the form body for
     * body-carrying methods such as POST.
     */
    private final Map<String, String> params;


    private GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                        Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, null, listener, errorListener);
    }


    private GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.params = params;
        this.mListener = listener;
    }

    private GsonRequest(Builder<T> builder) {
        this(builder.method, builder.url, builder.clazz, builder.headers, builder.listener, builder.errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        WCRClassJoinInfo wcrClassJoinInfo = LiveClassManager.getInstance().getClassInfo();
        // With join info and a non-empty user token, only the Authorization header is sent, e.g.
        // token abc gives "Bearer abc"; otherwise Volley's default headers are used, which are
        // empty.
        if (wcrClassJoinInfo != null && !TextUtils.isEmpty(wcrClassJoinInfo.getUser().getUserToken())) {
            params.put("Authorization", "Bearer " + wcrClassJoinInfo.getUser().getUserToken());
        } else {
            params = super.getHeaders();
        }
        return params;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(json);
            // Malformed JSON throws JsonSyntaxException, which the outer catch turns into a
            // ParseError.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            try {
                // A missing status makes get return null and a non-numeric one makes getAsInt
                // fail; both throw into the catch below, which reads the field again as a string.
                int status = jsonObject.get("status").getAsInt();
                switch (status) {
                    // Only status 1 counts as success; any other number, such as 0 or 2, becomes
                    // an error.
                    case 1:
                        result = Response.success(Json.get().toObject(json, mClazz),
                                HttpHeaderParser.parseCacheHeaders(response));
                        break;
                    default:
                        // When both fields are present, "msg" wins over "message".
                        String errormessage = "";
                        if (jsonObject.has("msg")) {
                            errormessage = jsonObject.get("msg").getAsString();
                        } else if (jsonObject.has("message")) {
                            errormessage = jsonObject.get("message").getAsString();
                        }
                        result = Response.error(new CommmonException(errormessage));
                        break;
                }
            } catch (Exception e) {
                // status 不是数字时，按 "ok" 字符串判断
                if (jsonObject.get("status").getAsString().equals("ok")) {
                    // Exactly the string "ok" is the other success form; any other string becomes
                    // an error with the server's message.
                    result = Response.success(Json.get().toObject(json, mClazz),
                            HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // This branch reads "msg", else "message", else an empty string.
                    String errormessage = jsonObject.has("msg") ? jsonObject.get("msg").getAsString()
                            : jsonObject.has("message") ? jsonObject.get("message").getAsString() : "";
                    result = Response.error(new CommmonException(errormessage));
                }
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e(e, "exception");
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Logs the transport error and keeps Volley's default handling, which returns it
        // unchanged.
        Logger.e(volleyError, "exception");
        return super.parseNetworkError(volleyError);
    }

    /**
     * Collects the settings for one request; the four-argument constructor defaults to GET with no
     * map.
     */
    public static class Builder<T> {
        private int method;
        private String url;
        private Class<T> clazz;
        private Map<String, String> headers;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        public Builder(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
            this(Method.GET, url, clazz, null, listener, errorListener);
        }

        public Builder(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.clazz = clazz;
            this.listener = listener;
            this.errorListener = errorListener;
        }

        /**
         * Each call makes a new request from the builder's current fields.
         */
        public GsonRequest<T> build() {
            return new GsonRequest<T>(this);
        }
    }
}
