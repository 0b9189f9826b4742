/*
 * Stands in for: the backend's version check (/version/update) that the API model's ConfigService
 * calls. The newest versions live in the "version" table as "package>type" -> {"version", "desc",
 * "url"} (type "update" or "beta"); a package without an entry is answered with the version it
 * asked about, i.e. no update.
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
    }
}
