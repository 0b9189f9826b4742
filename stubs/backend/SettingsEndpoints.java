/*
 * Stands in for: the backend's settings endpoints: push switches, privacy switches, the local
 * youth lock flag, unregistering, real-name and guardian checks, the under-18 choice, invite codes,
 * the upgrade checks, the push-open prompt (of follow and comment answers) and reward. State per account lives in the member's extra fields
 * (is_teenager, is_real_name_authentication) and in the tables "push", "privacy", "youth", "realname",
 * "guardian_code", "upgrade_read", "inspire_reward", "export", "audit" and "push_pop"; every answer is computed from them and the
 * request.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

final class SettingsEndpoints implements Endpoints {

    private static final String[] PUSH_KEYS = {"good", "indirect", "msg", "review"};
    private static final String[] PRIVACY_KEYS = {"like_conf", "chat", "open", "online_status", "review_self"};

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        // Push switches: every kind is on (1) until the member turns it off.
        b.on("/setting/get_push", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject conf = row(s, "push", a.mid);
            JSONObject out = new JSONObject();
            for (String k : PUSH_KEYS) out.put(k, conf.optInt(k, 1));
            return new JSONObject(out.toString()).put("config", out);
        });
        b.on("/setting/push", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject conf = row(s, "push", a.mid);
            boolean any = false;
            for (String k : PUSH_KEYS) {
                if (req.body.has(k)) {
                    int v = req.body.optInt(k, -1);
                    if (v != 0 && v != 1) throw new MagaBackend.ApiError(-1, "参数错误");
                    conf.put(k, v);
                    any = true;
                }
            }
            if (!any) throw new MagaBackend.ApiError(-1, "参数错误");
            return new JSONObject();
        });

        // Privacy: {"key_value":{name:value}} changes one or more of the member's switches.
        b.on("/config/get_individual_privacy", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject conf = row(s, "privacy", a.mid);
            JSONObject out = new JSONObject();
            for (String k : PRIVACY_KEYS) out.put(k, conf.optInt(k, k.equals("like_conf") || k.equals("chat") ? 1 : 0));
            return out;
        });
        b.on("/config/set_individual_privacy_kv", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject kv = req.body.optJSONObject("key_value");
            if (kv == null || kv.length() == 0) throw new MagaBackend.ApiError(-1, "参数错误");
            JSONObject conf = row(s, "privacy", a.mid);
            for (Iterator<String> it = kv.keys(); it.hasNext(); ) {
                String k = it.next();
                conf.put(k, kv.optInt(k));
            }
            return new JSONObject().put("result", 1);
        });
        b.on("/config/set_private_letter", req -> {
            MagaBackend.Account a = req.requireAccount();
            row(s, "privacy", a.mid).put("chat", req.body.optInt("chat", req.body.optInt("status", 1)));
            return new JSONObject().put("result", 1);
        });

        // The local youth lock: on while a non-empty password is sent.
        b.on("/setting/local_youth_mode", req -> {
            String key = req.account() != null ? "m" + req.account().mid : "d" + req.body.optString("h_did");
            boolean on = req.body.optInt("local_youth_mode", 0) == 1 && !req.body.optString("password").isEmpty();
            s.table("youth").put(key, on);
            return new JSONObject().put("local_youth_mode", on ? 1 : 0);
        });

        b.on("/member/unregister", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.extra.put("unregistered", 1);
            a.token = null;
            return new JSONObject();
        });

        // Real name: the ID number (18 chars) gives the birth date, and so whether the member is a minor.
        b.on("/account/get_real_name_authentication_info", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONObject info = (JSONObject) s.table("realname").get(String.valueOf(a.mid));
            if (info == null) return new JSONObject();
            String num = info.optString("identify_num");
            String masked = num.length() > 2 ? num.charAt(0) + "****************".substring(0, num.length() - 2) + num.charAt(num.length() - 1) : num;
            String name = info.optString("user_name");
            String maskedName = name.isEmpty() ? name : name.charAt(0) + "*".repeat(name.length() - 1);
            return new JSONObject().put("authentication_info",
                    new JSONObject().put("user_name", maskedName).put("identify_num", masked));
        });
        b.on("/account/id2_meta_verify", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("user_name", "").trim();
            String num = req.body.optString("identify_num", "").trim().toUpperCase();
            if (name.isEmpty() || !num.matches("\\d{17}[\\dX]")) throw new MagaBackend.ApiError(-1, "身份信息有误");
            int age = age(num);
            if (age < 0) throw new MagaBackend.ApiError(-1, "身份信息有误");
            s.table("realname").put(String.valueOf(a.mid), new JSONObject().put("user_name", name).put("identify_num", num));
            a.extra.put("is_real_name_authentication", 1);
            boolean minor = age < 18;
            a.extra.put("is_teenager", minor ? 1 : 0);
            return new JSONObject().put("member", a.member()).put("need_guardian_verify", minor);
        });
        b.on("/account/set_up_teenager", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.extra.put("is_teenager", req.body.optInt("is_teenager", 1));
            return new JSONObject().put("member", a.member()).put("need_guardian_verify", false);
        });
        // The dialogs asking for real name: shown while the member has not passed it.
        b.on("/account/get_authentication_dialog", req -> {
            MagaBackend.Account a = req.requireAccount();
            boolean authed = a.extra.optInt("is_real_name_authentication") == 1;
            JSONObject out = new JSONObject();
            if (!authed) {
                out.put("authentication_dialog", new JSONObject().put("status", 1)
                        .put("title", "实名认证").put("content", "根据相关规定，请先完成实名认证"));
            }
            return out;
        });
        // Guardian check: a 6-digit code per phone, derived from the phone and the member.
        b.on("/verifycode/guardian", req -> {
            MagaBackend.Account a = req.requireAccount();
            String phone = req.body.optString("phone", "");
            if (!phone.matches("1\\d{10}")) throw new MagaBackend.ApiError(-1, "手机号格式错误");
            String code = String.format("%06d", Math.abs((phone + a.mid).hashCode()) % 1000000);
            s.table("guardian_code").put(a.mid + ">" + phone, code);
            return new JSONObject();
        });
        b.on("/account/verify_guardian", req -> {
            MagaBackend.Account a = req.requireAccount();
            String phone = req.body.optString("phone", "");
            Object code = s.table("guardian_code").get(a.mid + ">" + phone);
            if (code == null || !code.equals(req.body.optString("code"))) throw new MagaBackend.ApiError(-1, "验证码错误");
            String birthday = req.body.optString("birthday", "");
            if (birthday.length() >= 4 && Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)) < 18) {
                throw new MagaBackend.ApiError(-1, "监护人须年满18周岁");
            }
            s.table("guardian_code").remove(a.mid + ">" + phone);
            a.extra.put("guardian_verified", 1);
            return new JSONObject().put("member", a.member());
        });

        b.on("/task/get_invitation_info", req -> {
            MagaBackend.Account a = req.requireAccount();
            return new JSONObject().put("invitation_code", Long.toString(a.mid * 7919L + 100000L, 36).toUpperCase());
        });

        // Upgrade: the app's version code (h_av_code) against the one the harness set in config
        // ("latest_version_code", "min_version_code"); nothing to do when they are not set.
        b.on("/config/judge_force_upgrade", req -> {
            int mine = req.body.optInt("h_av_code", 0);
            int min = s.config.optInt("min_version_code", 0);
            boolean force = mine > 0 && mine < min;
            return new JSONObject().put("force_upgrade_status", force ? 1 : 0)
                    .put("hint", force ? "当前版本过低，请升级到最新版本" : "");
        });
        b.on("/activity/get_version_upgrade", req -> {
            int mine = req.body.optInt("h_av_code", 0);
            int latest = s.config.optInt("latest_version_code", 0);
            String who = req.account() != null ? String.valueOf(req.account().mid) : req.body.optString("h_did");
            if (mine <= 0 || mine >= latest || s.table("upgrade_read").containsKey(who + ">" + latest)) return new JSONObject();
            return new JSONObject().put("announcement", new JSONObject().put("title", "发现新版本")
                    .put("content", "新版本 " + latest + " 已发布").put("version_code", latest));
        });
        b.on("/activity/set_version_upgrade_read", req -> {
            String who = req.account() != null ? String.valueOf(req.account().mid) : req.body.optString("h_did");
            s.table("upgrade_read").put(who + ">" + s.config.optInt("latest_version_code", 0), Boolean.TRUE);
            return new JSONObject().put("result", 1);
        });

        // The reward for turning push on: the amount the harness set in config ("push_award_amount"),
        // once per account and scene; nothing when it is not set or was drawn already.
        b.on("/user/draw_inspire_reward", req -> {
            MagaBackend.Account a = req.requireAccount();
            int amount = s.config.optInt("push_award_amount", 0);
            if (amount <= 0 || s.table("inspire_reward").putIfAbsent(a.mid + ">" + req.body.optString("scene"), amount) != null) {
                return new JSONObject().put("amount", 0);
            }
            return new JSONObject().put("amount", amount).put("toast", "获得" + amount + "个代币");
        });
        // Personal-info export: one request per account and address, kept in "export".
        b.on("/account/migration_export", req -> {
            MagaBackend.Account a = req.requireAccount();
            String email = req.body.optString("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new MagaBackend.ApiError(-1, "邮箱格式错误");
            s.table("export").put(String.valueOf(a.mid), new JSONObject().put("email", email)
                    .put("ct", System.currentTimeMillis() / 1000));
            return new JSONObject().put("email", email);
        });

        // UGC audit: the posts of the "post" table with no decision in "audit" yet; a submit
        // records each post's status (and sets it on the post); a topic change sets the post's topic.
        b.on("/post/audit_list", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Object> e : s.table("post").entrySet()) {
                if (!s.table("audit").containsKey(e.getKey())) list.put(PostEndpoints.post(s, Long.parseLong(e.getKey()), a.mid));
            }
            return new JSONObject().put("total", list.length()).put("list", list);
        });
        b.on("/post/audit_submit", req -> {
            req.requireAccount();
            JSONArray list = req.body.optJSONArray("list");
            if (list == null || list.length() == 0) throw new MagaBackend.ApiError(-1, "参数错误");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Object post = s.table("post").get(String.valueOf(item.optLong("pid")));
                if (post == null) throw new MagaBackend.ApiError(-1, "帖子不存在");
                ((JSONObject) post).put("status", item.optInt("status"));
                s.table("audit").put(String.valueOf(item.optLong("pid")), item.optInt("status"));
            }
            return new JSONObject().put("result", list.length());
        });
        b.on("/post/audit_modify_topic", req -> {
            req.requireAccount();
            Object post = s.table("post").get(String.valueOf(req.body.optLong("pid")));
            Object topic = s.table("topic").get(String.valueOf(req.body.optLong("tid")));
            if (post == null || topic == null) throw new MagaBackend.ApiError(-1, "帖子或话题不存在");
            ((JSONObject) post).put("topic", topic);
            return new JSONObject().put("result", 1);
        });
    }

    /**
     * The "push_pop" of a follow or comment answer (scene "follow" or "comment"): the prompt to turn
     * notifications on, once per account and scene ("push_pop" table), null once asked. open_type 1
     * (the app's push settings) when the member has turned a push kind off there, else 0 (the system's,
     * which the app skips while its notifications are on).
     */
    static JSONObject pushPop(MagaBackend.State s, MagaBackend.Account a, String scene) throws Exception {
        if (s.table("push_pop").putIfAbsent(a.mid + ">" + scene, Boolean.TRUE) != null) return null;
        JSONObject conf = row(s, "push", a.mid);
        boolean off = false;
        for (String k : PUSH_KEYS) off |= conf.optInt(k, 1) == 0;
        return new JSONObject().put("alert_type", 0).put("open_type", off ? 1 : 0).put("title", "打开通知")
                .put("desc", "follow".equals(scene) ? "关注的人有新动态时第一时间告诉你" : "有人回复你时第一时间告诉你");
    }

    private static JSONObject row(MagaBackend.State s, String table, long mid) {
        Map<String, Object> t = s.table(table);
        return (JSONObject) t.computeIfAbsent(String.valueOf(mid), k -> new JSONObject());
    }

    /** Age in whole years from an 18-char ID number, or -1 when its date is not valid. */
    private static int age(String num) {
        try {
            int y = Integer.parseInt(num.substring(6, 10));
            int m = Integer.parseInt(num.substring(10, 12));
            int d = Integer.parseInt(num.substring(12, 14));
            if (m < 1 || m > 12 || d < 1 || d > 31) return -1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - y;
            if (now.get(Calendar.MONTH) + 1 < m || (now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d)) age--;
            return age >= 0 && age < 130 ? age : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
