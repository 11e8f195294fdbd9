package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

/**
 * Program A's short videos, under /appapi/: the recommended feed and the player pages slide through the seed videos (a
 * window around the one asked for, an entry without a video marking each end of the list), a user's like (set or taken
 * back), the rewards a video got (reward/history, kept with the gifts), a topic's page and the videos users published
 * under it, the hot topics, and publishing: an upload signature for a logged-in user (common/getTcSign; the short-video
 * screens ask shortvideo/signature), and the saved video or draft, kept per user (shortvideo/profile, shortvideo/draft);
 * on another user's page (middle 1) shortvideo/profile lists the videos that user published. A video's share status and link
 * (shortvideo/video), its shares counted (shortvideo/share), the videos of the authors a user follows (shortvideo/follow), and
 * an author a user blocks (circle/circleblock), whose videos the recommended feed then leaves out for that user. The short-video
 * page (short-videos/getData) slides through the same window by cid, each video with its likes, the user's like and its share link.
 */
final class ProgramAShortVideo {
    private static final int WINDOW = 5;
    private final ApiServer server;
    private final Store st;
    private final List<JsonObject> saved = new ArrayList<>();

    ProgramAShortVideo(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("shortvideo/slide", r -> {
            List<JsonObject> out = window(r.get("id"));
            if (out == null) return fail(404, "视频不存在");
            for (int i = 0; i < out.size(); i++) if (out.get(i).has("url")) out.set(i, detail(r, out.get(i)));
            return ok(Json.arr(out));
        });
        // the short-video page (VideoPageDetailActivity) slides through the same window, asked by cid, as VideoDetailInfo
        on("short-videos/getData", r -> {
            List<JsonObject> out = window(r.get("cid"));
            if (out == null) return fail(404, "视频不存在");
            for (int i = 0; i < out.size(); i++) if (out.get(i).has("url")) out.set(i, page(r, out.get(i)));
            return ok(Json.arr(out));
        });
        on("shortvideo/rec", r -> {
            List<JsonObject> all = new ArrayList<>(), out = new ArrayList<>();
            for (JsonObject v : Json.list(st.seed.get("videos")))
                if (me(r) == null || !st.marked("block", Json.str(v, "anchor"), Json.str(me(r), "id"))) all.add(v);
            for (JsonObject v : Json.page(all, r.num("page", 1), 10)) out.add(detail(r, v));
            if (r.num("page", 1) * 10 >= all.size()) out.add(Json.obj("id", 0, "video", ""));
            return ok(Json.obj("key_adv", 0, "data", Json.arr(out)));
        });
        on("shortvideo/video", r -> {
            JsonObject v = video(r.get("id"));
            if (v == null) return fail(404, "视频不存在");
            return flat(Json.obj("id", v.get("id"), "url", "${base}/page/shortvideo" + Json.str(v, "id"), "xcx_url", "", "by_img",
                    v.has("by_img") ? v.get("by_img").getAsInt() : 0, "share", Json.obj("pass", true, "msg", "")));
        });
        on("shortvideo/share", r -> {
            if (video(r.get("id")) == null) return fail(404, "视频不存在");
            JsonObject u = me(r);
            st.mark("share", "c" + r.get("id"), u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id"), true);
            return ok(Json.obj("shares", st.count("share", "c" + r.get("id"))));
        });
        // a video played: who played it (the count of listeners that played it answers)
        on("shortvideo/play", r -> {
            if (video(r.get("id")) == null) return fail(404, "视频不存在");
            JsonObject u = me(r);
            st.mark("play", "c" + r.get("id"), u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id"), true);
            return ok(Json.obj("plays", st.count("play", "c" + r.get("id"))));
        });
        on("shortvideo/follow", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Json.list(st.seed.get("videos")))
                if (st.marked("follow", Json.str(v, "anchor"), Json.str(u, "id"))) out.add(item(r, v, Json.str(v, "anchor")));
            for (JsonObject v : saved)
                if ("0".equals(Json.str(v, "draft")) && st.marked("follow", Json.str(v, "uid"), Json.str(u, "id"))) out.add(item(r, v, null));
            return flat(Json.obj("data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 8))), "rec", new JsonArray()));
        });
        // a user blocks a video's author: the recommended feed leaves that author's videos out for them
        on("circle/circleblock", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (find(st.seed.getAsJsonArray("anchors"), r.get("UidBlock")) == null && st.userById(r.get("UidBlock")) == null) return fail(404, "用户不存在");
            st.mark("block", r.get("UidBlock"), Json.str(u, "id"), true);
            return Json.with(ok(null), Json.obj("msg", "屏蔽成功"));
        });
        on("shortvideo/like", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (find(st.seed.getAsJsonArray("videos"), r.get("cid")) == null) return fail(404, "视频不存在");
            boolean liked = st.mark("like", "c" + r.get("cid"), Json.str(u, "id"), null);
            return Json.with(ok(null), Json.obj("msg", liked ? "点赞成功" : "取消点赞成功"));
        });
        on("shortvideo/tagDetail", r -> {
            JsonObject t = find(st.seed.getAsJsonArray("topics"), r.get("id"));
            if (t == null) return fail(404, "话题不存在");
            int total = published(r.get("id")).size();
            return ok(Json.obj("tag", Json.obj("id", t.get("id"), "title", t.get("title"), "desc", t.get("intro"), "img", t.get("cover"),
                    "views", String.valueOf(total), "rate", t.has("rate") ? t.get("rate") : 0), "total", total));
        });
        on("shortvideo/tag", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : published(r.get("id"))) {
                JsonObject u = st.userById(Json.str(v, "uid"));
                String id = Json.str(v, "id");
                out.add(0, Json.obj("id", v.get("id"), "content", v.get("content"), "cover", v.get("cover"), "video", v.get("video"),
                        "video_url", v.get("video"), "video_duration", Json.str(v, "time"), "like", st.count("like", "c" + id),
                        "views", String.valueOf(st.count("like", "c" + id)), "tid", v.get("tag"),
                        "user", Json.obj("nickname", u.get("nickname"), "userid", u.get("id"), "image", ProgramA.image(u, Json.str(u, "id")))));
            }
            // opt 1: the latest first; otherwise the most liked first
            if (r.num("opt", 1) != 1) out.sort((x, y) -> y.get("like").getAsInt() - x.get("like").getAsInt());
            return flat(Json.obj("total", out.size(), "video", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20)))));
        });
        on("shortvideo/more", r -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : Json.list(st.seed.get("topics"))) {
                int count = 0;
                for (JsonObject v : saved) if (Json.str(v, "tag").equals(Json.str(t, "id")) && "0".equals(Json.str(v, "draft"))) count++;
                topics.add(Json.obj("id", t.get("id"), "title", t.get("title"), "description", t.get("intro"), "img", t.get("cover"),
                        "count", String.valueOf(count), "rate", t.has("rate") ? t.get("rate") : 0));
            }
            return ok(Json.arr(Json.page(topics, r.num("page", 1), r.num("pcount", 20))));
        });
        ApiServer.Handler sign = r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            long now = System.currentTimeMillis() / 1000;
            return flat(Json.obj("sign", digest(Json.str(u, "id") + ":" + now) + ":" + now));
        };
        on("common/getTcSign", sign);
        on("shortvideo/signature", sign);
        on("shortvideo/save", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("video").isEmpty()) return fail(1, "请先上传视频");
            // a draft sent again ("did") is replaced: kept as the draft, or published
            JsonObject old = mineById(u, r.get("did"), "1");
            if (!r.get("did").isEmpty() && old == null) return fail(404, "草稿不存在");
            saved.remove(old);
            JsonObject v = Json.obj("id", old == null ? st.id() : old.get("id"), "uid", Json.str(u, "id"), "content", r.get("content"),
                    "video", r.get("video"), "cover", r.get("cover"), "tag", r.get("tag"), "time", old != null && r.get("time").isEmpty()
                    ? old.get("time") : r.get("time"), "draft", r.get("draft"), "address", r.get("address"), "file_id", r.get("fileid"),
                    "by_img", r.num("by_img", 0));
            saved.add(v);
            // no text of its own: the program shows its own words for a publish or a saved draft
            return Json.with(ok(null), Json.obj("error_msg", "", "msg", ""));
        });
        on("shortvideo/config", r -> ok(st.seed.getAsJsonObject("shortVideoConfig")));
        on("shortvideo/delDraft", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            JsonObject old = mineById(u, r.get("id"), "1");
            if (old == null) return fail(404, "草稿不存在");
            saved.remove(old);
            return ok(null);
        });
        ApiServer.Handler mine = r -> {
            if ("1".equals(r.get("middle")) && r.path.endsWith("profile")) { // another's page: the videos that user published
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject v : Json.list(st.seed.get("videos"))) if (Json.str(v, "anchor").equals(r.get("uid"))) out.add(item(r, v, Json.str(v, "anchor")));
                for (JsonObject v : saved) if (Json.str(v, "uid").equals(r.get("uid")) && "0".equals(Json.str(v, "draft"))) out.add(item(r, v, null));
                return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
            }
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String draft = r.path.endsWith("draft") ? "1" : "0";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : saved) if (Json.str(v, "uid").equals(Json.str(u, "id")) && draft.equals(Json.str(v, "draft"))) out.add(v);
            if (draft.equals("1")) {
                // a draft names its topic as the draft list reads it: {id, title}
                List<JsonObject> drafts = new ArrayList<>();
                for (JsonObject v : out) {
                    JsonObject t = find(st.seed.getAsJsonArray("topics"), Json.str(v, "tag"));
                    drafts.add(Json.with(v.deepCopy(), Json.obj("tag", t == null ? null : Json.obj("id", t.get("id"), "title", t.get("title")))));
                }
                out = Json.page(drafts, r.num("page", 1), r.num("pcount", 20));
            }
            return ok(Json.arr(out));
        };
        on("shortvideo/profile", mine);
        on("shortvideo/draft", mine);
    }

    private JsonObject detail(ApiServer.Req r, JsonObject v) {
        JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
        String id = Json.str(v, "id");
        return Json.obj("id", v.get("id"), "content_id", id, "title", v.get("title"), "content", v.get("title"), "cover", v.get("cover"),
                "video", v.get("url"), "like", st.count("like", "c" + id), "comment", st.comments("c" + id).size(),
                "is_like", me(r) != null && st.marked("like", "c" + id, Json.str(me(r), "id")), "reward", rewards(r, id),
                "user", Json.obj("nickname", an.get("name"), "userid", an.get("id"), "image", an.get("avatar")));
    }

    /** The seed videos around the one of that id, an entry without a video at each end of the list reached (the
     * seed's own entries, each with its url); null for no such video. */
    private List<JsonObject> window(String id) {
        List<JsonObject> all = Json.list(st.seed.get("videos"));
        int at = -1;
        for (int i = 0; i < all.size(); i++) if (Json.str(all.get(i), "id").equals(id)) at = i;
        if (at < 0) return null;
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, at - WINDOW), to = Math.min(all.size(), at + WINDOW + 1);
        if (from == 0) out.add(Json.obj("id", 0, "video", ""));
        out.addAll(all.subList(from, to));
        if (to == all.size()) out.add(Json.obj("id", 0, "video", ""));
        return out;
    }

    /** A seed video as the short-video page's VideoDetailInfo: the user's like, the counts, its share link. */
    private JsonObject page(ApiServer.Req r, JsonObject v) {
        JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
        String id = Json.str(v, "id");
        return Json.obj("id", v.get("id"), "title", v.get("title"), "author", an.get("name"), "cover", v.get("cover"), "video", v.get("url"),
                "loves", st.count("like", "c" + id), "comments", st.comments("c" + id).size(),
                "is_love", me(r) != null && st.marked("like", "c" + id, Json.str(me(r), "id")), "share", "${base}/page/shortvideo" + id, "status", 1);
    }

    /** A seed video or one a user published, by id, or null. */
    private JsonObject video(String id) {
        JsonObject v = find(st.seed.getAsJsonArray("videos"), id);
        for (JsonObject s : saved) if (v == null && Json.str(s, "id").equals(id) && "0".equals(Json.str(s, "draft"))) v = s;
        return v;
    }

    /** A grid cell (VideoItem) of a seed video (by its anchor) or of one a user published. */
    private JsonObject item(ApiServer.Req r, JsonObject v, String anchor) {
        JsonObject an = anchor == null ? null : find(st.seed.getAsJsonArray("anchors"), anchor), u = an == null ? st.userById(Json.str(v, "uid")) : null;
        String id = Json.str(v, "id");
        return Json.obj("id", v.get("id"), "content", an == null ? v.get("content") : v.get("title"), "cover", v.get("cover"),
                "video", an == null ? v.get("video") : v.get("url"), "views", String.valueOf(st.count("like", "c" + id)), "like", st.count("like", "c" + id),
                "comment", st.comments("c" + id).size(), "cover_w", 360, "cover_h", 640, "user", an == null
                        ? Json.obj("nickname", u.get("nickname"), "userid", u.get("id"), "image", ProgramA.image(u, Json.str(u, "id")))
                        : Json.obj("nickname", an.get("name"), "userid", an.get("id"), "image", an.get("avatar")));
    }

    /** The user's saved video or draft ("1") of that id, or null. */
    private JsonObject mineById(JsonObject u, String id, String draft) {
        for (JsonObject v : saved)
            if (Json.str(v, "id").equals(id) && Json.str(v, "uid").equals(Json.str(u, "id")) && draft.equals(Json.str(v, "draft"))) return v;
        return null;
    }

    /** The videos users published (not drafts) under a topic, in the order saved. */
    private List<JsonObject> published(String topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : saved) if (Json.str(v, "tag").equals(topic) && "0".equals(Json.str(v, "draft"))) out.add(v);
        return out;
    }

    /** How often the video was rewarded and who rewarded it (their pictures), from the reward records. */
    private JsonObject rewards(ApiServer.Req r, String id) {
        ApiServer.Req q = new ApiServer.Req("/appapi/reward/history", r.headers, r.base);
        q.p.put("id", id);
        q.p.put("pcount", "1000");
        JsonObject history = ((JsonObject) server.handler("/appapi/reward/history").handle(q)).getAsJsonObject("data");
        JsonArray pictures = new JsonArray();
        for (JsonObject h : Json.list(history.get("list"))) pictures.add(h.getAsJsonObject("user").get("image"));
        return Json.obj("count", history.get("num"), "image", pictures);
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(r.get("sessionid", "Sessionid", "token"));
    }

    private static String digest(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }
}
