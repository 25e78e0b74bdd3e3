/*
 * Defines a Volley request that returns the raw response body as a string and passes the request
 * itself to both listeners, so one listener can serve several requests. parseNetworkResponse
 * decodes the body on Volley's worker thread, then deliverResponse or deliverError calls the
 * matching listener if one was given.
 */
package com.cytato.liveclass.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {
    /**
     * Either listener may be null; that outcome is then silently dropped.
     */
    Listener mListerner;
    ErrorListener mErrorListerner;
    Map<String,String> mParams;
    public StringRequest(int method, String requestUrl, Map<String, String> params, Listener mstingListerner, ErrorListener errorListener) {
        super(method, requestUrl,null);//错误由 deliverError 处理，这儿不需要
        mListerner = mstingListerner;
        mErrorListerner = errorListener;
        mParams = params;
    }

    public interface Listener{
        void onResponse(Request request, String reponse);
    }

    public interface ErrorListener{
        void onErrorResponse(Request request, VolleyError volleyError);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley turns a non-empty map into the form body; null or empty sends no body.
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        Response<String> result;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            parsed = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
             result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(String s) {
        if(mListerner != null){
            mListerner.onResponse(this,s);
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if(mErrorListerner != null){
            mErrorListerner.onErrorResponse(this,volleyError);
        }
    }
}
