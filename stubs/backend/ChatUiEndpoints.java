/*
 * Stands in for: the chat page's entry and stream-status calls of the backend:
 * /chitchat/greeting (the session with a character, opened when the chat page opens; made on the
 * first visit), /chitchat/status (the character's state in that session) and
 * /chitchat/get_chat_stream_status (whether a reply of a request is still being made). Sessions
 * are the chat stand-in's own (ChatEndpoints, table "chat").
 */
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ChatUiEndpoints implements Endpoints {

    @SuppressWarnings("unchecked")
    private static List<ChatEndpoints.Session> sessions(MagaBackend b) {
        return (List<ChatEndpoints.Session>) b.state.table("chat").computeIfAbsent("sessions", k -> new ArrayList<ChatEndpoints.Session>());
    }

    @Override
    public void register(MagaBackend b) {
        b.on("/chitchat/greeting", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                long other = req.body.optLong("char_mid");
                int type = req.body.optInt("session_type", 1);
                if (other <= 0) throw new MagaBackend.ApiError(-1, "角色不存在");
                ChatEndpoints.Session s = null;
                for (ChatEndpoints.Session x : sessions(b)) {
                    if (x.self == me.mid && x.other == other && x.type == type) s = x;
                }
                if (s == null) {
                    s = new ChatEndpoints.Session();
                    s.id = b.state.newId();
                    s.type = type;
                    s.self = me.mid;
                    s.other = other;
                    sessions(b).add(s);
                }
                JSONObject session = new JSONObject().put("session_id", s.id).put("session_type", s.type)
                        .put("unread", s.unread).put("mid", s.other)
                        .put("other", new JSONObject().put("id", s.other).put("name", "角色" + s.other))
                        .put("active_status", 1);
                return new JSONObject().put("session", session);
            }
        });
        // The character's state in a session of this account: available while the session is the
        // caller's, and never generating (replies are made at once).
        b.on("/chitchat/status", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                long sid = req.body.optLong("session_id");
                boolean mine = false;
                for (ChatEndpoints.Session x : sessions(b)) {
                    if (x.id == sid && x.self == me.mid && x.other == req.body.optLong("char_mid")) mine = true;
                }
                return new JSONObject().put("session_id", sid).put("char_available", mine)
                        .put("generating", 0).put("wait_time", 0);
            }
        });
        // Replies are made at once by the chat stand-in, so every request is finished (status 2).
        b.on("/chitchat/get_chat_stream_status", req -> new JSONObject()
                .put("request_id", req.body.optString("request_id")).put("status", 2).put("wait_time", 0));
    }
}
