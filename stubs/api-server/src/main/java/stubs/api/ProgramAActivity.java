package stubs.api;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.ok;

import com.google.gson.JsonObject;

/**
 * Program A's activity pages (under /appapi/): an activity's detail (ActivityInfo: its organising anchor, likes,
 * comments, favourites as users stored them) and its clock-in (打卡): the tracks of the activity's clock album a user
 * listened to the end, and the poster (ShowPoster) the user gets once all are done, shown once.
 */
final class ProgramAActivity {
    private final ApiServer server;
    private final Store st;

    ProgramAActivity(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("activity/get", r -> {
            JsonObject a = activity(r.get("cid", "id"));
            if (a == null) return fail(404, "活动不存在");
            String id = Json.str(a, "id");
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(a, "anchor"));
            JsonObject u = me(r);
            String uid = u == null ? "" : Json.str(u, "id");
            return ok(Json.obj("title", a.get("title"), "desc", Json.str(a, "title"), "image", a.get("cover"),
                    "comments", st.comments("c" + id).size(), "loves", st.count("like", "c" + id),
                    "is_love", st.marked("like", "c" + id, uid) ? 1 : 0, "is_faved", st.marked("fav", "c" + id, uid) ? 1 : 0,
                    "share_url", a.get("url"), "share_image", a.get("cover"), "xcx_url", "",
                    "user", an == null ? new JsonObject() : Json.obj("userid", (int) ProgramA.num(Json.str(an, "id")), "nickname", an.get("name"),
                            "photo", an.get("avatar"), "gender", Json.str(an, "gender"), "level", "")));
        });
        // a track of the activity's clock album heard to the end
        on("activity-clock/complete", r -> {
            JsonObject u = me(r), a = activity(r.get("activity_id"));
            if (u == null) return fail(401, "请先登录");
            if (a == null || !clockTracks(a).contains(r.get("id"))) return fail(404, "打卡音频不存在");
            st.mark("clock", Json.str(a, "id") + ":" + r.get("id"), Json.str(u, "id"), true);
            return ok(Json.obj("complete", done(a, Json.str(u, "id"))));
        });
        // the poster once every clock track is done, until it was shown
        on("activity-clock/checkPoster", r -> {
            JsonObject u = me(r), a = activity(r.get("activity_id"));
            boolean show = u != null && a != null && !clockTracks(a).isEmpty() && done(a, Json.str(u, "id")) == clockTracks(a).size()
                    && !st.marked("poster", Json.str(a, "id"), Json.str(u, "id"));
            return ok(Json.obj("show", show, "poster", a == null ? "" : Json.str(a, "poster")));
        });
        on("activity-clock/show", r -> {
            JsonObject u = me(r), a = activity(r.get("activity_id"));
            if (u == null) return fail(401, "请先登录");
            if (a == null) return fail(404, "活动不存在");
            st.mark("poster", Json.str(a, "id"), Json.str(u, "id"), true);
            return ok(null);
        });
    }

    private JsonObject activity(String id) {
        return ProgramA.find(st.seed.getAsJsonArray("activities"), id);
    }

    /** The ids of the tracks of the activity's clock album (none without one). */
    private java.util.List<String> clockTracks(JsonObject a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        JsonObject al = ProgramA.find(st.seed.getAsJsonArray("albums"), Json.str(a, "clockAlbum"));
        if (al != null) for (JsonObject t : Json.list(al.get("tracks"))) out.add(Json.str(t, "id"));
        return out;
    }

    private int done(JsonObject a, String uid) {
        int n = 0;
        for (String t : clockTracks(a)) if (st.marked("clock", Json.str(a, "id") + ":" + t, uid)) n++;
        return n;
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(r.get("sessionid", "Sessionid", "token"));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
