/* Stand-in servers: the local HTTP proxy that the app's traffic is pointed at (-Dhttp(s).proxyHost/Port), so the
   app's URL literals stay as they are. Each host is served by the StubHandler registered for it: an absolute-form
   request ("GET http://host/path") directly; "CONNECT host:443" is answered 200, the socket becomes a TLS server
   socket and the requests inside are served the same way; an Upgrade (websocket) that a handler forwards is piped
   both ways to the server it names; a streamed answer (a live stream) goes out as it is made and then the
   connection closes. Keep-alive, Expect: 100-continue and chunked request bodies are handled.

   System properties: stubs.port (default 0 = a free port), stubs.keystore (PKCS12, default target/stubs/stubs.p12),
   stubs.keystore.password (default stubspass), stubs.data (the data folder, default stubs/server/data),
   stubs.log=true (one line per request on stderr).

   The keystore and the client's trust store are made by the build with keytool (run in the project root):
     keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12
       -keystore target/stubs/stubs.p12 -storepass stubspass -dname "CN=api.lessons.example, O=Stand-in servers"
       -ext "SAN=dns:api.lessons.example,dns:dp.lessons.example,dns:test-dp.lessons.example,dns:test-api.example,dns:api.learning.example,dns:api.app.example,dns:www.company.example,dns:test-aly-nclient.liveschool.example,dns:oss.lessons.example,dns:sollalix-media.oss.lessons.example,dns:live.lessons.example,dns:chat.lessons.example,dns:nclient.liveschool.example"
     keytool -exportcert -alias stubs -keystore target/stubs/stubs.p12 -storepass stubspass -file target/stubs/stubs.cer
     keytool -importcert -noprompt -alias stubs -file target/stubs/stubs.cer -storetype PKCS12
       -keystore target/stubs/trust.p12 -storepass stubspass
   and the client trusts it with -Djavax.net.ssl.trustStore=target/stubs/trust.p12
   -Djavax.net.ssl.trustStorePassword=stubspass -Djavax.net.ssl.trustStoreType=PKCS12.

   Start alone (project root, after test-compile; target/test-cp.txt = mvn dependency:build-classpath -Dmdep.includeScope=test):
     java -Dstubs.port=8888 -cp target/test-classes:$(cat target/test-cp.txt) com.sollalix.stubserver.StubProxy */
package com.sollalix.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StubProxy {
    private static final Map<String, StubHandler> HANDLERS = new ConcurrentHashMap<>();
    private static final boolean LOG = Boolean.getBoolean("stubs.log");
    private static StubProxy running;

    private final ServerSocket server;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stub-proxy");
        thread.setDaemon(true);
        return thread;
    });

    private StubProxy(int port, SSLContext tls) throws IOException {
        this.tls = tls;
        server = new ServerSocket(port, 100, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts the proxy once per JVM (later calls return the running one), points this JVM's http(s) proxy at it, with the backend, the file storage,
     * the company site and the live-class services (config, chat address, reports, replay and feedback, the replay lines;
     * the class channel starts on first use) registered. SunJSSE is warmed up first, before Robolectric puts Conscrypt in front.
     */
    public static synchronized StubProxy start() throws Exception {
        if (running == null) {
            SSLContext warm = SSLContext.getInstance("TLS", "SunJSSE");
            warm.init(null, null, null);
            warm.createSSLEngine();
            File data = new File(System.getProperty("stubs.data", "stubs/server/data"));
            OssHandler oss = new OssHandler(new File(data, "oss"));
            BackendHandler backend = new BackendHandler(new File(data, "backend.json"), oss);
            HANDLERS.putIfAbsent(OssHandler.HOST, oss);
            HANDLERS.putIfAbsent(OssHandler.BUCKET + "." + OssHandler.HOST, oss);
            ReplayHandler replay = new ReplayHandler(new File(data, "liveclass.json"), new File(data, "vod"), backend);
            LiveClassHandler live = new LiveClassHandler(backend, replay);
            HANDLERS.putIfAbsent(BackendHandler.HOST, live);
            HANDLERS.putIfAbsent(LiveClassHandler.BUSINESS_HOST, live);
            HANDLERS.putIfAbsent(LiveClassHandler.REPORT_HOST, live);
            HANDLERS.putIfAbsent("test-" + LiveClassHandler.REPORT_HOST, live);
            replay.mediaHosts().forEach(host -> HANDLERS.putIfAbsent(host, replay));
            HANDLERS.putIfAbsent(ClassChannelServer.HOST, request -> ClassChannelServer.get().forward());
            HANDLERS.putIfAbsent(BackendHandler.SITE_HOST, backend);
            HANDLERS.putIfAbsent(ScribbleServer.HOST, new ScribbleServer());
            HANDLERS.putIfAbsent(LiveStreamHandler.DISPATCH_HOST, new LiveStreamHandler());
            HANDLERS.putIfAbsent(PageHandler.HOST, new PageHandler());
            running = new StubProxy(Integer.getInteger("stubs.port", 0), serverTls());
            // The setting that points this JVM's traffic (the app under Robolectric) at the proxy.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(running.port()));
            }
        }
        return running;
    }

    /** Serves every request for host (no port; "*.example.com" serves its sub-domains) with handler, replacing an earlier one. */
    public static void register(String host, StubHandler handler) {
        HANDLERS.put(host.toLowerCase(Locale.ROOT), handler);
    }

    public int port() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stub proxy listening on 127.0.0.1:" + start().port());
        new CountDownLatch(1).await();
    }

    private static SSLContext serverTls() throws Exception {
        File store = new File(System.getProperty("stubs.keystore", "target/stubs/stubs.p12"));
        if (!store.isFile()) {
            System.err.println("stub proxy: no keystore at " + store + ", CONNECT (https) is refused");
            return null;
        }
        char[] password = System.getProperty("stubs.keystore.password", "stubspass").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            Reader in = new Reader(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String line = in.line();
            if (line == null) {
                return;
            }
            if (line.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                tunnel(client, in, out, line);
            } else {
                requests(client, in, line, null, false);
            }
        } catch (IOException e) {
            if (LOG) {
                System.err.println("stub proxy: " + e);
            }
        }
    }

    /** Answers a CONNECT and serves the requests inside, over TLS when the client starts a handshake. */
    private void tunnel(Socket client, Reader in, OutputStream out, String line) throws IOException {
        String authority = line.split(" ")[1];
        String host = authority.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        in.headers();
        if (handler(host) == null || tls == null) {
            log("CONNECT " + authority + " -> 502 (" + (tls == null ? "no keystore" : "no stand-in") + ")");
            respond(out, 502, plain("no stand-in for " + authority), false, false);
            return;
        }
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        int first = in.peek();
        if (first != 0x16) {
            requests(client, in, null, host, false);
            return;
        }
        SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, new ByteArrayInputStream(in.drain()), true);
        secure.setUseClientMode(false);
        requests(secure, new Reader(secure.getInputStream()), null, host, true);
    }

    /** Serves requests on one connection until it closes; firstLine was already read when not null. */
    private void requests(Socket socket, Reader in, String firstLine, String tunnelHost, boolean secure) throws IOException {
        OutputStream out = socket.getOutputStream();
        for (String line = firstLine != null ? firstLine : in.line(); line != null; line = in.line()) {
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split(" ");
            if (parts.length < 3) {
                respond(out, 400, plain("bad request line"), false, false);
                return;
            }
            String method = parts[0].toUpperCase(Locale.ROOT);
            Map<String, String> headers = in.headers();
            String target = parts[1];
            String host = tunnelHost;
            if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("ws://")) {
                URI uri = URI.create(target);
                host = uri.getHost();
                target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                if (target.startsWith("?") || target.isEmpty()) {
                    target = "/" + target;
                }
            } else if (headers.containsKey("host") && (host == null || handler(host) == null)) {
                host = headers.get("host");
            }
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = in.body(headers);
            int q = target.indexOf('?');
            StubRequest request = new StubRequest(method, host, q < 0 ? target : target.substring(0, q),
                    q < 0 ? "" : target.substring(q + 1), secure, headers, body);
            boolean upgrade = headers.containsKey("upgrade")
                    && headers.getOrDefault("connection", "").toLowerCase(Locale.ROOT).contains("upgrade");
            boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection")) && !parts[2].equals("HTTP/1.0");
            StubResponse response = dispatch(request);
            log(method + " " + (secure ? "https://" : "http://") + host + target + " -> "
                    + (response.forward != null ? "forward " + response.forward : String.valueOf(response.status)));
            if (response.forward != null && upgrade) {
                pipe(socket, in, request, response.forward);
                return;
            }
            if (response.forward != null) {
                response = forward(request, response.forward);
            }
            keepAlive &= response.stream == null;
            respond(out, response.status, response, method.equals("HEAD"), keepAlive);
            if (!keepAlive) {
                return;
            }
        }
    }

    private StubResponse dispatch(StubRequest request) {
        StubHandler handler = handler(request.host);
        if (handler == null) {
            return plain502(request.host);
        }
        try {
            return handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            return StubResponse.text(500, "text/plain", "stand-in failed: " + e);
        }
    }

    /** The handler that serves host, null when none does. */
    public static StubHandler handler(String host) {
        StubHandler handler = HANDLERS.get(host);
        int dot = host.indexOf('.');
        return handler != null || dot < 0 ? handler : HANDLERS.get("*" + host.substring(dot));
    }

    private static StubResponse plain502(String host) {
        log("no stand-in for host " + host);
        return plain("no stand-in for " + host);
    }

    private static StubResponse plain(String text) {
        return StubResponse.text(502, "text/plain", text);
    }

    private static void log(String text) {
        if (LOG || text.startsWith("no stand-in")) {
            System.err.println("stub proxy: " + text);
        }
    }

    private static void respond(OutputStream out, int status, StubResponse response, boolean head, boolean keepAlive) throws IOException {
        StringBuilder text = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (!name.equals("content-length") && !name.equals("transfer-encoding") && !name.equals("connection")) {
                text.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        if (response.stream == null) {
            text.append("Content-Length: ").append(response.body.length).append("\r\n");
        }
        text.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        if (!head && response.stream != null) {
            // a streamed answer (no length) goes out as the stand-in writes it; the connection then closes
            out.flush();
            try {
                response.stream.write(out);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if (!head) {
            out.write(response.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 101: return "Switching Protocols";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            default: return "Status";
        }
    }

    /** The head of a request as it goes on to a local server (origin-form), optionally asking it to close. */
    private static byte[] head(StubRequest request, boolean close) {
        StringBuilder text = new StringBuilder(request.method).append(' ').append(request.path)
                .append(request.query.isEmpty() ? "" : "?" + request.query).append(" HTTP/1.1\r\n");
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            String name = header.getKey();
            if (name.startsWith("proxy-") || name.equals("transfer-encoding") || name.equals("content-length")
                    || name.equals("expect") || (close && name.equals("connection"))) {
                continue;
            }
            text.append(name).append(": ").append(header.getValue()).append("\r\n");
        }
        if (request.body.length > 0) {
            text.append("content-length: ").append(request.body.length).append("\r\n");
        }
        text.append(close ? "connection: close\r\n\r\n" : "\r\n");
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Sends one request to a local server and reads its whole answer. */
    private static StubResponse forward(StubRequest request, InetSocketAddress target) throws IOException {
        try (Socket upstream = new Socket(target.getAddress(), target.getPort())) {
            OutputStream out = upstream.getOutputStream();
            out.write(head(request, true));
            out.write(request.body);
            out.flush();
            Reader in = new Reader(upstream.getInputStream());
            String status = in.line();
            if (status == null) {
                return StubResponse.text(502, "text/plain", "no answer from " + target);
            }
            Map<String, String> headers = in.headers();
            int code = Integer.parseInt(status.split(" ")[1]);
            boolean empty = request.method.equals("HEAD") || code == 204 || code == 304 || code < 200;
            byte[] body = empty ? new byte[0] : headers.containsKey("content-length") || headers.containsKey("transfer-encoding")
                    ? in.body(headers) : in.rest();
            StubResponse response = StubResponse.bytes(code, null, body);
            headers.forEach(response::header);
            return response;
        }
    }

    /** Sends an Upgrade request on to a local server and copies bytes both ways until either side closes (then both do). */
    private void pipe(Socket client, Reader in, StubRequest request, InetSocketAddress target) throws IOException {
        try (Socket upstream = new Socket(target.getAddress(), target.getPort())) {
            OutputStream out = client.getOutputStream();
            OutputStream toUpstream = upstream.getOutputStream();
            toUpstream.write(head(request, false));
            toUpstream.write(request.body);
            toUpstream.flush();
            InputStream fromUpstream = upstream.getInputStream();
            pool.execute(() -> {
                try {
                    copy(fromUpstream, out);
                } catch (IOException ignored) {
                    // the other direction notices the closed socket
                } finally {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                }
            });
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                toUpstream.write(buffer, 0, n);
                toUpstream.flush();
            }
        }
    }

    private static void copy(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = from.read(buffer)) > 0; ) {
            to.write(buffer, 0, n);
            to.flush();
        }
    }

    /** A buffered reader of request/response heads and bodies that can hand over what it has buffered. */
    static final class Reader {
        private final InputStream in;
        private final byte[] buffer = new byte[16384];
        private int position;
        private int limit;

        Reader(InputStream in) {
            this.in = in;
        }

        private boolean fill() throws IOException {
            if (position < limit) {
                return true;
            }
            position = 0;
            limit = Math.max(0, in.read(buffer));
            return limit > 0;
        }

        int peek() throws IOException {
            return fill() ? buffer[position] & 0xff : -1;
        }

        byte[] drain() {
            byte[] rest = java.util.Arrays.copyOfRange(buffer, position, limit);
            position = limit;
            return rest;
        }

        int read(byte[] into) throws IOException {
            if (!fill()) {
                return -1;
            }
            int n = Math.min(into.length, limit - position);
            System.arraycopy(buffer, position, into, 0, n);
            position += n;
            return n;
        }

        /** One line without its CRLF, null at the end of the stream. */
        String line() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            while (fill()) {
                byte b = buffer[position++];
                if (b == '\n') {
                    byte[] bytes = line.toByteArray();
                    int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                    return new String(bytes, 0, length, StandardCharsets.UTF_8);
                }
                line.write(b);
            }
            return line.size() > 0 ? line.toString("UTF-8") : null;
        }

        /** Header lines up to the empty one; names in lower case, repeated ones joined with ", ". */
        Map<String, String> headers() throws IOException {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = line(); line != null && !line.isEmpty(); line = line()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = line.substring(colon + 1).trim();
                    headers.merge(name, value, (a, b) -> a + ", " + b);
                }
            }
            return headers;
        }

        /** The body that the headers announce: chunked or by Content-Length (none when neither is given). */
        byte[] body(Map<String, String> headers) throws IOException {
            if (headers.getOrDefault("transfer-encoding", "").toLowerCase(Locale.ROOT).contains("chunked")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (String size = line(); size != null; size = line()) {
                    int length = Integer.parseInt(size.split(";")[0].trim(), 16);
                    if (length == 0) {
                        headers();
                        break;
                    }
                    body.write(exactly(length));
                    line();
                }
                return body.toByteArray();
            }
            String length = headers.get("content-length");
            return length == null ? new byte[0] : exactly(Integer.parseInt(length.trim()));
        }

        byte[] exactly(int length) throws IOException {
            byte[] bytes = new byte[length];
            for (int done = 0; done < length; ) {
                if (!fill()) {
                    throw new IOException("stream ended inside a body");
                }
                int n = Math.min(length - done, limit - position);
                System.arraycopy(buffer, position, bytes, done, n);
                position += n;
                done += n;
            }
            return bytes;
        }

        byte[] rest() throws IOException {
            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = read(chunk)) > 0; ) {
                rest.write(chunk, 0, n);
            }
            return rest.toByteArray();
        }
    }
}
