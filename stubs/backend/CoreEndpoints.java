/*
 * Stands in for: the backend's start-path endpoints (remote config, A/B, H5 common config,
 * computed config, "me" red dots, latest push) and the account calls AuthManager makes at start
 * (guest registration, nonce + auth token refresh, logout). State lives in MagaBackend.State.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

final class CoreEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        // ---- account ----
        b.on("/account/register_guest", req -> {
            JSONObject info = req.body.optJSONObject("device_info");
            String did = info != null ? info.optString("install_id", "") : "";
            if (did.isEmpty()) did = req.body.optString("h_did", "");
            if (did.isEmpty()) throw new MagaBackend.ApiError(-1, "device_info missing");
            // The live session of this device (a registered account stays itself), else the
            // device's guest account with a new token, else a new guest.
            MagaBackend.Account a = s.byDevice(did);
            boolean isNew = false;
            if (a == null) {
                for (MagaBackend.Account g : s.accounts.values()) {
                    if (did.equals(g.did) && g.isreg == 0) a = g;
                }
                if (a != null) {
                    a.token = s.newToken(a.mid);
                } else {
                    a = s.newAccount(did, 0, 0, null);
                    isNew = true;
                }
            }
            return a.auth(isNew);
        });
        b.on("/account/nonce", req -> {
            long mid = req.body.optLong("mid", 0L);
            MagaBackend.Account a = s.accounts.get(mid);
            if (a == null || a.token == null) throw new MagaBackend.ApiError(401, "unknown member");
            String nonce = Long.toHexString(s.newId() * 7919L + System.nanoTime());
            s.table("nonce").put(String.valueOf(mid), nonce);
            return new JSONObject().put("nonce", nonce);
        });
        b.on("/account/auth", req -> {
            MagaBackend.Account a = req.account();
            String nonce = req.body.optString("nonce", "");
            if (a == null || nonce.isEmpty() || !nonce.equals(s.table("nonce").remove(String.valueOf(a.mid)))) {
                throw new MagaBackend.ApiError(401, "token expired");
            }
            // Refreshes in a row (the app starts two, the first cut off) keep all the tokens they replaced.
            if (a.token == null || !a.token.equals(a.refreshedToken)) a.previousTokens.clear();
            a.previousTokens.add(a.token);
            a.token = s.newToken(a.mid);
            a.refreshedToken = a.token;
            return a.auth(false);
        });
        b.on("/account/logout", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.token = null;
            return new JSONObject().put("mid", a.mid);
        });

        // ---- config ----
        b.on("/config/config", req -> {
            // The version is the content's hash: an app holding the current version gets the
            // same config again, never an empty one.
            long version = s.config.toString().hashCode() & 0x7fffffffL;
            // The report reasons (ReportManager reads them under "conf"): those the state holds
            // in config "report_reasons" ({"post": [{"id", "desc"}], "topic", "review", "member",
            // "chat", "disgust_config"}).
            JSONObject reasons = s.config.optJSONObject("report_reasons");
            // The crash insight switch is on, as the server sends it, unless the state sets it.
            JSONObject config = new JSONObject(s.config.toString());
            if (!config.has("android_apm_enable")) config.put("android_apm_enable", true);
            return new JSONObject().put("version", version)
                    .put("config", config)
                    .put("conf", new JSONObject().put("report_reasons",
                            reasons != null ? new JSONObject(reasons.toString()) : new JSONObject()));
        });
        b.on("/config/get_exp_conf", req -> {
            StringBuilder names = new StringBuilder();
            for (Iterator<String> it = s.abConfig.keys(); it.hasNext(); ) {
                String k = it.next();
                if (names.length() > 0) names.append(',');
                names.append(k).append(':').append(s.abConfig.optJSONObject(k) == null
                        ? "" : s.abConfig.optJSONObject(k).optString("group", ""));
            }
            return new JSONObject().put("experiments", new JSONObject(s.abConfig.toString()))
                    .put("experiments_str", names.toString());
        });
        b.on("/config/get_h5_common_conf", req -> new JSONObject(s.h5Config.toString()));
        // The group-chat guide (FragmentPhoneChat, shown to registered members) is offered until read.
        b.on("/config/get_computed_config", req -> {
            MagaBackend.Account a = req.account();
            boolean guide = a != null && a.isreg == 1 && !s.table("group_chat_guidance_read").containsKey(String.valueOf(a.mid));
            return new JSONObject().put("is_guest", a == null || a.isreg == 0 ? 1 : 0)
                    .put("group_chat_guidance", new JSONObject().put("show_status", guide ? 1 : 0)
                            .put("tip", guide ? "点这里，拉上几个角色一起群聊" : ""));
        });
        b.on("/chitchat/set_group_chat_guidance_read", req -> {
            s.table("group_chat_guidance_read").put(String.valueOf(req.requireAccount().mid), Boolean.TRUE);
            return new JSONObject();
        });

        // ---- start-time user data ----
        b.on("/user/get_mine_reminder", req -> {
            MagaBackend.Account a = req.requireAccount();
            return new JSONObject().put("token_btn_reminder_status",
                    a.extra.optInt("token_btn_reminder_status", 0));
        });
        b.on("/misc/get_latest_push", req -> {
            // Pushes queued for the caller in table "push_queue" (mid -> JSONArray), newest last.
            MagaBackend.Account a = req.requireAccount();
            Map<String, Object> push = s.table("push_queue");
            Object list = push.get(String.valueOf(a.mid));
            JSONArray arr = list instanceof JSONArray ? (JSONArray) list : new JSONArray();
            return arr.length() == 0 ? new JSONObject() : arr.getJSONObject(arr.length() - 1);
        });
    }
}
