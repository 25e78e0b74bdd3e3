/* Stand-in for the MyOkHttp fork (com.tsy.sdk.myokhttp), which no registry serves: the server's JSON envelope
   {"status": true|false, "data": ..., "msg": "..."} that every API answer carries. */
package com.tsy.sdk.myokhttp.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class ApiResponse {
    private final boolean status;
    private final String data;
    private final String msg;

    /** Parses the body; throws a RuntimeException (JsonParseException) when it is not a JSON object. */
    public ApiResponse(String body) {
        JsonElement root = new JsonParser().parse(body);
        if (!root.isJsonObject()) {
            throw new JsonParseException("not a JSON object");
        }
        JsonObject envelope = root.getAsJsonObject();
        JsonElement statusValue = envelope.get("status");
        if (statusValue != null && statusValue.isJsonPrimitive()) {
            JsonPrimitive primitive = statusValue.getAsJsonPrimitive();
            status = primitive.isBoolean() ? primitive.getAsBoolean()
                    : primitive.isNumber() ? primitive.getAsInt() != 0
                    : "true".equalsIgnoreCase(primitive.getAsString()) || "1".equals(primitive.getAsString());
        } else {
            status = false;
        }
        data = textOf(envelope.get("data"));
        msg = textOf(envelope.get("msg"));
    }

    /** A string as its plain text, an object or array as JSON text as sent, absent or null as "". */
    private static String textOf(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : value.toString();
    }

    public boolean getStatus() {
        return status;
    }

    /** The "data" value: JSON text for an object or array, the plain text for a string, "" when absent. */
    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
