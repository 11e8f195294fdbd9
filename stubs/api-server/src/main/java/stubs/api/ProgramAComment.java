package stubs.api;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program A's comment pages of the Mine area (under /appapi/): the comments a user wrote (type 1) and the replies
 * others wrote to them (type 2), in the MyComment shape, each with the title of what was commented on; deleting one's own.
 */
final class ProgramAComment {
    private final ApiServer server;
    private final Store st;

    ProgramAComment(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("comment/getListByCreator", r -> {
            String uid = r.get("uid");
            if (st.userById(uid) == null) return fail(404, "用户不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.allComments()) {
                JsonObject parent = st.commentById(Json.str(c, "parent"));
                boolean mine = Json.str(c, "uid").equals(uid);
                boolean toMe = !mine && parent != null && Json.str(parent, "uid").equals(uid);
                if (r.num("type", 1) == 2 ? toMe : mine) out.add(myComment(c));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // deleting: a user takes out their own comment (with the replies to it), or clears all they wrote (type 2)
        on("comment/del", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token")), c = st.commentById(r.get("id"));
            if (me == null) return fail(401, "请先登录");
            if (c == null) return fail(404, "评论不存在");
            if (!Json.str(c, "uid").equals(Json.str(me, "id"))) return fail(403, "只能删除自己的评论");
            st.removeComment(c);
            return ok(null);
        });
        on("user/delAll", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            if (me == null) return fail(401, "请先登录");
            if (!r.get("uid").equals(Json.str(me, "id"))) return fail(403, "只能清空自己的列表");
            if (r.num("type", 0) != 2) return fail(400, "不支持的类型");
            for (JsonObject c : st.allComments()) if (Json.str(c, "uid").equals(Json.str(me, "id"))) st.removeComment(c);
            return ok(null);
        });
    }

    /** A stored comment as the Mine list shows it: who wrote it, and the item it is on (title.type is the comment's type). */
    private JsonObject myComment(JsonObject c) {
        String cid = Json.str(c, "target").substring(1), uid = Json.str(c, "uid");
        JsonObject u = st.userById(uid);
        int type = c.has("type") ? c.get("type").getAsInt() : 0;
        return Json.obj("id", c.get("id"), "cid", ProgramA.num(cid), "type", type, "modelid", 0, "content", c.get("content"),
                "created", c.get("time"), "share_url", "${base}/page/posts" + cid,
                "title", Json.obj("type", type, "contentid", ProgramA.num(cid), "title", title(cid)),
                "user", Json.obj("userid", ProgramA.num(uid), "nickname", u == null ? "" : Json.str(u, "nickname"), "image", ProgramA.image(u, uid)));
    }

    /** The title (a post's text) of the item with that id. */
    private String title(String id) {
        for (String kind : new String[]{"news", "albums", "videos", "stations", "topics", "posts"}) {
            JsonObject o = ProgramA.find(st.seed.getAsJsonArray(kind), id);
            if (o != null) return Json.str(o, "title") + Json.str(o, "name") + ("posts".equals(kind) ? Json.str(o, "content") : "");
        }
        for (JsonObject p : st.posts) if (Json.str(p, "id").equals(id) && !p.has("kind")) return Json.str(p, "content");
        return "";
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
