/*
 * Stands in for: the backend's private role and private story (scene) profile endpoints that
 * AiCreateRoleService and AiCreateSceneService call (save, update, get, delete, create permission).
 * Profiles live per account in the "private_role" and "private_story" tables under "mid>id" keys;
 * every stored profile is the request body with its server-given "id" and "mid" (the member one chats
 * with, kept across updates). The account's roles also
 * make the member's private_role_info (privateRoleInfo, served in /user/my_profile).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class CreateRoleEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        profile(b, "role", "private_role");
        profile(b, "story", "private_story");
    }

    private static void profile(MagaBackend b, String kind, String tableName) {
        MagaBackend.State s = b.state;
        b.on("/character/save_private_" + kind + "_profile", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = s.newId();
            JSONObject p = new JSONObject(req.body.toString()).put("id", id).put("mid", s.newId());
            s.table(tableName).put(a.mid + ">" + id, p);
            return new JSONObject().put("character_id", id);
        });
        b.on("/character/update_private_" + kind + "_profile", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("id", 0L);
            Map<String, Object> t = s.table(tableName);
            Object old = t.get(a.mid + ">" + id);
            if (old == null) throw new MagaBackend.ApiError(-1, "角色不存在");
            t.put(a.mid + ">" + id, new JSONObject(req.body.toString()).put("id", id).put("mid", ((JSONObject) old).optLong("mid")));
            return new JSONObject().put("character_id", id);
        });
        b.on("/character/get_private_" + kind + "_profile", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("character_id", 0L);
            Object p = s.table(tableName).get(a.mid + ">" + id);
            if (p == null) throw new MagaBackend.ApiError(-1, "角色不存在");
            return (JSONObject) p;
        });
        b.on("/character/delete_private_" + kind + "_profile", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("character_id", 0L);
            if (s.table(tableName).remove(a.mid + ">" + id) == null) {
                throw new MagaBackend.ApiError(-1, "角色不存在");
            }
            return new JSONObject();
        });
        // Any signed-in account may create; the answer tells how many it already holds.
        b.on("/character/get_create_private_" + kind + "_permission", req -> {
            MagaBackend.Account a = req.requireAccount();
            int count = 0;
            for (String k : s.table(tableName).keySet()) {
                if (k.startsWith(a.mid + ">")) count++;
            }
            return new JSONObject().put("has_permission", 1).put("count", count);
        });
    }

    /**
     * The member's private_role_info (/user/my_profile, the Me tab's create entry): the account's roles
     * of the "private_role" table as role cards, their count against the limit in config
     * "private_role_limit" (3 unless a test sets it), and whether the limit is reached.
     */
    static JSONObject privateRoleInfo(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : new java.util.TreeMap<>(s.table("private_role")).entrySet()) {
            if (!e.getKey().startsWith(a.mid + ">")) continue;
            JSONObject p = (JSONObject) e.getValue();
            list.put(new JSONObject().put("id", p.getLong("id")).put("mid", p.optLong("mid")).put("name", p.optString("name"))
                    .put("avatar_url", p.optString("avatar_url")).put("gender", p.optInt("gender")));
        }
        int total = s.config.optInt("private_role_limit", 3);
        boolean full = list.length() >= total;
        return new JSONObject().put("total", total).put("cnt", list.length()).put("create_permission_status", 1)
                .put("create_upper_limit_status", full ? 1 : 0).put("toast", full ? "最多创建" + total + "个角色" : "")
                .put("list", list);
    }
}
