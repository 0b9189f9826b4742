/*
 * Stands in for: the backend's account/* and verifycode/* endpoints (login by phone or e-mail with
 * a code or a password, carrier one-key and third-party login, phone binding and rebinding,
 * passwords, logged-in devices, logout, account deletion). State in memory: the codes issued per
 * phone or e-mail (what an SMS or mail would carry; a test reads them with codeFor), the accounts'
 * phones, e-mails, passwords and devices. A code logs in once; a wrong code is refused (-6010).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;

public final class AuthEndpoints implements Endpoints {

    /** Error codes the app's screens tell apart. */
    public static final int WRONG_CODE = -6010;
    public static final int NO_ACCOUNT = -6003;
    public static final int WRONG_PASSWORD = -6029;
    public static final int OLD_PASSWORD_WRONG = -6052;
    public static final int PHONE_TAKEN = -6021;

    private final Random random = new Random();
    private MagaBackend b;

    @Override
    public void register(MagaBackend backend) {
        b = backend;
        // codes
        for (String p : new String[]{"/verifycode/login", "/account/get_phone_login_code", "/account/get_phone_pw_code",
                "/verifycode/update_phone", "/verifycode/password", "/verifycode/forget_password",
                "/verifycode/remove_login_device", "/verifycode/bind_check_current_phone", "/verifycode/bind_new_phone",
                "/verifycode/third_reg_with_phone", "/account/get_phone_check_code",
                "/account/get_email_login_code", "/account/get_email_pw_code"}) {
            b.on(p, this::sendCode);
        }
        // logins
        b.on("/account/verifycode_login", req -> login(req, keyOf(req.body), true, false));
        b.on("/account/login_by_verify_email_code", req -> login(req, keyOf(req.body), true, false));
        b.on("/account/login", req -> login(req, keyOf(req.body), false, true));
        b.on("/account/login_by_email_pw", req -> login(req, keyOf(req.body), false, true));
        b.on("/account/login_alifast", req -> {
            // the carrier stand-in's token is "onekey:<phone>"
            String token = req.body.optString("access_token");
            if (!token.startsWith("onekey:")) throw new MagaBackend.ApiError(-1, "一键登录失败");
            return loginWith(req, "86:" + token.substring(7));
        });
        b.on("/account/openlogin", req -> {
            String open = req.body.optString("openid", req.body.optString("access_token", req.body.optString("code")));
            if (open.isEmpty()) throw new MagaBackend.ApiError(-1, "授权失败");
            return loginWith(req, "open:" + req.body.optInt("type") + ":" + open);
        });
        // phone binding
        b.on("/account/login_by_verify_code", req -> bindPhone(req));
        b.on("/account/update_phone", req -> bindPhone(req));
        b.on("/account/update_phone_alifast", req -> {
            MagaBackend.Account a = req.requireAccount();
            String token = req.body.optString("access_token");
            if (!token.startsWith("onekey:")) throw new MagaBackend.ApiError(-1, "一键绑定失败");
            setKey(a, "86:" + token.substring(7));
            return a.member();
        });
        // Rebinding starts by verifying the bound phone: an account without one has none to rebind.
        b.on("/account/check_rebind_phone_permission", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (a.phone.isEmpty()) throw new MagaBackend.ApiError(-1, "未绑定手机号");
            return new JSONObject().put("phone", masked(a));
        });
        b.on("/account/check_reset_pwd_permission", req -> new JSONObject().put("phone", masked(req.requireAccount())));
        b.on("/account/bind_submit_current_phone_verify_code", req -> {
            MagaBackend.Account a = req.requireAccount();
            checkCode(keyOf(a), req.body.optString("code"));
            a.extra.put("phone_checked", true);
            return new JSONObject();
        });
        b.on("/account/check_by_verify_code", req -> {
            MagaBackend.Account a = req.requireAccount();
            checkCode(keyOf(a), req.body.optString("code"));
            a.extra.put("phone_checked", true);
            return a.auth(false);
        });
        b.on("/account/rebind_new_phone", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (!a.extra.optBoolean("phone_checked")) throw new MagaBackend.ApiError(-1, "请先验证当前手机号");
            String key = keyOf(req.body);
            checkCode(key, req.body.optString("code"));
            if (owner(key) != null && owner(key) != a) throw new MagaBackend.ApiError(PHONE_TAKEN, "该手机号已绑定其他帐号");
            setKey(a, key);
            a.extra.remove("phone_checked");
            return new JSONObject().put("mid", a.mid).put("phone", masked(a)).put("is_set_pw", a.password.isEmpty() ? 0 : 1);
        });
        // passwords
        b.on("/account/modify_passwd", this::modifyPassword);
        b.on("/account/modify_passwd_by_old_pwd", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (!a.password.equals(req.body.optString("old_pw"))) throw new MagaBackend.ApiError(OLD_PASSWORD_WRONG, "原密码错误");
            newPassword(a, req.body.optString("pw"));
            return a.auth(false);
        });
        b.on("/account/modify_passwd_by_email", req -> {
            MagaBackend.Account a = req.requireAccount();
            checkCode(keyOf(a), req.body.optString("code"));
            newPassword(a, req.body.optString("pw"));
            return a.auth(false);
        });
        b.on("/account/get_reset_pwd_otp", req -> {
            MagaBackend.Account a = req.requireAccount();
            checkCode(keyOf(a), req.body.optString("code"));
            String otp = Long.toHexString(random.nextLong());
            a.extra.put("otp", otp);
            return new JSONObject().put("otp", otp);
        });
        b.on("/account/reset_password", req -> {
            MagaBackend.Account a = req.requireAccount();
            // the set-password screen sends the one-time token of get_reset_pwd_otp in "code"
            // (verify_type 1, the slot of the old password)
            String otp = req.body.optString("otp", req.body.optString("code"));
            if (!otp.isEmpty() && otp.equals(a.extra.optString("otp", null))) {
                a.extra.remove("otp");
                return newPassword(a, req.body.optString("pw"));
            }
            if (req.body.has("otp")) throw new MagaBackend.ApiError(WRONG_CODE, "验证失败");
            return modifyPassword(req);
        });
        b.on("/account/reset_pwd", req -> {
            String key = keyOf(req.body);
            // the masked phone of check_reset_pwd_permission (changing it from settings), as sendCode keys it
            MagaBackend.Account me = req.account();
            if (me != null && (key == null || key.contains("*"))) key = keyOf(me);
            checkCode(key, req.body.optString("code"));
            MagaBackend.Account a = existing(key);
            newPassword(a, req.body.optString("pw"));
            return new JSONObject().put("mid", a.mid).put("phone", masked(a)).put("is_set_pw", 1);
        });
        b.on("/account/verify_forget_password_code", req -> {
            String key = keyOf(req.body);
            checkCode(key, req.body.optString("code"));
            existing(key);
            verified().put(key, req.body.optString("code"));
            return new JSONObject();
        });
        b.on("/account/update_new_password", req -> {
            String key = keyOf(req.body);
            if (!req.body.optString("code").equals(verified().remove(key))) checkCode(key, req.body.optString("code"));
            MagaBackend.Account a = existing(key);
            newPassword(a, req.body.optString("pw"));
            return loginWith(req, key);
        });
        // devices
        b.on("/account/get_login_device_list", req -> {
            MagaBackend.Account a = req.requireAccount();
            checkCode(keyOf(a), req.body.optString("code"));
            String keyCode = Long.toHexString(random.nextLong());
            a.extra.put("key_code", keyCode);
            JSONArray list = new JSONArray();
            for (Object d : devices(a).values()) list.put(d);
            return new JSONObject().put("list", list).put("key_code", keyCode);
        });
        b.on("/account/remove_login_device", req -> {
            MagaBackend.Account a = req.requireAccount();
            if (!req.body.optString("key_code").equals(a.extra.optString("key_code", null))) throw new MagaBackend.ApiError(WRONG_CODE, "请重新验证");
            if (devices(a).remove(req.body.optString("remove_did")) == null) throw new MagaBackend.ApiError(-1, "设备不存在");
            return new JSONObject();
        });
        // deletion
        b.on("/account/urge_delete_account", req -> {
            MagaBackend.Account a = deletionTarget(req);
            a.extra.put("delete_state", a.extra.optInt("delete_state") == 0 ? 1 : 2);
            return new JSONObject().put("delete_state", a.extra.optInt("delete_state"));
        });
        b.on("/account/abandon_delete_account", req -> {
            MagaBackend.Account a = deletionTarget(req);
            a.extra.put("delete_state", 0);
            return new JSONObject().put("delete_state", 0);
        });
    }

    /** The code last issued to a phone ("86:13800000000" or "13800000000") or an e-mail, or null. */
    public static String codeFor(MagaBackend backend, String phoneOrEmail) {
        Object c = backend.state.table("auth_codes").get(phoneOrEmail.contains(":") || phoneOrEmail.contains("@") ? phoneOrEmail : "86:" + phoneOrEmail);
        return c == null ? null : (String) c;
    }

    /** A new password, proved by a code sent to the bound phone (verify_type 0) or the old one (1). */
    private Object modifyPassword(MagaBackend.Request req) throws Exception {
        MagaBackend.Account a = req.requireAccount();
        if (req.body.optInt("verify_type") == 1) {
            if (!a.password.equals(req.body.optString("code"))) throw new MagaBackend.ApiError(OLD_PASSWORD_WRONG, "原密码错误");
        } else {
            checkCode(keyOf(a), req.body.optString("code"));
        }
        return newPassword(a, req.body.optString("pw"));
    }

    // ---- codes ----

    private Object sendCode(MagaBackend.Request req) throws Exception {
        String key = keyOf(req.body);
        MagaBackend.Account me = req.account();
        // no phone, or the masked one the server gave out (check_rebind_phone_permission): the
        // signed-in account's own phone
        if (me != null && (key == null || key.contains("*"))) key = keyOf(me);
        if (key == null) throw new MagaBackend.ApiError(-1, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes().put(key, code);
        // the answer of /verifycode/login is read as XCAuth (its did is kept)
        String did = did(req);
        return me != null ? me.auth(false) : new JSONObject().put("aid", "").put("token", "").put("did", did).put("is_new", 0);
    }

    private void checkCode(String key, String code) throws MagaBackend.ApiError {
        if (key == null || code.isEmpty()) throw new MagaBackend.ApiError(WRONG_CODE, "请输入验证码");
        Object issued = codes().get(key);
        if (issued == null || !issued.equals(code)) throw new MagaBackend.ApiError(WRONG_CODE, "验证码错误");
        codes().remove(key);
    }

    // ---- logins ----

    private Object login(MagaBackend.Request req, String key, boolean byCode, boolean byPassword) throws Exception {
        if (key == null) throw new MagaBackend.ApiError(-1, "请输入手机号或邮箱");
        if (byCode) {
            checkCode(key, req.body.optString("code"));
            if (req.body.has("pw")) newPassword(existing(key), req.body.optString("pw"));
        }
        if (byPassword) {
            MagaBackend.Account a = owner(key);
            if (a == null) throw new MagaBackend.ApiError(NO_ACCOUNT, "帐号不存在");
            if (a.password.isEmpty() || !a.password.equals(req.body.optString("pw"))) {
                throw new MagaBackend.ApiError(WRONG_PASSWORD, "密码错误");
            }
        }
        return loginWith(req, key);
    }

    /** Logs in the account that owns key; a code login with an unknown key registers a new one. */
    private JSONObject loginWith(MagaBackend.Request req, String key) throws Exception {
        MagaBackend.Account a = owner(key);
        boolean isNew = false;
        if (a == null) {
            a = b.state.newAccount(did(req), 0, 1, null);
            setKey(a, key);
            isNew = true;
        }
        a.isreg = 1;
        a.loginType = loginTypeOf(req.path, key);
        a.token = b.state.newToken(a.mid);
        String did = did(req);
        devices(a).put(did, new JSONObject().put("did", did).put("ut", System.currentTimeMillis() / 1000)
                .put("name", req.body.optString("h_model", "Android")).put("model", req.body.optString("h_model", ""))
                .put("location", ""));
        return a.auth(isNew).put("delete_state", a.extra.optInt("delete_state"));
    }

    private int loginTypeOf(String path, String key) {
        if (key.startsWith("open:")) return Integer.parseInt(key.split(":")[1]);
        if (path.contains("alifast")) return 0x08;
        if (key.contains("@")) return path.contains("pw") ? 0x1000 : 0x800;
        return 0x02;
    }

    private Object bindPhone(MagaBackend.Request req) throws Exception {
        if (req.body.has("pw")) {
            // the same path resets a forgotten password: the code proves the phone, the account
            // gets the new password and is signed in
            String key = keyOf(req.body);
            checkCode(key, req.body.optString("code"));
            newPassword(existing(key), req.body.optString("pw"));
            return loginWith(req, key);
        }
        MagaBackend.Account a = req.requireAccount();
        String key = keyOf(req.body);
        checkCode(key, req.body.optString("code"));
        MagaBackend.Account other = owner(key);
        if (other != null && other != a) throw new MagaBackend.ApiError(PHONE_TAKEN, "该手机号已绑定其他帐号");
        setKey(a, key);
        a.isreg = 1;
        return a.auth(false);
    }

    private JSONObject newPassword(MagaBackend.Account a, String pw) throws Exception {
        if (pw.isEmpty()) throw new MagaBackend.ApiError(-1, "请输入密码");
        a.password = pw;
        a.token = b.state.newToken(a.mid);
        return new JSONObject().put("token", a.token).put("pw", pw);
    }

    private MagaBackend.Account deletionTarget(MagaBackend.Request req) throws Exception {
        MagaBackend.Account a = req.account();
        if (a == null && req.body.has("uid")) a = b.state.accounts.get(req.body.optLong("uid"));
        if (a == null) throw new MagaBackend.ApiError(201, "登录已过期");
        return a;
    }

    // ---- keys: "<region>:<phone>" or an e-mail ----

    private static String keyOf(JSONObject body) {
        String email = body.optString("email", "").trim();
        if (!email.isEmpty()) return email.toLowerCase();
        String phone = body.optString("phone", "").trim();
        if (phone.isEmpty()) return null;
        String region = body.optString("region_code", "86").replace("+", "").trim();
        return (region.isEmpty() ? "86" : region) + ":" + phone;
    }

    private static String keyOf(MagaBackend.Account a) {
        String k = a.extra.optString("auth_key", "");
        return k.isEmpty() ? null : k;
    }

    private void setKey(MagaBackend.Account a, String key) throws Exception {
        a.extra.put("auth_key", key);
        if (key.contains("@")) {
            a.extra.put("email", key);
        } else if (!key.startsWith("open:")) {
            String[] p = key.split(":");
            a.phone = p[1];
            a.extra.put("region_code", p[0]);
        }
    }

    private MagaBackend.Account owner(String key) {
        for (MagaBackend.Account a : b.state.accounts.values()) {
            if (key.equals(a.extra.optString("auth_key", null))) return a;
        }
        return null;
    }

    private MagaBackend.Account existing(String key) throws MagaBackend.ApiError {
        MagaBackend.Account a = owner(key);
        if (a == null) throw new MagaBackend.ApiError(NO_ACCOUNT, "帐号不存在");
        return a;
    }

    private static String masked(MagaBackend.Account a) {
        String p = a.phone;
        return p.length() < 7 ? p : p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    private static String did(MagaBackend.Request req) {
        String did = req.body.optString("h_did", "");
        if (did.isEmpty()) {
            JSONObject info = req.body.optJSONObject("device_info");
            if (info != null) did = info.optString("h_did", info.optString("android_id", ""));
        }
        return did.isEmpty() ? "unknown" : did;
    }

    private Map<String, Object> codes() {
        return b.state.table("auth_codes");
    }

    private Map<String, Object> verified() {
        return b.state.table("auth_verified");
    }

    private Map<String, Object> devices(MagaBackend.Account a) {
        return b.state.table("auth_devices:" + a.mid);
    }
}
