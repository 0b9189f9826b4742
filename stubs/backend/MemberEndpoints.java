/*
 * Stands in for: the backend's member endpoints the API model's MemberService and UserService call
 * (profiles, a new user's first name and age group, name, sign, gender/birthday, avatar and cover edits, edit
 * limits, follows, fans, blocks; the member of /user/my_profile carries its private roles,
 * CreateRoleEndpoints.privateRoleInfo), an AI role's profile with its stories for the viewer, its private archive
 * and the role report. Member JSON comes from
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
        // A new user's first profile (the fill-in page after the first login): the name, the
        // age group (1..6) and, when picked, the gender kept with the account.
        b.on("/account/set_init_info", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("name", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "请设置昵称");
            a.name = name;
            a.extra.put("age_group", req.body.optInt("age_group", 0));
            if (req.body.has("gender")) a.extra.put("gender", req.body.get("gender"));
            return new JSONObject().put("member_info", withCounts(s, a, a.mid));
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
            return new JSONObject().put("atted", s.table("att").containsKey(other + ">" + a.mid) ? 1 : 2)
                    .put("push_pop", SettingsEndpoints.pushPop(s, a, "follow"));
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
        // The profile page's save (/member/update: name, avatar, cover, gender, sign, birth) and the
        // cover alone (/member/update_cover): a cover is an uploaded picture (UploadEndpoints' "img"
        // table), kept as its id and its sizes (cover_urls).
        b.on("/member/update", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("name", a.name).trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "昵称不能为空");
            a.name = name;
            for (String k : new String[]{"avatar", "gender", "sign", "birth"}) {
                if (req.body.has(k)) a.extra.put(k, req.body.get(k));
            }
            if (req.body.optLong("cover", 0L) > 0) setCover(s, a, req.body.getLong("cover"));
            return updated(s, a);
        });
        b.on("/member/update_cover", req -> {
            MagaBackend.Account a = req.requireAccount();
            setCover(s, a, req.body.optLong("cover", 0L));
            return updated(s, a);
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
        // An AI role's profile (AiMemberService.getAiMemberDetailV2): the role whose "id" is the request's
        // "character_id", a public one of the "ai_role" table or an account's private one (CreateRoleEndpoints'
        // "private_role", owned by that account), with its member (the role's "mid") as member_info and its code
        // (pengpeng_code, the ID row of 关于他) the role's id in base 36; its first
        // archive module leads the folded card. Its stories are computed for the viewer: first_scene is the
        // role's own story, scene_info the role's row's own (as a test sets them) and the stories made for it
        // ("private_story" with its main_character_id) that are the viewer's or public (public_status 2),
        // scene_info_display both (the scene picker's list), a computed story's background the uploaded picture of its
        // profile's scene_normal_id (UploadEndpoints' "img"); open_chat_info opens the
        // role's chat, or the picker when there is more than one story, and is a new chat until the viewer's
        // session with the role holds a message; story_permission (new stories against the config
        // "private_story_limit", 5 unless a test sets it) is given for a role the viewer owns; bond_relation is the
        // viewer's relation with the role and its level (ChatUiEndpoints.bond), which opens their chat.
        b.on("/character/get_display_info_v2", req -> {
            long id = req.body.optLong("character_id", 0L);
            MagaBackend.Account viewer = req.account();
            JSONObject role = null;
            long owner = 0L;
            for (Object o : s.table("ai_role").values()) {
                if (o instanceof JSONObject && ((JSONObject) o).optLong("id") == id) role = new JSONObject(o.toString());
            }
            for (Map.Entry<String, Object> e : s.table("private_role").entrySet()) {
                if (role == null && ((JSONObject) e.getValue()).optLong("id") == id) {
                    role = new JSONObject(e.getValue().toString());
                    owner = Long.parseLong(e.getKey().substring(0, e.getKey().indexOf('>')));
                }
            }
            if (role == null) throw new MagaBackend.ApiError(-1, "角色不存在");
            long mid = role.optLong("mid");
            role.put("pengpeng_code", Long.toString(id, 36).toUpperCase());
            if (!role.has("member_info")) {
                role.put("member_info", new JSONObject().put("id", mid).put("ai_id", id).put("name", role.optString("name")));
            }
            JSONArray archive = role.optJSONArray("archive");
            if (archive != null && archive.length() > 0) role.put("first_module", archive.get(0));
            boolean mine = viewer != null && owner == viewer.mid;
            role.put("is_owner", mine);

            JSONObject first = scene(id, mid, id, role.optString("scene_title", role.optString("name")),
                    role.optString("scene_content", role.optString("special_scenario")), role.getJSONObject("member_info"), mine, background(s, role))
                    .put("is_default_story", 1);
            JSONArray scenes = role.has("scene_info") ? role.getJSONArray("scene_info") : new JSONArray(), display = new JSONArray().put(first);
            for (int i = 0; i < scenes.length(); i++) display.put(scenes.get(i));
            for (Map.Entry<String, Object> e : new java.util.TreeMap<>(s.table("private_story")).entrySet()) {
                JSONObject p = (JSONObject) e.getValue();
                boolean own = viewer != null && e.getKey().startsWith(viewer.mid + ">");
                if (!own && p.optInt("public_status") != 2 || p.optLong("main_character_id") != id) continue;
                JSONObject member = new JSONObject().put("id", p.optLong("mid")).put("ai_id", p.getLong("id")).put("name", p.optString("scene_title"));
                JSONObject scene = scene(id, mid, p.getLong("id"), p.optString("scene_title"), p.optString("scene_content"), member, own, background(s, p))
                        .put("branch_title", p.optString("branch_title")).put("scene_inspiration", p.optString("scene_inspiration"))
                        .put("theme_tags", p.optJSONArray("theme_tags") != null ? p.getJSONArray("theme_tags") : new JSONArray());
                scenes.put(scene);
                display.put(scene);
            }
            role.put("first_scene", first).put("scene_info", scenes).put("scene_info_display", display);
            role.put("bond_relation", ChatUiEndpoints.bond(b, viewer == null ? 0L : viewer.mid, mid, role.getJSONObject("member_info").optString("name")));
            role.put("open_chat_info", new JSONObject().put("is_new_chat", viewer == null || !ChatEndpoints.chatted(b, viewer.mid, mid))
                    .put("display_scene_status", scenes.length() > 0 ? 1 : 0).put("member_info", role.getJSONObject("member_info"))
                    .put("main_character_id", id).put("main_character_mid", mid));
            // an identity card to pick first, as the chat page asks (ChatPageEndpoints)
            if (viewer != null) {
                role.getJSONObject("open_chat_info").put("identity_card_status", ChatPageEndpoints.identityCardStatus(b, viewer.mid, mid));
            }
            if (mine) {
                int total = s.config.optInt("private_story_limit", 5);
                boolean full = scenes.length() >= total;
                role.put("story_permission", new JSONObject().put("total", total).put("cnt", scenes.length())
                        .put("permission", full ? 0 : 1).put("toast", full ? "最多创建" + total + "个故事" : ""));
            }
            return role;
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
        // Reporting a member: the reasons are config "member_report_reasons" ([{id, reason}]; the
        // server's REPORT_REASONS unless a test puts others); a report names an existing member and
        // gives reason ids or a text. Kept in the "member_report" table as "mid>reported" -> request.
        b.on("/user/get_user_report_reason_list", req -> new JSONObject().put("list",
                s.config.optJSONArray("member_report_reasons") != null ? s.config.optJSONArray("member_report_reasons") : reasons()));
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
        // An AI role's private archive as the account unlocked it (AiMemberService): the groups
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
        // The older form (the chat page's private archive): the same memories as one list.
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
        // Reporting an AI role (AiRoleReportService): the reasons are config "char_report_reasons"
        // ([{id, reason}]; REPORT_REASONS unless a test puts others); a report names a role of the
        // "ai_role" table and gives reason ids or a text. Kept in the "char_report" table as
        // "mid>character_id" -> request.
        b.on("/character/get_char_report_reason_list", req -> new JSONObject().put("list",
                s.config.optJSONArray("char_report_reasons") != null ? s.config.optJSONArray("char_report_reasons") : reasons()));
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
    /** A story of the role (roleId, roleMid) as the profile's scene cards read it (SceneInfo). */
    private static JSONObject scene(long roleId, long roleMid, long sceneId, String title, String content,
                                    JSONObject member, boolean mine, String background) throws Exception {
        return new JSONObject().put("scene_id", sceneId).put("scene_title", title).put("scene_content", content)
                .put("member_info", member).put("main_character_id", roleId).put("main_character_mid", roleMid)
                .put("is_owner", mine ? 1 : 0).put("is_default_story", 0).put("scene_background_url_new", background);
    }

    /** A story's background picture: the uploaded picture of its profile's scene_normal_id, or "" without one. */
    private static String background(MagaBackend.State s, JSONObject profile) throws Exception {
        Object img = s.table("img").get(String.valueOf(profile.optLong("scene_normal_id")));
        return img == null ? "" : ((JSONObject) img).getJSONObject("urls").getJSONObject("origin").getJSONArray("urls").optString(0);
    }

    private static void setCover(MagaBackend.State s, MagaBackend.Account a, long id) throws Exception {
        Object img = s.table("img").get(String.valueOf(id));
        if (img == null) throw new MagaBackend.ApiError(-1, "图片不存在");
        JSONObject urls = ((JSONObject) img).getJSONObject("urls");
        a.extra.put("cover", id).put("cover_urls", new JSONObject().put("origin", urls.get("origin")).put("aspect_low", urls.get("360")));
    }

    /** The answer of a profile update (UpdateAccountJson). */
    private static JSONObject updated(MagaBackend.State s, MagaBackend.Account a) throws Exception {
        return new JSONObject().put("mid", a.mid).put("member_info", withCounts(s, a, a.mid))
                .put("point_inc", 0).put("profile_incomplete", false);
    }

    /** The report reasons the server's config holds when a test sets none (member and role reports alike). */
    static final String[] REPORT_REASONS = {"色情低俗", "政治敏感", "违法犯罪", "侮辱谩骂", "侵犯权益", "其他"};

    private static JSONArray reasons() throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < REPORT_REASONS.length; i++) list.put(new JSONObject().put("id", i + 1).put("reason", REPORT_REASONS[i]));
        return list;
    }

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

    /** Member JSON plus follow counts and, seen by viewer, the app's FollowButton state (atted: 0 none, 1 mutual, 2 following). */
    private static JSONObject withCounts(MagaBackend.State s, MagaBackend.Account a, long viewer) throws Exception {
        Map<String, Object> att = s.table("att");
        int atts = 0, fans = 0;
        for (String k : att.keySet()) {
            if (k.startsWith(a.mid + ">")) atts++;
            if (k.endsWith(">" + a.mid)) fans++;
        }
        return a.member().put("atts", atts).put("fans", fans)
                .put("atted", viewer != a.mid && att.containsKey(viewer + ">" + a.mid) ? (att.containsKey(a.mid + ">" + viewer) ? 1 : 2) : 0);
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
