/*
 * Stands in for: the backend's member endpoints the API model's MemberService and UserService call
 * (profiles, name, sign, gender/birthday and avatar edits, edit limits, follows, fans, blocks; the member of
 * /user/my_profile carries its private roles, CreateRoleEndpoints.privateRoleInfo), an AI role's private
 * archive and the role report. Member JSON comes from
 * MagaBackend.Account.member(); follows and blocks live in the "att" and "block" tables as
 * "mid>other" keys.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MemberEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        // A member as another (viewer) sees it: whether the viewer follows it, and its counts.
        b.on("/user/other_profile", req -> otherProfile(s, req));
        b.on("/user/personal_info", req -> otherProfile(s, req));
        b.on("/user/my_profile", req -> {
            MagaBackend.Account a = req.requireAccount();
            return new JSONObject().put("member", withCounts(s, a, a.mid).put("private_role_info", CreateRoleEndpoints.privateRoleInfo(s, a)))
                    .put("account", new JSONObject().put("phone", a.phone)
                            .put("has_pw", a.password.isEmpty() ? 0 : 1).put("open_type", a.loginType))
                    .put("chat_privacy", a.extra.optInt("chat_privacy", 0));
        });
        b.on("/account/update_name", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("name", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "昵称不能为空");
            a.name = name;
            return new JSONObject().put("member_info", a.member());
        });
        b.on("/account/update_sign", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.extra.put("sign", req.body.optString("sign", ""));
            return new JSONObject().put("member_info", a.member());
        });
        b.on("/attention/add", req -> {
            MagaBackend.Account a = req.requireAccount();
            long other = target(s, req);
            s.table("att").put(a.mid + ">" + other, Boolean.TRUE);
            Notices.followed(s, a, other);
            return new JSONObject().put("atted", s.table("att").containsKey(other + ">" + a.mid) ? 2 : 1);
        });
        b.on("/attention/cancel", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("att").remove(a.mid + ">" + target(s, req));
            return new JSONObject();
        });
        b.on("/user/block", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("block").put(a.mid + ">" + target(s, req), Boolean.TRUE);
            return new JSONObject();
        });
        b.on("/user/unblock", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("block").remove(a.mid + ">" + target(s, req));
            return new JSONObject();
        });
        // Gender, sign and birthday as the request gives them; keys it leaves out keep their values.
        b.on("/account/update", req -> {
            MagaBackend.Account a = req.requireAccount();
            for (String k : new String[]{"gender", "sign", "birth"}) {
                if (req.body.has(k)) a.extra.put(k, req.body.get(k));
            }
            return new JSONObject().put("member_info", withCounts(s, a, a.mid));
        });
        b.on("/account/set_avatar", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.extra.put("avatar", req.body.optLong("id", 0L));
            return new JSONObject().put("member_info", withCounts(s, a, a.mid));
        });
        // Edit limits live in the "edit_limit" table as "mid>field" -> toast (field: name, sign,
        // gender, avatar); a field without an entry may be edited.
        b.on("/account/get_user_info_edit_limit", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject limits = new JSONObject();
            for (String f : new String[]{"name", "sign", "gender", "avatar"}) {
                Object toast = s.table("edit_limit").get(a.mid + ">" + f);
                limits.put("forbid_edit_" + f, new JSONObject().put("forbid_edit", toast == null ? 0 : 1)
                        .put("toast", toast == null ? "" : toast.toString()));
            }
            return limits;
        });
        // Another member's page: the member and the AI roles it made (the "ai_role" table, role
        // JSON with the maker's "mid").
        b.on("/user/get_other_profile", req -> {
            long mid = req.body.optLong("uid", req.body.optLong("mid", 0L));
            if (!s.accounts.containsKey(mid)) throw new MagaBackend.ApiError(-1, "用户不存在");
            MagaBackend.Account viewer = req.account();
            JSONArray roles = new JSONArray();
            for (Object o : s.table("ai_role").values()) {
                if (o instanceof JSONObject && ((JSONObject) o).optLong("mid") == mid) roles.put(o);
            }
            return new JSONObject().put("member", withCounts(s, s.accounts.get(mid), viewer == null ? 0L : viewer.mid))
                    .put("role_list", roles);
        });
        // An AI role's profile (AiMemberService.getAiMemberDetailV2): the role in the "ai_role" table
        // whose "id" is the request's "character_id", with its member (the role's "mid") as member_info;
        // its first archive module leads the folded card.
        b.on("/character/get_display_info_v2", req -> {
            long id = req.body.optLong("character_id", 0L);
            for (Object o : s.table("ai_role").values()) {
                if (!(o instanceof JSONObject) || ((JSONObject) o).optLong("id") != id) continue;
                JSONObject role = new JSONObject(o.toString());
                if (!role.has("member_info")) {
                    role.put("member_info", new JSONObject().put("id", role.optLong("mid")).put("ai_id", id)
                            .put("name", role.optString("name")));
                }
                JSONArray archive = role.optJSONArray("archive");
                if (archive != null && archive.length() > 0) role.put("first_module", archive.get(0));
                // The chat the profile's button opens, for a signed-in viewer: new while the viewer has no chat with the
                // role; an identity card to pick first as the chat page asks (ChatPageEndpoints).
                MagaBackend.Account viewer = req.account();
                if (viewer != null && !role.has("open_chat_info")) {
                    role.put("open_chat_info", new JSONObject().put("member_info", role.getJSONObject("member_info"))
                            .put("is_new_chat", !ChatEndpoints.chatted(b, viewer.mid, role.optLong("mid")))
                            .put("identity_card_status", ChatPageEndpoints.identityCardStatus(b, viewer.mid, role.optLong("mid"))));
                }
                return role;
            }
            throw new MagaBackend.ApiError(-1, "角色不存在");
        });
        // The home tab's discover cards (AgiHomeService.getAgiHomeFeedList): the public roles of the
        // "ai_role" table, all on one page.
        b.on("/character/get_discover_list", req -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("ai_role").values()) if (o instanceof JSONObject) list.put(o);
            return new JSONObject().put("list", list).put("cursor", "").put("more", 0);
        });
        b.on("/user/getblock", req -> page(s, s.table("block"), req.requireAccount().mid, true));
        b.on("/user/my_atts", req -> page(s, s.table("att"), req.requireAccount().mid, true));
        b.on("/user/my_fans", req -> page(s, s.table("att"), req.requireAccount().mid, false));
        b.on("/user/other_atts", req -> page(s, s.table("att"), target(s, req), true));
        b.on("/user/other_fans", req -> page(s, s.table("att"), target(s, req), false));
        // Reporting a member: the reasons are those a test puts in config "member_report_reasons"
        // ([{id, reason}]); a report names an existing member and gives reason ids or a text. Kept
        // in the "member_report" table as "mid>reported" -> request.
        b.on("/user/get_user_report_reason_list", req -> new JSONObject().put("list",
                s.config.optJSONArray("member_report_reasons") != null ? s.config.optJSONArray("member_report_reasons") : new JSONArray()));
        b.on("/user/report_user", req -> {
            MagaBackend.Account a = req.requireAccount();
            long mid = req.body.optLong("report_user_mid", 0L);
            if (!s.accounts.containsKey(mid)) throw new MagaBackend.ApiError(-1, "用户不存在");
            if (req.body.optJSONArray("report_reason_ids") == null && req.body.optString("report_reason", "").isEmpty()) {
                throw new MagaBackend.ApiError(-1, "请选择举报原因");
            }
            s.table("member_report").put(a.mid + ">" + mid, req.body);
            return new JSONObject();
        });
        // An AI role's private archive as the account unlocked it (AiMemberService, J12.2): the groups
        // in the "private_archive" table under "mid>char_mid>id" (AiStoryPrivateArchiveGroup JSON, each
        // with its "list" of memories); cnt counts the unlocked memories (lock 0), total all of them.
        b.on("/memory/get_char_private_archive_v2", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            JSONArray groups = new JSONArray();
            int cnt = 0, total = 0;
            for (Map.Entry<String, Object> e : new java.util.TreeMap<>(s.table("private_archive")).entrySet()) {
                if (!e.getKey().startsWith(prefix)) continue;
                JSONObject g = new JSONObject(e.getValue().toString());
                JSONArray list = g.optJSONArray("list") != null ? g.getJSONArray("list") : new JSONArray();
                int open = 0;
                for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optInt("lock") == 0) open++;
                groups.put(g.put("cnt", open).put("total", list.length()));
                cnt += open;
                total += list.length();
            }
            return new JSONObject().put("list", groups).put("cnt", cnt).put("total", total);
        });
        // The older form (the chat page's private archive, J08.3): the same memories as one list.
        b.on("/memory/get_char_private_archive", req -> {
            MagaBackend.Account a = req.requireAccount();
            String prefix = a.mid + ">" + req.body.optLong("char_mid", 0L) + ">";
            JSONArray all = new JSONArray();
            int cnt = 0;
            for (Map.Entry<String, Object> e : new java.util.TreeMap<>(s.table("private_archive")).entrySet()) {
                if (!e.getKey().startsWith(prefix)) continue;
                JSONArray list = new JSONObject(e.getValue().toString()).optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    all.put(list.getJSONObject(i));
                    if (list.getJSONObject(i).optInt("lock") == 0) cnt++;
                }
            }
            return new JSONObject().put("list", all).put("cnt", cnt).put("total", all.length());
        });
        // Reporting an AI role (AiRoleReportService, J12.6): the reasons are those a test puts in config
        // "char_report_reasons" ([{id, reason}]); a report names a role of the "ai_role" table and gives
        // reason ids or a text. Kept in the "char_report" table as "mid>character_id" -> request.
        b.on("/character/get_char_report_reason_list", req -> new JSONObject().put("list",
                s.config.optJSONArray("char_report_reasons") != null ? s.config.optJSONArray("char_report_reasons") : new JSONArray()));
        b.on("/character/report_char", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = req.body.optLong("character_id", 0L);
            if (!s.table("ai_role").containsKey(String.valueOf(id))) throw new MagaBackend.ApiError(-1, "角色不存在");
            if (req.body.optJSONArray("report_reason_ids") == null && req.body.optString("report_reason", "").isEmpty()) {
                throw new MagaBackend.ApiError(-1, "请选择举报原因");
            }
            s.table("char_report").put(a.mid + ">" + id, req.body);
            return new JSONObject();
        });
    }

    /** The member the request names ("mid", else "member_id", else "uid"); an unknown one is an error. */
    private static long target(MagaBackend.State s, MagaBackend.Request req) throws MagaBackend.ApiError {
        long mid = req.body.optLong("mid", req.body.optLong("member_id", req.body.optLong("uid", 0L)));
        if (!s.accounts.containsKey(mid)) throw new MagaBackend.ApiError(-1, "用户不存在");
        return mid;
    }

    private static JSONObject otherProfile(MagaBackend.State s, MagaBackend.Request req) throws Exception {
        MagaBackend.Account viewer = req.account();
        long mid = target(s, req);
        JSONObject member = withCounts(s, s.accounts.get(mid), viewer == null ? 0L : viewer.mid);
        boolean blocked = viewer != null && s.table("block").containsKey(viewer.mid + ">" + mid);
        return new JSONObject().put("member_info", member).put("block", blocked ? 1 : 0);
    }

    /** Member JSON plus follow counts and, seen by viewer, whether viewer follows it (atted). */
    private static JSONObject withCounts(MagaBackend.State s, MagaBackend.Account a, long viewer) throws Exception {
        Map<String, Object> att = s.table("att");
        int atts = 0, fans = 0;
        for (String k : att.keySet()) {
            if (k.startsWith(a.mid + ">")) atts++;
            if (k.endsWith(">" + a.mid)) fans++;
        }
        return a.member().put("atts", atts).put("fans", fans)
                .put("atted", viewer != a.mid && att.containsKey(viewer + ">" + a.mid) ? 1 : 0);
    }

    /** Members on the other side of mid's pairs: those mid points at (out) or those pointing at mid. */
    private static JSONObject page(MagaBackend.State s, Map<String, Object> table, long mid, boolean out) throws Exception {
        List<Long> ids = new ArrayList<>();
        for (String k : table.keySet()) {
            String[] p = k.split(">");
            if (out && p[0].equals(String.valueOf(mid))) ids.add(Long.parseLong(p[1]));
            if (!out && p[1].equals(String.valueOf(mid))) ids.add(Long.parseLong(p[0]));
        }
        JSONArray list = new JSONArray();
        for (Long id : ids) {
            MagaBackend.Account m = s.accounts.get(id);
            if (m != null) list.put(m.member());
        }
        return new JSONObject().put("list", list).put("more", 0).put("offset", list.length());
    }
}
