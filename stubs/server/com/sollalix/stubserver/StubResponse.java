/* Stand-in servers: an answer of a stand-in, or the instruction to forward the request (and an Upgrade's
   whole connection) to a server on this machine, or a body written as it is made (a live stream). */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubResponse {
    final int status;
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;
    final InetSocketAddress forward;
    Stream stream;

    /** Writes a body of unknown length until it ends (or the client goes: the write fails). */
    public interface Stream {
        void write(OutputStream out) throws IOException, InterruptedException;
    }

    private StubResponse(int status, String contentType, byte[] body, InetSocketAddress forward) {
        this.status = status;
        this.body = body;
        this.forward = forward;
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
    }

    public static StubResponse bytes(int status, String contentType, byte[] body) {
        return new StubResponse(status, contentType, body, null);
    }

    public static StubResponse text(int status, String contentType, String body) {
        return bytes(status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with the value as JSON (fastjson; maps, lists, beans). */
    public static StubResponse json(Object value) {
        return text(200, "application/json", JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Hands the request to the server at host:port (plain HTTP); an Upgrade is then piped both ways. */
    public static StubResponse forward(String host, int port) {
        return new StubResponse(0, null, new byte[0], new InetSocketAddress(host, port));
    }

    /** A body written by stream as it is made; the connection closes after it. */
    public static StubResponse stream(int status, String contentType, Stream stream) {
        StubResponse response = new StubResponse(status, contentType, new byte[0], null);
        response.stream = stream;
        return response;
    }

    public StubResponse header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
