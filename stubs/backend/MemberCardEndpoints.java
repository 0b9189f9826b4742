/*
 * Stands in for: the backend's identity-card endpoints the app's IdentityService calls (list,
 * create/update, delete, select for a chat). Cards live in the "identity" table, keyed
 * "mid>id", as the JSON the app reads (IdentityData); the card in use for a chat is kept under
 * "mid>chat>charMid". Also the collection folders of the favorites (the user's own folder names,
 * in order, in the "favfolder" table under the member's id; the default folder is the app's own).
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
    }

    private static JSONArray folderList(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        Object v = s.table("favfolder").get(String.valueOf(a.mid));
        return v == null ? new JSONArray() : new JSONArray(v.toString());
    }

    private static JSONObject folders(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        return new JSONObject().put("list", folderList(s, a)).put("more", 0);
    }
}
