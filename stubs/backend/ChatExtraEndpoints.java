/*
 * Stands in for: the chat-background endpoints of the chat settings (character/get_collection_cards,
 * chitchat/set_bg_img, chitchat/set_custom_bg_img). Each (account, session) has its own cards: the
 * pure-mode default card, plus one card per uploaded image; exactly one card is in use. State lives
 * in b.state.table("chatextra").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatExtraEndpoints implements Endpoints {

    private static JSONArray cards(MagaBackend b, long mid, long sessionId) throws org.json.JSONException {
        String key = "bg_" + mid + "_" + sessionId;
        Object v = b.state.table("chatextra").get(key);
        if (v == null) {
            JSONArray list = new JSONArray().put(new JSONObject().put("title", "默认背景").put("type", 3)
                    .put("cover", "").put("background_img", "").put("in_use", true).put("unlock_status", 1)
                    .put("hint", "").put("unlock_conditions", ""));
            b.state.table("chatextra").put(key, list);
            return list;
        }
        return (JSONArray) v;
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
                    .put("background_img", url).put("unlock_status", 1).put("hint", "").put("unlock_conditions", ""));
            return new JSONObject().put("card", use(list, "自定义背景", url));
        });
    }
}
