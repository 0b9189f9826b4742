/*
 * Stands in for: the backend's topic endpoints that the API model's TopicService calls (create,
 * detail with its posts, follow/unfollow, followed list, search, the posts of a topic, recommended
 * topics). Topics live in the "topic" table (id -> {"id", "topic", "brief", "mid", "ct"}),
 * follows in "topic_att" as "mid>tid" keys; a post belongs to a topic through its "topic" {"id"}.
 * Counts and the viewer's follow state are computed on every answer. The search tabs (users,
 * posts, AI characters) read the accounts, PostEndpoints' "post" table and CreateRoleEndpoints'
 * "private_role" table without changing them. Categories ("topic_cate", id -> {"id", "name",
 * "icon"}) group topics through their "cate_id" for the topic pickers.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class TopicEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        b.on("/topic/create", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("topic", req.body.optString("name", "")).trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "话题名称不能为空");
            for (Object o : s.table("topic").values()) {
                if (name.equals(((JSONObject) o).optString("topic"))) throw new MagaBackend.ApiError(-1, "话题已存在");
            }
            long id = s.newId();
            s.table("topic").put(String.valueOf(id), new JSONObject().put("id", id).put("topic", name)
                    .put("brief", req.body.optString("brief", "")).put("mid", a.mid)
                    .put("ct", System.currentTimeMillis() / 1000));
            return new JSONObject().put("topic", topic(s, id, a.mid));
        });
        b.on("/topic/detail", req -> {
            long tid = existing(s, req);
            long viewer = viewer(req);
            JSONArray posts = posts(s, tid, viewer);
            JSONObject owner = s.accounts.containsKey(stored(s, tid).optLong("mid"))
                    ? s.accounts.get(stored(s, tid).optLong("mid")).member() : null;
            // Posts are published to no board, so a topic has one board holding all its posts.
            JSONArray boards = new JSONArray().put(new JSONObject().put("id", 0).put("name", "全部"));
            return new JSONObject().put("topic", topic(s, tid, viewer).put("folder_list", boards)).put("list", posts)
                    .put("attedcnt", followers(s, tid)).put("more", 0).put("next_cb", "")
                    .put("is_admin", owner != null && owner.optLong("id") == viewer)
                    .put("owners", owner == null ? new JSONArray() : new JSONArray().put(owner));
        });
        b.on("/topic/posts", req -> {
            JSONArray posts = posts(s, existing(s, req), viewer(req));
            return new JSONObject().put("list", posts).put("more", 0).put("offset", posts.length());
        });
        b.on("/topic/attention", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("topic_att").put(a.mid + ">" + existing(s, req), Boolean.TRUE);
            return new JSONObject();
        });
        b.on("/topic/cancel_attention", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("topic_att").remove(a.mid + ">" + existing(s, req));
            return new JSONObject();
        });
        // Only the topic's maker may edit it; the fields sent replace the stored ones.
        b.on("/topic/edit", req -> {
            MagaBackend.Account a = req.requireAccount();
            long tid = existing(s, req);
            JSONObject t = stored(s, tid);
            if (t.optLong("mid") != a.mid) throw new MagaBackend.ApiError(-1, "无权编辑该话题");
            for (String k : new String[]{"brief", "atts_title", "cover_id"}) if (req.body.has(k)) t.put(k, req.body.get(k));
            if (req.body.has("cover_id")) t.put("cover", req.body.optLong("cover_id"));
            return new JSONObject().put("topic", topic(s, tid, a.mid));
        });
        b.on("/topic/att_list", req -> {
            MagaBackend.Account a = req.requireAccount();
            JSONArray list = new JSONArray();
            for (Long tid : ids(s)) {
                if (s.table("topic_att").containsKey(a.mid + ">" + tid)) list.put(topic(s, tid, a.mid));
            }
            return new JSONObject().put("list", list).put("more", 0).put("offset", list.length());
        });
        // Topics whose name holds the query ("q", else "key", else the combined search's
        // "search_text"), or all topics for an empty query.
        for (String path : new String[]{"/topic/search", "/search/topic", "/search/search_complex"}) {
            b.on(path, req -> {
                String q = req.body.optString("q", req.body.optString("key", req.body.optString("search_text", ""))).trim();
                long viewer = viewer(req);
                JSONArray list = new JSONArray();
                for (Long tid : ids(s)) {
                    if (stored(s, tid).optString("topic").contains(q)) list.put(topic(s, tid, viewer));
                }
                return new JSONObject().put("list", list).put("more", 0).put("total", list.length());
            });
        }
        // The discovery tab's hot searches: the topics, most followed first, each opening its topic.
        b.on("/search/hot_search", req -> {
            List<Long> ids = ids(s);
            ids.sort((x, y) -> Integer.compare(followers(s, y), followers(s, x)));
            JSONArray list = new JSONArray();
            for (Long tid : ids) {
                list.put(new JSONObject().put("id", tid).put("title", stored(s, tid).optString("topic"))
                        .put("icon", "").put("type", "topic"));
            }
            return new JSONObject().put("list", list);
        });
        // The user tab of the search: members whose name holds "q".
        b.on("/search/user", req -> {
            String q = req.body.optString("q", "").trim();
            JSONArray list = new JSONArray();
            for (MagaBackend.Account a : s.accounts.values()) if (a.name.contains(q)) list.put(a.member());
            return new JSONObject().put("list", list).put("more", 0).put("next_cb", "");
        });
        // The post tab: posts (kept by PostEndpoints) whose title or text holds "q", newest first.
        b.on("/search/post", req -> {
            String q = req.body.optString("q", "").trim();
            List<Long> ids = new ArrayList<>();
            for (Object o : s.table("post").values()) {
                JSONObject p = (JSONObject) o;
                if (p.optString("title").contains(q) || p.optString("content").contains(q)) ids.add(p.optLong("id"));
            }
            ids.sort((x, y) -> Long.compare(y, x));
            JSONArray list = new JSONArray();
            for (Long pid : ids) list.put(PostEndpoints.post(s, pid, viewer(req)));
            return new JSONObject().put("list", list).put("more", 0).put("total", list.length());
        });
        // AI characters whose name holds "keywords", or that carry it as one of their "tags": the public
        // roles ("ai_role") and the viewer's own private roles ("private_role", "mid>id" keys); the initial
        // info lists them all, with the tags of those roles to pick from.
        for (String path : new String[]{"/character/search", "/character/get_search_initialization_info"}) {
            b.on(path, req -> {
                String q = req.body.optString("keywords", "").trim();
                long viewer = viewer(req);
                JSONArray list = new JSONArray();
                java.util.Set<String> tags = new java.util.LinkedHashSet<>();
                for (java.util.Map.Entry<String, Object> e : s.table("private_role").entrySet()) {
                    JSONObject r = (JSONObject) e.getValue();
                    if (!e.getKey().startsWith(viewer + ">")) continue;
                    tags.addAll(tagsOf(r));
                    if (matches(r, q)) list.put(new JSONObject(r.toString()).put("mid", viewer));
                }
                for (Object o : s.table("ai_role").values()) {
                    tags.addAll(tagsOf((JSONObject) o));
                    if (matches((JSONObject) o, q)) list.put(o);
                }
                return new JSONObject().put("character", list).put("tags", new JSONArray(tags)).put("cursor", "").put("more", 0);
            });
        }
        // Topic categories live in "topic_cate" (id -> {"id", "name", "icon"}); a topic names its
        // category by "cate_id". The publish page's picker shows them as parts.
        b.on("/topic/categories_in_addpage", req -> new JSONObject().put("list", categories(s)));
        b.on("/topic/get_list_by_opcategory", req -> {
            long cate = req.body.optLong("cate_id", 0L);
            int offset = req.body.optInt("offset", 0);
            List<Long> ids = ids(s);
            ids.removeIf(tid -> stored(s, tid).optLong("cate_id") != cate);
            return page(s, ids, offset, viewer(req)).put("cate_id", cate);
        });
        b.on("/topic/get_topic_list_by_part", req -> {
            long part = req.body.optLong("id", 0L);
            int offset = Integer.parseInt(req.body.optString("next_cb", "").isEmpty() ? "0" : req.body.optString("next_cb"));
            List<Long> ids = ids(s);
            ids.removeIf(tid -> stored(s, tid).optLong("cate_id") != part);
            return page(s, ids, offset, viewer(req));
        });
        // The publish page's topic picker: the parts (categories) and the topics, most followed first.
        b.on("/topic/get_create_list", req -> {
            List<Long> ids = ids(s);
            ids.sort((x, y) -> Integer.compare(followers(s, y), followers(s, x)));
            JSONArray topics = new JSONArray();
            for (Long tid : ids) topics.put(topic(s, tid, viewer(req)));
            JSONArray parts = new JSONArray();
            for (int i = 0; i < categories(s).length(); i++) {
                JSONObject c = categories(s).getJSONObject(i);
                parts.put(new JSONObject().put("id", c.optLong("id")).put("name", c.optString("name")));
            }
            return new JSONObject().put("topic_list", topics).put("part_list", parts)
                    .put("recent_list", new JSONArray()).put("more", 0).put("next_cb", "");
        });
        // Reporting a topic as disliked: kept in "topic_disgust" as "mid>tid" -> the request.
        b.on("/topic/disgust", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("topic_disgust").put(a.mid + ">" + existing(s, req), req.body);
            return new JSONObject();
        });
        // Topics to follow: those the viewer does not follow yet, most followed first.
        b.on("/topic/tab_feed", req -> {
            long viewer = viewer(req);
            List<Long> ids = ids(s);
            ids.removeIf(tid -> s.table("topic_att").containsKey(viewer + ">" + tid));
            ids.sort((x, y) -> Integer.compare(followers(s, y), followers(s, x)));
            JSONArray list = new JSONArray();
            for (Long tid : ids) list.put(topic(s, tid, viewer));
            return new JSONObject().put("list", list).put("more", 0);
        });
    }

    private static JSONObject stored(MagaBackend.State s, long tid) {
        Object o = s.table("topic").get(String.valueOf(tid));
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    private static long existing(MagaBackend.State s, MagaBackend.Request req) throws MagaBackend.ApiError {
        long tid = req.body.optLong("tid", req.body.optLong("id", 0L));
        if (!s.table("topic").containsKey(String.valueOf(tid))) throw new MagaBackend.ApiError(-1, "话题不存在");
        return tid;
    }

    /** A role that the search's "keywords" find: by its name, or by one of its tags. */
    private static boolean matches(JSONObject role, String q) {
        return role.optString("name").contains(q) || tagsOf(role).contains(q);
    }

    private static List<String> tagsOf(JSONObject role) {
        List<String> tags = new ArrayList<>();
        JSONArray t = role.optJSONArray("tags");
        for (int i = 0; t != null && i < t.length(); i++) tags.add(t.optString(i));
        return tags;
    }

    private static long viewer(MagaBackend.Request req) {
        MagaBackend.Account a = req.account();
        return a == null ? 0L : a.mid;
    }

    private static List<Long> ids(MagaBackend.State s) {
        List<Long> ids = new ArrayList<>();
        for (String k : s.table("topic").keySet()) ids.add(Long.parseLong(k));
        ids.sort(Long::compare);
        return ids;
    }

    private static int followers(MagaBackend.State s, long tid) {
        int n = 0;
        for (String k : s.table("topic_att").keySet()) if (k.endsWith(">" + tid)) n++;
        return n;
    }

    private static JSONArray categories(MagaBackend.State s) {
        List<Long> ids = new ArrayList<>();
        for (String k : s.table("topic_cate").keySet()) ids.add(Long.parseLong(k));
        ids.sort(Long::compare);
        JSONArray list = new JSONArray();
        for (Long id : ids) list.put(s.table("topic_cate").get(String.valueOf(id)));
        return list;
    }

    /** Twenty topics from offset; "more" and the next offset (also as next_cb) follow. */
    private static JSONObject page(MagaBackend.State s, List<Long> ids, int offset, long viewer) throws Exception {
        JSONArray list = new JSONArray();
        int end = Math.min(ids.size(), offset + 20);
        for (int i = Math.max(0, offset); i < end; i++) list.put(topic(s, ids.get(i), viewer));
        return new JSONObject().put("list", list).put("more", end < ids.size() ? 1 : 0)
                .put("offset", end).put("next_cb", end < ids.size() ? String.valueOf(end) : "");
    }

    /** The topic as a viewer sees it: follower and post counts and whether the viewer follows it. */
    private static JSONObject topic(MagaBackend.State s, long tid, long viewer) throws Exception {
        long count = 0;
        for (Object o : s.table("post").values()) if (tidOf((JSONObject) o) == tid) count++;
        return new JSONObject(stored(s, tid).toString()).put("atts", followers(s, tid)).put("_posts", count)
                .put("posts", String.valueOf(count))
                .put("atted", s.table("topic_att").containsKey(viewer + ">" + tid) ? 1 : 0);
    }

    /** The posts of a topic (stored by PostEndpoints), newest first, with the viewer's like state. */
    private static JSONArray posts(MagaBackend.State s, long tid, long viewer) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table("post").values()) {
            if (tidOf((JSONObject) o) == tid) list.add((JSONObject) o);
        }
        list.sort((x, y) -> Long.compare(y.optLong("id"), x.optLong("id")));
        JSONArray out = new JSONArray();
        for (JSONObject p : list) out.put(PostEndpoints.post(s, p.optLong("id"), viewer).put("topic", topic(s, tid, viewer)));
        return out;
    }

    /** The topic a post belongs to: its "topic" {"id"}, else its "tid". */
    private static long tidOf(JSONObject p) {
        JSONObject t = p.optJSONObject("topic");
        return t != null ? t.optLong("id") : p.optLong("tid");
    }
}
