package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.ok;

/**
 * Program A's home tab, under /appapi/: its channels, in the order and choice each user (by session; guests share one)
 * set with channel/updateCustom; and the search tabs that ProgramA does not serve: programmes (栏目), rooms on air (直播),
 * anchors (主播), short videos (拍客), posts (帖子) and media accounts (订阅号), each the seed items whose words hold the
 * keyword. Short videos and posts are the answers of shortvideo/all and circle/postslist, kept when they hold it.
 */
final class ProgramAHome {
    private final ApiServer server;
    private final Store st;
    /** Session → {shown channel ids, hidden channel ids}. */
    private final Map<String, String[]> choices = new HashMap<>();

    ProgramAHome(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("channel/getList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : Json.list(st.seed.get("channels")))
                all.add(Json.obj("id", c.get("id"), "cate", 0, "order", all.size(), "name", c.get("name"), "type", 0, "show", 1, "headline", all.isEmpty(),
                        "custom", c.has("custom") && c.get("custom").getAsBoolean()));
            String[] chosen = choices.get(r.get("sessionid"));
            List<JsonObject> show = chosen == null ? all : pick(all, chosen[0]);
            List<JsonObject> hide = chosen == null ? new ArrayList<>() : pick(all, chosen[1]);
            return ProgramA.flat(Json.obj("all", Json.arr(all), "show", Json.arr(show), "custom", new JsonArray(), "hide", Json.arr(hide),
                    "currentId", show.isEmpty() ? 0 : show.get(0).get("id").getAsInt()));
        });
        on("channel/updateCustom", r -> {
            if (r.get("chan_ids").isEmpty()) return ProgramA.fail(1, "至少保留一个频道");
            choices.put(r.get("sessionid"), new String[]{r.get("chan_ids"), r.get("hide_chan_ids")});
            return ok(null);
        });
        on("bs/searchColumn", r -> {
            List<JsonObject> out = new ArrayList<>();
            String key = r.get("keyword");
            for (JsonObject s : Json.list(st.seed.get("stations"))) for (JsonObject p : Json.list(s.get("programmes"))) {
                if (key.isEmpty() || !Json.str(p, "name").contains(key)) continue;
                out.add(Json.obj("id", out.size() + 1, "column_id", Json.str(s, "id") + "-" + (out.size() + 1), "title", p.get("name"),
                        "name", s.get("name"), "station_name", s.get("name"), "bs_id", s.get("id"), "image", s.get("logo"),
                        "time", Json.str(p, "start") + "-" + Json.str(p, "end"), "living", onAir(p), "status", onAir(p) ? 1 : 0, "type", "fm"));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))));
        });
        on("bs/searchLive", r -> {
            List<JsonObject> out = new ArrayList<>();
            String key = r.get("keyword");
            for (JsonObject s : Json.list(st.seed.get("stations"))) for (JsonObject p : Json.list(s.get("programmes"))) {
                if (key.isEmpty() || !"room".equals(Json.str(s, "kind")) || !onAir(p) || !(Json.str(s, "name") + Json.str(p, "name")).contains(key)) continue;
                out.add(Json.obj("title", p.get("name"), "thumb", s.get("logo"), "live_status", 1, "live_status_name", "直播中",
                        "live_id", Json.str(s, "id"), "room_id", Json.str(s, "id"), "contentid", Json.str(s, "id"), "bsid", s.get("id"),
                        "views", Json.str(s, "views")));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))));
        });
        on("live-show/searchAnchor", r -> {
            List<JsonObject> out = new ArrayList<>();
            String key = r.get("keyword");
            for (JsonObject an : Json.list(st.seed.get("anchors"))) {
                if (key.isEmpty() || !(Json.str(an, "name") + Json.str(an, "intro")).contains(key)) continue;
                out.add(Json.obj("lor", 0, "title", an.get("intro"), "uid_info", Json.obj("userid", an.get("id"), "nickname", an.get("name"),
                        "image", an.get("avatar"), "is_follow", st.count("follow", Json.str(an, "id")) > 0 ? 1 : 0, "is_live", false,
                        "level", "1", "anchor_type", "1")));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))));
        });
        on("shortvideo/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            String key = r.get("word", "keyword");
            for (JsonObject v : Json.list(answer("shortvideo/all", r).getAsJsonObject("data").getAsJsonObject("video").get("data")))
                if (!key.isEmpty() && Json.str(v, "title").contains(key)) out.add(v);
            return ok(Json.arr(out));
        });
        on("circle/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            String key = r.get("keyword");
            // in the search's post shape: a text post (model 1) with its topic
            for (JsonObject p : Json.list(answer("circle/postslist", r).get("posts"))) {
                if (key.isEmpty() || !Json.str(p, "content").contains(key)) continue;
                JsonObject t = find(st.seed.getAsJsonArray("topics"), Json.str(p, "topic_id"));
                out.add(Json.with(p, Json.obj("model", 1, "image", new JsonArray(), "image_org", new JsonArray(),
                        "topic", Json.obj("id", p.get("topic_id"), "title", t == null ? "" : Json.str(t, "title")))));
            }
            return ProgramA.flat(Json.obj("posts", Json.arr(out), "max_id", 0));
        });
    }

    /** The channels of a comma list of ids, in its order. */
    private static List<JsonObject> pick(List<JsonObject> all, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) for (JsonObject c : all) if (Json.str(c, "id").equals(id.trim())) out.add(c);
        return out;
    }

    private JsonObject answer(String path, ApiServer.Req r) {
        ApiServer.Req all = new ApiServer.Req("/appapi/" + path, r.headers, r.base);
        all.p.putAll(r.p);
        all.p.remove("page");
        all.p.put("pcount", "1000");
        return (JsonObject) server.handler("/appapi/" + path).handle(all);
    }

    private static boolean onAir(JsonObject p) {
        String now = LocalTime.now().toString().substring(0, 5);
        return now.compareTo(Json.str(p, "start")) >= 0 && now.compareTo(Json.str(p, "end")) < 0;
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
