package stubs.api;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program A's notices beside the message list (under /appapi/): others' likes of the user's comments and posts, the user's
 * points record, system notices (the outcome of a host application) and which kinds of notice the user takes; the message
 * list (Notice/index) gets each kind's latest and leaves out the kinds the user turned off.
 */
final class ProgramANotice {
    /** The kinds of notice a user may turn off, by the ids the settings screen sends, with the message list's field for each. */
    private static final String[][] KINDS = {{"2", "我的粉丝", "my_fans"}, {"3", "钱包通知", "money"}, {"4", "点赞通知", "love"},
            {"5", "评论通知", "comment"}, {"7", "系统通知", "notice"}};
    private final ApiServer server;
    private final Store st;

    ProgramANotice(ApiServer server) {
        this.server = server;
        this.st = server.store;
        ApiServer.Handler index = server.handler("/appapi/Notice/index");
        on("Notice/index", r -> {
            JsonObject out = (JsonObject) index.handle(r), u = me(r);
            if (u == null) return out;
            String uid = Json.str(u, "id");
            List<JsonObject> likes = likes(uid), points = mine("score", uid), notices = mine("notice", uid);
            out.add("love", message(likes.size(), likes.isEmpty() ? "" : Json.str(likes.get(0).getAsJsonObject("user"), "nickname")
                    + (likes.get(0).get("status").getAsInt() == 4 ? "赞了你的评论" : "赞了你的帖子")));
            if (!points.isEmpty()) {
                int delta = points.get(0).get("delta").getAsInt();
                out.add("money", Json.with(message(points.size(), Json.str(points.get(0), "why")), Json.obj("add", delta < 0 ? "0" : "1",
                        "score", String.valueOf(Math.abs(delta)), "type", "1")));
            }
            long unread = notices.stream().filter(n -> !n.get("read").getAsBoolean()).count();
            out.add("notice", Json.with(message(unread, notices.isEmpty() ? "" : Json.str(notices.get(0), "msg")), Json.obj("is_read", unread == 0 ? 1 : 0)));
            for (String[] k : KINDS) if (st.marked("noticeOff", k[0], uid)) out.remove(k[2]);
            return out;
        });
        on("Notice/love", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : ok(Json.arr(Json.page(likes(Json.str(u, "id")), r.num("p", 1), r.num("pcount", 20))));
        });
        on("Notice/money", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : mine("score", Json.str(u, "id"))) {
                int delta = p.get("delta").getAsInt();
                out.add(Json.obj("id", p.get("id"), "type", 1, "date", p.get("time"), "score", Math.abs(delta), "add", delta < 0 ? 0 : 1, "msg", p.get("why")));
            }
            return flat(Json.obj("money", Json.str(u, "score"), "red_env", "", "data", Json.arr(Json.page(out, r.num("p", 1), r.num("pcount", 10)))));
        });
        on("Notice/notice", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : mine("notice", Json.str(u, "id"))) out.add(notice(n));
            return ok(Json.arr(Json.page(out, r.num("p", 1), r.num("pcount", 20))));
        });
        // one notice; asked with is_read 1 it is read from then on
        on("Notice/noticeList", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            for (JsonObject n : mine("notice", Json.str(u, "id"))) {
                if (!Json.str(n, "id").equals(r.get("id"))) continue;
                if (r.num("is_read", 0) == 1) n.addProperty("read", true);
                return ok(notice(n));
            }
            return fail(404, "通知不存在");
        });
        on("Notice/noticeSet", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            JsonArray kinds = new JsonArray();
            for (String[] k : KINDS) kinds.add(Json.obj("id", Integer.parseInt(k[0]), "name", k[1], "is_enabled", st.marked("noticeOff", k[0], Json.str(u, "id")) ? 0 : 1));
            return ok(Json.obj("start", kinds, "end", new JsonArray()));
        });
        on("Notice/noticeEnabled", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (java.util.Arrays.stream(KINDS).noneMatch(k -> k[0].equals(r.get("id")))) return fail(404, "没有这类通知");
            st.mark("noticeOff", r.get("id"), Json.str(u, "id"), "0".equals(r.get("isEnabled")));
            return ok(null);
        });
    }

    /** Others' likes of the user's comments (status 4) and posts (status 2), latest first. */
    private List<JsonObject> likes(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.allComments()) {
            String target = "m" + Json.str(c, "id");
            if (!Json.str(c, "uid").equals(uid) || !Json.str(c, "target").startsWith("c")) continue;
            for (String who : st.who("like", target)) if (!who.equals(uid)) out.add(Json.obj("status", 4, "date", st.markedAt("like", target, who),
                    "user", user(who), "comment", Json.obj("msg", c.get("content"), "cid", ProgramA.num(Json.str(c, "target").substring(1)))));
        }
        for (JsonObject p : st.posts) {
            String target = "c" + Json.str(p, "id");
            if (p.has("kind") || !Json.str(p, "uid").equals(uid)) continue;
            for (String who : st.who("like", target)) if (!who.equals(uid)) out.add(Json.obj("status", 2, "date", st.markedAt("like", target, who),
                    "user", user(who), "content", Json.obj("id", p.get("id"), "content", p.get("content"))));
        }
        out.sort((x, y) -> Json.str(y, "date").compareTo(Json.str(x, "date")));
        return out;
    }

    private JsonObject user(String id) {
        JsonObject u = st.userById(id);
        return Json.obj("id", id, "userid", id, "nickname", u == null ? "" : Json.str(u, "nickname"), "gender", u == null ? "" : Json.str(u, "gender"),
                "image", ProgramA.image(u, id));
    }

    private static JsonObject notice(JsonObject n) {
        return Json.obj("id", n.get("id"), "status", n.get("status"), "live", n.get("live"), "msg", n.get("msg"), "content", n.get("content"),
                "create_time", n.get("time"), "is_read", n.get("read").getAsBoolean() ? 1 : 0, "reject", 0, "rid", 0, "delete", false);
    }

    private static JsonObject message(long count, String text) {
        return Json.obj("msg", text, "is_read", count == 0 ? 1 : 0, "num", count, "create_time", Store.now());
    }

    /** The user's stored records of a kind, latest first. */
    private List<JsonObject> mine(String kind, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts) if (kind.equals(Json.str(p, "kind")) && Json.str(p, "uid").equals(uid)) out.add(p);
        return out;
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(r.get("sessionid", "Sessionid", "token"));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
