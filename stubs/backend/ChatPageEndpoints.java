/*
 * Stands in for: the chat pages' own calls of the backend: whether a first chat asks for an
 * identity card (/identity/get_identity_card_config), the suggested replies and the one taken
 * (/chitchat/get_chat_recommend_v2, select_chat_recommend), query rewrite (generate, result, tip
 * read; kept in table "chatpage"), the sticker groups (/chitchat/get_sticker_config; a test adds
 * them, addStickerGroup), and the reply stream of a say
 * (gateway-character.example/chatbot/v1/ai/pengpeng_say_async, an event stream of the reply the
 * chat stand-in made; ChatEndpoints keeps it under the say answer's request_id until streamed).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ChatPageEndpoints implements Endpoints {

    /**
     * A test's own call: a sticker group (table "sticker") with one sticker per name, as the sticker panel reads
     * it; returns the group.
     */
    public static JSONObject addStickerGroup(MagaBackend b, String name, String... stickers) throws Exception {
        JSONArray items = new JSONArray();
        for (String sticker : stickers) {
            items.put(new JSONObject().put("sticker_id", b.state.newId()).put("name", sticker)
                    .put("image", new JSONObject().put("id", b.state.newId()).put("w", 120).put("h", 120).put("fmt", "png")));
        }
        JSONObject group = new JSONObject().put("group_id", b.state.newId()).put("name", name)
                .put("sticker_count", items.length()).put("stickers", items);
        b.state.table("sticker").put(String.valueOf(group.getLong("group_id")), group.toString());
        return group;
    }

    /** The account's session of that id (ChatEndpoints' sessions, table "chat"). */
    @SuppressWarnings("unchecked")
    private static ChatEndpoints.Session session(MagaBackend b, MagaBackend.Account me, long id) throws MagaBackend.ApiError {
        for (ChatEndpoints.Session x : (List<ChatEndpoints.Session>) b.state.table("chat").getOrDefault("sessions", new ArrayList<>())) {
            if (x.self == me.mid && x.id == id) return x;
        }
        throw new MagaBackend.ApiError(-1, "会话不存在");
    }

    /** 1 when the account has identity cards of its own and none is in use for the character, else 0. */
    static int identityCardStatus(MagaBackend b, long mid, long charMid) {
        boolean hasCard = false;
        for (String key : b.state.table("identity").keySet()) {
            if (key.startsWith(mid + ">") && !key.contains(">chat>")) hasCard = true;
        }
        boolean chosen = b.state.table("identity").containsKey(mid + ">chat>" + charMid);
        return hasCard && !chosen ? 1 : 0;
    }

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;
        // Opening a first chat with a character asks the account to pick an identity card (1) when it has cards of
        // its own (MemberCardEndpoints, "mid>id") and none is in use for that character ("mid>chat>charMid").
        b.on("/identity/get_identity_card_config", req -> new JSONObject()
                .put("identity_card_status", identityCardStatus(b, req.requireAccount().mid, req.body.optLong("char_mid"))));
        // Suggested replies to the character's last reply in the session (a text, type 1 or 62; notices and tips
        // are passed over; generating_status 0, bound to that message): the user's possible answers, made from its text.
        b.on("/chitchat/get_chat_recommend_v2", req -> {
            synchronized (b) {
                ChatEndpoints.Session session = session(b, req.requireAccount(), req.body.optLong("session_id"));
                JSONObject last = null;
                for (JSONObject m : session.messages) {
                    if (m.optLong("fromuser") == session.other && (m.optInt("mtype") == 1 || m.optInt("mtype") == 62)) last = m;
                }
                JSONArray result = new JSONArray();
                if (last != null) {
                    String said = ChatEndpoints.text(last.optString("content"));
                    String topic = said.length() > 8 ? said.substring(0, 8) + "…" : said;
                    String[] answers = {"嗯，" + topic, "为什么这么说？", "我也想聊聊“" + topic + "”"};
                    for (int i = 0; i < answers.length; i++) {
                        result.put(new JSONObject().put("choice", i + 1).put("recommend_id", last.getLong("msgid") * 10 + i)
                                .put("recommend_request_id", "rec" + last.getLong("msgid")).put("content", answers[i]));
                    }
                }
                return new JSONObject().put("generating_status", last == null ? -1 : 0)
                        .put("bind_output_msgid", last == null ? 0 : last.getLong("msgid")).put("waiting_time", 1)
                        .put("result", result);
            }
        });
        // The suggestion the user took, kept per session.
        b.on("/chitchat/select_chat_recommend", req -> {
            ChatEndpoints.Session session = session(b, req.requireAccount(), req.body.optLong("session_id"));
            JSONObject item = req.body.optJSONObject("recommend_info");
            if (item == null) throw new MagaBackend.ApiError(-1, "recommend_info missing");
            s.table("chatpage").put("recommend_" + session.id, item.toString());
            return new JSONObject();
        });
        // Query rewrite: a request id per generation; the result puts the words the say's review refuses in milder
        // ones (ChatUiEndpoints.rewrite), a regeneration also asks kindly.
        b.on("/chitchat/generate_query_rewrite", req -> {
            session(b, req.requireAccount(), req.body.optLong("session_id"));
            String query = req.body.optString("query").trim();
            if (query.isEmpty()) throw new MagaBackend.ApiError(-1, "query missing");
            String requestId = "rw" + s.newId();
            String rewritten = ChatUiEndpoints.rewrite(query, req.body.optInt("generate_flag"));
            s.table("chatpage").put("rewrite_" + requestId, rewritten);
            return new JSONObject().put("request_id", requestId);
        });
        b.on("/chitchat/get_query_rewrite_generate_result", req -> {
            req.requireAccount();
            String requestId = req.body.optString("request_id");
            Object rewritten = s.table("chatpage").get("rewrite_" + requestId);
            JSONObject ret = new JSONObject().put("request_id", requestId).put("wait_time", 0);
            return rewritten == null ? ret.put("generate_status", -1).put("err_toast", "改写任务不存在")
                    : ret.put("generate_status", 0).put("rewritten_query", rewritten);
        });
        b.on("/chitchat/set_query_rewrite_tip_read", req -> {
            s.table("chatpage").put("rewrite_tip_read_" + req.requireAccount().mid, true);
            return new JSONObject();
        });
        // The sticker groups there are (addStickerGroup), in the order they were added.
        b.on("/chitchat/get_sticker_config", req -> {
            req.requireAccount();
            List<String> ids = new ArrayList<>(s.table("sticker").keySet());
            ids.sort(java.util.Comparator.comparingLong(Long::parseLong));
            JSONArray groups = new JSONArray();
            for (String id : ids) groups.put(new JSONObject(s.table("sticker").get(id).toString()));
            return new JSONObject().put("group_count", groups.length()).put("groups", groups);
        });
        // The reply of a say in "data:" lines of output text deltas, four characters each, then [DONE]; once.
        b.on("/chatbot/v1/ai/pengpeng_say_async", req -> {
            String requestId = req.body.optString("request_id");
            JSONObject answer = (JSONObject) b.state.table("chat").remove("stream_" + requestId);
            if (answer == null) throw new MagaBackend.ApiError(-1, "no reply for " + requestId);
            String text = ChatEndpoints.text(answer.optString("content"));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < text.length(); i += 4) {
                JSONObject line = new JSONObject().put("type", "response.output_text.delta").put("item_id", requestId)
                        .put("delta", text.substring(i, Math.min(text.length(), i + 4)));
                out.append("data: ").append(line).append("\n\n");
            }
            out.append("data: [DONE]\n\n");
            return new MagaBackend.Raw("text/event-stream; charset=utf-8", out.toString());
        });
    }
}
