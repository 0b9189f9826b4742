/*
 * Stands in for: the backend's post and comment endpoints that the API model's PostService,
 * ReviewService, MemberService, IndexService and MyCollectService call (publish, home feed,
 * detail, like/dislike, delete, a member's posts, liked posts and comments; comment, reply, list,
 * like, delete; favorite folders and collected posts). Posts live in the "post" table (id -> post
 * JSON as stored), comments in "review"; a viewer's like (1) or dislike (-1) in "post_like" and
 * "review_like" as "mid>id" keys; a member's folders in "fav_folder" ("mid>name"), collected posts
 * in "fav" ("mid>pid" -> folder name, "" for the default folder). Counts and the viewer's state
 * are computed on every answer. Polls: votes in "post_vote" ("mid>pid" -> option id); posts a
 * viewer is not interested in or disgusted by in "post_hidden" ("mid>pid"); share requests in
 * "share_content".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PostEndpoints implements Endpoints {

    @Override
    public void register(MagaBackend b) {
        MagaBackend.State s = b.state;

        b.on("/post/create", req -> {
            MagaBackend.Account a = req.requireAccount();
            long id = s.newId();
            JSONObject post = new JSONObject().put("id", id).put("mid", a.mid)
                    .put("ct", System.currentTimeMillis() / 1000).put("status", 0)
                    .put("title", req.body.optString("title", ""));
            for (String k : new String[]{"content", "topic", "imgs", "videos", "vote", "webpage", "type"}) {
                if (req.body.has(k)) post.put(k, req.body.get(k));
            }
            // Kept as the app reads a post: the text of the "txt" parts, images as image objects
            // (an unknown id as {id}), videos as a map id -> video, each also among the images by
            // its image (UploadEndpoints: the cover, fmt "mp4"; an unknown id as {id}).
            JSONArray parts = req.body.optJSONArray("content");
            if (parts != null) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < parts.length(); i++) {
                    JSONObject part = parts.optJSONObject(i);
                    if (part != null && "txt".equals(part.optString("type"))) text.append(part.optString("content"));
                }
                post.put("content", text.toString());
            }
            JSONArray imgs = req.body.optJSONArray("imgs"), videos = req.body.optJSONArray("videos");
            if (imgs != null) {
                JSONArray list = new JSONArray();
                // an uploaded picture as UploadEndpoints describes it (its urls on the image host)
                for (int i = 0; i < imgs.length(); i++) {
                    Object img = s.table("img").get(String.valueOf(imgs.getLong(i)));
                    list.put(img != null ? img : new JSONObject().put("id", imgs.getLong(i)));
                }
                post.put("imgs", list);
            }
            if (videos != null) {
                JSONObject map = new JSONObject();
                JSONArray list = post.optJSONArray("imgs") != null ? post.getJSONArray("imgs") : new JSONArray();
                for (int i = 0; i < videos.length(); i++) {
                    String vid = String.valueOf(videos.getLong(i));
                    Object video = s.table("video").get(vid), img = s.table("img").get(vid);
                    map.put(vid, video != null ? video : new JSONObject().put("id", videos.getLong(i)));
                    if (img != null) list.put(img);
                }
                post.put("videos", map);
                if (list.length() > 0) post.put("imgs", list);
            }
            // A poll as the publish page sends it ({"title", "itemList"}) is kept as the app reads
            // one: {"id", "desc", "opts": [{"id", "name"}]}; its counts are computed per answer.
            JSONObject poll = req.body.optJSONObject("vote");
            if (poll != null && poll.has("itemList")) {
                JSONArray items = poll.getJSONArray("itemList"), opts = new JSONArray();
                for (int i = 0; i < items.length(); i++) opts.put(new JSONObject().put("id", i + 1).put("name", items.getString(i)));
                post.put("vote", new JSONObject().put("id", id).put("desc", poll.optString("title")).put("opts", opts));
            }
            Object topic = s.table("topic").get(String.valueOf(req.body.optLong("tid", 0L)));
            if (topic != null) post.put("topic", topic);
            s.table("post").put(String.valueOf(id), post);
            return new JSONObject().put("post", post(s, id, a.mid));
        });
        b.on("/post/detail", req -> {
            MagaBackend.Account viewer = req.account();
            long pid = existingPost(s, req);
            long mid = viewer == null ? 0L : viewer.mid;
            JSONArray reviews = new JSONArray();
            for (JSONObject r : reviewsOf(s, pid, 0L)) reviews.put(review(s, r, mid));
            return new JSONObject().put("post", post(s, pid, mid)).put("rev_list", reviews).put("more", 0);
        });
        b.on("/post/like", req -> like(s, req, "post_like", existingPost(s, req), 1));
        b.on("/post/dislike", req -> like(s, req, "post_like", existingPost(s, req), -1));
        b.on("/post/cancel_like", req -> unlike(s, req, "post_like", existingPost(s, req)));
        b.on("/post/cancel_dislike", req -> unlike(s, req, "post_like", existingPost(s, req)));
        // A vote on a post's poll, one per member: kept in "post_vote" as "mid>pid" -> option id.
        b.on("/post/vote", req -> {
            MagaBackend.Account a = req.requireAccount();
            long pid = existingPost(s, req);
            JSONObject vote = stored(s, "post", pid).optJSONObject("vote");
            if (vote == null) throw new MagaBackend.ApiError(-1, "投票不存在");
            long opt = req.body.optLong("opt", 0L);
            boolean known = false;
            for (int i = 0; i < vote.getJSONArray("opts").length(); i++) known |= vote.getJSONArray("opts").getJSONObject(i).optLong("id") == opt;
            if (!known) throw new MagaBackend.ApiError(-1, "选项不存在");
            if (s.table("post_vote").containsKey(a.mid + ">" + pid)) throw new MagaBackend.ApiError(-1, "已经投过票了");
            s.table("post_vote").put(a.mid + ">" + pid, opt);
            return new JSONObject().put("vote", vote(s, pid, a.mid));
        });
        // Not interested (/post/notlike) or disgusted (/post/disgust, with the request's reason):
        // kept as "mid>pid"; the viewer's feed leaves the post out.
        for (String path : new String[]{"/post/notlike", "/post/disgust"}) {
            b.on(path, req -> {
                MagaBackend.Account a = req.requireAccount();
                s.table("post_hidden").put(a.mid + ">" + existingPost(s, req), req.body);
                return new JSONObject();
            });
        }
        // What a share of a post shows: its title and text (the channel "stype" is kept with it).
        b.on("/share/content", req -> {
            long pid = existingPost(s, req);
            JSONObject p = stored(s, "post", pid);
            s.table("share_content").put(String.valueOf(s.newId()), req.body);
            String title = p.optString("title").isEmpty() ? p.optString("content") : p.optString("title");
            // The post's page (a link on this backend) and its first picture, which the app fetches before it shares.
            JSONObject answer = new JSONObject().put("title", title).put("description", p.optString("content"))
                    .put("linkUri", "http://" + b.host() + "/share/post/" + pid);
            JSONObject first = p.optJSONArray("imgs") == null ? null : p.getJSONArray("imgs").optJSONObject(0);
            JSONObject urls = first == null ? null : first.optJSONObject("urls");
            JSONObject origin = urls == null ? null : urls.optJSONObject("origin");
            if (origin != null && origin.optJSONArray("urls") != null) answer.put("imageUri", origin.getJSONArray("urls").getString(0));
            return answer;
        });
        b.on("/post/delete", req -> {
            MagaBackend.Account a = req.requireAccount();
            long pid = existingPost(s, req);
            if (stored(s, "post", pid).optLong("mid") != a.mid) throw new MagaBackend.ApiError(-1, "无权删除");
            s.table("post").remove(String.valueOf(pid));
            return new JSONObject();
        });
        // The home feed: every post the viewer has not disliked, newest first; a "filter" of
        // "imgtxt" or "video" keeps the posts with images or videos.
        b.on("/index/recommend", req -> {
            long viewer = viewerMid(req);
            String filter = req.body.optString("filter", "all");
            List<Long> ids = new ArrayList<>();
            for (Object o : s.table("post").values()) {
                JSONObject p = (JSONObject) o;
                long pid = p.optLong("id");
                if (viewerState(s, "post_like", pid, viewer) == -1) continue;
                if (s.table("post_hidden").containsKey(viewer + ">" + pid)) continue;
                if ("imgtxt".equals(filter) && p.optJSONArray("imgs") == null) continue;
                if ("video".equals(filter) && p.optJSONObject("videos") == null) continue;
                ids.add(pid);
            }
            ids.sort((x, y) -> Long.compare(y, x));
            JSONArray list = new JSONArray();
            for (Long pid : ids) list.put(post(s, pid, viewer));
            return new JSONObject().put("list", list).put("more", 0);
        });
        b.on("/user/my_posts", req -> postPage(s, req.requireAccount().mid, req.requireAccount().mid, false));
        b.on("/user/other_posts", req -> postPage(s, otherMid(s, req), viewerMid(req), false));
        b.on("/user/my_likes", req -> postPage(s, req.requireAccount().mid, req.requireAccount().mid, true));
        b.on("/user/other_likes", req -> postPage(s, otherMid(s, req), viewerMid(req), true));

        // A comment on a post (review/post_review) or a reply to one (review/reply_review, "rid").
        for (String path : new String[]{"/review/post_review", "/review/create", "/review/reply_review"}) {
            b.on(path, req -> {
                MagaBackend.Account a = req.requireAccount();
                long pid = existingPost(s, req);
                long parent = req.body.optLong("rid", 0L);
                if (parent != 0L && !s.table("review").containsKey(String.valueOf(parent))) {
                    throw new MagaBackend.ApiError(-1, "评论不存在");
                }
                String text = req.body.optString("review", "").trim();
                if (text.isEmpty()) throw new MagaBackend.ApiError(-1, "评论不能为空");
                long id = s.newId();
                JSONObject r = new JSONObject().put("id", id).put("pid", pid).put("prid", parent)
                        .put("mid", a.mid).put("ct", System.currentTimeMillis() / 1000).put("status", 1)
                        .put("review", text);
                s.table("review").put(String.valueOf(id), r);
                Notices.commented(s, a, r);
                return new JSONObject().put("review", review(s, r, a.mid)).put("push_pop", SettingsEndpoints.pushPop(s, a, "comment"));
            });
        }
        b.on("/review/reviews", req -> {
            long pid = existingPost(s, req);
            long mid = viewerMid(req);
            JSONArray list = new JSONArray();
            for (JSONObject r : reviewsOf(s, pid, 0L)) list.put(review(s, r, mid));
            return new JSONObject().put("list", list).put("more", 0).put("total", list.length());
        });
        for (String path : new String[]{"/review/sub_reviews", "/review/sub_reviews_by_nextcb"}) {
            b.on(path, req -> {
                long pid = existingPost(s, req);
                long mid = viewerMid(req);
                JSONArray list = new JSONArray();
                for (JSONObject r : reviewsOf(s, pid, req.body.optLong("rid", 0L))) list.put(review(s, r, mid));
                return new JSONObject().put("list", list).put("more", 0).put("total", list.length());
            });
        }
        b.on("/review/like", req -> like(s, req, "review_like", existingReview(s, req), 1));
        b.on("/review/dislike", req -> like(s, req, "review_like", existingReview(s, req), -1));
        b.on("/review/cancel_like", req -> unlike(s, req, "review_like", existingReview(s, req)));
        b.on("/review/cancel_dislike", req -> unlike(s, req, "review_like", existingReview(s, req)));
        // A member's comments, each with its post, newest first.
        b.on("/user/my_reviews", req -> reviewPage(s, req.requireAccount().mid, req.requireAccount().mid));
        b.on("/user/other_reviews", req -> reviewPage(s, otherMid(s, req), viewerMid(req)));
        b.on("/favorites/post/get_folder", req -> folders(s, req.requireAccount().mid));
        b.on("/favorites/post/add_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("folder", "").trim();
            if (name.isEmpty()) throw new MagaBackend.ApiError(-1, "收藏夹名称不能为空");
            if (s.table("fav_folder").containsKey(a.mid + ">" + name)) throw new MagaBackend.ApiError(-1, "收藏夹已存在");
            s.table("fav_folder").put(a.mid + ">" + name, System.nanoTime());
            return folders(s, a.mid);
        });
        b.on("/favorites/post/update_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String from = req.body.optString("old_folder", ""), to = req.body.optString("new_folder", "").trim();
            Object since = s.table("fav_folder").remove(a.mid + ">" + from);
            if (since == null) throw new MagaBackend.ApiError(-1, "收藏夹不存在");
            if (to.isEmpty()) throw new MagaBackend.ApiError(-1, "收藏夹名称不能为空");
            s.table("fav_folder").put(a.mid + ">" + to, since);
            for (Map.Entry<String, Object> e : s.table("fav").entrySet()) {
                if (e.getKey().startsWith(a.mid + ">") && from.equals(e.getValue())) e.setValue(to);
            }
            return folders(s, a.mid);
        });
        b.on("/favorites/post/del_folder", req -> {
            MagaBackend.Account a = req.requireAccount();
            String name = req.body.optString("folder", "");
            if (s.table("fav_folder").remove(a.mid + ">" + name) == null) throw new MagaBackend.ApiError(-1, "收藏夹不存在");
            s.table("fav").entrySet().removeIf(e -> e.getKey().startsWith(a.mid + ">") && name.equals(e.getValue()));
            return folders(s, a.mid);
        });
        b.on("/favorites/post/add", req -> {
            MagaBackend.Account a = req.requireAccount();
            long pid = existingPost(s, req);
            String folder = req.body.optString("folder", "");
            if (!folder.isEmpty() && !s.table("fav_folder").containsKey(a.mid + ">" + folder)) {
                throw new MagaBackend.ApiError(-1, "收藏夹不存在");
            }
            s.table("fav").put(a.mid + ">" + pid, folder);
            return folders(s, a.mid);
        });
        b.on("/favorites/post/remove", req -> {
            MagaBackend.Account a = req.requireAccount();
            s.table("fav").remove(a.mid + ">" + req.body.optLong("pid", 0L));
            return folders(s, a.mid);
        });
        b.on("/user/my_favor_posts", req -> favorPage(s, req.requireAccount().mid, req));
        b.on("/user/other_favor_posts", req -> favorPage(s, otherMid(s, req), req));
        b.on("/review/del_review", req -> {
            MagaBackend.Account a = req.requireAccount();
            long rid = existingReview(s, req);
            JSONObject r = stored(s, "review", rid);
            long postOwner = stored(s, "post", r.optLong("pid")).optLong("mid");
            if (r.optLong("mid") != a.mid && postOwner != a.mid) throw new MagaBackend.ApiError(-1, "无权删除");
            s.table("review").remove(String.valueOf(rid));
            for (JSONObject sub : reviewsOf(s, r.optLong("pid"), rid)) s.table("review").remove(sub.optString("id"));
            return new JSONObject();
        });
    }

    private static JSONObject stored(MagaBackend.State s, String table, long id) {
        Object o = s.table(table).get(String.valueOf(id));
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    private static long existingPost(MagaBackend.State s, MagaBackend.Request req) throws MagaBackend.ApiError {
        long pid = req.body.optLong("pid", 0L);
        if (!s.table("post").containsKey(String.valueOf(pid))) throw new MagaBackend.ApiError(-1, "帖子不存在");
        return pid;
    }

    private static long existingReview(MagaBackend.State s, MagaBackend.Request req) throws MagaBackend.ApiError {
        long rid = req.body.optLong("rid", 0L);
        if (!s.table("review").containsKey(String.valueOf(rid))) throw new MagaBackend.ApiError(-1, "评论不存在");
        return rid;
    }

    private static long viewerMid(MagaBackend.Request req) {
        MagaBackend.Account a = req.account();
        return a == null ? 0L : a.mid;
    }

    private static long otherMid(MagaBackend.State s, MagaBackend.Request req) throws MagaBackend.ApiError {
        long mid = req.body.optLong("mid", req.body.optLong("member_id", req.body.optLong("uid", 0L)));
        if (!s.accounts.containsKey(mid)) throw new MagaBackend.ApiError(-1, "用户不存在");
        return mid;
    }

    /** Likes (1) or dislikes (-1) for the signed-in viewer; answers the new state and like count. */
    private static JSONObject like(MagaBackend.State s, MagaBackend.Request req, String table, long id, int value)
            throws Exception {
        MagaBackend.Account a = req.requireAccount();
        s.table(table).put(a.mid + ">" + id, value);
        if (value == 1) Notices.liked(s, a, table, id);
        return new JSONObject().put("liked", value).put("liken", count(s, table, id, 1));
    }

    private static JSONObject unlike(MagaBackend.State s, MagaBackend.Request req, String table, long id)
            throws Exception {
        MagaBackend.Account a = req.requireAccount();
        s.table(table).remove(a.mid + ">" + id);
        return new JSONObject();
    }

    private static int count(MagaBackend.State s, String table, long id, int value) {
        int n = 0;
        for (Map.Entry<String, Object> e : s.table(table).entrySet()) {
            if (e.getKey().endsWith(">" + id) && Integer.valueOf(value).equals(e.getValue())) n++;
        }
        return n;
    }

    private static int viewerState(MagaBackend.State s, String table, long id, long viewer) {
        Object v = s.table(table).get(viewer + ">" + id);
        return v instanceof Integer ? (Integer) v : 0;
    }

    /** The post as a viewer sees it: author, counts and the viewer's like state. */
    static JSONObject post(MagaBackend.State s, long pid, long viewer) throws Exception {
        JSONObject p = new JSONObject(stored(s, "post", pid).toString());
        MagaBackend.Account author = s.accounts.get(p.optLong("mid"));
        if (author != null) p.put("member", author.member());
        if (p.has("vote")) p.put("vote", vote(s, pid, viewer));
        int likes = count(s, "post_like", pid, 1);
        return p.put("likes", likes).put("up", likes).put("down", count(s, "post_like", pid, -1))
                .put("reviews", reviewsOf(s, pid, -1L).size())
                .put("liked", viewerState(s, "post_like", pid, viewer))
                .put("favored", s.table("fav").containsKey(viewer + ">" + pid) ? 1 : 0);
    }

    /** A post's poll with each option's count ("pollcn"), the total and the viewer's choice. */
    private static JSONObject vote(MagaBackend.State s, long pid, long viewer) throws Exception {
        JSONObject vote = new JSONObject(stored(s, "post", pid).getJSONObject("vote").toString());
        JSONArray opts = vote.getJSONArray("opts");
        Object mine = s.table("post_vote").get(viewer + ">" + pid);
        int total = 0;
        for (int i = 0; i < opts.length(); i++) {
            JSONObject o = opts.getJSONObject(i);
            int n = 0;
            for (Map.Entry<String, Object> e : s.table("post_vote").entrySet()) {
                if (e.getKey().endsWith(">" + pid) && Long.valueOf(o.optLong("id")).equals(e.getValue())) n++;
            }
            o.put("pollcn", n);
            total += n;
            if (Long.valueOf(o.optLong("id")).equals(mine)) vote.put("voted", new JSONObject(o.toString()));
        }
        return vote.put("total", total);
    }

    private static JSONObject review(MagaBackend.State s, JSONObject stored, long viewer) throws Exception {
        JSONObject r = new JSONObject(stored.toString());
        long rid = r.optLong("id");
        MagaBackend.Account author = s.accounts.get(r.optLong("mid"));
        if (author != null) r.put("member", author.member()).put("mname", author.name);
        int likes = count(s, "review_like", rid, 1);
        return r.put("likes", likes).put("up", likes).put("down", count(s, "review_like", rid, -1))
                .put("subreviewcnt", reviewsOf(s, r.optLong("pid"), rid).size())
                .put("liked", viewerState(s, "review_like", rid, viewer));
    }

    /** Comments of a post under the given parent (0: top level; -1: all), oldest first. */
    private static List<JSONObject> reviewsOf(MagaBackend.State s, long pid, long parent) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table("review").values()) {
            JSONObject r = (JSONObject) o;
            if (r.optLong("pid") == pid && (parent < 0 || r.optLong("prid") == parent)) list.add(r);
        }
        list.sort((x, y) -> Long.compare(x.optLong("id"), y.optLong("id")));
        return list;
    }

    private static JSONObject reviewPage(MagaBackend.State s, long mid, long viewer) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : s.table("review").values()) {
            JSONObject r = (JSONObject) o;
            if (r.optLong("mid") == mid && s.table("post").containsKey(r.optString("pid"))) mine.add(r);
        }
        mine.sort((x, y) -> Long.compare(y.optLong("id"), x.optLong("id")));
        JSONArray list = new JSONArray();
        for (JSONObject r : mine) {
            list.put(new JSONObject().put("review", review(s, r, viewer)).put("post", post(s, r.optLong("pid"), viewer)));
        }
        return new JSONObject().put("list", list).put("more", 0).put("offset", list.length());
    }

    /** The member's folder names, oldest first. */
    private static JSONObject folders(MagaBackend.State s, long mid) throws Exception {
        List<Map.Entry<String, Object>> mine = new ArrayList<>();
        for (Map.Entry<String, Object> e : s.table("fav_folder").entrySet()) {
            if (e.getKey().startsWith(mid + ">")) mine.add(e);
        }
        mine.sort((x, y) -> Long.compare((Long) x.getValue(), (Long) y.getValue()));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : mine) list.put(e.getKey().substring(e.getKey().indexOf('>') + 1));
        return new JSONObject().put("list", list).put("next_cb", "").put("more", 0);
    }

    /** The posts a member collected, in one folder when the request names it, newest first. */
    private static JSONObject favorPage(MagaBackend.State s, long mid, MagaBackend.Request req) throws Exception {
        String folder = req.body.has("folder") ? req.body.optString("folder") : null;
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<String, Object> e : s.table("fav").entrySet()) {
            if (!e.getKey().startsWith(mid + ">") || (folder != null && !folder.equals(e.getValue()))) continue;
            long pid = Long.parseLong(e.getKey().substring(e.getKey().indexOf('>') + 1));
            if (s.table("post").containsKey(String.valueOf(pid))) ids.add(pid);
        }
        ids.sort((x, y) -> Long.compare(y, x));
        JSONArray list = new JSONArray();
        for (Long pid : ids) list.put(post(s, pid, viewerMid(req)));
        return new JSONObject().put("list", list).put("more", 0).put("next_cb", "").put("offset", list.length());
    }

    /** A member's own posts (liked = false) or the posts the member liked, newest first. */
    private static JSONObject postPage(MagaBackend.State s, long mid, long viewer, boolean liked) throws Exception {
        List<Long> ids = new ArrayList<>();
        for (Object o : s.table("post").values()) {
            JSONObject p = (JSONObject) o;
            long pid = p.optLong("id");
            if (liked ? viewerState(s, "post_like", pid, mid) == 1 : p.optLong("mid") == mid) ids.add(pid);
        }
        ids.sort((x, y) -> Long.compare(y, x));
        JSONArray list = new JSONArray();
        for (Long pid : ids) list.put(post(s, pid, viewer));
        return new JSONObject().put("list", list).put("more", 0).put("offset", list.length());
    }
}
