/*
 * Stands in for: the backend's identity-card endpoints the app's IdentityService calls (list,
 * create/update, delete, select for a chat). Cards live in the "identity" table, keyed
 * "mid>id", as the JSON the app reads (IdentityData); the card in use for a chat is kept under
 * "mid>chat>charMid".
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
            return new JSONObject().put("list", list).put("cnt", list.length()).put("total", 10)
                    .put("create_status", list.length() < 10 ? 1 : 0);
        });
        b.on("/identity/update_identity_card", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("name", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "名称不能为空");
            long id = req.body.optLong("id", 0L);
            if (id <= 0) id = s.newId();
            else if (!s.table("identity").containsKey(a.mid + ">" + id)) throw new MagaBackend.ApiError(-1, "身份卡不存在");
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
    }
}
