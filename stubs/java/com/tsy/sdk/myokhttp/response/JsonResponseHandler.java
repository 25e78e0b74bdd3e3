/* Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no registry serves: the handler every API call
   passes; both methods run on the main thread. */
package com.tsy.sdk.myokhttp.response;

public abstract class JsonResponseHandler {
    /** A 2xx answer whose body is the server's JSON envelope. Handlers override it and may call super first. */
    public void onSuccess(int statusCode, ApiResponse response) {
    }

    /** statusCode is the HTTP code, or 0 when no answer came (network error). */
    public abstract void onFailure(int statusCode, String error_msg);
}
