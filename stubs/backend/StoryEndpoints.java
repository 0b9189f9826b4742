/*
 * Stands in for: the backend's AI story (event) endpoints that StoryService calls (context info,
 * say, poll the reply, status, history, backtrack, re-chat, ending, recommend, restart, moments and their pictures, the
 * story chat config) and SceneModuleService's story branches (a story's modules). One story per account and event id
 * lives in the "story" table under "mid>event_id": its chat_config, its messages (type 1 the user's
 * line, 0 narration, 3 the role's line with audio) and the reply not yet polled. The reply is a
 * plain stand-in computed from the user's text: a narration line and the role's line repeating it.
 * A story has 3 turns and is won (finished 1) at the third. The role's line's audio is served by a
 * second small HTTP server on 127.0.0.1 (started on first use, like UploadEndpoints' OSS): GET
 * /event/audio/<message id>.wav answers a plain generated tone (16-bit PCM WAV, 8 kHz mono) as long as
 * the line's audio_duration in seconds.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class StoryEndpoints implements Endpoints {
    private static HttpServer audio;

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;
        b.on("/event/info", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject st = story(s, a, req.body.optLong("char_mid"), req.body.optLong("event_id"));
            JSONObject user = (JSONObject) s.table("story_user_config").getOrDefault(String.valueOf(a.mid),
                    new JSONObject().put("auto_play_bg_audio", true).put("auto_play_voice", true));
            return new JSONObject().put("char_info", new JSONObject().put("id", st.getLong("char_mid")))
                    .put("chat_config", st.getJSONObject("config")).put("user_config", user).put("available", 1);
        });
        b.on("/event/chat", req -> {
            JSONObject st = session(s, req);
            String content = req.body.optString("content", "");
            long id = s.newId();
            st.getJSONArray("messages").put(msg(id, 1, content, ""));
            st.put("pending", reply(b, s, content));
            JSONObject c = st.getJSONObject("config");
            c.put("cur_turn", c.getInt("cur_turn") + 1);
            if (c.getInt("cur_turn") >= c.getInt("max_turn")) c.put("finished", 1);
            return new JSONObject().put("id", id);
        });
        // The reply not polled yet, once (then kept among the messages); none: an empty final answer.
        // state.config "story_ai_fail": that many polls with a reply answer that the AI failed (status 3) and drop it.
        b.on("/event/result", req -> {
            JSONObject st = session(s, req);
            int fail = s.config.optInt("story_ai_fail");
            if (fail > 0 && st.has("pending")) {
                s.config.put("story_ai_fail", fail - 1);
                st.remove("pending");
                return new JSONObject().put("status", 3).put("messages", new JSONArray());
            }
            JSONArray pending = (JSONArray) st.remove("pending");
            if (pending == null) return new JSONObject().put("status", 2).put("messages", new JSONArray());
            for (int i = 0; i < pending.length(); i++) st.getJSONArray("messages").put(pending.get(i));
            return new JSONObject().put("status", 2).put("messages", pending);
        });
        b.on("/event/status", req -> {
            JSONObject c = session(s, req).getJSONObject("config");
            return new JSONObject().put("cur_turn", c.getInt("cur_turn")).put("finished", c.getInt("finished"));
        });
        b.on("/event/history", req -> new JSONObject().put("status", 2)
                .put("messages", session(s, req).getJSONArray("messages")));
        // Keeps the messages up to message_id; the role answers it again when that one is the user's.
        b.on("/event/backtrack", req -> {
            JSONObject st = session(s, req);
            long to = req.body.optLong("message_id");
            JSONArray all = st.getJSONArray("messages");
            JSONArray kept = new JSONArray();
            JSONObject at = null;
            for (int i = 0; i < all.length() && at == null; i++) {
                kept.put(all.get(i));
                if (all.getJSONObject(i).getLong("id") == to) at = all.getJSONObject(i);
            }
            if (at == null) throw new MagaBackend.ApiError(-1, "消息不存在");
            int type = at.getInt("type");
            st.put("messages", kept);
            st.remove("pending");
            if (type == 1) st.put("pending", reply(b, s, at.getString("content")));
            return new JSONObject().put("next_speaker", type == 1 ? 2 : 1)
                    .put("chat_config", st.getJSONObject("config")).put("messages", kept);
        });
        // Drops the role's answer to the user's last line and answers it again.
        b.on("/event/re_chat", req -> {
            JSONObject st = session(s, req);
            JSONArray all = st.getJSONArray("messages");
            JSONArray kept = new JSONArray();
            String last = null;
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("type") == 1) {
                    for (int j = kept.length(); j <= i; j++) kept.put(all.get(j));
                    last = all.getJSONObject(i).getString("content");
                }
            }
            if (last == null) throw new MagaBackend.ApiError(-1, "没有可重说的消息");
            st.put("messages", kept).put("pending", reply(b, s, last));
            return new JSONObject();
        });
        // Graded by how much the user said: 30 characters or more S, 10 or more A, else B.
        b.on("/event/ending", req -> {
            JSONObject st = session(s, req);
            if (st.getJSONObject("config").getInt("finished") == 0) throw new MagaBackend.ApiError(-1, "故事未结束");
            int said = 0;
            for (String line : lines(st)) said += line.length();
            // the card's cover is the picture of the last moment unlocked
            java.util.List<String> lines = lines(st);
            String cover = lines.isEmpty() ? "" : momentCover(b, req.body.optLong("event_id"), lines.size() - 1, lines.get(lines.size() - 1));
            return new JSONObject().put("grade", said >= 30 ? "S" : said >= 10 ? "A" : "B").put("card_cover", cover)
                    .put("reward", "+" + said).put("char_memory", String.join("\n", lines))
                    .put("next_event_id", req.body.optLong("event_id") + 1);
        });
        b.on("/event/restart", req -> {
            JSONObject st = session(s, req);
            st.put("messages", new JSONArray()).remove("pending");
            st.getJSONObject("config").put("cur_turn", 0).put("finished", 0);
            return new JSONObject();
        });
        // One moment per turn: unlocked by the user's line of that turn, locked until it is said. An
        // unlocked moment's picture (its cover, what the moment's detail page shows) is a plain card
        // served on the image host at /event/moment_cover/<id>.png.
        b.on("/event/moments", req -> {
            JSONObject st = session(s, req);
            java.util.List<String> said = lines(st);
            JSONArray list = new JSONArray();
            for (int i = 0; i < st.getJSONObject("config").getInt("max_turn"); i++) {
                boolean open = i < said.size();
                long id = req.body.optLong("event_id") * 100 + i + 1;
                String cover = open ? momentCover(b, req.body.optLong("event_id"), i, said.get(i)) : "";
                list.put(new JSONObject().put("id", id).put("title", "第" + (i + 1) + "幕").put("cover", cover)
                        .put("content", open ? said.get(i) : "").put("hint", open ? "" : "继续故事解锁").put("lock", open ? 0 : 1));
            }
            return new JSONObject().put("list", list);
        });
        // Replies to the role's last line.
        b.on("/event/recommend", req -> {
            JSONArray all = session(s, req).getJSONArray("messages");
            String last = "";
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("type") == 3) last = all.getJSONObject(i).getString("content");
            }
            JSONArray list = new JSONArray();
            if (!last.isEmpty()) {
                list.put(new JSONObject().put("content", "“" + last + "”是什么意思？")).put(new JSONObject().put("content", "我也想说：" + last));
            }
            return new JSONObject().put("list", list);
        });
        // A story's branch page: the story (CreateRoleEndpoints' "private_story", the account's own or a public
        // one, public_status 2) whose own id is character_id; its modules are its scene, then its custom modules,
        // and its member the one to chat with.
        b.on("/character/get_scene_module", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("character_id");
            for (java.util.Map.Entry<String, Object> e : s.table("private_story").entrySet()) {
                JSONObject p = (JSONObject) e.getValue();
                if (p.optLong("id") != id || !e.getKey().startsWith(a.mid + ">") && p.optInt("public_status") != 2) continue;
                JSONArray archive = new JSONArray().put(new JSONObject().put("module_id", id).put("title", p.optString("scene_title"))
                        .put("content", p.optString("scene_content")));
                JSONArray custom = p.optJSONArray("custom_module");
                for (int i = 0; custom != null && i < custom.length(); i++) {
                    JSONObject m = custom.getJSONObject(i);
                    archive.put(new JSONObject().put("module_id", m.optLong("module_id")).put("title", m.optString("title"))
                            .put("content", m.optString("content")));
                }
                return new JSONObject().put("archive", archive).put("main_character_id", p.optLong("main_character_id"))
                        .put("member_info", new JSONObject().put("id", p.optLong("mid")).put("ai_id", id).put("name", p.optString("scene_title")));
            }
            throw new MagaBackend.ApiError(-1, "故事不存在");
        });
        b.on("/config/set_event_chat_config", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject c = new JSONObject().put("auto_play_bg_audio", req.body.optBoolean("enable_bg_audio"))
                    .put("auto_play_voice", req.body.optBoolean("enable_voice"));
            s.table("story_user_config").put(String.valueOf(a.mid), c);
            return new JSONObject();
        });
    }

    private static JSONObject story(MagaBackend.State s, MagaBackend.Account a, long charMid, long eventId)
            throws JSONException {
        JSONObject st = (JSONObject) s.table("story").get(a.mid + ">" + eventId);
        if (st != null) return st;
        st = new JSONObject().put("char_mid", charMid).put("messages", new JSONArray())
                .put("config", new JSONObject().put("event_id", eventId).put("session_id", String.valueOf(s.newId()))
                        .put("cur_turn", 0).put("max_turn", 3).put("generate_status", 0).put("finished", 0));
        s.table("story").put(a.mid + ">" + eventId, st);
        return st;
    }

    /** The story the request's event_id and session_id name, for its account. */
    private static JSONObject session(MagaBackend.State s, MagaBackend.Request req) throws Exception {
        MagaBackend.Account a = req.requireAccount();
        JSONObject st = (JSONObject) s.table("story").get(a.mid + ">" + req.body.optLong("event_id"));
        if (st == null || !st.getJSONObject("config").getString("session_id").equals(req.body.optString("session_id"))) {
            throw new MagaBackend.ApiError(-1, "故事不存在");
        }
        return st;
    }

    /** Serves the picture of the story's moment at index (unlocked by that line) and gives its address. */
    private static String momentCover(MagaBackend b, long eventId, int index, String line) throws IOException {
        String path = "/event/moment_cover/" + (eventId * 100 + index + 1) + ".png";
        byte[] png = card(line.hashCode());
        b.on(path, get -> new MagaBackend.Raw("image/png", png));
        return "http://" + b.host() + path;
    }

    /** The user's lines so far, oldest first. */
    private static java.util.List<String> lines(JSONObject st) throws JSONException {
        java.util.List<String> out = new java.util.ArrayList<>();
        JSONArray all = st.getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("type") == 1) out.add(all.getJSONObject(i).getString("content"));
        }
        return out;
    }

    private static JSONArray reply(MagaBackend b, MagaBackend.State s, String said) throws Exception {
        long n = s.newId();
        long r = s.newId();
        return new JSONArray().put(msg(n, 0, "（你说：" + said + "）", ""))
                .put(msg(r, 3, said, "http://" + audioHost(s) + "/event/audio/" + r + ".wav").put("audio_duration", said.length()));
    }

    /** Starts the audio server on first use; it answers the lines of the "story" table. */
    private static synchronized String audioHost(MagaBackend.State s) throws IOException {
        if (audio == null) {
            audio = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            audio.createContext("/event/audio/", ex -> serveAudio(s, ex));
            audio.start();
        }
        return "127.0.0.1:" + audio.getAddress().getPort();
    }

    private static void serveAudio(MagaBackend.State s, HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/event/audio/".length());
            JSONObject line = null;
            try {
                line = line(s, Long.parseLong(name.replaceFirst("\\.wav$", "")));
            } catch (NumberFormatException | JSONException ignored) {
                // not a line: 404 below
            }
            if (line == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] wav = tone(line.optInt("audio_duration", 1));
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wav.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(wav);
            }
        } finally {
            ex.close();
        }
    }

    /** The line with that id in any story, said or still pending; null if none. */
    private static JSONObject line(MagaBackend.State s, long id) throws JSONException {
        for (Object o : s.table("story").values()) {
            JSONObject st = (JSONObject) o;
            for (JSONArray all : new JSONArray[]{st.getJSONArray("messages"), st.optJSONArray("pending")}) {
                for (int i = 0; all != null && i < all.length(); i++) {
                    if (all.getJSONObject(i).getLong("id") == id) return all.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** A plain 90x160 PNG card of one colour (taken from seed). */
    static byte[] card(int seed) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, seed & 0xffffff);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A 440 Hz tone of that many seconds as a 16-bit PCM WAV file, 8000 Hz mono. */
    static byte[] tone(int seconds) {
        int rate = 8000;
        int samples = rate * Math.max(1, seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }

    private static JSONObject msg(long id, int type, String content, String audio) throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("content", content).put("audio", audio)
                .put("status", 1);
    }
}
