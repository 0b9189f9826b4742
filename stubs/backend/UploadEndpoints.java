/*
 * Stands in for: the backend's upload endpoints (/upload/oss_config, /upload/genid,
 * /upload/custom_auth) and the Aliyun OSS bucket the app puts its media into. The OSS side is a
 * second small HTTP server on 127.0.0.1 (its address is the "endpoint" the token answer gives; the
 * SDK treats an address as the bucket's own domain and PUTs /<key>); objects are kept in the "oss"
 * table (key -> size) with their bytes in "oss_data" (key -> byte[]), registered media in "media"
 * (id -> {id, type, path, size, url}). A registered picture is served on the image host (this
 * backend, key_maga_img_host) at /img/<key> and described in "img" (id -> the image as the app reads
 * one: {id, w, h, fmt, type, urls: {origin, 360: {w, h, urls}}}), which posts take their images from.
 * It also resolves a link typed on the publish page (/misc/get_ex_resource) when the link is such a
 * picture.
 * A registered video (type "video") is served at /video/<key> and described in "video" (id -> the
 * video as the app reads one), with a plain cover picture kept beside it; its "img" entry (same id,
 * fmt "mp4") is the image a post shows the video by.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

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
            byte[] data = (byte[]) s.table("oss_data").get(path);
            JSONObject img = data == null ? null : image(id, data, "http://" + b.host() + "/img/" + path);
            if (img != null) {
                s.table("img").put(String.valueOf(id), img);
                b.on("/img/" + path, get -> {
                    byte[] bytes = (byte[]) s.table("oss_data").get(path);
                    if (bytes == null) throw new MagaBackend.ApiError(-1, "object not found: " + path);
                    return new MagaBackend.Raw("image/" + img.getString("fmt"), bytes);
                });
            } else if (data != null && "video".equals(media.getString("type"))) {
                keepVideo(b, s, id, path, data);
            }
            return media;
        });
        // A link typed on the publish page (ShareService.shareDispatch, "ex_url"): a picture this
        // backend serves on its image host is the link's one medium; any other link names nothing here.
        b.on("/misc/get_ex_resource", req -> {
            String url = req.body.optString("ex_url", "").trim();
            for (Object o : s.table("img").values()) {
                JSONObject img = (JSONObject) o;
                if (!url.equals(img.getJSONObject("urls").getJSONObject("origin").getJSONArray("urls").optString(0))) continue;
                JSONObject item = new JSONObject().put("id", img.getLong("id")).put("url", url).put("is_video", false);
                return new JSONObject().put("list", new JSONArray().put(item));
            }
            throw new MagaBackend.ApiError(-1, "无法解析该链接");
        });
        b.on("/upload/custom_auth", req -> {
            req.requireAccount();
            return new JSONObject().put("appsig", UUID.randomUUID().toString());
        });
    }

    /**
     * A video as the app reads one: its entry in "video" (id -> {id, w, h, dur, thumb, url, cover_urls}),
     * the bytes served at /video/<key>, and its image in "img" under the same id (fmt "mp4", the
     * cover's urls), which a post shows it by. No frame can be decoded here, so the cover is a plain
     * black picture of the video's size, kept and served as uploaded pictures are (/img/<key>.png).
     */
    private static void keepVideo(MagaBackend b, MagaBackend.State s, long id, String path, byte[] data) throws Exception {
        int[] info = new int[3];
        mp4Boxes(ByteBuffer.wrap(data), 0, data.length, info);
        int w = info[0] > 0 ? info[0] : 360, h = info[1] > 0 ? info[1] : 640;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        String coverKey = path + ".png", coverUrl = "http://" + b.host() + "/img/" + coverKey;
        s.table("oss_data").put(coverKey, png.toByteArray());
        JSONObject img = image(id, png.toByteArray(), coverUrl).put("fmt", "mp4").put("type", 2);
        s.table("img").put(String.valueOf(id), img);
        b.on("/img/" + coverKey, get -> new MagaBackend.Raw("image/png", (byte[]) s.table("oss_data").get(coverKey)));
        s.table("video").put(String.valueOf(id), new JSONObject().put("id", id).put("w", w).put("h", h)
                .put("dur", info[2]).put("thumb", id).put("url", "http://" + b.host() + "/video/" + path)
                .put("cover_urls", new JSONArray().put(coverUrl)));
        b.on("/video/" + path, get -> new MagaBackend.Raw("video/mp4", (byte[]) s.table("oss_data").get(path)));
    }

    /** Reads an mp4's boxes: info gets the first track's width and height (tkhd) and the duration in s (mvhd). */
    private static void mp4Boxes(ByteBuffer d, int from, int to, int[] info) {
        for (int at = from; at + 8 <= to; ) {
            long size = d.getInt(at) & 0xffffffffL;
            String type = new String(d.array(), at + 4, 4, StandardCharsets.ISO_8859_1);
            int head = 8;
            if (size == 1 && at + 16 <= to) {
                size = d.getLong(at + 8);
                head = 16;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < head || at + size > to) return;
            int body = at + head, end = (int) (at + size);
            boolean v1 = body < end && d.get(body) == 1;
            if ("moov".equals(type) || "trak".equals(type)) {
                mp4Boxes(d, body, end, info);
            } else if ("mvhd".equals(type) && end >= body + 32) {
                long scale = d.getInt(body + (v1 ? 20 : 12)) & 0xffffffffL;
                long dur = v1 ? d.getLong(body + 24) : d.getInt(body + 16) & 0xffffffffL;
                if (scale > 0) info[2] = (int) (dur / scale);
            } else if ("tkhd".equals(type) && info[0] == 0 && end >= body + (v1 ? 96 : 84)) {
                info[0] = d.getInt(body + (v1 ? 88 : 76)) >>> 16;
                info[1] = d.getInt(body + (v1 ? 92 : 80)) >>> 16;
            }
            at = end;
        }
    }

    /** The picture in data as the app reads an image, its sizes read from the bytes; null for what is no picture. */
    private static JSONObject image(long id, byte[] data, String url) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                int w = reader.getWidth(0), h = reader.getHeight(0);
                JSONObject source = new JSONObject().put("w", w).put("h", h).put("urls", new JSONArray().put(url));
                return new JSONObject().put("id", id).put("w", w).put("h", h).put("type", 1)
                        .put("fmt", reader.getFormatName().toLowerCase(Locale.ROOT))
                        .put("urls", new JSONObject().put("origin", source).put("360", source));
            } catch (IOException notAPicture) {
                return null;
            } finally {
                reader.dispose();
            }
        }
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
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try (InputStream in = ex.getRequestBody()) {
                    byte[] buf = new byte[8192];
                    int r;
                    while ((r = in.read(buf)) > 0) data.write(buf, 0, r);
                }
                objects.put(key, (long) data.size());
                s.table("oss_data").put(key, data.toByteArray());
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
