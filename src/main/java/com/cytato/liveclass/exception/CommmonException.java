/*
 * Business error that travels through Volley's error path, built either from a message text or
 * from a network response.
 */
package com.cytato.liveclass.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 业务异常类：用于封装一些业务产生的异常
 */
public class CommmonException extends VolleyError {

    public CommmonException(String info) {
        super(info);
    }

    public CommmonException(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
