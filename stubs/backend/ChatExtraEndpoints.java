/*
 * Stands in for: the backend of the chat extras and the history reads of the record page:
 * - chat settings: background cards (character/get_collection_cards, chitchat/set_bg_img,
 *   set_custom_bg_img; each (account, session) has the pure-mode default card plus one per uploaded
 *   image and, in a chat with a character, one per moment of the account's stories with it (unlocked as
 *   StoryEndpoints' moments are), exactly one in use), custom avatar, chat mode (a switch takes SWITCH_MILLIS; says
 *   meanwhile answer -20090), extra settings, chat config switches (given back by /chitchat/status),
 *   whisper, little-phone nickname (chat/edit_mark), the relation reads of the session list, the
 *   relation level-up waiting unread (ChatReplies.upgradeInfo) until set_relationship_upgrade_read;
 * - archives per (account, character): the default one is the chat session with the character,
 *   free slots can be created, more slots are bought with tokens (PlatformEndpoints' records; no
 *   tokens: -20086), one is in use, one can be bound to the little phone (WeChat), one can be
 *   cleared (reset_chat_archive);
 * - group chats (session type 512 with a group member id) made from the account's archives;
 * - history: keyword search and calendar over the messages ChatEndpoints stored, the record page's
 *   reads (by message, by day, first meeting), collected messages (update_msg_favorite_status)
 *   and inner voices;
 * - little joys (inspire events) per (account, session): generated from the story idea (one free a
 *   day, then tokens), edited, entered (the character's opening line joins the chat), ended.
 * State lives in b.state.table("chatextra") and the sessions of b.state.table("chat").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers its handlers on the backend in register; all but the three background-card routes go
 * through on, which holds the backend's monitor and requires a signed-in account before the
 * handler runs. Sessions are found by scanning the shared list in the "chat" table for the account
 * and session id, and most per-session values sit in "chatextra" under keys built as
 * prefix_account_session. Archive slots, the default background card and phone sessions are made
 * on first read, so a read can add sessions. A token check sums the counts recorded under both
 * acquire and consume before PlatformEndpoints.consume is called.
 */
final class ChatExtraEndpoints implements Endpoints {

    static JSONArray cards(MagaBackend b, long mid, long sessionId) throws Exception {
        String key = "bg_" + mid + "_" + sessionId;
        Object v = b.state.table("chatextra").get(key);
        if (v == null) {
            JSONArray list = new JSONArray().put(new JSONObject().put("title", "默认背景").put("type", 3)
                    .put("cover", "").put("background_img", "").put("background_img_night", "").put("in_use", true).put("unlock_status", 1)
                    .put("hint", "").put("unlock_conditions", ""));
            b.state.table("chatextra").put(key, list);
            v = list;
        }
        roleCards(b, mid, sessionId, (JSONArray) v);
        return (JSONArray) v;
    }

    /**
     * The character's cards of a chat with it: one per moment of the account's stories with the character
     * (StoryEndpoints' "story" table), its picture once the user's line of that turn unlocked it, else its hint.
     * Kept in [list] by moment, so the one in use stays so.
     */
    private static void roleCards(MagaBackend b, long mid, long sessionId, JSONArray list) throws Exception {
        ChatEndpoints.Session s = byId(b, mid, sessionId);
        if (s == null || s.type == GROUP) return;
        for (Map.Entry<String, Object> e : new java.util.TreeMap<>(b.state.table("story")).entrySet()) {
            JSONObject st = (JSONObject) e.getValue();
            if (!e.getKey().startsWith(mid + ">") || st.optLong("char_mid") != s.other) continue;
            List<String> said = new ArrayList<>();
            JSONArray all = st.getJSONArray("messages");
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("type") == 1) said.add(all.getJSONObject(i).getString("content"));
            for (int i = 0; i < st.getJSONObject("config").getInt("max_turn"); i++) {
                long id = st.getJSONObject("config").getLong("event_id") * 100 + i + 1;
                String cover = "";
                if (i < said.size()) {
                    String path = "/event/moment_cover/" + id + ".png";
                    byte[] png = StoryEndpoints.card(said.get(i).hashCode());
                    b.on(path, get -> new MagaBackend.Raw("image/png", png));
                    cover = "http://" + b.host() + path;
                }
                JSONObject card = null;
                for (int j = 0; j < list.length(); j++) if (list.getJSONObject(j).optLong("moment_id") == id) card = list.getJSONObject(j);
                if (card == null) list.put(card = new JSONObject().put("moment_id", id).put("in_use", false));
                card.put("title", "第" + (i + 1) + "幕").put("type", 1).put("cover", cover).put("background_img", cover).put("background_img_night", cover)
                        .put("unlock_status", cover.isEmpty() ? 0 : 1).put("hint", cover.isEmpty() ? "继续故事解锁第" + (i + 1) + "幕" : "")
                        .put("unlock_conditions", cover.isEmpty() ? "故事解锁" : "");
            }
        }
    }

    /** Marks the card with this title (or cover) in use and every other card not in use; the card, or null. */
    private static JSONObject use(JSONArray list, String title, String cover) throws org.json.JSONException {
        JSONObject found = null;
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            boolean match = found == null && c.optString("title").equals(title) && c.optString("background_img").equals(cover);
            c.put("in_use", match);
            if (match) found = c;
        }
        return found;
    }

    @Override
    public void register(MagaBackend b) {
        b.on("/character/get_collection_cards", req -> {
            MagaBackend.Account a = req.requireAccount();
            return new JSONObject().put("list", cards(b, a.mid, req.body.optLong("session_id")));
        });
        b.on("/chitchat/set_bg_img", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject card = req.body.optJSONObject("card");
            if (card == null) throw new MagaBackend.ApiError(-1, "请选择背景");
            JSONArray list = cards(b, a.mid, req.body.optLong("session_id"));
            JSONObject used = use(list, card.optString("title"), card.optString("background_img"));
            if (used == null) throw new MagaBackend.ApiError(-1, "背景不存在");
            if (used.optInt("unlock_status") != 1) throw new MagaBackend.ApiError(-1, used.optString("hint", "背景未解锁"));
            return new JSONObject().put("list", list);
        });
        b.on("/chitchat/set_custom_bg_img", req -> {
            MagaBackend.Account a = req.requireAccount();
            long media = req.body.optLong("image_id");
            if (media <= 0) throw new MagaBackend.ApiError(-1, "图片上传失败");
            JSONArray list = cards(b, a.mid, req.body.optLong("session_id"));
            String url = "/media/" + media;
            list.put(new JSONObject().put("title", "自定义背景").put("type", 1).put("cover", url)
                    .put("background_img", url).put("background_img_night", url).put("unlock_status", 1).put("hint", "").put("unlock_conditions", ""));
            return new JSONObject().put("card", use(list, "自定义背景", url));
        });
        registerSettings(b);
        registerArchives(b);
        registerGroups(b);
        registerHistory(b);
        registerJoys(b);
    }

    // ---- shared: the sessions and messages ChatEndpoints keeps ----

    private static Map<String, Object> t(MagaBackend b) {
        return b.state.table("chatextra");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(MagaBackend b, String key) {
        return (List<T>) t(b).computeIfAbsent(key, k -> new ArrayList<T>());
    }

    @SuppressWarnings("unchecked")
    private static List<ChatEndpoints.Session> sessions(MagaBackend b) {
        return (List<ChatEndpoints.Session>) b.state.table("chat")
                .computeIfAbsent("sessions", k -> new ArrayList<ChatEndpoints.Session>());
    }

    private static ChatEndpoints.Session byId(MagaBackend b, long self, long sessionId) {
        for (ChatEndpoints.Session s : sessions(b)) {
            if (s.self == self && s.id == sessionId) return s;
        }
        return null;
    }

    private static ChatEndpoints.Session session(MagaBackend b, long self, JSONObject body) throws MagaBackend.ApiError {
        ChatEndpoints.Session s = byId(b, self, body.optLong("session_id"));
        if (s == null) throw new MagaBackend.ApiError(-1, "会话不存在");
        return s;
    }

    /**
     * The session's kept switches (set_chat_config) as /chitchat/status gives them (ChatUiEndpoints), which the
     * settings pages show: stickers, voice calls and greetings, each off until set.
     */
    static void putSwitches(MagaBackend b, long mid, long sid, JSONObject status) throws Exception {
        String key = "config_" + mid + "_" + sid + "_";
        Object sticker = t(b).get(key + "sticker_status");
        Object voice = t(b).get(key + "voice_call_status");
        Object greeting = t(b).get(key + "proactive_greeting_status");
        status.put("sticker_status", new JSONObject().put("enable", sticker instanceof JSONObject && ((JSONObject) sticker).optBoolean("enable"))
                .put("title", "角色发表情包").put("content", "开启后，角色会在回复里发表情包").put("enable_toast", "已开启角色发表情包"));
        status.put("voice_call_status", new JSONObject().put("enable", voice instanceof JSONObject && ((JSONObject) voice).optBoolean("enable")));
        JSONObject g = greeting instanceof JSONObject ? (JSONObject) greeting : new JSONObject();
        status.put("proactive_greeting_status", new JSONObject().put("enable", g.optBoolean("enable")).put("greeting_type", g.optInt("greeting_type", 1)));
    }

    /** The account's session of this type with [other], made when there is none. */
    private static ChatEndpoints.Session sessionWith(MagaBackend b, long self, long other, int type) {
        for (ChatEndpoints.Session s : sessions(b)) {
            if (s.self == self && s.other == other && s.type == type) return s;
        }
        return newSession(b, self, other, type);
    }

    private static ChatEndpoints.Session newSession(MagaBackend b, long self, long other, int type) {
        ChatEndpoints.Session s = new ChatEndpoints.Session();
        s.id = b.state.newId();
        s.type = type;
        s.self = self;
        s.other = other;
        sessions(b).add(s);
        return s;
    }

    private static JSONObject character(long mid) throws Exception {
        return new JSONObject().put("id", mid).put("name", "角色" + mid);
    }

    /** The session as sessions_v2 gives it, with its remark, custom avatar and group. */
    private static JSONObject sessionJson(MagaBackend b, ChatEndpoints.Session s) throws Exception {
        JSONObject j = new JSONObject().put("session_id", s.id).put("session_type", s.type)
                .put("unread", s.unread).put("mid", s.other).put("other", character(s.other))
                .put("active_status", 1).put("is_top", s.top).put("set_top_time", s.topTime);
        // A session with no message left (a reset group) still names one: none, id 0.
        JSONObject m = s.messages.isEmpty() ? new JSONObject().put("msgid", 0L).put("fromuser", 0L).put("content", "")
                .put("mtype", 1).put("time", System.currentTimeMillis() / 1000) : s.messages.get(s.messages.size() - 1);
        j.put("message", new JSONObject().put("msgid", m.getLong("msgid")).put("frommid", m.getLong("fromuser"))
                .put("content", m.getString("content")).put("mtype", m.getInt("mtype")).put("time", m.getLong("time")));
        return withExtras(b, s, j);
    }

    /** What these extras add to a session's JSON (also for ChatEndpoints' sessions_v2): remark, custom avatar, group. */
    static JSONObject withExtras(MagaBackend b, ChatEndpoints.Session s, JSONObject j) throws Exception {
        Object avatar = t(b).get("avatar_" + s.self + "_" + s.id);
        if (avatar != null) j.getJSONObject("other").put("avatar_url", avatar);
        j.put("remark_name", String.valueOf(t(b).getOrDefault("remark_" + s.self + "_" + s.id, "")));
        JSONObject group = (JSONObject) t(b).get("group_" + s.other);
        if (s.type == GROUP && group != null) {
            j.put("other", new JSONObject().put("id", s.other).put("name", group.optString("group_name")));
            j.put("store_ext", new JSONObject().put("group_id", s.other).toString());
            j.put("session_ext", new JSONObject().put("group_info", group));
        }
        return j;
    }

    private static JSONObject say(MagaBackend b, ChatEndpoints.Session s, long from, String content) throws Exception {
        long to = from == s.self ? s.other : s.self;
        JSONObject m = new JSONObject().put("session_id", s.id).put("session_type", s.type)
                .put("msgid", b.state.newId()).put("fromuser", from).put("touser", to)
                .put("time", System.currentTimeMillis() / 1000).put("content", content)
                .put("mtype", 1).put("status", 0)
                .put("from", new JSONObject().put("id", from)).put("to", new JSONObject().put("id", to));
        s.messages.add(m);
        s.hidden = false;
        return m;
    }

    /** The text a message holds: plain, {"text":...} or {"say_content":{"content":...}}. */
    private static String text(String content) {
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

    private static String day(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Messages [from, from + limit) of the list, and where the one asked for sits. */
    private static JSONObject page(List<JSONObject> all, int from, int limit, int index) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + limit); i++) list.put(all.get(i));
        return new JSONObject().put("messages", list).put("index", Math.max(0, index - Math.max(0, from)));
    }

    /** Tokens the member holds: what PlatformEndpoints recorded as acquired less what was consumed. */
    private static long tokens(MagaBackend b, long mid) {
        long n = 0;
        for (String kind : new String[]{"acquire", "consume"}) {
            Object records = b.state.table("token_records").get(kind + ":" + mid);
            if (records instanceof List) {
                for (Object r : (List<?>) records) n += ((JSONObject) r).optLong("count");
            }
        }
        return n;
    }

    private static void spend(MagaBackend b, long mid, String title, long count) throws Exception {
        if (tokens(b, mid) < count) throw new MagaBackend.ApiError(-20086, "余额不足");
        PlatformEndpoints.consume(b, mid, title, count);
    }

    private interface Locked {
        Object handle(MagaBackend.Request req, MagaBackend.Account me) throws Exception;
    }

    /** Under the lock ChatEndpoints takes, for the signed-in account. */
    private static void on(MagaBackend b, String path, Locked h) {
        b.on(path, req -> {
            synchronized (b) {
                return h.handle(req, req.requireAccount());
            }
        });
    }

    // ---- chat settings ----

    /** How long a switch of the chat mode takes, unless the config's "mode_switch_millis" (a test's) says otherwise. */
    static final long SWITCH_MILLIS = 5000;

    /** Whether the session's chat mode is switching (its status says so, its says answer -20090). */
    static boolean switching(MagaBackend b, ChatEndpoints.Session s) {
        Object since = t(b).get("switching_" + s.self + "_" + s.id);
        return since instanceof Long
                && System.currentTimeMillis() < (Long) since + b.state.config.optLong("mode_switch_millis", SWITCH_MILLIS);
    }

    private static final int GROUP = 512;
    private static final int PHONE = 256;

    private static void registerSettings(MagaBackend b) {
        on(b, "/chitchat/set_custom_avatar", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long image = req.body.optLong("image_id");
            if (image <= 0) throw new MagaBackend.ApiError(-1, "图片上传失败");
            t(b).put("avatar_" + me.mid + "_" + s.id, "/media/" + image);
            return new JSONObject().put("session", sessionJson(b, s));
        });
        on(b, "/chitchat/get_additional_settings", (req, me) -> new JSONObject().put("additional_settings",
                t(b).getOrDefault("extra_" + me.mid + "_" + session(b, me.mid, req.body).id, "")));
        on(b, "/chitchat/set_additional_settings", (req, me) -> {
            t(b).put("extra_" + me.mid + "_" + session(b, me.mid, req.body).id, req.body.optString("additional_settings"));
            return null;
        });
        // The switches (sticker, voice call, peng, greeting, heart-voice emoji) kept per session.
        on(b, "/config/set_chat_config", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            for (String k : new String[]{"sticker_status", "voice_call_status", "peng_status", "proactive_greeting_status", "heart_voice_emoji_status"}) {
                if (req.body.has(k)) t(b).put("config_" + me.mid + "_" + s.id + "_" + k, req.body.get(k));
            }
            // The session's status changed: the long connection gives it to the app as a role-status message
            // (mtype 100, stype 1001) built from what /chitchat/status gives, kept out of the session's history.
            ChatEndpoints.push(b, me.mid, new JSONObject().put("session_id", s.id).put("session_type", s.type)
                    .put("msgid", b.state.newId()).put("fromuser", s.other).put("touser", me.mid)
                    .put("time", System.currentTimeMillis() / 1000).put("mtype", 100).put("status", 0)
                    .put("content", new JSONObject().put("stype", 1001).put("data", ChatUiEndpoints.status(b, me, s.id, s.other)).toString())
                    .put("from", new JSONObject().put("id", s.other)).put("to", new JSONObject().put("id", me.mid)));
            return null;
        });
        // The switch of a session's mode takes SWITCH_MILLIS (switching).
        on(b, "/chitchat/switch_chat_mode", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            t(b).put("mode_" + me.mid + "_" + s.id, req.body.optInt("chat_mode"));
            t(b).put("switching_" + me.mid + "_" + s.id, System.currentTimeMillis());
            return null;
        });
        // The character's inner voice on one of its messages (whisper_id = the message id).
        on(b, "/chitchat/get_whisper", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long id = req.body.optLong("whisper_id");
            for (JSONObject m : s.messages) {
                if (m.optLong("msgid") == id && m.optLong("fromuser") == s.other) {
                    m.put("whisper", true);
                    return new JSONObject().put("title", "角色" + s.other + "的心声").put("whisper_id", id)
                            .put("content", "（说出“" + text(m.optString("content")) + "”时，心里想着你）").put("emoji", "");
                }
            }
            throw new MagaBackend.ApiError(-1, "心声不存在");
        });
        on(b, "/chitchat/get_lingxi_whisper", (req, me) -> new JSONObject()
                .put("whisper_id", req.body.optLong("whisper_id")).put("heart_voice_state_list", new JSONArray()));
        on(b, "/chitchat/accept_peng", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            t(b).put("peng_" + me.mid + "_" + req.body.optLong("peng_id"), req.body.optInt("status"));
            return new JSONObject().put("status", req.body.optInt("status")).put("msgid", req.body.optLong("peng_id")).put("session_id", s.id);
        });
        for (String path : new String[]{"/chitchat/set_chat_archive_read", "/chitchat/set_relationship_upgrade_read"}) {
            on(b, path, (req, me) -> {
                t(b).put("read_" + req.path + "_" + me.mid + "_" + req.body.optLong("session_id") + "_" + req.body.optLong("unlock_info_id"), Boolean.TRUE);
                // type 0: the relation upgrade was shown (type 1: a guide)
                if (req.path.endsWith("upgrade_read") && req.body.optInt("type") == 0) {
                    t(b).remove("upgrade_" + me.mid + "_" + req.body.optLong("session_id"));
                }
                return null;
            });
        }
        // The relation level-up that waits unread (ChatReplies.upgradeInfo), if any.
        on(b, "/chitchat/get_relationship_upgrade_info_v2", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            JSONObject upgrade = ChatReplies.upgradeInfo(b, s);
            JSONObject ret = new JSONObject().put("session_id", s.id);
            return upgrade == null ? ret : ret.put("upgrade_info", upgrade);
        });
        on(b, "/chitchat/final_relation_selection", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            int type = req.body.optInt("relationship_type");
            t(b).put("relation_" + me.mid + "_" + s.id, type);
            return new JSONObject().put("session_id", s.id).put("msgid", 0)
                    .put("final_relationship_info", new JSONObject().put("relationship_type", type));
        });
        // The little phone's nickname of the character.
        on(b, "/chat/edit_mark", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            String name = req.body.optString("remark_name").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入昵称");
            t(b).put("remark_" + me.mid + "_" + s.id, name);
            return new JSONObject().put("session", sessionJson(b, s));
        });
        // The relation row of each session the list shows.
        on(b, "/chitchat/get_sessions_extdata_v2", (req, me) -> {
            JSONArray asked = req.body.optJSONArray("session_info");
            JSONArray list = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject q = asked.getJSONObject(i);
                ChatEndpoints.Session s = byId(b, me.mid, q.optLong("session_id"));
                if (s == null) continue;
                // The relation as the favor sheet names it; the account owns the role it made (CreateRoleEndpoints).
                JSONObject relation = ChatUiEndpoints.relation(b, s);
                list.put(new JSONObject().put("char_mid", s.other).put("session_id", s.id)
                        .put("relationship", relation.getString("relationship"))
                        .put("relationship_level", String.valueOf(relation.getInt("relationship_level")))
                        .put("is_owner", b.state.table("private_role").containsKey(me.mid + ">" + s.other))
                        .put("public_status", 1).put("delete_status", 0)
                        .put("audit_status", new JSONObject().put("status", 0).put("audit_gray_status", 0)));
            }
            return new JSONObject().put("list", list);
        });
    }

    // ---- archives ----

    /** The archive slots of the account with the character: the default one first. */
    private static List<JSONObject> archives(MagaBackend b, long mid, long charMid) throws Exception {
        List<JSONObject> list = list(b, "arch_" + mid + "_" + charMid);
        if (list.isEmpty()) {
            ChatEndpoints.Session s = sessionWith(b, mid, charMid, 1);
            list.add(slot(b, charMid, 0).put("session_id", s.id).put("archive_name", "默认存档")
                    .put("default_status", 1).put("current_status", 1));
            list.add(slot(b, charMid, 1));
        }
        return list;
    }

    private static JSONObject slot(MagaBackend b, long charMid, int index) throws Exception {
        return new JSONObject().put("session_id", 0).put("bind_session_id", 0).put("char_mid", charMid)
                .put("identity_card_status", 0).put("archive_index", index).put("pre_create_id", b.state.newId())
                .put("archive_name", "").put("max_archive_name_len", 8).put("default_status", 0)
                .put("current_status", 0).put("unlock_status", 1).put("timestamp", "")
                .put("remark_name", "").put("archive_object_name", "角色" + charMid);
    }

    private static final int ARCHIVE_PRICE = 30;

    private static JSONObject archiveList(MagaBackend b, long mid, long charMid) throws Exception {
        JSONArray out = new JSONArray();
        boolean free = false;
        for (JSONObject a : archives(b, mid, charMid)) {
            ChatEndpoints.Session s = byId(b, mid, a.optLong("session_id"));
            if (s != null && !s.messages.isEmpty()) {
                a.put("timestamp", day(s.messages.get(s.messages.size() - 1).optLong("time"), "yyyy-MM-dd HH:mm"));
            }
            if (a.optLong("session_id") == 0) free = true;
            out.put(a);
        }
        // With no empty slot left, one more is bought with tokens.
        return new JSONObject().put("archives", out).put("pay_info", new JSONObject()
                .put("pay_type", free ? 0 : 1).put("free_count", free ? 1 : 0).put("token_count", ARCHIVE_PRICE));
    }

    private static JSONObject archiveBySession(MagaBackend b, long mid, long charMid, long sessionId) throws Exception {
        for (JSONObject a : archives(b, mid, charMid)) {
            if (sessionId > 0 && a.optLong("session_id") == sessionId) return a;
        }
        throw new MagaBackend.ApiError(-1, "存档不存在");
    }

    /** The archive is now the one in use: its session is active, the others' are not. */
    private static JSONObject change(MagaBackend b, long mid, long charMid, JSONObject archive) throws Exception {
        JSONArray active = new JSONArray(), inactive = new JSONArray();
        for (JSONObject a : archives(b, mid, charMid)) {
            boolean using = a == archive;
            a.put("current_status", using ? 1 : 0);
            if (a.optLong("session_id") > 0) (using ? active : inactive).put(a.optLong("session_id"));
        }
        ChatEndpoints.Session s = byId(b, mid, archive.optLong("session_id"));
        return new JSONObject().put("archive", archive).put("session", sessionJson(b, s))
                .put("active_session_list", active).put("unactive_session_list", inactive);
    }

    private static void registerArchives(MagaBackend b) {
        on(b, "/chitchat/get_chat_archives", (req, me) -> archiveList(b, me.mid, req.body.optLong("char_mid")));
        // Create (session_id 0: the slot of pre_create_id) or edit an archive.
        on(b, "/chitchat/update_chat_archive", (req, me) -> {
            long charMid = req.body.optLong("char_mid");
            String name = req.body.optString("archive_name").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入存档名称");
            JSONObject archive;
            if (req.body.optLong("session_id") > 0) {
                archive = archiveBySession(b, me.mid, charMid, req.body.optLong("session_id"));
            } else {
                archive = null;
                for (JSONObject a : archives(b, me.mid, charMid)) {
                    if (a.optLong("session_id") == 0 && a.optLong("pre_create_id") == req.body.optLong("pre_create_id")) archive = a;
                }
                if (archive == null) throw new MagaBackend.ApiError(-1, "存档位不存在");
                if (archive.optInt("max_archive_name_len") < name.length()) throw new MagaBackend.ApiError(-1, "名称过长");
                ChatEndpoints.Session made = newSession(b, me.mid, charMid, 1);
                say(b, made, charMid, "新的存档「" + name + "」开始了，我们重新认识一下吧。");
                archive.put("session_id", made.id);
            }
            archive.put("archive_name", name);
            if (req.body.optLong("identity_card_id") > 0) {
                archive.put("identity_card_info", new JSONObject().put("id", req.body.optLong("identity_card_id")));
            }
            return req.body.optLong("session_id") > 0 ? new JSONObject().put("archive", archive)
                    .put("session", sessionJson(b, byId(b, me.mid, archive.optLong("session_id"))))
                    : change(b, me.mid, charMid, archive);
        });
        on(b, "/chitchat/set_chat_archive", (req, me) -> {
            long charMid = req.body.optLong("char_mid");
            return change(b, me.mid, charMid, archiveBySession(b, me.mid, charMid, req.body.optLong("session_id")));
        });
        // Clear chat (restart): the archive's messages are gone, the archive stays.
        on(b, "/chitchat/reset_chat_archive", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            s.messages.clear();
            s.unread = 0;
            return new JSONObject().put("session", sessionJson(b, s)).put("active_session_list", new JSONArray().put(s.id));
        });
        on(b, "/chitchat/purchase_chat_archive", (req, me) -> {
            long charMid = req.body.optLong("char_mid");
            List<JSONObject> list = archives(b, me.mid, charMid);
            spend(b, me.mid, "购买存档", ARCHIVE_PRICE);
            JSONObject bought = slot(b, charMid, list.size());
            list.add(bought);
            return new JSONObject().put("archive", bought);
        });
        on(b, "/chitchat/set_chat_archive_purchase_read", (req, me) -> {
            t(b).put("purchase_read_" + me.mid, Boolean.TRUE);
            return null;
        });
        // The archives that can be bound to the little phone, by character.
        on(b, "/chitchat/get_available_chat_archives", (req, me) -> {
            long charMid = req.body.optLong("char_mid");
            JSONArray created = new JSONArray();
            for (JSONObject a : archives(b, me.mid, charMid)) {
                if (a.optLong("session_id") > 0) created.put(a);
            }
            return new JSONObject().put("list", new JSONArray().put(new JSONObject()
                    .put("title", "角色" + charMid).put("audit_info", "").put("archives", created)));
        });
        Locked bind = (req, me) -> {
            long charMid = req.body.optLong("char_mid");
            long sessionId = req.body.optLong("bind_session_id") > 0 ? req.body.optLong("bind_session_id") : req.body.optLong("session_id");
            JSONObject archive = archiveBySession(b, me.mid, charMid, sessionId);
            for (JSONObject a : archives(b, me.mid, charMid)) a.put("bind_session_id", 0);
            ChatEndpoints.Session phone = sessionWith(b, me.mid, charMid, PHONE);
            archive.put("bind_session_id", phone.id);
            return new JSONObject().put("archive", archive).put("session", sessionJson(b, phone))
                    .put("active_session_list", new JSONArray().put(phone.id));
        };
        on(b, "/chitchat/set_wechat_archive", bind);
        on(b, "/chitchat/set_wechat_archive_from_story", bind);
    }

    // ---- group chats ----

    private static JSONObject group(MagaBackend b, long self, long groupId) throws MagaBackend.ApiError {
        JSONObject g = (JSONObject) t(b).get("group_" + groupId);
        if (g == null || g.optLong("owner") != self) throw new MagaBackend.ApiError(-1, "群聊不存在");
        return g;
    }

    /** By group_id, else by char_mid (the group's member id), else by the group's session. */
    private static JSONObject groupOf(MagaBackend b, long self, JSONObject body) throws MagaBackend.ApiError {
        long id = body.optLong("group_id");
        if (id <= 0 && t(b).containsKey("group_" + body.optLong("char_mid"))) id = body.optLong("char_mid");
        if (id <= 0) {
            ChatEndpoints.Session s = byId(b, self, body.optLong("session_id"));
            if (s != null) id = s.other;
        }
        return group(b, self, id);
    }

    /** The stories (characters with archives) the account can make a group from, matching [keywords]. */
    private static JSONObject stories(MagaBackend b, long mid, long identityId, String keywords) throws Exception {
        Map<Long, Boolean> chars = new LinkedHashMap<>();
        for (ChatEndpoints.Session s : new ArrayList<>(sessions(b))) {
            if (s.self == mid && s.type == 1) chars.put(s.other, Boolean.TRUE);
        }
        JSONArray list = new JSONArray();
        for (long charMid : chars.keySet()) {
            String name = "角色" + charMid;
            if (keywords != null && !name.contains(keywords)) continue;
            JSONArray created = new JSONArray();
            for (JSONObject a : archives(b, mid, charMid)) {
                if (a.optLong("session_id") > 0) created.put(new JSONObject(a.toString()).put("bind_session_id", a.optLong("session_id")));
            }
            list.put(new JSONObject().put("char_mid", charMid).put("main_character_id", charMid).put("character_name", name)
                    .put("story_title", name + "的故事").put("member", character(charMid)).put("archives", created));
        }
        JSONObject out = new JSONObject().put("list", list).put("cursor", "").put("more", 0).put("max_select_count", 4)
                .put("search_placeholder", "搜索角色");
        JSONObject card = identity(b, mid, identityId);
        return card == null ? out : out.put("identity_card_info", card);
    }

    /** The account's identity card (MemberCardEndpoints' "identity" table) of this id, else its first one. */
    private static JSONObject identity(MagaBackend b, long mid, long id) throws Exception {
        JSONObject first = null;
        for (Map.Entry<String, Object> e : b.state.table("identity").entrySet()) {
            if (!e.getKey().startsWith(mid + ">") || e.getKey().contains(">chat>")) continue;
            JSONObject card = new JSONObject(e.getValue().toString());
            if (card.optLong("id") == id) return card;
            if (first == null || card.optLong("id") < first.optLong("id")) first = card;
        }
        return first;
    }

    private static JSONObject modified(MagaBackend b, long self, JSONObject g) throws Exception {
        return new JSONObject().put("group_info", g).put("session", sessionJson(b, byId(b, self, g.optLong("session_id"))));
    }

    private static void registerGroups(MagaBackend b) {
        on(b, "/chitchat/get_group_chat_archive_list", (req, me) -> stories(b, me.mid, req.body.optLong("identity_card_id"), null));
        on(b, "/chitchat/search_group_chat_archive_list", (req, me) -> {
            String keywords = req.body.optString("keywords").trim();
            if (keywords.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入关键词");
            return stories(b, me.mid, req.body.optLong("identity_card_id"), keywords);
        });
        on(b, "/chitchat/create_group_chat", (req, me) -> {
            JSONArray picked = req.body.optJSONArray("list");
            if (picked == null || picked.length() == 0) throw new MagaBackend.ApiError(-1, "请选择角色");
            if (picked.length() > 4) throw new MagaBackend.ApiError(-1, "最多选择4个角色");
            JSONObject card = identity(b, me.mid, req.body.optLong("identity_card_id"));
            if (card == null || card.optLong("id") != req.body.optLong("identity_card_id")) throw new MagaBackend.ApiError(-1, "请选择身份卡");
            long groupId = b.state.newId();
            JSONArray members = new JSONArray();
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < picked.length(); i++) {
                long charMid = picked.getJSONObject(i).optLong("char_mid");
                members.put(character(charMid));
                name.append(i == 0 ? "" : "、").append("角色").append(charMid);
            }
            ChatEndpoints.Session s = newSession(b, me.mid, groupId, GROUP);
            // A system tip (mtype 200) the group page shows as its text.
            ChatEndpoints.message(b, s, groupId, me.mid, new JSONObject().put("data", new JSONObject().put("tip", name + "加入了群聊")).toString(), 200);
            JSONObject g = new JSONObject().put("group_id", groupId).put("owner", me.mid).put("session_id", s.id)
                    .put("group_name", name.toString()).put("group_avatar", "").put("member_count", members.length() + 1)
                    .put("members", members).put("identity_card_desc", card.optString("name"))
                    .put("identity_card_list", new JSONArray().put(card))
                    .put("archives", picked);
            t(b).put("group_" + groupId, g);
            return new JSONObject().put("scheme", "pengpeng://message?mid=" + groupId + "&session_type=" + GROUP
                    + "&name=" + java.net.URLEncoder.encode(name.toString(), "UTF-8"));
        });
        on(b, "/chitchat/get_group_chat_info", (req, me) -> groupOf(b, me.mid, req.body));
        on(b, "/chitchat/update_group_chat_name", (req, me) -> {
            JSONObject g = groupOf(b, me.mid, req.body);
            String name = req.body.optString("group_name").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入群聊名称");
            g.put("group_name", name);
            return modified(b, me.mid, g);
        });
        on(b, "/chitchat/update_group_chat_avatar", (req, me) -> {
            JSONObject g = groupOf(b, me.mid, req.body);
            long image = req.body.optLong("avatar_id");
            if (image <= 0) throw new MagaBackend.ApiError(-1, "图片上传失败");
            g.put("group_avatar", "/media/" + image);
            return modified(b, me.mid, g);
        });
        // Reset: the group's messages are gone, the group stays.
        on(b, "/chitchat/reset_group_chat_archive", (req, me) -> {
            JSONObject g = groupOf(b, me.mid, req.body);
            ChatEndpoints.Session s = byId(b, me.mid, g.optLong("session_id"));
            s.messages.clear();
            s.unread = 0;
            return new JSONObject().put("session", sessionJson(b, s))
                    .put("active_session_list", new JSONArray().put(s.id));
        });
        on(b, "/chitchat/delete_group_chat", (req, me) -> {
            JSONObject g = groupOf(b, me.mid, req.body);
            t(b).remove("group_" + g.optLong("group_id"));
            sessions(b).remove(byId(b, me.mid, g.optLong("session_id")));
            return null;
        });
    }

    // ---- history: search, calendar, record reads, collected messages, inner voices ----

    private static void registerHistory(MagaBackend b) {
        on(b, "/chitchat/search_chat_history", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            String keywords = req.body.optString("keywords").trim();
            if (keywords.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入关键词");
            List<JSONObject> hits = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                JSONObject m = s.messages.get(i);
                if (text(m.optString("content")).contains(keywords)) hits.add(m);
            }
            int from = req.body.optString("cursor").isEmpty() ? 0 : Integer.parseInt(req.body.optString("cursor"));
            JSONArray out = new JSONArray();
            for (int i = from; i < Math.min(hits.size(), from + 20); i++) {
                JSONObject m = hits.get(i);
                out.put(new JSONObject().put("msgid", m.optLong("msgid")).put("session_id", s.id)
                        .put("timestamp", day(m.optLong("time"), "yyyy-MM-dd HH:mm"))
                        .put("content", text(m.optString("content")))
                        .put("from", m.optLong("fromuser") == s.other ? character(s.other) : new JSONObject().put("id", s.self))
                        .put("to", m.optLong("touser") == s.other ? character(s.other) : new JSONObject().put("id", s.self)));
            }
            int next = Math.min(hits.size(), from + 20);
            return new JSONObject().put("message", out).put("cursor", String.valueOf(next)).put("more", next < hits.size() ? 1 : 0);
        });
        // The months from the first chat day to today, each day marked when the session has messages.
        on(b, "/chitchat/search_chat_calendar", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            Map<String, Boolean> chatDays = new LinkedHashMap<>();
            for (JSONObject m : s.messages) chatDays.put(day(m.optLong("time"), "yyyyMMdd"), Boolean.TRUE);
            String firstDay = s.messages.isEmpty() ? "" : day(s.messages.get(0).optLong("time"), "yyyyMMdd");
            long now = System.currentTimeMillis() / 1000;
            String today = day(now, "yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((s.messages.isEmpty() ? now : s.messages.get(0).optLong("time")) * 1000);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            JSONArray months = new JSONArray();
            while (c.getTimeInMillis() / 1000 <= now) {
                JSONArray days = new JSONArray();
                int month = c.get(Calendar.MONTH);
                String title = day(c.getTimeInMillis() / 1000, "yyyy年M月");
                while (c.get(Calendar.MONTH) == month) {
                    long ts = c.getTimeInMillis() / 1000;
                    String key = day(ts, "yyyyMMdd");
                    days.put(new JSONObject().put("session_id", s.id).put("day", c.get(Calendar.DAY_OF_MONTH))
                            .put("week", c.get(Calendar.DAY_OF_WEEK) - 1).put("timestamp", ts)
                            .put("is_encounter", key.equals(firstDay) ? 1 : 0).put("is_today", key.equals(today) ? 1 : 0)
                            .put("is_chat", chatDays.containsKey(key) ? 1 : 0));
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                months.put(new JSONObject().put("month", title).put("list", days));
            }
            return new JSONObject().put("calendar", months).put("cursor", "").put("more", 0);
        });
        // The record page: around one message, from one day on, or from the first meeting.
        on(b, "/chat/messages_by_msgid", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long id = req.body.optLong("msgid");
            for (int i = 0; i < s.messages.size(); i++) {
                if (s.messages.get(i).optLong("msgid") == id) return page(s.messages, i - 10, 30, i);
            }
            throw new MagaBackend.ApiError(-1, "消息不存在");
        });
        on(b, "/chat/messages_by_time", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long ts = req.body.optLong("timestamp");
            if (ts > 100_000_000_000L) ts /= 1000;
            int i = 0;
            while (i < s.messages.size() && s.messages.get(i).optLong("time") < ts) i++;
            return page(s.messages, i, 30, i);
        });
        on(b, "/chat/messages_by_back_encounter", (req, me) -> page(session(b, me.mid, req.body).messages, 0, 30, 0));
        // Collected messages: the chat menu's collect (favorite_type 1) or cancel (0).
        on(b, "/chitchat/update_msg_favorite_status", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long id = req.body.optLong("msgid");
            JSONObject msg = null;
            for (JSONObject m : s.messages) if (m.optLong("msgid") == id) msg = m;
            if (msg == null) throw new MagaBackend.ApiError(-1, "消息不存在");
            List<Long> favs = list(b, "fav_" + me.mid + "_" + s.id);
            favs.remove(Long.valueOf(id));
            if (req.body.optInt("favorite_type") == 1) favs.add(0, id);
            return new JSONObject().put("favorite_type", favs.contains(id) ? 1 : 0);
        });
        on(b, "/chitchat/get_chat_favorites", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            List<JSONObject> picked = new ArrayList<>();
            for (Long id : ChatExtraEndpoints.<Long>list(b, "fav_" + me.mid + "_" + s.id)) {
                for (JSONObject m : s.messages) if (m.optLong("msgid") == id) picked.add(m);
            }
            // sort_type "asc": oldest first; otherwise the latest collected first.
            if ("asc".equals(req.body.optString("sort_type"))) picked.sort((x, y) -> Long.compare(x.optLong("msgid"), y.optLong("msgid")));
            return shortPage(s, picked, req.body.optString("cursor"));
        });
        // Inner voices: the whispers asked for on the character's messages.
        on(b, "/chitchat/get_chat_heart_voice", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            List<JSONObject> voiced = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                JSONObject m = s.messages.get(i);
                if (m.optLong("fromuser") == s.other && m.has("whisper")) voiced.add(m);
            }
            return shortPage(s, voiced, req.body.optString("cursor"));
        });
    }

    private static JSONObject shortPage(ChatEndpoints.Session s, List<JSONObject> all, String cursor) throws Exception {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + 20);
        JSONArray out = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject m = all.get(i);
            out.put(new JSONObject().put("msgid", m.optLong("msgid")).put("session_id", s.id)
                    .put("timestamp", day(m.optLong("time"), "yyyy-MM-dd HH:mm")).put("content", text(m.optString("content")))
                    .put("backtrack_status", 0)
                    .put("from", m.optLong("fromuser") == s.other ? character(s.other) : new JSONObject().put("id", s.self))
                    .put("to", m.optLong("touser") == s.other ? character(s.other) : new JSONObject().put("id", s.self)));
        }
        return new JSONObject().put("message", out).put("cursor", String.valueOf(to)).put("more", to < all.size() ? 1 : 0);
    }

    // ---- little joys (inspire events) ----

    private static final int JOY_PRICE = 10;

    private static List<JSONObject> events(MagaBackend b, long mid, long sessionId) {
        return list(b, "joy_" + mid + "_" + sessionId);
    }

    private static List<JSONObject> records(MagaBackend b, long mid, long sessionId) {
        return list(b, "joyrec_" + mid + "_" + sessionId);
    }

    private static JSONObject event(MagaBackend b, long mid, long sessionId, long id) throws MagaBackend.ApiError {
        for (JSONObject e : events(b, mid, sessionId)) if (e.optLong("inspire_event_id") == id) return e;
        throw new MagaBackend.ApiError(-1, "剧情不存在");
    }

    /** The event as the app reads it: title, outline and opening line as editable text fields, the line led by its speaker. */
    private static JSONObject eventJson(JSONObject e) throws Exception {
        return new JSONObject().put("inspire_event_id", e.optLong("inspire_event_id")).put("char_say", e.optString("char_say"))
                .put("title", new JSONObject().put("content", e.optString("title")).put("max_edit_len", 20))
                .put("content", new JSONObject().put("content", e.optString("content")).put("max_edit_len", 300))
                .put("char_speech", new JSONObject().put("content", e.optString("speech")).put("max_edit_len", 100));
    }

    private static int freeLeft(MagaBackend b, long mid) {
        Object used = t(b).get("joyfree_" + mid + "_" + day(System.currentTimeMillis() / 1000, "yyyyMMdd"));
        return used == null ? 1 : 0;
    }

    /** Story ideas made from what the user said in the session, newest first. */
    private static JSONArray prompts(ChatEndpoints.Session s) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = s.messages.size() - 1; i >= 0 && list.length() < 6; i--) {
            JSONObject m = s.messages.get(i);
            if (m.optLong("fromuser") != s.self) continue;
            String said = text(m.optString("content"));
            list.put(new JSONObject().put("inspire_event_prompt_id", m.optLong("msgid")).put("title", said)
                    .put("tags", new JSONArray()).put("content", "从“" + said + "”开始的故事").put("author_words", "")
                    .put("use_count", 0).put("use_count_text", "").put("author_name", "").put("author_avatar", ""));
        }
        return list;
    }

    private static JSONObject joyInfo(MagaBackend b, long mid, ChatEndpoints.Session s, JSONObject current) throws Exception {
        JSONArray history = new JSONArray();
        for (JSONObject e : events(b, mid, s.id)) history.put(eventJson(e));
        JSONObject info = new JSONObject().put("history", history).put("story_idea_desc", "写下你想和角色" + s.other + "经历的故事")
                .put("story_idea", "").put("story_idea_max_len", 300).put("inspire_event_prompts", prompts(s))
                .put("token_config", new JSONObject().put("pay_type", freeLeft(b, mid) > 0 ? 2 : 1)
                        .put("chat_per_tokens", JOY_PRICE).put("daily_left_free", freeLeft(b, mid)));
        for (JSONObject r : records(b, mid, s.id)) {
            if (r.optInt("event_status") == 1) info.put("last_inspire_event_title", r.optString("title"));
        }
        if (current != null) {
            info.put("generate_info", new JSONObject().put("inspire_event_id", current.optLong("inspire_event_id"))
                    .put("parent_inspire_event_id", current.optLong("parent_inspire_event_id")).put("generate_status", 0).put("progress", 100));
            info.put("inspire_event_desc", current.optString("content")).put("story_idea", current.optString("story_idea"));
        }
        return info;
    }

    private static void registerJoys(MagaBackend b) {
        on(b, "/chitchat/get_inspire_event_info", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            List<JSONObject> all = events(b, me.mid, s.id);
            return joyInfo(b, me.mid, s, all.isEmpty() ? null : all.get(all.size() - 1));
        });
        // Generates at once (status 0): the title and outline follow from the story idea.
        on(b, "/chitchat/generate_inspire_event", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            String idea = req.body.optString("story_idea").trim();
            if (idea.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入故事开头");
            if (idea.length() > 300) throw new MagaBackend.ApiError(-1, "最多输入300字");
            if (freeLeft(b, me.mid) > 0) {
                t(b).put("joyfree_" + me.mid + "_" + day(System.currentTimeMillis() / 1000, "yyyyMMdd"), Boolean.TRUE);
            } else {
                spend(b, me.mid, "小确幸", JOY_PRICE);
            }
            String title = idea.length() > 12 ? idea.substring(0, 12) : idea;
            JSONObject e = new JSONObject().put("inspire_event_id", b.state.newId())
                    .put("parent_inspire_event_id", req.body.optLong("inspire_event_id")).put("story_idea", idea)
                    .put("title", title).put("content", "角色" + s.other + "和你：" + idea)
                    .put("speech", "我们就从“" + title + "”开始吧。").put("char_say", "角色" + s.other + "：");
            events(b, me.mid, s.id).add(e);
            return joyInfo(b, me.mid, s, e);
        });
        on(b, "/chitchat/get_inspire_event_generate_result", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            return joyInfo(b, me.mid, s, event(b, me.mid, s.id, req.body.optLong("inspire_event_id")));
        });
        on(b, "/chitchat/set_inspire_event_generate_read", (req, me) -> {
            event(b, me.mid, session(b, me.mid, req.body).id, req.body.optLong("inspire_event_id")).put("read", 1);
            return null;
        });
        on(b, "/chitchat/edit_inspire_event", (req, me) -> {
            JSONObject e = event(b, me.mid, session(b, me.mid, req.body).id, req.body.optLong("inspire_event_id"));
            String title = req.body.optString("title").trim(), content = req.body.optString("content").trim();
            if (title.isEmpty() || content.isEmpty()) throw new MagaBackend.ApiError(-1, "标题和内容不能为空");
            e.put("title", title).put("content", content).put("speech", req.body.optString("char_speech"));
            return new JSONObject().put("event_info", eventJson(e));
        });
        // Entering: a record of the event starts and the character opens it in the chat.
        on(b, "/chitchat/enter_inspire_event", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            JSONObject e = event(b, me.mid, s.id, req.body.optLong("inspire_event_id"));
            for (JSONObject r : records(b, me.mid, s.id)) {
                if (r.optInt("event_status") == 1) throw new MagaBackend.ApiError(-1, "请先结束正在进行的剧情");
            }
            String speech = e.optString("speech").isEmpty() ? e.optString("title") : e.optString("speech");
            JSONObject opening = say(b, s, s.other, speech);
            records(b, me.mid, s.id).add(0, new JSONObject().put("inspire_event_id", e.optLong("inspire_event_id"))
                    .put("inspire_event_record_id", b.state.newId()).put("title", e.optString("title"))
                    .put("content", e.optString("content")).put("event_status", 1)
                    .put("enter_event_time", day(opening.optLong("time"), "yyyy-MM-dd HH:mm"))
                    .put("first_msgid", opening.optLong("msgid")));
            return new JSONObject().put("messages", new JSONArray().put(opening));
        });
        // Ending: kept in memory, or its messages go (from its first one on).
        on(b, "/chitchat/end_inspire_event", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            for (JSONObject r : records(b, me.mid, s.id)) {
                if (r.optInt("event_status") != 1) continue;
                r.put("event_status", 2);
                long first = r.optLong("first_msgid");
                boolean keep = req.body.optBoolean("is_keep_memory", req.body.optInt("is_keep_memory", 1) == 1);
                if (!keep) s.messages.removeIf(m -> m.optLong("msgid") >= first);
                return new JSONObject().put("messages", new JSONArray()).put("del_msg_begin_id", keep ? 0 : first);
            }
            throw new MagaBackend.ApiError(-1, "没有进行中的剧情");
        });
        on(b, "/chitchat/clear_inspire_event", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            events(b, me.mid, s.id).remove(event(b, me.mid, s.id, req.body.optLong("inspire_event_id")));
            return null;
        });
        on(b, "/chitchat/get_my_inspire_event", (req, me) -> {
            List<JSONObject> all = records(b, me.mid, session(b, me.mid, req.body).id);
            int from = req.body.optString("cursor").isEmpty() ? 0 : Integer.parseInt(req.body.optString("cursor"));
            int to = Math.min(all.size(), from + 20);
            JSONArray out = new JSONArray();
            for (int i = from; i < to; i++) out.put(all.get(i));
            return new JSONObject().put("list", out).put("cursor", String.valueOf(to)).put("more", to < all.size() ? 1 : 0);
        });
        on(b, "/chitchat/del_my_inspire_event", (req, me) -> {
            long id = req.body.optLong("inspire_event_record_id");
            if (!records(b, me.mid, session(b, me.mid, req.body).id).removeIf(r -> r.optLong("inspire_event_record_id") == id)) {
                throw new MagaBackend.ApiError(-1, "剧情不存在");
            }
            return null;
        });
        on(b, "/chitchat/change_inspire_event_prompt_list", (req, me) ->
                new JSONObject().put("list", prompts(session(b, me.mid, req.body))));
        // The record page of one event: its messages from its first one on.
        on(b, "/chat/get_inspire_event_messages", (req, me) -> {
            ChatEndpoints.Session s = session(b, me.mid, req.body);
            long begin = req.body.optLong("id_begin");
            for (JSONObject r : records(b, me.mid, s.id)) {
                if (r.optLong("inspire_event_record_id") == req.body.optLong("inspire_event_record_id")) begin = Math.max(begin, r.optLong("first_msgid"));
            }
            int i = 0;
            while (i < s.messages.size() && s.messages.get(i).optLong("msgid") < begin) i++;
            return page(s.messages, i, 30, i);
        });
    }
}

