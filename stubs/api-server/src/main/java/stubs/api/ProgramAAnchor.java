package stubs.api;

import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program A's person pages of anchors (under /appapi/): the 用户互动 tab (posts of the anchor's fans), the 节目 tab
 * (the anchor's audio albums, video albums and the station programmes the anchor hosts), and the live room a host is
 * on air in now. Everything is computed from the seed and what users stored.
 */
final class ProgramAAnchor {
    private final ApiServer server;
    private final Store st;

    ProgramAAnchor(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("user/interaction", r -> {
            String uid = r.get("uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fan : st.usersFollowing(uid)) out.addAll(postsOf(r, Json.str(fan, "id")));
            int size = r.num("pcount", 20);
            List<JsonObject> page = Json.page(out, r.num("page", 1), size);
            return flat(Json.obj("posts", Json.arr(page), "total", out.size(), "max_id", 0));
        });
        // kinds 1 audio albums, 2 video albums (AnchorProgramEntity)
        on("user/program", r -> {
            String uid = r.get("uid");
            boolean audio = r.num("type", 1) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject al : Json.list(st.seed.get(audio ? "albums" : "videoAlbums"))) {
                if (!Json.str(al, "anchor").equals(uid)) continue;
                String id = Json.str(al, "id");
                int num = al.has("tracks") ? al.getAsJsonArray("tracks").size() : al.has("videos") ? al.getAsJsonArray("videos").size() : 0;
                out.add(Json.obj("modelid", audio ? 16 : 17, "contentid", id, "is_status", 1, "radioType", audio, "thumb", al.get("cover"),
                        "views", String.valueOf(st.count("view", id)), "title", al.get("title"), "subtitle", Json.str(al, "intro"),
                        "album", true, "statusDone", false, "statusDoing", true, "num", num));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // the station programmes an anchor hosts (AnchorFmEntity), living while on air
        on("live-room/columnRoom", r -> {
            String uid = r.get("userid", "uid");
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), uid);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Json.list(st.seed.get("stations")))
                for (JsonObject p : Json.list(s.get("programmes"))) {
                    if (an == null || !Json.str(p, "anchor").equals(uid)) continue;
                    String live = ProgramA.liveId(s, p);
                    out.add(Json.obj("id", (int) ProgramA.num(live), "live_id", live, "bs_id", s.get("id"), "column_id", live, "name", p.get("name"),
                            "title", p.get("name"), "station_name", s.get("name"), "image", s.get("logo"), "tag", s.get("freq"),
                            "time", Json.str(p, "start") + "-" + Json.str(p, "end"), "host_uids", an.get("name"), "type", s.get("kind"),
                            "living", ProgramA.programmeState(p) == 1, "status", ProgramA.programmeState(p)));
                }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // the live a host is on air in now (LastLiveInfo), live_id 0 when none
        on("live-room/getLiveRoomByHost", r -> {
            String uid = r.get("userid", "uid");
            JsonObject lives = (JsonObject) server.handler("/appapi/live-room/liveIndex").handle(r);
            for (JsonElement e : lives.getAsJsonArray("data")) {
                JsonObject l = e.getAsJsonObject();
                for (JsonElement h : l.getAsJsonArray("host"))
                    if (Json.str(h.getAsJsonObject(), "id").equals(uid))
                        return ok(Json.obj("id", l.get("bsid"), "live_id", (int) ProgramA.num(Json.str(l, "live_id")), "name", l.get("title"),
                                "img", l.get("thumb"), "show_name", Json.str(h.getAsJsonObject(), "nickname"), "type", l.get("model_type")));
            }
            return ok(Json.obj("id", 0, "live_id", 0));
        });
    }

    /** The posts a user wrote, as the user's page lists them. */
    private List<JsonObject> postsOf(ApiServer.Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        ApiServer.Req others = new ApiServer.Req(r.path, r.headers, r.base);
        others.p.putAll(r.p);
        others.p.put("uid", uid);
        JsonObject o = (JsonObject) server.handler("/appapi/user/others").handle(others);
        if (o.has("posts")) for (JsonElement e : o.getAsJsonArray("posts")) out.add(e.getAsJsonObject());
        return out;
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
