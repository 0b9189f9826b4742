/*
 * Stands in for: the chat page's entry and stream-status calls of the backend:
 * /chitchat/greeting (the session with a character, opened when the chat page opens; made on the
 * first visit), /chitchat/status (the character's state in that session) and
 * /chitchat/get_chat_stream_status (whether a reply of a request is still being made). Sessions
 * are the chat stand-in's own (ChatEndpoints, table "chat").
 * Also the calls of the message menus and the chat's prompts: re-say problems
 * (/chitchat/get_regenerate_config), like/dislike (/chitchat/feedback, kept in the reply's
 * ext_data), the status bar of a reply to modify (/chitchat/get_chat_msg_extra_edit_info), report
 * and feedback reasons and what was sent (/chitchat/report, /chitchat/feedback_reason, table
 * "chatui" lists "reports" and "feedbacks"), favor points (one earned per turn, spent on a
 * session's favorability: /chitchat/get_user_favor_point, /chitchat/use_favor_point), the daily
 * sign-in that gives tokens (/task/get_sign_in_info, /task/activity_sign_in) and the
 * first-recharge offer shown until a recharge is paid (/activity/get_purchase_restrictions_*,
 * set_purchase_restrictions_read).
 * A say whose text its review refuses (REFUSED_WORDS; ChatReplies answers -20007) makes /chitchat/status offer
 * its rewrite (query_rewrite_info) until a say of the session is taken; the rewrite itself (ChatPageEndpoints)
 * puts the refused words in milder ones. The Lingxi (heart-move, 3) mode has LINGXI_FREE_ROUNDS free says a
 * day; with none left the say answers -20009 the first time, and /chitchat/get_lingxi_limit_popup_config offers
 * the questionnaire that gives free rounds (a page at QUESTIONNAIRE), then -20010, and the pop-up offers the
 * other modes.
 * The status also gives the session's chat mode (and chat_mode_status 1 while a switch of it is under way),
 * the under-age notice (authentication_dialog) for an under-age
 * account and the newest little joy generated in the session and not read yet.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
                // As the session list gives it (its last message, a group's info), so the page keeps it.
                return new JSONObject().put("session", ChatExtraEndpoints.withExtras(b, s, ChatEndpoints.sessionJson(s)));
            }
        });
        // The character's state in a session of this account: available while the session is the
        // caller's, and never generating (replies are made at once).
        b.on("/chitchat/status", req -> {
            synchronized (b) {
                return status(b, req.requireAccount(), req.body.optLong("session_id"), req.body.optLong("char_mid"));
            }
        });
        // What shows when the Lingxi mode's free rounds of the day are used up: the questionnaire that gives free
        // rounds (-20009, its page on this host), or the chat modes to pick another from (-20010), with the Lingxi
        // mode's rounds left (none) and the account's tokens.
        b.on("/chitchat/get_lingxi_limit_popup_config", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                mine(b, me, req.body);
                if (req.body.optInt("code") == -20009 && lingxiRoundsLeft(b, me.mid) <= 0) {
                    return new JSONObject().put("questionnaire_config", new JSONObject().put("title", "领取灵犀模式免费次数")
                            .put("content", "填写一份小问卷，即可领取灵犀模式免费次数").put("os", new JSONArray().put("免费次数"))
                            .put("button_content", "去填写").put("jump_link", "http://" + b.host() + QUESTIONNAIRE));
                }
                if (req.body.optInt("code") != -20010 || lingxiRoundsLeft(b, me.mid) > 0) return new JSONObject();
                JSONArray modes = new JSONArray()
                        .put(new JSONObject().put("mode", 1).put("title", "日常模式").put("desc", "轻松闲聊").put("pay_type", 0))
                        .put(new JSONObject().put("mode", 2).put("title", "深度模式").put("desc", "更懂你的回复")
                                .put("pay_type", 1).put("chat_per_tokens", 1).put("origin_chat_per_tokens", 1))
                        .put(new JSONObject().put("mode", 3).put("title", "灵犀模式").put("desc", "心有灵犀的选择")
                                .put("pay_type", 2).put("daily_total_free", LINGXI_FREE_ROUNDS).put("daily_left_free", 0)
                                .put("unavailable_status", 1).put("toast", "今日灵犀模式免费次数已用完"));
                return new JSONObject().put("chat_token_config", new JSONObject()
                        .put("token_balance", ChatReplies.tokens(b, me.mid)).put("list", modes));
            }
        });
        b.on(QUESTIONNAIRE, req -> new MagaBackend.Raw("text/html; charset=utf-8", "<html><body>灵犀模式问卷</body></html>"));
        // Replies are made at once by the chat stand-in: a say's reply not streamed yet is ready (1)
        // for its stream (ChatPageEndpoints), any other request is finished (2).
        b.on("/chitchat/get_chat_stream_status", req -> new JSONObject()
                .put("request_id", req.body.optString("request_id"))
                .put("status", b.state.table("chat").containsKey("stream_" + req.body.optString("request_id")) ? 1 : 2)
                .put("wait_time", 0));
        registerMenus(b);
    }

    /** The answer of /chitchat/status; ChatExtraEndpoints also pushes it when a switch of the session changes. */
    static JSONObject status(MagaBackend b, MagaBackend.Account me, long sid, long charMid) throws Exception {
        ChatEndpoints.Session session = null;
        for (ChatEndpoints.Session x : sessions(b)) {
            if (x.id == sid && x.self == me.mid && x.other == charMid) session = x;
        }
        boolean mine = session != null;
        JSONObject status = new JSONObject().put("session_id", sid).put("char_available", mine)
                .put("generating", 0).put("wait_time", 0);
        if (mine) status.put("chat_mode", ChatReplies.mode(b, session)).put("relation", relation(b, session));
        // The extra settings of a session (ChatExtraEndpoints' additional_settings) are its own account's to edit.
        status.put("additional_settings", new JSONObject().put("status", mine ? 1 : 0).put("toast", mine ? "" : "暂无权限"));
        // An under-age account is told so (its says answer -20092).
        if (me.extra.optInt("is_teenager") == 1) status.put("authentication_dialog", new JSONObject().put("status", 1));
        // The newest little joy (inspire event) generated in the session and not read yet (ChatExtraEndpoints).
        Object joys = b.state.table("chatextra").get("joy_" + me.mid + "_" + sid);
        if (joys instanceof List && !((List<?>) joys).isEmpty()) {
            JSONObject last = (JSONObject) ((List<?>) joys).get(((List<?>) joys).size() - 1);
            if (last.optInt("read") != 1) {
                status.put("inspire_event_generate_info", new JSONObject()
                        .put("inspire_event_id", last.optLong("inspire_event_id")).put("generate_status", 0));
            }
        }
        // A switch of the chat mode under way (ChatExtraEndpoints).
        if (mine && ChatExtraEndpoints.switching(b, session)) status.put("chat_mode_status", 1);
        // The switches the settings pages show and set (ChatExtraEndpoints' set_chat_config).
        if (mine) ChatExtraEndpoints.putSwitches(b, me.mid, sid, status);
        // The session's background card in use (ChatExtraEndpoints' cards).
        JSONArray cards = mine ? ChatExtraEndpoints.cards(b, me.mid, sid) : new JSONArray();
        for (int i = 0; i < cards.length(); i++) if (cards.getJSONObject(i).optBoolean("in_use")) status.put("background_img_config", cards.get(i));
        // A say of the session refused by review offers its rewrite, with the tip until it was read.
        if (mine && table(b).containsKey("rewrite_offer_" + sid)) {
            boolean read = b.state.table("chatpage").containsKey("rewrite_tip_read_" + me.mid);
            status.put("query_rewrite_info", new JSONObject().put("show_button", 1).put("tip", read ? "" : REWRITE_TIP));
        }
        return status;
    }

    static final String REWRITE_TIP = "发不出去？点击帮你改写消息！";

    /** Words a say may not hold (its review); a say with one is refused and its rewrite offered. */
    private static final String[][] REFUSED_WORDS = {{"笨蛋", "小迷糊"}, {"闭嘴", "先别说了"}};

    /** Free says of the Lingxi (heart-move, 3) mode a day. */
    static final int LINGXI_FREE_ROUNDS = 3;

    private static Map<String, Object> table(MagaBackend b) {
        return ChatReplies.table(b);
    }

    /** Whether the say's text holds a word its review refuses. */
    static boolean refused(String text) {
        for (String[] w : REFUSED_WORDS) {
            if (text.contains(w[0])) return true;
        }
        return false;
    }

    /** Records the session's refused say, so /chitchat/status offers its rewrite. */
    static void offerRewrite(MagaBackend b, ChatEndpoints.Session s, String text) {
        table(b).put("rewrite_offer_" + s.id, text);
    }

    /** A say of the session was taken: no rewrite is offered any more. */
    static void sayTaken(MagaBackend b, ChatEndpoints.Session s) {
        table(b).remove("rewrite_offer_" + s.id);
    }

    /** The query with each refused word put in milder words; a regeneration (flag 1) also asks it kindly. */
    static String rewrite(String query, int generateFlag) {
        String out = query;
        for (String[] w : REFUSED_WORDS) out = out.replace(w[0], w[1]);
        return generateFlag == 1 ? "可以跟你说说吗：" + out : out;
    }

    /** The page of the Lingxi questionnaire. */
    static final String QUESTIONNAIRE = "/h5/lingxi_questionnaire";

    static int lingxiRoundsLeft(MagaBackend b, long mid) {
        return LINGXI_FREE_ROUNDS - (int) table(b).getOrDefault("lingxi_" + mid + "_" + ChatReplies.today(), 0);
    }

    /** Takes one of today's free Lingxi rounds of the account; false when none is left. */
    static boolean takeLingxiRound(MagaBackend b, long mid) {
        if (lingxiRoundsLeft(b, mid) <= 0) return false;
        table(b).merge("lingxi_" + mid + "_" + ChatReplies.today(), 1, (x, y) -> (int) x + (int) y);
        return true;
    }

    /** Tokens the daily sign-in gives. */
    static final int SIGN_IN_TOKENS = 5;

    private static final String[][] REPORT_REASONS = {{"1", "色情低俗"}, {"2", "政治敏感"}, {"3", "违法违规"}, {"4", "其他"}};
    private static final String[][] FEEDBACK_REASONS = {{"11", "答非所问"}, {"12", "不符合人设"}, {"13", "内容重复"}, {"14", "其他"}};

    private static ChatEndpoints.Session mine(MagaBackend b, MagaBackend.Account me, JSONObject body) throws MagaBackend.ApiError {
        for (ChatEndpoints.Session x : sessions(b)) {
            if (x.id == body.optLong("session_id") && x.self == me.mid) return x;
        }
        throw new MagaBackend.ApiError(-1, "会话不存在");
    }

    private static JSONObject msg(ChatEndpoints.Session s, long id) throws MagaBackend.ApiError {
        for (JSONObject m : s.messages) {
            if (m.optLong("msgid") == id) return m;
        }
        throw new MagaBackend.ApiError(-1, "消息不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(MagaBackend b, String name) {
        return (List<JSONObject>) ChatReplies.table(b).computeIfAbsent(name, k -> new ArrayList<JSONObject>());
    }

    private static JSONArray reasons(String[][] all) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] r : all) list.put(new JSONObject().put("id", Long.parseLong(r[0])).put("reason", r[1]));
        return list;
    }

    /** Favor points of the account: one per turn in any session, less those used. */
    private static int favorPoints(MagaBackend b, long mid) {
        Map<String, Object> t = ChatReplies.table(b);
        int n = 0;
        for (ChatEndpoints.Session x : sessions(b)) {
            if (x.self == mid) n += (int) t.getOrDefault("turns_" + x.id, 0);
        }
        return n - (int) t.getOrDefault("points_used_" + mid, 0);
    }

    /** Records a report or feedback with its reasons: a reason id of the list, or the user's own words. */
    private static Object reasoned(MagaBackend b, MagaBackend.Request req, String kind, String idsKey, String textKey, String[][] all) throws Exception {
        MagaBackend.Account me = req.requireAccount();
        ChatEndpoints.Session s = mine(b, me, req.body);
        msg(s, req.body.optLong("msgid"));
        JSONArray ids = req.body.optJSONArray(idsKey);
        String own = req.body.optString(textKey).trim();
        if ((ids == null || ids.length() == 0) && own.isEmpty()) throw new MagaBackend.ApiError(-1, "请选择原因");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            boolean known = false;
            for (String[] r : all) known |= r[0].equals(String.valueOf(ids.getLong(i)));
            if (!known) throw new MagaBackend.ApiError(-1, "原因不存在");
        }
        list(b, kind).add(new JSONObject().put("mid", me.mid).put("session_id", s.id).put("msgid", req.body.optLong("msgid"))
                .put("ids", ids == null ? new JSONArray() : ids).put("text", own));
        return new JSONObject();
    }

    /**
     * The relation of the session as the favor point sheet (and the chat status) shows it; the days together
     * count from its first message, whose day is the first.
     */
    static JSONObject relation(MagaBackend b, ChatEndpoints.Session s) throws Exception {
        Object chosen = b.state.table("chatextra").get("relation_" + s.self + "_" + s.id);
        int f = ChatReplies.favorability(b, s);
        String name = chosen == null ? "陌生人" : (Integer.valueOf(1).equals(chosen) ? "恋人" : "挚友");
        long first = s.messages.isEmpty() ? 0 : s.messages.get(0).optLong("time");
        return new JSONObject().put("relationship", name).put("favorability", f).put("char_mid", s.other)
                .put("upper_limit", ChatReplies.LEVEL_UP).put("relationship_level", String.valueOf(ChatReplies.level(f)))
                .put("percentage", Math.min(100, f * 100 / ChatReplies.LEVEL_UP))
                .put("accompanying_days", first == 0 ? 0 : (int) ((System.currentTimeMillis() / 1000 - first) / 86400) + 1);
    }

    /**
     * The viewer's bond with a character as its role page shows it (bond_relation, AiLovInfo): the relation of their
     * one-to-one session and its level ("陌生人 Lv.1" before any), and the link to that chat.
     */
    static JSONObject bond(MagaBackend b, long self, long other, String name) throws Exception {
        synchronized (b) {
            ChatEndpoints.Session s = null;
            for (ChatEndpoints.Session x : sessions(b)) {
                if (x.self == self && x.other == other && x.type == 1) s = x;
            }
            JSONObject r = s == null ? null : relation(b, s);
            String show = (r == null ? "陌生人" : r.getString("relationship")) + " Lv." + (r == null ? ChatReplies.level(0) : r.getString("relationship_level"));
            return new JSONObject().put("bond_level_show", show)
                    .put("jump_link", "pengpeng://message?mid=" + other + "&session_type=1&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
        }
    }

    private static void registerMenus(MagaBackend b) {
        b.on("/chitchat/get_regenerate_config", req -> {
            req.requireAccount();
            JSONArray problems = new JSONArray();
            for (String[] r : FEEDBACK_REASONS) {
                if (!r[1].equals("其他")) problems.put(new JSONObject().put("key", "p" + r[0]).put("label", r[1]).put("instruction", "请避免" + r[1]));
            }
            return new JSONObject().put("common_problems", problems).put("max_instruction_len", 200);
        });
        // Like (1), dislike (2) or their cancel (3, 4) of a reply, kept in its ext_data.
        b.on("/chitchat/feedback", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                JSONObject m = msg(mine(b, me, req.body), req.body.optLong("msgid"));
                int type = req.body.optInt("feedback_type");
                if (type < 1 || type > 4) throw new MagaBackend.ApiError(-1, "参数错误");
                JSONObject c = m.optString("content").startsWith("{") ? new JSONObject(m.optString("content")) : new JSONObject();
                JSONObject ext = c.optJSONObject("ext_data") == null ? new JSONObject() : c.optJSONObject("ext_data");
                ext.put("feedback_type", type > 2 ? 0 : type);
                if (m.optInt("mtype") == 62) m.put("content", c.put("ext_data", ext).toString());
                return ext;
            }
        });
        b.on("/chitchat/get_chat_msg_extra_edit_info", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                JSONObject m = msg(mine(b, me, req.body), req.body.optLong("msgid"));
                JSONObject c = m.optString("content").startsWith("{") ? new JSONObject(m.optString("content")) : new JSONObject();
                JSONObject state = c.optJSONObject("pre_state_info");
                return new JSONObject().put("post_status_bar_edit_info", new JSONObject()
                        .put("post_content", state == null ? "" : state.optString("content")).put("max_word_cnt", 1000));
            }
        });
        b.on("/chitchat/get_msg_report_reason_list", req -> new JSONObject().put("list", reasons(REPORT_REASONS)));
        b.on("/chitchat/get_feedback_reason_list_v2", req -> new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("category_id", 1).put("category", "回复问题").put("list", reasons(FEEDBACK_REASONS)))));
        b.on("/chitchat/report", req -> {
            synchronized (b) {
                return reasoned(b, req, "reports", "report_reason_ids", "report_reason", REPORT_REASONS);
            }
        });
        b.on("/chitchat/feedback_reason", req -> {
            synchronized (b) {
                return reasoned(b, req, "feedbacks", "feedback_reason_ids", "custom_reason", FEEDBACK_REASONS);
            }
        });
        b.on("/chitchat/get_user_favor_point", req -> {
            synchronized (b) {
                return new JSONObject().put("available_cnt", favorPoints(b, req.requireAccount().mid));
            }
        });
        b.on("/chitchat/use_favor_point", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                ChatEndpoints.Session s = mine(b, me, req.body);
                int n = req.body.optInt("use_cnt");
                if (n <= 0) throw new MagaBackend.ApiError(-1, "参数错误");
                if (n > favorPoints(b, me.mid)) throw new MagaBackend.ApiError(-1, "好感点不足");
                int before = ChatReplies.favorability(b, s);
                ChatReplies.table(b).merge("points_used_" + me.mid, n, (x, y) -> (int) x + (int) y);
                ChatReplies.table(b).merge("favor_" + s.id, n, (x, y) -> (int) x + (int) y);
                ChatReplies.favorGrew(b, s, me.mid, before);
                return new JSONObject().put("relation", relation(b, s));
            }
        });
        // The sign-in offer while the account has not signed in today.
        b.on("/task/get_sign_in_info", req -> new JSONObject().put("sign_in_title",
                ChatReplies.signedInToday(b, req.requireAccount().mid) ? "" : "今日签到可领取" + SIGN_IN_TOKENS + "软糖"));
        b.on("/task/activity_sign_in", req -> {
            synchronized (b) {
                MagaBackend.Account me = req.requireAccount();
                if (ChatReplies.signedInToday(b, me.mid)) throw new MagaBackend.ApiError(-1, "今天已经签到过了");
                ChatReplies.table(b).put("signin_" + me.mid, ChatReplies.today());
                @SuppressWarnings("unchecked")
                List<JSONObject> acquired = (List<JSONObject>) b.state.table("token_records").computeIfAbsent("acquire:" + me.mid, k -> new ArrayList<JSONObject>());
                acquired.add(0, new JSONObject().put("order_id", "s" + b.state.newId()).put("title", "签到")
                        .put("count_string", "+" + SIGN_IN_TOKENS).put("count", SIGN_IN_TOKENS).put("timestamp", ChatReplies.today()));
                return new JSONObject().put("token_count", SIGN_IN_TOKENS);
            }
        });
        // The first-recharge-double offer: a commodity giving twice its tokens, until a recharge is paid;
        // the pop-up window form (elsewhere than the chat) only until its window was seen.
        for (String path : new String[]{"/activity/get_purchase_restrictions_info", "/activity/get_purchase_restrictions_window"}) {
            b.on(path, req -> {
                MagaBackend.Account me = req.requireAccount();
                if (ChatReplies.recharged(b, me.mid)) return new JSONObject();
                if (path.endsWith("_window") && ChatReplies.table(b).containsKey("offer_read_" + me.mid)) return new JSONObject();
                long commodity = 6;
                return new JSONObject().put("title", "首充双倍").put("content", "首次充值得双倍软糖").put("highlight", new JSONArray().put("双倍"))
                        .put("bottom_title", "仅限一次").put("purchase_restrictions_window_id", me.mid)
                        .put("good_info", new JSONObject().put("goods_id", commodity).put("goods_name", "软糖")
                                .put("goods_price", commodity * 100).put("token_count", 2 * commodity * PlatformEndpoints.TOKENS_PER_COMMODITY_ID));
            });
        }
        b.on("/activity/set_purchase_restrictions_read", req -> {
            MagaBackend.Account me = req.requireAccount();
            if (req.body.optLong("purchase_restrictions_window_id") != me.mid) throw new MagaBackend.ApiError(-1, "弹窗不存在");
            ChatReplies.table(b).put("offer_read_" + me.mid, Boolean.TRUE);
            return null;
        });
    }
}
