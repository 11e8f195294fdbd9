package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Program B's anchor page and live programme page (under /xlyt): an anchor's programmes, albums and short audios from the
 * seed, the posts (dynamics) anchors publish and delete, the score an anchor received in gifts, a live programme's info
 * (likes, time to its end, stream), and the newest app version from the seed. Likes and comments share the keys the other
 * program B routes use ("b" + id).
 */
final class ProgramBAnchor {
    private final ApiServer server;
    private final Store st;

    ProgramBAnchor(ApiServer server) {
        this.server = server;
        this.st = server.store;
        String alias = Json.str(st.seed.getAsJsonObject("b").getAsJsonObject("scoreName"), "integralAlias");
        // the anchor's programmes on the stations, each with the station's stream and pictures and the seconds until it is on
        // air (0 while it is)
        on("/anchor/columnInfo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Json.list(st.seed.get("stations")))
                for (JsonObject p : Json.list(s.get("programmes")))
                    if (Json.str(p, "anchor").equals(r.get("anchorId"))) {
                        String id = Json.str(s, "id") + Json.str(p, "start").replace(":", "");
                        out.add(Json.obj("columnId", id, "programId", id, "columnName", p.get("name"), "broadcastId", Json.str(s, "id"),
                                "broadcastPlayUrl", s.get("stream"), "interval", untilStart(p),
                                "logoList", Json.arr(List.of(Json.obj("url", s.get("logo")), Json.obj("url", s.get("logo"))))));
                    }
            return ProgramB.ok(Json.arr(out));
        });
        // the anchor's albums and short audios
        on("/anchor/productList", r -> {
            List<JsonObject> albums = new ArrayList<>(), audios = new ArrayList<>();
            for (JsonObject al : Json.list(st.seed.get("albums")))
                if (Json.str(al, "anchor").equals(r.get("anchorId")))
                    albums.add(Json.obj("columnId", Json.str(al, "id"), "columnName", al.get("title"), "columnLogo", al.get("cover")));
            for (JsonObject a : Json.list(st.seed.getAsJsonObject("b").get("shortAudios")))
                if (Json.str(a, "anchor").equals(r.get("anchorId"))) {
                    String id = Json.str(a, "id");
                    audios.add(Json.obj("id", id, "shortAudioType", 1, "shortAudioName", a.get("name"), "shortAudioLogo", a.get("logo"),
                            "broadcastAddress", "${base}/media/sa" + id + ".mp3", "shortAudioUserId", Json.str(a, "anchor"),
                            "listenNum", st.count("play", "sa" + id), "commentNum", st.comments("b" + id).size(), "praiseNum", st.count("like", "b" + id)));
                }
            return Json.with(ProgramB.ok(Json.arr(albums)), Json.obj("shortAudioList", Json.arr(audios)));
        });
        // an anchor's posts: the seed's, then those published here (latest first), paged after fId
        on("/anchor/dynamicList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : dynamics()) if (Json.str(p, "anchor").equals(r.get("anchorId"))) out.add(dynamic(p, r.get("appUserId", "userId")));
            int from = 0;
            for (int i = 0; i < out.size(); i++) if (Json.str(out.get(i), "id").equals(r.get("fId"))) from = i + 1;
            return ProgramB.ok(Json.arr(out.subList(Math.min(from, out.size()), Math.min(out.size(), from + 20))));
        });
        on("/interactive/publishAnchorDynamic", r -> {
            if (ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId")) == null) return ProgramB.fail(0, "主播不存在");
            if (r.get("content").isBlank() && r.get("linkUrl").isBlank() && r.get("imgList").isBlank()) return ProgramB.fail(0, "内容不能为空");
            st.post(Json.obj("kind", "dynamic", "anchor", r.get("anchorId"), "content", r.get("content"), "type", r.get("type"),
                    "title", r.get("title"), "cover", r.get("cover"), "linkUrl", r.get("linkUrl"), "imgList", r.get("imgList")));
            return ProgramB.ok(null, "发布成功");
        });
        on("/interactive/getAnchorDynamicInfo", r -> {
            for (JsonObject p : dynamics())
                if (Json.str(p, "id").equals(r.get("dynamicId"))) return Json.obj("rt", 1, "des", "成功", "object", dynamic(p, r.get("userId")));
            return ProgramB.fail(0, "动态已删除");
        });
        on("/interactive/delAnchorDynamic", r -> {
            for (JsonObject p : st.posts)
                if ("dynamic".equals(Json.str(p, "kind")) && Json.str(p, "id").equals(r.get("dynamicId")) && Json.str(p, "anchor").equals(r.get("anchorId"))) {
                    st.posts.remove(p);
                    return ProgramB.ok(null, "删除成功");
                }
            return ProgramB.fail(0, "无法删除");
        });
        // the score (JF) the anchor received in gifts, also as the anchor's row (name, picture, account) for a programme's or
        // video's list; no money account, as no one can pay
        on("/reward/getAnchorAccountSum", r -> {
            int sum = 0;
            for (JsonObject p : st.posts)
                if ("reward".equals(Json.str(p, "kind")) && "JF".equals(Json.str(p, "pay")) && Json.str(p, "anchor").equals(r.get("anchorId")))
                    sum += p.get("cost").getAsInt();
            JsonObject jf = Json.obj("moneyType", "JF", "moneyName", alias, "summoney", String.valueOf(sum), "balance", String.valueOf(sum));
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId"));
            return Json.with(ProgramB.ok(Json.arr(List.of(jf))), Json.obj("anchorAccountList", Json.arr(an == null ? List.of()
                    : List.of(Json.obj("anchorName", an.get("name"), "anchorImg", an.get("avatar"), "anchorAccountPo", Json.arr(List.of(jf)))))));
        });
        // a live programme (column id = station id + start time): its likes, seconds to its end and stream
        on("/liveInteractive/getProgramColumnInfo", r -> {
            String id = r.get("programId", "columnId");
            for (JsonObject s : Json.list(st.seed.get("stations")))
                for (JsonObject p : Json.list(s.get("programmes")))
                    if ((Json.str(s, "id") + Json.str(p, "start").replace(":", "")).equals(id)) {
                        String end = Json.str(p, "end");
                        long left = "24:00".equals(end) ? Duration.between(LocalTime.now(), LocalTime.MAX).getSeconds()
                                : Duration.between(LocalTime.now(), LocalTime.parse(end)).getSeconds();
                        return Json.obj("rt", 1, "des", "成功", "object", Json.obj("columnName", p.get("name"), "columnTitle", p.get("name"),
                                "praiseNum", st.count("like", "b" + id), "nextChangeTime", Math.max(left, 0), "videoStatus", "0",
                                "roomBaseNum", st.count("view", id), "videoUrl", "", "playUrl", s.get("stream")));
                    }
            return ProgramB.fail(0, "节目不存在");
        });
        // the newest version of the app and where its package is
        on("/wifimusicbox/demand/version", r -> {
            JsonObject v = st.seed.getAsJsonObject("a").getAsJsonObject("version");
            return Json.obj("rt", 1, "des", "成功", "obj", Json.obj("version", v.get("version"), "downloadUrl", v.get("url")));
        });
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }

    /** Seconds until the programme is next on air: 0 while it is, else until today's or tomorrow's start. */
    private static long untilStart(JsonObject p) {
        if (ProgramA.programmeState(p) == 1) return 0;
        long d = Duration.between(LocalTime.now(), LocalTime.parse(Json.str(p, "start"))).getSeconds();
        return d > 0 ? d : d + 24 * 3600;
    }

    /** The seed's posts and those anchors published here, latest first. */
    private List<JsonObject> dynamics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts) if ("dynamic".equals(Json.str(p, "kind"))) out.add(p);
        for (JsonObject p : Json.list(st.seed.get("posts"))) out.add(p);
        return out;
    }

    /** A post as the anchor page lists it (AnchorDynamicListBean / DynamicInfoBean). */
    private JsonObject dynamic(JsonObject p, String uid) {
        String id = Json.str(p, "id");
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor"));
        List<JsonObject> imgs = new ArrayList<>();
        for (String url : Json.str(p, "imgList").split(",")) if (!url.isBlank()) imgs.add(Json.obj("url", url.trim(), "id", ""));
        return Json.obj("id", id, "anchorId", Json.str(p, "anchor"), "anchorImg", an == null ? "" : an.get("avatar"),
                "anchorName", an == null ? "" : an.get("name"), "content", p.get("content"), "createTime", p.get("time"),
                "type", Json.str(p, "type").isEmpty() ? "0" : Json.str(p, "type"), "title", Json.str(p, "title"), "cover", Json.str(p, "cover"),
                "linkUrl", Json.str(p, "linkUrl"), "imgList", Json.arr(imgs), "praiseCount", st.count("like", "b" + id),
                "isPraise", st.marked("like", "b" + id, uid) ? 1 : 0, "commentNum", st.comments("b" + id).size());
    }
}
