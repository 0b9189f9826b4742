/*
 * Stands in for: the backend's upload endpoints (/upload/oss_config, /upload/genid,
 * /upload/custom_auth) and the Aliyun OSS bucket the app puts its media into. The OSS side is a
 * second small HTTP server on 127.0.0.1 (its address is the "endpoint" the token answer gives; the
 * SDK treats an address as the bucket's own domain and PUTs /<key>); objects are kept in the "oss"
 * table (key -> size), registered media in "media" (id -> {id, type, path, size, url}).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;

final class UploadEndpoints implements Endpoints {
    static final String BUCKET = "maga-media";
    private HttpServer oss;

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        b.on("/upload/oss_config", req -> {
            req.requireAccount();
            String type = req.body.optString("type", "");
            if (type.isEmpty()) throw new MagaBackend.ApiError(-1, "type missing");
            return new JSONObject()
                    .put("access_key_id", "STS." + UUID.randomUUID().toString().substring(0, 8))
                    .put("access_key_secret", UUID.randomUUID().toString())
                    .put("security_token", UUID.randomUUID().toString())
                    .put("expiration", System.currentTimeMillis() / 1000 + 3600)
                    .put("bucket", BUCKET)
                    .put("endpoint", "http://" + ossHost(s))
                    .put("dir", type);
        });
        b.on("/upload/genid", req -> {
            req.requireAccount();
            String path = req.body.optString("path", "");
            Object size = s.table("oss").get(path);
            if (size == null) throw new MagaBackend.ApiError(-1, "object not found: " + path);
            long id = s.newId();
            JSONObject media = new JSONObject().put("id", id).put("type", req.body.optString("type", ""))
                    .put("path", path).put("size", size)
                    .put("url", "http://" + ossHost(s) + "/" + path);
            s.table("media").put(String.valueOf(id), media);
            return media;
        });
        b.on("/upload/custom_auth", req -> {
            req.requireAccount();
            return new JSONObject().put("appsig", UUID.randomUUID().toString());
        });
    }

    /** Starts the OSS server on first use; it stores what it is given in the "oss" table. */
    private synchronized String ossHost(MagaBackend.State s) throws IOException {
        if (oss == null) {
            oss = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            oss.createContext("/", ex -> serveOss(s, ex));
            oss.start();
        }
        return "127.0.0.1:" + oss.getAddress().getPort();
    }

    private static void serveOss(MagaBackend.State s, HttpExchange ex) throws IOException {
        try {
            // The endpoint is an address, not an OSS host, so the SDK puts the object at /<key>
            // (CNAME style); a path-style /<bucket>/<key> is taken as well.
            String key = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^" + BUCKET + "/", "");
            Map<String, Object> objects = s.table("oss");
            if ("PUT".equals(ex.getRequestMethod())) {
                long n = 0;
                try (InputStream in = ex.getRequestBody()) {
                    byte[] buf = new byte[8192];
                    int r;
                    while ((r = in.read(buf)) > 0) n += r;
                }
                objects.put(key, n);
                ex.getResponseHeaders().set("ETag", "\"" + Long.toHexString(key.hashCode()) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(objects.containsKey(key) ? 200 : 404, -1);
            }
        } finally {
            ex.close();
        }
    }
}
