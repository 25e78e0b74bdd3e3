package com.sollalix.fangtichinese;

import android.os.Looper;

import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs one Api call as the app makes it and waits (idling the main looper) for its answer. */
public final class ApiCalls {
    private ApiCalls() {
    }

    public static ApiResponse call(Consumer<JsonResponseHandler> apiCall) {
        final ApiResponse[] answer = new ApiResponse[1];
        final String[] failure = new String[1];
        apiCall.accept(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                failure[0] = statusCode + " " + error_msg;
            }
        });
        idleUntil(() -> answer[0] != null || failure[0] != null, 15000);
        if (failure[0] != null) fail("call failed: " + failure[0]);
        return answer[0];
    }

    /** Idles the main looper until the condition holds, or fails after timeoutMs of real time. */
    public static void idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
