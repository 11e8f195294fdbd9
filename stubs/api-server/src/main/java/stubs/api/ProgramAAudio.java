package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

/**
 * Program A's on-demand audio page, under /appapi/: one track of a seed album (audio-Album/getOneAudio, cid = album,
 * id = track) with the album around it, each track with its listeners (one play each, counted as the track's page opens). A
 * priced album is VIP content; no user holds a membership or a purchase (the purchase call always fails), so only a track
 * marked as audition is free. A logged-in user's visit to an album page is counted too (audio-Album/addVipView). The
 * player's next and previous track of an album (audio-album/nextAudio, prevAudio).
 */
final class ProgramAAudio {
    private final ApiServer server;
    private final Store st;

    ProgramAAudio(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("audio-Album/getOneAudio", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("albums"), r.get("cid"));
            JsonObject t = al == null ? null : find(al.getAsJsonArray("tracks"), r.get("id"));
            if (t == null) return fail(404, "音频不存在");
            view(r, "c" + Json.str(t, "id")); // the track page plays the track: one play per listener (or device)
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonObject o : Json.list(al.get("tracks"))) tracks.add(track(al, o));
            JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
            JsonObject user = an == null ? Json.obj("id", "", "nickname", "") : Json.obj("id", Json.str(an, "id"), "nickname", an.get("name"), "image", an.get("avatar"));
            return ok(Json.obj("id", al.get("id"), "title", al.get("title"), "image", al.get("cover"), "description", al.get("intro"),
                    "is_vip", al.has("price") ? 1 : 0, "member_vip", 0, "user_audio", 0, "money", al.has("coins") ? Json.str(al, "coins") : "0",
                    "audio", track(al, t), "extend", Json.arr(tracks), "sum", tracks.size(), "pcount", 20, "recommend", Json.arr(List.of()),
                    "anchor", Json.arr(an == null ? List.of() : List.of(user)), "user", user, "color", "#FFFFFF", "is_download", 1,
                    "comments", String.valueOf(st.comments("c" + Json.str(t, "id")).size()), "share_url", "${base}/page/albums" + Json.str(al, "id"),
                    "share_image", al.get("cover")));
        });
        // the track after (nextAudio) or before (prevAudio) one in its album, none past the ends; a paid track comes
        // without its file, as no user holds a purchase or a membership
        for (int step : new int[]{1, -1}) on(step > 0 ? "audio-album/nextAudio" : "audio-album/prevAudio", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("albums"), r.get("cid"));
            List<JsonObject> tracks = al == null ? List.of() : Json.list(al.get("tracks"));
            for (int i = 0; i < tracks.size(); i++) {
                if (!Json.str(tracks.get(i), "id").equals(r.get("id")) || i + step < 0 || i + step >= tracks.size()) continue;
                JsonObject m = track(al, tracks.get(i + step));
                if (m.get("is_vip").getAsInt() == 1 && m.get("is_audition").getAsInt() == 0) m.remove("url");
                return flat(Json.obj("audio", m));
            }
            return flat(Json.obj());
        });
        // a logged-in user opened an album page
        on("audio-Album/addVipView", r -> {
            if (find(st.seed.getAsJsonArray("albums"), r.get("cid")) == null) return fail(404, "专辑不存在");
            view(r, "c" + r.get("cid"));
            return ok(Json.obj("views", st.count("view", "c" + r.get("cid"))));
        });
    }

    private void view(ApiServer.Req r, String target) {
        JsonObject u = st.session(r.get("sessionid", "Sessionid", "token"));
        st.mark("view", target, u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id"), true);
    }

    /** A track as the player's Music: contentid is its album, the url a served audio file, views its listeners. */
    private JsonObject track(JsonObject al, JsonObject t) {
        return Json.obj("id", t.get("id"), "contentid", al.get("id"), "title", t.get("title"), "url", "${base}/media/" + Json.str(t, "id") + ".wav",
                "image", al.get("cover"), "playtime", minutes(t), "is_vip", al.has("price") ? 1 : 0,
                "is_audition", t.has("audition") ? 1 : 0, "views", String.valueOf(st.count("view", "c" + Json.str(t, "id"))));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }

    /** A seed duration in seconds as the "m:s" the program shows and parses. */
    private static String minutes(JsonObject o) {
        int s = Integer.parseInt(Json.str(o, "duration"));
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
