/* Stand-in servers: one HTTP request as StubProxy read it (also the request inside a CONNECT tunnel). */
package com.sollalix.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubRequest {
    public final String method;
    /** Lower case, without the port. */
    public final String host;
    /** The raw (still %-encoded) path, e.g. "/user/login". */
    public final String path;
    /** The raw query string, "" when there is none. */
    public final String query;
    /** True when the request came through a TLS tunnel (https, wss). */
    public final boolean tls;
    public final byte[] body;
    final Map<String, String> headers;
    private Map<String, String> params;

    StubRequest(String method, String host, String path, String query, boolean tls, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.tls = tls;
        this.headers = headers;
        this.body = body;
    }

    /** A header by its name in any case, null when absent; repeated headers are joined with ", ". */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Query parameters and, for an application/x-www-form-urlencoded body, the form fields (which win). */
    public synchronized Map<String, String> params() {
        if (params == null) {
            params = new LinkedHashMap<>();
            decodeForm(query, params);
            String type = header("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                decodeForm(bodyText(), params);
            }
        }
        return params;
    }

    /** A parameter (see params()), null when absent. */
    public String param(String name) {
        return params().get(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
