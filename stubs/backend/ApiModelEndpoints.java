/*
 * Stands in for: the backend's config calls of the API model's ConfigService (the version check
 * /version/update, the "me" entrances, the hot images, the beta switch, the playback and alert
 * reports) and the report calls of ReportService/PostService/ShareService (kept, not judged).
 * The newest versions live in the "version" table as "package>type" -> {"version", "desc", "url"}
 * (type "update" or "beta"); a package without an entry is answered with the version it asked
 * about, i.e. no update. Entrances and hot images come from state.config ("entrance": {"list",
 * "md5"}, "hot_imgs": [...]), empty unless a test sets them; the discovery banners from the
 * "banner" table.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApiModelEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;
        b.on("/version/update", req -> {
            JSONArray asked = req.body.optJSONArray("list");
            JSONArray list = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject q = asked.getJSONObject(i);
                String pkg = q.optString("package");
                String type = q.optString("version_type", "update");
                Object latest = s.table("version").get(pkg + ">" + type);
                JSONObject v = latest != null ? new JSONObject(latest.toString())
                        : new JSONObject().put("version", q.optString("version"));
                list.put(v.put("package", pkg).put("version_type", type));
            }
            return new JSONObject().put("list", list);
        });
        // Reports (ReportService): kept in the "report" table in arrival order; a report must name
        // what it reports and why.
        b.on("/communitygovern/report/control/report/create_report", req -> {
            if (req.body.optLong("obj_id", 0L) == 0L || req.body.optString("reason_code", "").isEmpty()) {
                throw new MagaBackend.ApiError(-1, "举报信息不完整");
            }
            s.table("report").put(String.valueOf(s.newId()), req.body);
            return new JSONObject();
        });
        for (String path : new String[]{"/report/post", "/user/disgust", "/share/appreport"}) {
            b.on(path, req -> {
                s.table(path.substring(1).replace('/', '_')).put(String.valueOf(s.newId()), req.body);
                return new JSONObject();
            });
        }
        // The discovery tab's banners: the "banner" table (id -> {"img", "scheme", "url", "type"}),
        // in id order, each answered with its banner_id.
        b.on("/user/banner_list", req -> {
            java.util.List<Long> ids = new java.util.ArrayList<>();
            for (String k : s.table("banner").keySet()) ids.add(Long.parseLong(k));
            ids.sort(Long::compare);
            JSONArray list = new JSONArray();
            for (Long id : ids) list.put(new JSONObject(s.table("banner").get(String.valueOf(id)).toString()).put("banner_id", id));
            return new JSONObject().put("list", list);
        });
        b.on("/config/get_entrance", req -> {
            JSONObject e = s.config.optJSONObject("entrance");
            return e != null ? e : new JSONObject().put("list", new JSONArray()).put("md5", "");
        });
        for (String path : new String[]{"/config/get_stem_expressions", "/user/get_rec_imgs"}) {
            b.on(path, req -> new JSONObject().put("list", s.config.optJSONArray("hot_imgs") != null
                    ? s.config.optJSONArray("hot_imgs") : new JSONArray()));
        }
        // The beta channel switch of the signed-in user, read back by the version check's caller.
        b.on("/config/update_user_beta_conf", req -> {
            MagaBackend.Account a = req.requireAccount();
            a.extra.put("beta", req.body.optInt("beta", req.body.optInt("status", 0)));
            return new JSONObject().put("status", a.extra.optInt("beta")).put("msg", "");
        });
        b.on("/config/set_playback", req -> {
            s.table("playback").put(String.valueOf(System.nanoTime()), req.body);
            return new JSONObject();
        });
        b.on("/config/update_alert_time", req -> {
            s.table("alert_time").put(String.valueOf(System.nanoTime()), req.body);
            return new JSONObject();
        });
    }
}
