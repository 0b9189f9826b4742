/*
 * Stands in for: the notice side of the backend's long connection. When one account likes, comments
 * on or follows another's post, comment or profile, the server queues a JSON notice (push type 2,
 * the shape cn.melbezo.frodo.push.PaladinMessageHandler parses into ui.message.entity.Message) for
 * the other account; the long-connection stand-in fetches it from /push/pull (ChatEndpoints).
 * Subtypes: 10 like, 40 comment or reply, 100 new follower; type 100 is about a post, 110 about a
 * comment, 0 about no object (a follow: the app reads src as the post or comment for 100 and 110). Called from the handlers in PostEndpoints and MemberEndpoints.
 * The chat's relation level-up notice (type 0x1F4, subtype 0xA9, from the character) is queued by ChatReplies.
 */
package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Notices {

    private Notices() {
    }

    /** A like (value 1) of a post ("post_like") or a comment ("review_like") by [from]. */
    static void liked(MagaBackend.State s, MagaBackend.Account from, String table, long id) throws Exception {
        boolean post = table.startsWith("post");
        JSONObject src = stored(s, post ? "post" : "review", id);
        if (src == null) return;
        queue(s, from, src.optLong("mid"), post ? 100 : 110, 10, src, null);
    }

    /** A comment on a post, or a reply to a comment: its author hears of it. */
    static void commented(MagaBackend.State s, MagaBackend.Account from, JSONObject review) throws Exception {
        long parent = review.optLong("prid");
        JSONObject src = parent != 0L ? stored(s, "review", parent) : stored(s, "post", review.optLong("pid"));
        if (src == null) return;
        queue(s, from, src.optLong("mid"), parent != 0L ? 110 : 100, 40, src, review);
    }

    /**
     * [from] now follows [other]; "atted" is the relation as [other] sees [from] (the app's FollowButton):
     * 1 when [other] follows [from] too (mutual), 0 when [other] does not follow [from].
     */
    static void followed(MagaBackend.State s, MagaBackend.Account from, long other) throws Exception {
        int atted = s.table("att").containsKey(other + ">" + from.mid) ? 1 : 0;
        queue(s, from, other, 0, 100, null, new JSONObject().put("atted", atted));
    }

    private static JSONObject stored(MagaBackend.State s, String table, long id) {
        Object o = s.table(table).get(String.valueOf(id));
        return o instanceof JSONObject ? (JSONObject) o : null;
    }

    /**
     * The chat notice (type 0x1F4, subtype 0xA9) that the relation with [character] leveled up in
     * the session: the open chat page then asks for the upgrade (get_relationship_upgrade_info_v2).
     */
    static void relationLeveledUp(MagaBackend.State s, long to, JSONObject character, long sessionId) throws Exception {
        queue(s, character.optLong("id"), character, to, 0x1F4, 0xA9,
                new JSONObject().put("session_id", sessionId).put("char_mid", character.optLong("id")), null);
    }

    private static void queue(MagaBackend.State s, MagaBackend.Account from, long to, int type, int subtype,
                              JSONObject src, JSONObject neu) throws Exception {
        queue(s, from.mid, from.member(), to, type, subtype, src, neu);
    }

    @SuppressWarnings("unchecked")
    private static void queue(MagaBackend.State s, long fromMid, JSONObject fromMember, long to, int type, int subtype,
                              JSONObject src, JSONObject neu) throws Exception {
        if (to == 0L || to == fromMid || !s.accounts.containsKey(to)) return;
        long id = s.newId();
        JSONObject notice = new JSONObject().put("id", String.valueOf(id)).put("to_mid", to).put("type", type)
                .put("subtype", subtype).put("ct", System.currentTimeMillis() / 1000).put("member", fromMember);
        if (src != null) notice.put("src", new JSONObject(src.toString()));
        if (neu != null) notice.put("new", neu);
        JSONObject frame = new JSONObject().put("msgid", id).put("type", 2)
                .put("data", Base64.getEncoder().encodeToString(notice.toString().getBytes(StandardCharsets.UTF_8)));
        // The queue ChatEndpoints keeps for /push/pull, under the lock it takes.
        Map<String, Object> chat = s.table("chat");
        synchronized (chat) {
            ((List<JSONObject>) chat.computeIfAbsent("push_" + to, k -> new ArrayList<JSONObject>())).add(frame);
        }
    }
}
