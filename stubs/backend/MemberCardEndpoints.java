/*
 * Stands in for: the backend's identity-card endpoints the app's IdentityService calls (list,
 * create/update, delete, select for a chat). Cards live in the "identity" table, keyed
 * "mid>id", as the JSON the app reads (IdentityData); the card in use for a chat is kept under
 * "mid>chat>charMid". Past the FREE_CARDS free cards a card is bought: the list's pay_info tells what the
 * next one costs (CARD_PRICE tokens, the account's ChatReplies.tokens) and its purchase_dialog is the
 * notice, until the account marks it read ("identity_read", mid); a purchase takes the tokens and gives a
 * pre-create id ("identity_purchase", "mid>id") that the new card names, and is refused (-20086) when the
 * account holds too few tokens, which only a test's own call (a paid order) gives. Also the collection
 * folders of the favorites (the user's own folder names, in order, in the "favfolder" table under the
 * member's id; the default folder is the app's own), and the "our memories" of a member with an AI
 * role (list, edit, importance and its slots, delete).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class MemberCardEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;
        b.on("/identity/get_identity_card_list", req -> {
            MagaBackend.Account a = req.requireAccount();
            String chatKey = a.mid + ">chat>" + req.body.optLong("char_mid", 0L);
            Object using = s.table("identity").get(chatKey);
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Object> e : s.table("identity").entrySet()) {
                if (!e.getKey().startsWith(a.mid + ">") || e.getKey().contains(">chat>")) continue;
                JSONObject card = new JSONObject(e.getValue().toString());
                card.put("current_status", using != null && using.equals(card.getLong("id")) ? 1 : 0);
                list.put(card);
            }
            int free = Math.max(0, FREE_CARDS - list.length());
            JSONObject out = new JSONObject().put("list", list).put("cnt", list.length()).put("total", 10)
                    .put("create_status", list.length() < 10 ? 1 : 0)
                    .put("pay_info", new JSONObject().put("pay_type", free > 0 ? 0 : 1).put("free_count", free)
                            .put("token_count", CARD_PRICE));
            if (!s.table("identity_read").containsKey(String.valueOf(a.mid))) {
                out.put("purchase_dialog", new JSONObject().put("title", "花费" + CARD_PRICE + "软糖购买身份卡")
                        .put("title_highlight", new JSONArray().put(CARD_PRICE + "软糖"))
                        .put("content", FREE_CARDS + "张免费身份卡已用完，再建一张需先购买"));
            }
            return out;
        });
        b.on("/identity/purchase_identity_card", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (ChatReplies.tokens(b, a.mid) < CARD_PRICE) throw new MagaBackend.ApiError(-20086, "软糖不足");
            PlatformEndpoints.consume(b, a.mid, "购买身份卡", CARD_PRICE);
            long id = s.newId();
            s.table("identity_purchase").put(a.mid + ">" + id, Boolean.TRUE);
            return new JSONObject().put("pre_create_id", id);
        });
        b.on("/identity/set_identity_card_purchase_read", req -> {
            s.table("identity_read").put(String.valueOf(req.requireAccount().mid), Boolean.TRUE);
            return new JSONObject();
        });
        b.on("/identity/update_identity_card", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("name", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "名称不能为空");
            long id = req.body.optLong("id", 0L);
            if (id <= 0) {
                // a card past the free ones names a purchase of the account, used up by it
                if (cardCount(s, a) >= FREE_CARDS && s.table("identity_purchase").remove(a.mid + ">" + req.body.optLong("pre_create_id", 0L)) == null) {
                    throw new MagaBackend.ApiError(-1, "请先购买身份卡");
                }
                id = s.newId();
            } else if (!s.table("identity").containsKey(a.mid + ">" + id)) throw new MagaBackend.ApiError(-1, "身份卡不存在");
            JSONObject card = new JSONObject().put("id", id).put("name", name)
                    .put("gender", req.body.optInt("gender", 0)).put("age", req.body.optString("age", ""))
                    .put("appearance", req.body.optString("appearance", ""))
                    .put("persona", req.body.optString("persona", ""));
            s.table("identity").put(a.mid + ">" + id, card.toString());
            return new JSONObject().put("card", card);
        });
        b.on("/identity/delete_identity_card", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (s.table("identity").remove(a.mid + ">" + req.body.optLong("identity_id", 0L)) == null) {
                throw new MagaBackend.ApiError(-1, "身份卡不存在");
            }
            return new JSONObject();
        });
        b.on("/identity/set_chat_identity_card", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("identity_card_id", req.body.optLong("identity_id", 0L));
            if (!s.table("identity").containsKey(a.mid + ">" + id)) throw new MagaBackend.ApiError(-1, "身份卡不存在");
            s.table("identity").put(a.mid + ">chat>" + req.body.optLong("char_mid", 0L), id);
            return new JSONObject();
        });
        b.on("/favorites/post/get_folder", req -> folders(s, req.requireAccount()));
        b.on("/favorites/post/add_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("folder", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "收藏夹名称不能为空");
            JSONArray list = folderList(s, a);
            for (int i = 0; i < list.length(); i++) {
                if (list.getString(i).equals(name)) throw new MagaBackend.ApiError(-1, "收藏夹已存在");
            }
            list.put(name);
            s.table("favfolder").put(String.valueOf(a.mid), list.toString());
            return folders(s, a);
        });
        b.on("/favorites/post/update_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String from = req.body.optString("old_folder", ""), to = req.body.optString("new_folder", "").trim();
            if (to.isEmpty()) throw new MagaBackend.ApiError(-1, "收藏夹名称不能为空");
            JSONArray list = folderList(s, a), out = new JSONArray();
            boolean found = false;
            for (int i = 0; i < list.length(); i++) {
                if (list.getString(i).equals(from)) { out.put(to); found = true; } else out.put(list.getString(i));
            }
            if (!found) throw new MagaBackend.ApiError(-1, "收藏夹不存在");
            s.table("favfolder").put(String.valueOf(a.mid), out.toString());
            return folders(s, a);
        });
        b.on("/favorites/post/del_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("folder", "");
            JSONArray list = folderList(s, a), out = new JSONArray();
            for (int i = 0; i < list.length(); i++) if (!list.getString(i).equals(name)) out.put(list.getString(i));
            if (out.length() == list.length()) throw new MagaBackend.ApiError(-1, "收藏夹不存在");
            s.table("favfolder").put(String.valueOf(a.mid), out.toString());
            return folders(s, a);
        });
        // "Our memories" with an AI role (AiExpService): kept in the "memory" table as
        // "mid>charMid>id" -> memory JSON; at most IMPORTANT_SLOTS of them may be marked important.
        b.on("/memory/get_our_memory", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            boolean importantOnly = req.body.optInt("type", 0) == 1;
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Object> e : s.table("memory").entrySet()) {
                JSONObject m = (JSONObject) e.getValue();
                if (e.getKey().startsWith(prefix) && (!importantOnly || m.optInt("importance_status") == 1)) list.put(m);
            }
            return memoryCounts(s, prefix, new JSONObject().put("memory", list).put("cursor", "").put("more", 0));
        });
        b.on("/memory/update_our_memory_importance", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            JSONObject sent = req.body.optJSONObject("memory"), m = memory(s, prefix, sent);
            int status = sent.optInt("importance_status", 0);
            if (status == 1 && m.optInt("importance_status") != 1 && importantCount(s, prefix) >= IMPORTANT_SLOTS) {
                throw new MagaBackend.ApiError(-1, "重要记忆已满");
            }
            m.put("importance_status", status);
            return memoryCounts(s, prefix, new JSONObject().put("memory", m));
        });
        b.on("/memory/update_our_memory", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            JSONObject sent = req.body.optJSONObject("memory"), m = memory(s, prefix, sent);
            String content = sent.optString("content", "").trim();
            if (content.isEmpty()) throw new MagaBackend.ApiError(-1, "内容不能为空");
            m.put("content", content).put("title", sent.optString("title", m.optString("title")));
            return memoryCounts(s, prefix, new JSONObject().put("memory", m));
        });
        b.on("/memory/delete_our_memory", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            JSONObject m = memory(s, prefix, req.body.optJSONObject("memory"));
            s.table("memory").remove(prefix + m.getLong("id"));
            return memoryCounts(s, prefix, new JSONObject().put("memory", m));
        });
        // The important-memory slots (the memory list's level intro): one row telling how many of the
        // slots the account has filled with this role.
        b.on("/memory/get_importance_slot", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            return new JSONObject().put("title", "重要记忆")
                    .put("list", new JSONArray().put(new JSONObject().put("level", "已用 " + importantCount(s, prefix))
                            .put("slot", String.valueOf(IMPORTANT_SLOTS))));
        });
    }

    static final int IMPORTANT_SLOTS = 3;
    static final int FREE_CARDS = 1;
    static final long CARD_PRICE = 10;

    private static int cardCount(MagaBackend.State s, MagaBackend.Account a) {
        int n = 0;
        for (String k : s.table("identity").keySet()) if (k.startsWith(a.mid + ">") && !k.contains(">chat>")) n++;
        return n;
    }

    private static JSONObject memory(MagaBackend.State s, String prefix, JSONObject sent) throws MagaBackend.ApiError {
        Object m = sent == null ? null : s.table("memory").get(prefix + sent.optLong("id", 0L));
        if (m == null) throw new MagaBackend.ApiError(-1, "记忆不存在");
        return (JSONObject) m;
    }

    private static int importantCount(MagaBackend.State s, String prefix) {
        int n = 0;
        for (Map.Entry<String, Object> e : s.table("memory").entrySet()) {
            if (e.getKey().startsWith(prefix) && ((JSONObject) e.getValue()).optInt("importance_status") == 1) n++;
        }
        return n;
    }

    private static JSONObject memoryCounts(MagaBackend.State s, String prefix, JSONObject out) throws Exception {
        return out.put("importance_total", IMPORTANT_SLOTS).put("importance_cnt", importantCount(s, prefix));
    }

    private static JSONArray folderList(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        Object v = s.table("favfolder").get(String.valueOf(a.mid));
        return v == null ? new JSONArray() : new JSONArray(v.toString());
    }

    private static JSONObject folders(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        return new JSONObject().put("list", folderList(s, a)).put("more", 0);
    }
}
