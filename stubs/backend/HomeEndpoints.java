/*
 * Stands in for: the home part's calls of the backend (discover map and config, map guidance, areas,
 * ranking, circles, daily/Lingxi activities, special gifts, store reviews).
 *
 * Everything is computed from the "ai_role" table (role JSON: "id", "mid", "name", and for the map
 * "area_id"/"area_name", for circles "circle_id"/"circle_name", for the ranking "like"):
 *   - an area is the set of roles with the same area_id; the map lays the areas out side by side;
 *   - a circle is the set of roles with the same circle_id (its area is theirs);
 *   - the ranking is every role by "like", most first, its place in "rank" (1, 2, 3, ...).
 * Operations a test puts in state:
 *   - "home_activity" table: activity_id -> {"activity_id", "kind": "daily"|"lingxi", "image": {url,w,h},
 *     "jump_link", optional "mid" (one member only)}; an activity is offered until the member reads it
 *     (set_daily_activity_read), kept in "home_activity_read" as "mid>activity_id";
 *   - "special_gift" table: window_id -> {"background_image", "goods_list", "end_time" (ms), optional
 *     "mid"}; the window pops (show_status 1) until the member reads it (set_special_gift_read, kept in
 *     "special_gift_read"), the entrance shows while time is left.
 * Map guidance steps and the map-guide flag are kept per member in "discover_guide"; store-review
 * answers in "store_reviews" as "mid>activity_id" -> hide_type. Lists page by 20 (cursor = offset).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints implements Endpoints {

    private static final int PAGE = 20;
    // Map geometry: each area gets a column of the cover, its roles stand in a row below its label.
    private static final int AREA_W = 600;
    private static final int MAP_H = 900;

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        // The role map (AgiHomeService.getAgiDiscoverRoleMapList): one map of every area.
        b.on("/character/get_discover_list_v3", req -> {
            MagaBackend.Account me = req.requireAccount();
            Map<Long, List<JSONObject>> areas = areas(s);
            JSONArray areaList = new JSONArray();
            int i = 0;
            for (Map.Entry<Long, List<JSONObject>> e : areas.entrySet()) {
                JSONArray big = new JSONArray();
                int j = 0;
                for (JSONObject role : e.getValue()) {
                    big.put(new JSONObject().put("role", role)
                            .put("pos", pos(i * AREA_W + 100 + (j % 4) * 120, 300 + (j / 4) * 150)));
                    j++;
                }
                areaList.put(new JSONObject().put("area_id", e.getKey())
                        .put("area_name", e.getValue().get(0).optString("area_name"))
                        .put("jump_link", "pengpeng://area_char_list?area_id=" + e.getKey())
                        .put("open_status", 1)
                        .put("pos", pos(i * AREA_W + 100, 100))
                        .put("relatively_coordinate", new JSONObject().put("w", AREA_W - 100).put("h", 150))
                        .put("big_list", big));
                i++;
            }
            JSONArray maps = new JSONArray();
            if (areaList.length() > 0) {
                maps.put(new JSONObject().put("map_id", 1)
                        .put("big_cover", new JSONObject().put("url", "").put("w", Math.max(1, i) * AREA_W).put("h", MAP_H))
                        .put("area_list", areaList));
            }
            JSONObject guide = guide(s, me);
            return new JSONObject().put("list", maps).put("banner_list", banners(s)).put("index", 0)
                    .put("guidance_info", new JSONObject().put("step", guide.optInt("step", 0))
                            .put("first_visit", guide.optBoolean("map_read") ? 0 : 1));
        });
        b.on("/character/get_discover_config", req -> new JSONObject().put("banner_list", banners(s)));
        // The map guide's step: 0..3 a step shown, 100 done, -100 skipped.
        b.on("/character/set_discover_guidance_step", req -> {
            MagaBackend.Account me = req.requireAccount();
            if (!req.body.has("step")) throw new MagaBackend.ApiError(-1, "参数错误");
            guide(s, me).put("step", req.body.getInt("step"));
            return new JSONObject();
        });
        b.on("/character/set_map_guidance_read", req -> {
            guide(s, req.requireAccount()).put("map_read", true);
            return new JSONObject();
        });

        // An area's roles and circles (route area_char_list, AiAreaActivity).
        b.on("/character/get_character_by_area_info", req -> {
            req.requireAccount();
            long areaId = req.body.optLong("area_id", 0L);
            List<JSONObject> roles = areas(s).get(areaId);
            if (roles == null) throw new MagaBackend.ApiError(-1, "区域不存在");
            JSONObject out = page(roles, req.body.optString("cursor", ""), "character");
            JSONObject info = new JSONObject().put("area_id", areaId).put("area_name", roles.get(0).optString("area_name"));
            return out.put("area_info", info).put("circle_list", circles(s, areaId, 0L, 0L));
        });
        // The ranking (AiRankActivity): every role by its likes, each with its place ("rank", from 1).
        b.on("/character/get_ranking_info", req -> {
            req.requireAccount();
            List<JSONObject> roles = roles(s);
            roles.sort(Comparator.comparingLong((JSONObject r) -> -r.optLong("like", 0L))
                    .thenComparingLong(r -> r.optLong("id")));
            List<JSONObject> ranked = new ArrayList<>();
            for (JSONObject r : roles) ranked.add(new JSONObject(r.toString()).put("rank", ranked.size() + 1));
            return page(ranked, req.body.optString("cursor", ""), "character");
        });
        // A role's circles (AiRoleCircleActivity) and an area's circles (AiAreaCircleActivity); the
        // circle the request names comes first.
        b.on("/character/get_character_circle_list", req -> {
            req.requireAccount();
            long rid = req.body.optLong("character_id", 0L);
            JSONObject role = null;
            for (JSONObject r : roles(s)) if (r.optLong("id") == rid) role = r;
            if (role == null) throw new MagaBackend.ApiError(-1, "角色不存在");
            JSONArray list = circles(s, -1L, role.optLong("circle_id", 0L), req.body.optLong("circle_id", 0L));
            return new JSONObject().put("circle_list", list).put("cursor", "").put("more", 0);
        });
        b.on("/character/get_area_circle_list", req -> {
            req.requireAccount();
            long areaId = req.body.optLong("area_id", 0L);
            List<JSONObject> roles = areas(s).get(areaId);
            if (roles == null) throw new MagaBackend.ApiError(-1, "区域不存在");
            return new JSONObject().put("area_info", new JSONObject().put("area_id", areaId)
                            .put("area_name", roles.get(0).optString("area_name")))
                    .put("circle_list", circles(s, areaId, 0L, req.body.optLong("circle_id", 0L)))
                    .put("cursor", "").put("more", 0);
        });

        // Daily and Lingxi pop-ups: the first activity of the kind the member has not read, or none.
        b.on("/activity/get_daily_activity", req -> activity(s, req.requireAccount(), "daily"));
        b.on("/activity/get_lingxi_activity", req -> activity(s, req.requireAccount(), "lingxi"));
        b.on("/activity/set_daily_activity_read", req -> {
            MagaBackend.Account me = req.requireAccount();
            String id = String.valueOf(req.body.optLong("activity_id", 0L));
            if (!s.table("home_activity").containsKey(id)) throw new MagaBackend.ApiError(-1, "活动不存在");
            s.table("home_activity_read").put(me.mid + ">" + id, Boolean.TRUE);
            return new JSONObject().put("result", 1);
        });

        // The special gift: its pop-up window until read, its floating entrance while time is left.
        b.on("/activity/get_special_gift_info_v2", req -> {
            MagaBackend.Account me = req.requireAccount();
            for (Map.Entry<String, Object> e : s.table("special_gift").entrySet()) {
                JSONObject g = (JSONObject) e.getValue();
                if (g.has("mid") && g.optLong("mid") != me.mid) continue;
                long left = (g.optLong("end_time", 0L) - System.currentTimeMillis()) / 1000L;
                if (left <= 0) continue;
                boolean read = s.table("special_gift_read").containsKey(me.mid + ">" + e.getKey());
                JSONObject window = new JSONObject().put("special_gift_window_id", Long.parseLong(e.getKey()))
                        .put("background_image", g.optJSONObject("background_image"))
                        .put("goods_list", g.optJSONArray("goods_list"))
                        .put("show_status", read ? 0 : 1).put("left_time", left);
                JSONObject entrance = new JSONObject().put("special_gift_window_id", Long.parseLong(e.getKey()))
                        .put("background_image", g.optJSONObject("background_image"))
                        .put("show_status", 1).put("left_time", left);
                return new JSONObject().put("special_gift_window", window).put("special_gift_entrance", entrance);
            }
            return new JSONObject();
        });
        b.on("/activity/set_special_gift_read", req -> {
            MagaBackend.Account me = req.requireAccount();
            String id = String.valueOf(req.body.optLong("special_gift_window_id", 0L));
            if (!s.table("special_gift").containsKey(id)) throw new MagaBackend.ApiError(-1, "活动不存在");
            s.table("special_gift_read").put(me.mid + ">" + id, Boolean.TRUE);
            return new JSONObject();
        });

        // The rate-us prompt's answer: 4 shown, 3 rated, 2 feedback, 1 ignored.
        b.on("/task/store_reviews_callback", req -> {
            MagaBackend.Account me = req.requireAccount();
            int hide = req.body.optInt("hide_type", 0);
            if (hide < 1 || hide > 4) throw new MagaBackend.ApiError(-1, "参数错误");
            s.table("store_reviews").put(me.mid + ">" + req.body.optLong("activity_id", 0L), hide);
            return new JSONObject().put("result", 1);
        });
    }

    private static List<JSONObject> roles(MagaBackend.State s) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("ai_role").values()) if (o instanceof JSONObject) out.add((JSONObject) o);
        out.sort(Comparator.comparingLong(r -> r.optLong("id")));
        return out;
    }

    /** area_id -> its roles, areas in id order. */
    private static Map<Long, List<JSONObject>> areas(MagaBackend.State s) {
        Map<Long, List<JSONObject>> out = new LinkedHashMap<>();
        List<JSONObject> all = roles(s);
        all.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("area_id")).thenComparingLong(r -> r.optLong("id")));
        for (JSONObject r : all) {
            long area = r.optLong("area_id", 0L);
            if (area > 0) out.computeIfAbsent(area, k -> new ArrayList<>()).add(r);
        }
        return out;
    }

    /** The circles of an area (areaId > 0) or the one circle onlyCircle (> 0); first goes first. */
    private static JSONArray circles(MagaBackend.State s, long areaId, long onlyCircle, long first) throws Exception {
        Map<Long, List<JSONObject>> byCircle = new LinkedHashMap<>();
        for (JSONObject r : roles(s)) {
            long c = r.optLong("circle_id", 0L);
            if (c <= 0) continue;
            if (areaId > 0 && r.optLong("area_id") != areaId) continue;
            if (areaId <= 0 && c != onlyCircle) continue;
            byCircle.computeIfAbsent(c, k -> new ArrayList<>()).add(r);
        }
        List<Long> ids = new ArrayList<>(byCircle.keySet());
        if (ids.remove(first)) ids.add(0, first);
        JSONArray out = new JSONArray();
        for (Long id : ids) {
            List<JSONObject> members = byCircle.get(id);
            JSONObject head = members.get(0);
            out.put(new JSONObject().put("id", id).put("area_id", head.optLong("area_id"))
                    .put("name", head.optString("circle_name")).put("character_len", members.size())
                    .put("character", new JSONArray(members)));
        }
        return out;
    }

    private static JSONObject page(List<JSONObject> all, String cursor, String key) throws Exception {
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + PAGE);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) list.put(all.get(i));
        return new JSONObject().put(key, list).put("cursor", String.valueOf(to)).put("more", to < all.size() ? 1 : 0);
    }

    private static JSONObject pos(int x, int y) throws Exception {
        return new JSONObject().put("x", x).put("y", y);
    }

    private static JSONArray banners(MagaBackend.State s) {
        JSONArray list = s.config.optJSONArray("discover_banner_list");
        return list != null ? list : new JSONArray();
    }

    private static JSONObject guide(MagaBackend.State s, MagaBackend.Account me) {
        return (JSONObject) s.table("discover_guide").computeIfAbsent(String.valueOf(me.mid), k -> new JSONObject());
    }

    private static Object activity(MagaBackend.State s, MagaBackend.Account me, String kind) {
        List<String> ids = new ArrayList<>(s.table("home_activity").keySet());
        ids.sort(Comparator.comparingLong(Long::parseLong));
        for (String id : ids) {
            JSONObject a = (JSONObject) s.table("home_activity").get(id);
            if (!kind.equals(a.optString("kind"))) continue;
            if (a.has("mid") && a.optLong("mid") != me.mid) continue;
            if (s.table("home_activity_read").containsKey(me.mid + ">" + id)) continue;
            return a;
        }
        return null;
    }
}
