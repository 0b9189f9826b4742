/*
 * Stands in for: the backend's character model answering a say (/chitchat/say): whether the say is
 * taken (under-age accounts, a distress text, the token balance in the paid deep mode) and the
 * messages the character answers with, by the types the chat page's holders show:
 * - mtype 62 (text, "say_content"), with "audio" while the session's voice call switch is on and
 *   with the character's state ("pre_state_info") in the deep mode (2);
 * - mtype 66 (choose one of several replies, "content_list") in the heart-move mode (3);
 * - mtype 100 stype 3 (inner voice) when the user asks for the character's thoughts;
 * - mtype 100 stype 4 (relation level-up: pick lover or friend) when the favorability (turns plus
 *   favor points used, ChatUiEndpoints) reaches LEVEL_UP and no relation is chosen yet, with the
 *   relation notice (Notices) and the upgrade the chat page then shows (upgradeInfo); each further
 *   LEVEL_UP is one more level, announced and shown the same way;
 * - mtype 100 stype 8 (say-too-less tip) for a second one-character say in a row;
 * - mtype 200 stype 10 (a deletable tip) in place of a reply that does not pass review (a say
 *   about gambling or other banned things).
 * A say whose own words do not pass review (-20007, its rewrite offered), a say while the session's chat mode
 * is switching (-20090, ChatExtraEndpoints) and a say of the Lingxi mode (3) with the day's free rounds used
 * (the first time -20009, the questionnaire offered; then -20010) are not taken (ChatUiEndpoints).
 * Chat modes and switches are the chat settings' (ChatExtraEndpoints, table "chatextra"); tokens are
 * PlatformEndpoints' records; turns, sign-ins and favor points live in b.state.table("chatui").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ChatReplies {

    /** Favorability at which the character offers a relation level-up. */
    static final int LEVEL_UP = 3;

    private ChatReplies() {
    }

    static Map<String, Object> table(MagaBackend b) {
        return b.state.table("chatui");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The session's chat mode (1 normal, 2 deep, 3 heart-move) as the chat settings keep it. */
    static int mode(MagaBackend b, ChatEndpoints.Session s) {
        Object v = b.state.table("chatextra").get("mode_" + s.self + "_" + s.id);
        return v instanceof Number ? ((Number) v).intValue() : 1;
    }

    /** A chat config switch of the session (set_chat_config), on when 1 or true. */
    static boolean on(MagaBackend b, ChatEndpoints.Session s, String key) {
        Object v = b.state.table("chatextra").get("config_" + s.self + "_" + s.id + "_" + key);
        if (v instanceof JSONObject) v = ((JSONObject) v).opt("enable"); // the app sends {"enable": …}
        return Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) || "true".equals(String.valueOf(v));
    }

    /** Tokens the member holds: acquired less consumed (PlatformEndpoints' records). */
    static long tokens(MagaBackend b, long mid) {
        long n = 0;
        for (String kind : new String[]{"acquire", "consume"}) {
            Object records = b.state.table("token_records").get(kind + ":" + mid);
            if (records instanceof List) {
                for (Object r : (List<?>) records) n += ((JSONObject) r).optLong("count");
            }
        }
        return n;
    }

    /** Whether the member ever paid a recharge order. */
    static boolean recharged(MagaBackend b, long mid) {
        for (Object o : PlatformEndpoints.orders(b).values()) {
            JSONObject order = (JSONObject) o;
            if (order.optLong("mid") == mid && order.optBoolean("paid")) return true;
        }
        return false;
    }

    static boolean signedInToday(MagaBackend b, long mid) {
        return today().equals(table(b).get("signin_" + mid));
    }

    static int favorability(MagaBackend b, ChatEndpoints.Session s) {
        return (int) table(b).getOrDefault("turns_" + s.id, 0) + (int) table(b).getOrDefault("favor_" + s.id, 0);
    }

    /**
     * The character's answer to the say just stored (the session's last message, the user's): the
     * main reply (returned, to be pushed) and the messages that follow it (pushed here). A say
     * that is not taken is removed again and answers the error the chat page checks.
     */
    static JSONObject answer(MagaBackend b, ChatEndpoints.Session s, MagaBackend.Account me, String content) throws Exception {
        String text = ChatEndpoints.text(content);
        int mode = mode(b, s);
        MagaBackend.ApiError refused = null;
        if (me.extra.optInt("is_teenager") == 1) {
            refused = new MagaBackend.ApiError(-20092, "根据相关规定，未成年人暂不能使用聊天");
        } else if (text.contains("自杀") || text.contains("不想活")) {
            refused = new MagaBackend.ApiError(-20096, "你的感受很重要，我们一直在");
        } else if (ChatExtraEndpoints.switching(b, s)) {
            refused = new MagaBackend.ApiError(-20090, "正在切换聊天模式，请稍后再发");
        } else if (mode == 2 && tokens(b, me.mid) < 1) {
            // The deep mode takes one token a say: with none left, the daily sign-in is offered
            // first, then the first-recharge offer, then the plain no-money prompt.
            if (!signedInToday(b, me.mid)) refused = new MagaBackend.ApiError(-20094, "软糖不足，签到可领取");
            else if (!recharged(b, me.mid)) refused = new MagaBackend.ApiError(-20095, "软糖不足，首充双倍");
            else refused = new MagaBackend.ApiError(-20086, "软糖不足");
        } else if (ChatUiEndpoints.refused(text)) {
            // The say itself does not pass review: the page puts it back and may have it rewritten.
            ChatUiEndpoints.offerRewrite(b, s, text);
            refused = new MagaBackend.ApiError(-20007, "消息包含不适宜的内容，请修改后再发送");
        } else if (mode == 3 && !ChatUiEndpoints.takeLingxiRound(b, me.mid)) {
            // The first time, the questionnaire that gives free rounds is offered; after that, the other modes.
            refused = table(b).put("questionnaire_" + me.mid, Boolean.TRUE) == null
                    ? new MagaBackend.ApiError(-20009, "今日灵犀模式免费次数已用完")
                    : new MagaBackend.ApiError(-20010, "今日灵犀模式免费次数已用完");
        }
        if (refused != null) {
            s.messages.remove(s.messages.size() - 1);
            throw refused;
        }
        ChatUiEndpoints.sayTaken(b, s);
        if (mode == 2) PlatformEndpoints.consume(b, me.mid, "聊天", 1);
        int before = favorability(b, s);
        int turn = (int) table(b).merge("turns_" + s.id, 1, (x, y) -> (int) x + (int) y);

        JSONObject answer;
        if (text.contains("赌博") || text.contains("违禁")) {
            // The reply did not pass review: a tip the user may delete stands in its place.
            answer = ChatEndpoints.message(b, s, s.other, me.mid, new JSONObject().put("stype", 10)
                    .put("data", new JSONObject().put("tip", "角色的回复未通过审核，请换个话题").put("bold_highlight", new JSONArray().put("未通过审核"))).toString(), 200);
        } else if (mode == 3) {
            JSONArray list = new JSONArray();
            String[] ways = {"温柔地", "认真地", "开玩笑地"};
            for (int i = 0; i < ways.length; i++) {
                list.put(new JSONObject().put("content_id", i + 1).put("content", ways[i] + "回应“" + text + "”。"));
            }
            answer = ChatEndpoints.message(b, s, s.other, me.mid, new JSONObject().put("title", "选择角色的回复")
                    .put("desc", "第" + turn + "轮").put("content_list", list).toString(), 66);
        } else {
            answer = ChatEndpoints.message(b, s, s.other, me.mid, "", 62);
            answer.put("content", say(b, s, turn, ChatEndpoints.reply(content, 0), answer.getLong("msgid")).toString());
        }
        if (text.contains("心声") || text.contains("在想什么")) {
            ChatEndpoints.push(b, me.mid, ChatEndpoints.message(b, s, s.other, me.mid, new JSONObject().put("stype", 3)
                    .put("data", new JSONObject().put("title", "角色" + s.other + "的心声").put("emoji", "")
                            .put("content", "（听到“" + text + "”，心里有些开心）")
                            .put("whisper_id", answer.getLong("msgid"))).toString(), 100));
        }
        boolean shortSay = text.codePointCount(0, text.length()) == 1;
        boolean shortBefore = (int) table(b).getOrDefault("short_" + s.id, 0) > 0;
        table(b).put("short_" + s.id, shortSay ? 1 : 0);
        favorGrew(b, s, me.mid, before);
        if (shortSay && shortBefore) {
            ChatEndpoints.push(b, me.mid, ChatEndpoints.message(b, s, s.other, me.mid, new JSONObject().put("stype", 8)
                    .put("data", new JSONObject().put("title", "说得太少啦").put("emoji", "")
                            .put("content", "多说一些，角色才能更懂你")).toString(), 100));
        }
        return answer;
    }

    /** A type-62 body: the text, the audio while the voice call switch is on, the state in deep mode. */
    static JSONObject say(MagaBackend b, ChatEndpoints.Session s, int turn, String text, long msgId) throws Exception {
        JSONObject c = new JSONObject().put("say_content", new JSONObject().put("content", text))
                .put("ext_data", new JSONObject().put("cur_turn", turn).put("max_word_cnt", 1000).put("edit_type", 0));
        if (on(b, s, "voice_call_status")) {
            // The voice: a tone as long as its duration (StoryEndpoints.tone), served while the state keeps it.
            int seconds = Math.max(1, text.length() / 4);
            String path = "/media/voice_" + msgId + ".wav";
            table(b).put("voice_" + msgId, seconds);
            b.on(path, get -> {
                Object kept = table(b).get("voice_" + msgId);
                if (kept == null) throw new MagaBackend.ApiError(-1, "voice not found");
                return new MagaBackend.Raw("audio/wav", StoryEndpoints.tone((int) kept));
            });
            c.put("audio", new JSONObject().put("url", "http://" + b.host() + path).put("duration", seconds));
        }
        if (mode(b, s) == 2) {
            c.put("pre_state_info", new JSONObject().put("content", "角色" + s.other + "想了想"));
        }
        return c;
    }

    /** The relation level of a favorability: 1, then one more each LEVEL_UP. */
    static int level(int favorability) {
        return 1 + favorability / LEVEL_UP;
    }

    /**
     * After the favorability of the session grew from [before]: a new level waits to be shown (upgradeInfo) and is
     * announced; reaching level 2 with no relation chosen yet also offers the relation choice (levelUp).
     */
    static void favorGrew(MagaBackend b, ChatEndpoints.Session s, long mid, int before) throws Exception {
        int level = level(favorability(b, s));
        if (level <= level(before)) return;
        if (level == 2) {
            if (!b.state.table("chatextra").containsKey("relation_" + mid + "_" + s.id)) levelUp(b, s, mid);
            return;
        }
        b.state.table("chatextra").put("upgrade_" + mid + "_" + s.id, level);
        Notices.relationLeveledUp(b.state, mid, new JSONObject().put("id", s.other).put("name", "角色" + s.other), s.id);
    }

    /**
     * Pushes the relation level-up choice when the favorability reached LEVEL_UP; the relation is
     * now of level 2 (ChatUiEndpoints' relation), an upgrade the chat page shows until it reads it
     * (set_relationship_upgrade_read), announced by the relation notice over the long connection.
     */
    static void levelUp(MagaBackend b, ChatEndpoints.Session s, long mid) throws Exception {
        int f = favorability(b, s);
        b.state.table("chatextra").put("upgrade_" + mid + "_" + s.id, 2);
        Notices.relationLeveledUp(b.state, mid, new JSONObject().put("id", s.other).put("name", "角色" + s.other), s.id);
        JSONObject data = new JSONObject()
                .put("lover_relationship_info", new JSONObject().put("relationship", "恋人").put("relationship_type", 1)
                        .put("favorability", f).put("char_mid", s.other).put("description", "成为彼此最特别的人"))
                .put("friend_relationship_info", new JSONObject().put("relationship", "挚友").put("relationship_type", 2)
                        .put("favorability", f).put("char_mid", s.other).put("description", "无话不谈的好朋友"));
        ChatEndpoints.push(b, mid, ChatEndpoints.message(b, s, s.other, mid,
                new JSONObject().put("stype", 4).put("data", data).toString(), 100));
    }

    /**
     * The upgrade the chat page shows (upgrade_info of get_relationship_upgrade_info_v2) while one
     * waits unread: from the level before to the level reached, with the relation chosen so far; the
     * first (to 2) as the dialog (type 0), a later one as the top tip (type 1).
     */
    static JSONObject upgradeInfo(MagaBackend b, ChatEndpoints.Session s) throws Exception {
        Object level = b.state.table("chatextra").get("upgrade_" + s.self + "_" + s.id);
        if (!(level instanceof Integer)) return null;
        Object chosen = b.state.table("chatextra").get("relation_" + s.self + "_" + s.id);
        String name = chosen == null ? "陌生人" : (Integer.valueOf(1).equals(chosen) ? "恋人" : "挚友");
        int f = favorability(b, s);
        return new JSONObject().put("type", (int) level > 2 ? 1 : 0)
                .put("last_relationship_info", new JSONObject().put("relationship", (int) level > 2 ? name : "陌生人").put("char_mid", s.other)
                        .put("relationship_level", String.valueOf((int) level - 1)).put("relationship_level_show", "Lv." + ((int) level - 1)))
                .put("current_relationship_info", new JSONObject().put("relationship", name).put("char_mid", s.other)
                        .put("favorability", f).put("upper_limit", LEVEL_UP)
                        .put("relationship_level", String.valueOf(level)).put("relationship_level_show", "Lv." + level)
                        .put("content", "好感度达到" + f + "，你们的关系更近了一步"))
                .put("unlock_info", new JSONArray().put(new JSONObject()
                        .put("content", "解锁关系选择：恋人或挚友").put("highlight", new JSONArray().put("恋人").put("挚友"))));
    }

    /**
     * The regenerated reply to the user's last say: a type-62 message whose re-say history holds
     * the replaced reply's versions plus the new one (selected), phrased after the instruction.
     */
    static JSONObject regenerate(MagaBackend b, ChatEndpoints.Session s, long mid, JSONObject old, String userContent,
                                 String instruction) throws Exception {
        JSONArray versions = new JSONArray();
        JSONObject oldBody = null;
        try {
            oldBody = new JSONObject(old.optString("content"));
        } catch (Exception ignored) {
        }
        JSONObject history = oldBody == null ? null : oldBody.optJSONObject("repeat_history");
        if (history != null) {
            versions = history.getJSONArray("msg_list");
        } else {
            versions.put(new JSONObject().put("msgid", old.getLong("msgid")).put("session_id", s.id)
                    .put("content", old.optString("content")));
        }
        int turn = (int) table(b).getOrDefault("turns_" + s.id, 0);
        String text = ChatEndpoints.reply(userContent, versions.length())
                + (instruction == null || instruction.isEmpty() ? "" : "（" + instruction + "）");
        JSONObject answer = ChatEndpoints.message(b, s, s.other, mid, "", 62);
        JSONObject body = say(b, s, turn, text, answer.getLong("msgid"));
        versions.put(new JSONObject().put("msgid", answer.getLong("msgid")).put("session_id", s.id).put("content", body.toString()));
        body.put("repeat_history", new JSONObject().put("index", versions.length() - 1).put("msg_list", versions));
        answer.put("content", body.toString());
        return answer;
    }
}
