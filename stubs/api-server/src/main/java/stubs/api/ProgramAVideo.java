package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

/**
 * Program A's video albums, under /appapi/: a seed video album (videoAlbums) lists seed videos in order; its page
 * (video-Album/content), one of its videos with the album around it (video-Album/getOneVideo, cid = album, id = video),
 * and the video after one (video-album/nextVideo; none after the last).
 */
final class ProgramAVideo {
    private final ApiServer server;
    private final Store st;

    ProgramAVideo(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("video-Album/content", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("videoAlbums"), r.get("cid", "id"));
            if (al == null) return fail(404, "专辑不存在");
            List<JsonObject> videos = videos(al);
            if (r.num("sort", 0) == 1) java.util.Collections.reverse(videos);
            return ok(Json.obj("title", al.get("title"), "thumb", al.get("cover"), "description", al.get("intro"), "subtitle", al.get("intro"),
                    "sum", videos.size(), "pcount", 20, "is_vip", 0, "video_type", 0, "is_follow", 0, "tags", "", "color", "#FFFFFF",
                    "comments", String.valueOf(st.comments("c" + Json.str(al, "id")).size()), "view", "0", "anchor", Json.arr(anchors(al)),
                    "extend", Json.arr(Json.page(videos, r.num("page", 1), 20)), "share_url", "${base}/page/videoAlbums" + Json.str(al, "id"),
                    "share_image", al.get("cover")));
        });
        on("video-Album/getOneVideo", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("videoAlbums"), r.get("cid"));
            JsonObject v = al == null ? null : videos(al).stream().filter(o -> Json.str(o, "id").equals(r.get("id"))).findFirst().orElse(null);
            if (v == null) return fail(404, "视频不存在");
            return ok(Json.obj("id", al.get("id"), "title", al.get("title"), "image", al.get("cover"), "video", v, "subtitle", v.get("title"),
                    "views", "0", "recommend", Json.arr(List.of()), "anchor", Json.arr(anchors(al)), "color", "#FFFFFF",
                    "share_url", "${base}/page/videos" + Json.str(v, "id"), "share_image", v.get("video_image")));
        });
        on("video-album/nextVideo", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("videoAlbums"), r.get("cid"));
            List<JsonObject> videos = al == null ? List.of() : videos(al);
            for (int i = 0; i < videos.size() - 1; i++) {
                if (Json.str(videos.get(i), "id").equals(r.get("id"))) return flat(Json.obj("video", videos.get(i + 1), "id", videos.get(i + 1).get("id")));
            }
            return flat(Json.obj());
        });
    }

    /** The album's seed videos, in its order, as the player's Video (contentid is the album). */
    private List<JsonObject> videos(JsonObject al) {
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        for (com.google.gson.JsonElement id : al.getAsJsonArray("videos")) {
            JsonObject v = find(st.seed.getAsJsonArray("videos"), id.getAsString());
            if (v != null) out.add(Json.obj("id", v.get("id"), "contentid", al.get("id"), "title", v.get("title"), "video", v.get("url"),
                    "video_image", v.get("cover"), "playtime", minutes(v), "sort", ++n, "is_vip", 0, "views", "0", "vid", String.valueOf(server.mediaBytes(Json.str(v, "url")))));
        }
        return out;
    }

    private List<JsonObject> anchors(JsonObject al) {
        JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
        return an == null ? List.of() : List.of(Json.obj("id", Json.str(an, "id"), "nickname", an.get("name"), "image", an.get("avatar")));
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
