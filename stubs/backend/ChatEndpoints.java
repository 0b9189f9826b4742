/*
 * Stands in for: the chat backend (chat/* and chitchat/*: sessions, messages, read, top, hide, say,
 * regenerate, recall, edit, choose one reply, backtrack) and the sending side of the long
 * connection: each message the server makes for an account is queued as a push frame
 * {msgid, type, data} that the long-connection stand-in (stubs/cn/melsania/push) fetches from
 * /push/pull. The AI reply (its types and the say's refusals) is ChatReplies'. State lives in b.state.table("chat").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class ChatEndpoints implements Endpoints {

    /** One conversation of an account with a character. */
    static final class Session {
        long id;
        int type;
        long self;
        long other;
        int unread;
        boolean top;
        long topTime;
        boolean hidden;
        final List<JSONObject> messages = new ArrayList<>();
    }

    private static Map<String, Object> table(MagaBackend b) {
        return b.state.table("chat");
    }

    @SuppressWarnings("unchecked")
    private static List<Session> sessions(MagaBackend b) {
        return (List<Session>) table(b).computeIfAbsent("sessions", k -> new ArrayList<Session>());
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> pushQueue(MagaBackend b, long mid) {
        return (List<JSONObject>) table(b).computeIfAbsent("push_" + mid, k -> new ArrayList<JSONObject>());
    }

    private static Session find(MagaBackend b, long self, long sessionId) {
        for (Session s : sessions(b)) {
            if (s.self == self && s.id == sessionId) return s;
        }
        return null;
    }

    /** Whether the account has said anything to the character (a one-to-one session with a message). */
    static boolean chatted(MagaBackend b, long self, long other) {
        synchronized (b) {
            for (Session s : sessions(b)) {
                if (s.self == self && s.other == other && s.type == 1 && !s.messages.isEmpty()) return true;
            }
            return false;
        }
    }

    private static Session session(MagaBackend b, MagaBackend.Account me, JSONObject body) throws MagaBackend.ApiError {
        Session s = find(b, me.mid, body.optLong("session_id"));
        if (s == null) throw new MagaBackend.ApiError(-1, "会话不存在");
        return s;
    }

    private static long last(Session s) {
        return s.messages.isEmpty() ? 0 : s.messages.get(s.messages.size() - 1).optLong("msgid");
    }

    static JSONObject message(MagaBackend b, Session s, long from, long to, String content, int mtype) throws Exception {
        JSONObject m = new JSONObject().put("session_id", s.id).put("session_type", s.type)
                .put("msgid", b.state.newId()).put("fromuser", from).put("touser", to)
                .put("time", System.currentTimeMillis() / 1000).put("content", content)
                .put("mtype", mtype).put("status", 0)
                .put("from", new JSONObject().put("id", from)).put("to", new JSONObject().put("id", to));
        s.messages.add(m);
        s.hidden = false;
        return m;
    }

    /** The version of a reply's re-say history that a request's repeat_history_info names: by its msgid, else its index. */
    static int version(JSONObject history, JSONObject body) throws Exception {
        JSONObject info = body.optJSONObject("repeat_history_info");
        JSONArray list = history.getJSONArray("msg_list");
        for (int i = 0; info != null && i < list.length(); i++) {
            if (list.getJSONObject(i).optLong("msgid") == info.optLong("msgid")) return i;
        }
        return Math.max(0, Math.min(list.length() - 1, info == null ? history.optInt("index") : info.optInt("index")));
    }

    /** The text a message holds: plain, {"text":...} or the app's {"say_content":{"content":...}}. */
    static String text(String content) {
        String t = content == null ? "" : content.trim();
        if (t.startsWith("{")) {
            try {
                JSONObject o = new JSONObject(t);
                JSONObject say = o.optJSONObject("say_content");
                t = say != null ? say.optString("content", t) : o.optString("text", t);
            } catch (Exception ignored) {
            }
        }
        return t;
    }

    /** The character's answer, made from what the user said. */
    static String reply(String text, int variant) {
        String t = text(text);
        return variant == 0 ? "你说“" + t + "”，我听到了。" : "换个说法（" + variant + "）：关于“" + t + "”，我想多聊聊。";
    }

    /** Queues the message as a long-connection push (type 1: chat, a SyncProtoItem body). */
    static void push(MagaBackend b, long mid, JSONObject msg) throws Exception {
        JSONObject chat = new JSONObject().put("type", "chat").put("data", msg);
        JSONObject frame = new JSONObject().put("msgid", msg.getLong("msgid")).put("type", 1)
                .put("data", Base64.getEncoder().encodeToString(syncProtoItem(chat.toString().getBytes(StandardCharsets.UTF_8))));
        synchronized (table(b)) {
            pushQueue(b, mid).add(frame);
        }
    }

    /** A SyncProtoItem in protobuf wire form: field 1 (message_st), length-delimited. */
    private static byte[] syncProtoItem(byte[] messageSt) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x0A);
        int n = messageSt.length;
        while ((n & ~0x7F) != 0) {
            out.write((n & 0x7F) | 0x80);
            n >>>= 7;
        }
        out.write(n);
        out.write(messageSt, 0, messageSt.length);
        return out.toByteArray();
    }

    static JSONObject sessionJson(Session s) throws Exception {
        JSONObject j = new JSONObject().put("session_id", s.id).put("session_type", s.type)
                .put("unread", s.unread).put("mid", s.other)
                .put("other", new JSONObject().put("id", s.other).put("name", "角色" + s.other))
                .put("active_status", 1).put("is_top", s.top).put("set_top_time", s.topTime);
        if (!s.messages.isEmpty()) {
            JSONObject m = s.messages.get(s.messages.size() - 1);
            j.put("message", new JSONObject().put("msgid", m.getLong("msgid")).put("frommid", m.getLong("fromuser"))
                    .put("content", m.getString("content")).put("mtype", m.getInt("mtype")).put("time", m.getLong("time")));
        }
        return j;
    }

    /** The newest [limit] messages of the range, oldest first; "OVER" when no older one is left in it. */
    private static JSONObject messages(Session s, long begin, long end, int limit) throws Exception {
        List<JSONObject> inRange = new ArrayList<>();
        for (JSONObject m : s.messages) {
            long id = m.getLong("msgid");
            if (id >= begin && id <= end) inRange.add(m);
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : inRange.subList(Math.max(0, inRange.size() - limit), inRange.size())) list.put(m);
        return new JSONObject().put("messages", list).put("state", inRange.size() > limit ? "MORE" : "OVER");
    }

    private static JSONObject lastReply(Session s, long upTo) {
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            JSONObject m = s.messages.get(i);
            if (m.optLong("fromuser") == s.other && (upTo == 0 || m.optLong("msgid") <= upTo)) return m;
        }
        return null;
    }

    private static JSONObject lastUserText(Session s) {
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            if (s.messages.get(i).optLong("fromuser") == s.self) return s.messages.get(i);
        }
        return null;
    }

    @Override
    public void register(MagaBackend b) {
        Object lock = b;

        MagaBackend.Handler say = req -> {
            synchronized (lock) {
                MagaBackend.Account me = req.requireAccount();
                // {"type":"chat","data":{...}}: the message fields sit in "data".
                JSONObject body = req.body.optJSONObject("data") != null ? req.body.optJSONObject("data") : req.body;
                long other = body.optLong("touser");
                int type = body.optInt("session_type", 1);
                Session s = find(b, me.mid, body.optLong("session_id"));
                if (s == null) {
                    for (Session x : sessions(b)) {
                        if (x.self == me.mid && x.other == other && x.type == type) s = x;
                    }
                }
                if (s == null) {
                    if (other == 0) throw new MagaBackend.ApiError(-1, "touser missing");
                    s = new Session();
                    s.id = b.state.newId();
                    s.type = type;
                    s.self = me.mid;
                    s.other = other;
                    sessions(b).add(s);
                }
                String content = body.optString("content");
                JSONObject mine = message(b, s, me.mid, s.other, content, body.optInt("mtype", 1));
                JSONObject answer = ChatReplies.answer(b, s, me, content);
                s.unread++;
                push(b, me.mid, answer);
                // The reply is also streamed (ChatPageEndpoints: stream status, pengpeng_say_async) under this id.
                String requestId = "req" + answer.getLong("msgid");
                table(b).put("stream_" + requestId, answer);
                return new JSONObject().put("localid", body.opt("localid")).put("session_id", s.id)
                        .put("msgid", mine.getLong("msgid")).put("time", mine.getLong("time"))
                        .put("mtype", mine.getInt("mtype")).put("imgs", content).put("request_id", requestId);
            }
        };
        b.on("/chat/say", say);
        b.on("/chitchat/say", say);

        b.on("/chat/sessions_v2", req -> {
            synchronized (lock) {
                MagaBackend.Account me = req.requireAccount();
                long begin = req.body.optLong("msgid_begin");
                int limit = req.body.optInt("limit", 50);
                List<Session> page = new ArrayList<>();
                JSONArray active = new JSONArray();
                JSONArray tops = new JSONArray();
                for (Session s : sessions(b)) {
                    if (s.self != me.mid || s.hidden) continue;
                    active.put(s.id);
                    tops.put(new JSONObject().put("session_id", s.id).put("is_top", s.top).put("set_top_time", s.topTime));
                    if (!s.messages.isEmpty() && last(s) >= begin) page.add(s);
                }
                page.sort((x, y) -> Long.compare(last(x), last(y)));
                JSONArray list = new JSONArray();
                for (Session s : page) {
                    if (list.length() < limit) list.put(ChatExtraEndpoints.withExtras(b, s, sessionJson(s)));
                }
                return new JSONObject().put("sessions", list).put("active_session_list", active)
                        .put("top_session_list", tops).put("character_relationship", new JSONArray());
            }
        });

        MagaBackend.Handler getMessages = req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long end = req.body.optLong("id_end", Long.MAX_VALUE);
                return messages(s, req.body.optLong("id_begin"), end <= 0 ? Long.MAX_VALUE : end, req.body.optInt("limit", 100));
            }
        };
        b.on("/chat/get_messages", getMessages);
        b.on("/chat/messages", getMessages);

        b.on("/chat/read", req -> {
            synchronized (lock) {
                session(b, req.requireAccount(), req.body).unread = 0;
                return null;
            }
        });
        b.on("/chat/read_all", req -> {
            synchronized (lock) {
                MagaBackend.Account me = req.requireAccount();
                for (Session s : sessions(b)) {
                    if (s.self == me.mid) s.unread = 0;
                }
                return null;
            }
        });
        b.on("/chat/hide_session", req -> {
            synchronized (lock) {
                session(b, req.requireAccount(), req.body).hidden = true;
                return null;
            }
        });
        b.on("/chat/top_session_v2", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                Object set = req.body.opt("set_top");
                s.top = Boolean.TRUE.equals(set) || "1".equals(String.valueOf(set)) || "true".equals(String.valueOf(set));
                s.topTime = s.top ? System.currentTimeMillis() / 1000 : 0;
                return new JSONObject().put("sessions", new JSONArray().put(sessionJson(s))).put("character_id", 0);
            }
        });
        b.on("/chat/hide_message", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long id = req.body.optLong("msgid");
                s.messages.removeIf(m -> m.optLong("msgid") == id);
                return null;
            }
        });

        b.on("/chitchat/regenerate", req -> {
            synchronized (lock) {
                MagaBackend.Account me = req.requireAccount();
                Session s = session(b, me, req.body);
                JSONObject old = lastReply(s, req.body.optLong("message_id"));
                if (old == null) throw new MagaBackend.ApiError(-1, "没有可以重新生成的回复");
                JSONArray deleted = new JSONArray().put(old.getLong("msgid"));
                s.messages.remove(old);
                JSONObject user = lastUserText(s);
                JSONObject answer = ChatReplies.regenerate(b, s, me.mid, old, user == null ? "" : user.optString("content"),
                        req.body.optString("regenerate_instruction"));
                push(b, me.mid, answer);
                return new JSONObject().put("session_id", s.id).put("del_message_id", deleted)
                        .put("request_id", "re" + answer.getLong("msgid"));
            }
        });
        b.on("/chitchat/switch_repeat_msg", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                // The re-say history of the reply now selects the version the request names.
                for (JSONObject m : s.messages) {
                    JSONObject c = m.optLong("msgid") == req.body.optLong("message_id") ? new JSONObject(m.optString("content")) : null;
                    if (c != null && c.optJSONObject("repeat_history") != null) {
                        c.getJSONObject("repeat_history").put("index", version(c.getJSONObject("repeat_history"), req.body));
                        m.put("content", c.toString());
                    }
                }
                return null;
            }
        });
        b.on("/chitchat/recall_message", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long id = req.body.optLong("msgid");
                JSONArray removed = new JSONArray();
                String content = null;
                for (JSONObject m : new ArrayList<>(s.messages)) {
                    if (m.optLong("msgid") >= id) {
                        if (m.optLong("msgid") == id) content = text(m.optString("content"));
                        removed.put(m);
                        s.messages.remove(m);
                    }
                }
                if (content == null) throw new MagaBackend.ApiError(-1, "消息不存在");
                return new JSONObject().put("content", content).put("msg_list", removed);
            }
        });
        b.on("/chitchat/edit_chat_msg", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long id = req.body.optLong("message_id");
                for (JSONObject m : s.messages) {
                    if (m.optLong("msgid") == id) {
                        if (m.optInt("mtype") == 62) {
                            // The character's reply keeps its body: the text (and the state line) change, marked edited;
                            // of a re-said reply, the body of the version the request names.
                            JSONObject whole = new JSONObject(m.optString("content"));
                            JSONObject h = whole.optJSONObject("repeat_history");
                            JSONObject v = h == null ? null : h.getJSONArray("msg_list").getJSONObject(version(h, req.body));
                            JSONObject c = v == null ? whole : new JSONObject(v.getString("content"));
                            c.put("say_content", c.optJSONObject("say_content").put("content", req.body.optString("content")));
                            if (!req.body.optString("pre_content").isEmpty()) c.put("pre_state_info", new JSONObject().put("content", req.body.optString("pre_content")));
                            c.put("ext_data", c.optJSONObject("ext_data").put("edit_type", 1));
                            if (v != null) v.put("content", c.toString());
                            m.put("content", whole.toString());
                        } else {
                            m.put("content", req.body.optString("content"));
                        }
                        return new JSONObject().put("message", m);
                    }
                }
                throw new MagaBackend.ApiError(-1, "消息不存在");
            }
        });
        b.on("/chitchat/select_multi_msg", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long id = req.body.optLong("message_id");
                for (JSONObject m : s.messages) {
                    if (m.optLong("msgid") == id) {
                        m.put("selected_content_id", req.body.opt("content_id"));
                        // A choose-one message becomes the character's reply with the chosen content.
                        JSONArray options = m.optInt("mtype") == 66 ? new JSONObject(m.optString("content")).optJSONArray("content_list") : null;
                        for (int i = 0; options != null && i < options.length(); i++) {
                            if (options.getJSONObject(i).optLong("content_id") == req.body.optLong("content_id")) {
                                m.put("mtype", 62).put("content", ChatReplies.say(b, s, 0, options.getJSONObject(i).optString("content"), id).toString());
                            }
                        }
                        return new JSONObject().put("message", m);
                    }
                }
                throw new MagaBackend.ApiError(-1, "消息不存在");
            }
        });
        b.on("/chitchat/backtrack", req -> {
            synchronized (lock) {
                Session s = session(b, req.requireAccount(), req.body);
                long id = req.body.optLong("message_id");
                String input = "";
                long first = 0;
                for (JSONObject m : new ArrayList<>(s.messages)) {
                    if (m.optLong("msgid") > id) {
                        if (first == 0) {
                            first = m.optLong("msgid");
                            if (m.optLong("fromuser") == s.self) input = text(m.optString("content"));
                        }
                        s.messages.remove(m);
                    }
                }
                return new JSONObject().put("del_msg_begin_id", first).put("input_msg_text", input);
            }
        });

        // The long connection stand-in fetches the frames queued for the account.
        b.on("/push/pull", req -> {
            MagaBackend.Account me = req.requireAccount();
            JSONArray frames = new JSONArray();
            synchronized (table(b)) {
                List<JSONObject> q = pushQueue(b, me.mid);
                for (JSONObject f : q) frames.put(f);
                q.clear();
            }
            return new JSONObject().put("frames", frames);
        });
    }

    /** For tests: queue a push of type 2 (a JSON notice) for the account. */
    static void notice(MagaBackend b, long mid, long msgId, JSONObject notice) throws Exception {
        JSONObject frame = new JSONObject().put("msgid", msgId).put("type", 2)
                .put("data", Base64.getEncoder().encodeToString(notice.toString().getBytes(StandardCharsets.UTF_8)));
        synchronized (table(b)) {
            pushQueue(b, mid).add(frame);
        }
    }
}
