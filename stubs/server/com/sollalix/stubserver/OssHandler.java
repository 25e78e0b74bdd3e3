/* Stand-in servers: the file storage behind https://oss.lessons.example (bucket sollalix-media), speaking enough of
   the Alibaba OSS REST API for com.aliyun.dpa:oss-android-sdk putObject/asyncPutObject and multipart uploads:
   PUT/GET/HEAD/DELETE object, InitiateMultipartUpload, UploadPart, CompleteMultipartUpload, ListParts,
   AbortMultipartUpload. Writes must be signed (OSS V1 signature) with STS credentials that the backend issued
   (issue()); reads are public. Objects live in memory, seeded from the files of data/oss (key = relative path).
   The SDK treats a non-aliyun endpoint as a CNAME, so the whole path is the key; <bucket>.oss.lessons.example
   works too. */
package com.sollalix.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OssHandler implements StubHandler {
    static final String HOST = "oss.lessons.example";
    static final String BUCKET = "sollalix-media";
    static final String ENDPOINT = "https://" + HOST;
    private static final long GRANT_SECONDS = 3600;
    private static final Set<String> SUB_RESOURCES = new HashSet<>(Arrays.asList("acl", "uploads", "location", "cors",
            "logging", "website", "referer", "lifecycle", "delete", "append", "tagging", "objectMeta", "uploadId",
            "partNumber", "security-token", "position", "img", "style", "styleName", "replication", "replicationProgress",
            "replicationLocation", "cname", "bucketInfo", "comp", "qos", "live", "status", "vod", "startTime", "endTime",
            "symlink", "x-oss-process", "response-content-type", "response-content-language", "response-expires",
            "response-cache-control", "response-content-disposition", "response-content-encoding", "restore",
            "callback", "callback-var", "sequential"));

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, StoredObject>> uploads = new ConcurrentHashMap<>();
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();

    OssHandler(File seed) throws IOException {
        if (seed.isDirectory()) {
            Path root = seed.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String key = root.relativize(file).toString().replace(File.separatorChar, '/');
                    objects.put(key, new StoredObject(Files.readAllBytes(file), contentType(key, null)));
                }
            }
        }
    }

    /** Puts an object into the storage, as an upload by the operator would. */
    void store(String key, byte[] data) throws IOException {
        objects.put(key, new StoredObject(data, contentType(key, null)));
    }

    /** STS-style settings for uploads under the given key prefixes, good for an hour; object is the key template. */
    JSONObject issue(String object, String... prefixes) {
        Grant grant = new Grant(random(32), random(48), Arrays.asList(prefixes), System.currentTimeMillis() / 1000 + GRANT_SECONDS);
        String keyId = "STS." + random(24);
        grants.put(keyId, grant);
        JSONObject sts = new JSONObject(true);
        sts.put("accessKeyId", keyId);
        sts.put("accessKeySecret", grant.secret);
        sts.put("securityToken", grant.token);
        // The expiry is given as epoch seconds in a string, unlike Alibaba Cloud STS, whose
        // Expiration is an ISO 8601 UTC time.
        sts.put("expiration", String.valueOf(grant.expires));
        sts.put("endpoint", ENDPOINT);
        sts.put("bucket", BUCKET);
        sts.put("object", object);
        return sts;
    }

    /** The public URL for an object key; a URL is returned as it is. */
    static String url(String keyOrUrl) {
        return keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://") ? keyOrUrl : ENDPOINT + "/" + keyOrUrl;
    }

    /** Whether a key, or a URL of this storage, names a stored object (other URLs are not ours to check). */
    boolean exists(String keyOrUrl) {
        for (String base : new String[]{ENDPOINT + "/", "https://" + BUCKET + "." + HOST + "/", "http://" + HOST + "/"}) {
            if (keyOrUrl.startsWith(base)) {
                return objects.containsKey(keyOrUrl.substring(base.length()));
            }
        }
        return !keyOrUrl.startsWith("http") ? objects.containsKey(keyOrUrl) : true;
    }

    @Override
    public StubResponse handle(StubRequest request) throws Exception {
        String key = StubRequest.decode(request.path.replace("+", "%2B")).replaceFirst("^/", "");
        Map<String, String> query = new TreeMap<>();
        StubRequest.decodeForm(request.query, query);
        boolean write = !request.method.equals("GET") && !request.method.equals("HEAD");
        String denied = authorize(request, key, query, write);
        if (denied != null) {
            return denied.startsWith("<") ? xml(403, denied) : error(403, denied, "access denied for " + key);
        }
        if (key.isEmpty()) {
            return error(400, "InvalidObjectName", "no object key");
        }
        String uploadId = query.get("uploadId");
        switch (request.method) {
            case "PUT":
                return uploadId == null ? put(key, request) : putPart(uploadId, query.get("partNumber"), request);
            case "POST":
                if (query.containsKey("uploads")) {
                    String id = random(32);
                    uploads.put(id, new ConcurrentHashMap<>());
                    return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                return uploadId != null ? complete(key, uploadId, request.bodyText())
                        : error(405, "MethodNotAllowed", "POST without uploads/uploadId");
            case "DELETE":
                if (uploadId != null) {
                    return uploads.remove(uploadId) == null ? error(404, "NoSuchUpload", uploadId) : empty(204);
                }
                objects.remove(key);
                return empty(204);
            case "GET":
            case "HEAD":
                if (uploadId != null) {
                    return listParts(key, uploadId);
                }
                StoredObject object = objects.get(key);
                if (object == null) {
                    return error(404, "NoSuchKey", "The specified key does not exist.");
                }
                // Reads here ignore any Range header and always return the whole object, unlike
                // OSS, which serves byte ranges with status 206.
                return describe(StubResponse.bytes(200, object.contentType, object.data), object)
                        .header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(object.modified));
            default:
                return error(405, "MethodNotAllowed", request.method);
        }
    }

    private StubResponse put(String key, StubRequest request) throws Exception {
        String md5 = request.header("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(request.body)))) {
            return error(400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
        }
        StoredObject object = new StoredObject(request.body, contentType(key, request.header("Content-Type")));
        objects.put(key, object);
        return describe(empty(200), object).header("Content-MD5", Base64.getEncoder().encodeToString(md5(object.data)));
    }

    private StubResponse putPart(String uploadId, String partNumber, StubRequest request) throws Exception {
        Map<Integer, StoredObject> parts = uploads.get(uploadId);
        if (parts == null) {
            return error(404, "NoSuchUpload", uploadId);
        }
        StoredObject part = new StoredObject(request.body, "application/octet-stream");
        // The part number is taken as given, with no range check, unlike OSS, which accepts only 1
        // to 10000; a missing partNumber makes Integer.valueOf throw instead of giving an OSS
        // error.
        parts.put(Integer.valueOf(partNumber), part);
        return describe(empty(200), part);
    }

    private StubResponse complete(String key, String uploadId, String body) throws Exception {
        Map<Integer, StoredObject> parts = uploads.get(uploadId);
        if (parts == null) {
            return error(404, "NoSuchUpload", uploadId);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        Matcher part = Pattern.compile("<Part>(.*?)</Part>", Pattern.DOTALL).matcher(body);
        int count = 0;
        // Parts are joined in the order the request lists them, with no ascending-order or
        // minimum-size check, unlike OSS, which rejects such lists with InvalidPartOrder or
        // EntityTooSmall.
        for (; part.find(); count++) {
            Matcher number = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>").matcher(part.group(1));
            Matcher etag = Pattern.compile("<ETag>(.*?)</ETag>").matcher(part.group(1));
            StoredObject stored = number.find() ? parts.get(Integer.valueOf(number.group(1))) : null;
            if (stored == null || !etag.find() || !etag.group(1).replaceAll("&quot;|\"", "").trim().equalsIgnoreCase(stored.etag.replace("\"", ""))) {
                return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
            }
            data.write(stored.data);
            digests.write(md5(stored.data));
        }
        StoredObject object = new StoredObject(data.toByteArray(), contentType(key, null));
        object.etag = "\"" + hex(md5(digests.toByteArray())) + "-" + count + "\"";
        objects.put(key, object);
        uploads.remove(uploadId);
        return describe(xml(200, "<CompleteMultipartUploadResult><Location>" + url(key) + "</Location><Bucket>" + BUCKET
                + "</Bucket><Key>" + key + "</Key><ETag>" + object.etag + "</ETag></CompleteMultipartUploadResult>"), object);
    }

    private StubResponse listParts(String key, String uploadId) {
        Map<Integer, StoredObject> parts = uploads.get(uploadId);
        if (parts == null) {
            return error(404, "NoSuchUpload", uploadId);
        }
        StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><UploadId>"
                + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
        new TreeMap<>(parts).forEach((number, part) -> xml.append("<Part><PartNumber>").append(number)
                .append("</PartNumber><LastModified>").append(part.modified.format(DateTimeFormatter.ISO_INSTANT))
                .append("</LastModified><ETag>").append(part.etag).append("</ETag><Size>").append(part.data.length)
                .append("</Size></Part>"));
        return xml(200, xml.append("</ListPartsResult>").toString());
    }

    /**
     * Checks the "OSS keyId:signature" Authorization against the issued grant; null when allowed, else an error
     * code (or the whole error XML for a signature mismatch, which names the string that was signed).
     */
    private String authorize(StubRequest request, String key, Map<String, String> query, boolean write) throws Exception {
        String authorization = request.header("Authorization");
        if (authorization == null) {
            return write ? "AccessDenied" : null;
        }
        Matcher parts = Pattern.compile("OSS ([^:]+):(.+)").matcher(authorization);
        Grant grant = parts.matches() ? grants.get(parts.group(1)) : null;
        if (grant == null || grant.expires < System.currentTimeMillis() / 1000) {
            return "InvalidAccessKeyId";
        }
        if (!grant.token.equals(request.header("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        // The Date header is signed but never compared with the clock, unlike OSS, which refuses
        // requests whose time is too far off with RequestTimeTooSkewed.
        StringBuilder signed = new StringBuilder(request.method).append('\n')
                .append(orEmpty(request.header("Content-MD5"))).append('\n')
                .append(orEmpty(request.header("Content-Type"))).append('\n')
                .append(orEmpty(request.header("Date"))).append('\n');
        new TreeMap<>(request.headers).forEach((name, value) -> {
            if (name.startsWith("x-oss-")) {
                signed.append(name).append(':').append(value.trim()).append('\n');
            }
        });
        signed.append('/').append(BUCKET).append('/').append(key);
        char separator = '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (SUB_RESOURCES.contains(entry.getKey())) {
                signed.append(separator).append(entry.getKey()).append(entry.getValue().isEmpty() ? "" : "=" + entry.getValue());
                separator = '&';
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(grant.secret.getBytes("UTF-8"), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.toString().getBytes("UTF-8")));
        if (!expected.equals(parts.group(2).trim())) {
            return "<Error><Code>SignatureDoesNotMatch</Code><Message>The request signature we calculated does not match"
                    + " the signature you provided.</Message><StringToSign>" + escape(signed.toString())
                    + "</StringToSign><OSSAccessKeyId>" + parts.group(1) + "</OSSAccessKeyId></Error>";
        }
        if (write && grant.prefixes.stream().noneMatch(key::startsWith)) {
            return "AccessDenied";
        }
        return null;
    }

    private static StubResponse describe(StubResponse response, StoredObject object) {
        return response.header("ETag", object.etag).header("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.data)));
    }

    private static StubResponse empty(int status) {
        return stamp(StubResponse.bytes(status, null, new byte[0]));
    }

    private static StubResponse xml(int status, String body) {
        return stamp(StubResponse.bytes(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body)
                .getBytes(StandardCharsets.UTF_8)));
    }

    private static StubResponse error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + escape(message) + "</Message><HostId>" + HOST
                + "</HostId></Error>");
    }

    private static StubResponse stamp(StubResponse response) {
        return response.header("Server", "AliyunOSS").header("x-oss-request-id", random(24).toUpperCase())
                .header("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
    }

    private static String contentType(String key, String given) {
        if (given != null && !given.isEmpty()) {
            return given;
        }
        String guessed = URLConnection.guessContentTypeFromName(key);
        return guessed != null ? guessed : key.endsWith(".mp3") ? "audio/mpeg" : key.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return text.substring(0, length);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static final class StoredObject {
        final byte[] data;
        final String contentType;
        final ZonedDateTime modified = ZonedDateTime.now(ZoneOffset.UTC);
        String etag;

        StoredObject(byte[] data, String contentType) throws IOException {
            this.data = data;
            this.contentType = contentType;
            try {
                etag = "\"" + hex(md5(data)) + "\"";
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    private static final class Grant {
        final String secret;
        final String token;
        final List<String> prefixes;
        final long expires;

        Grant(String secret, String token, List<String> prefixes, long expires) {
            this.secret = secret;
            this.token = token;
            this.prefixes = new ArrayList<>(prefixes);
            this.expires = expires;
        }
    }
}
