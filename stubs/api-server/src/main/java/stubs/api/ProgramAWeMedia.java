package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.api.ProgramA.ok;

/**
 * Program A's media accounts (订阅号 / we-media), under /appapi/: the seed anchors are the accounts; a user subscribes
 * to one by following it (user/addfollow), so an account's subscribers are its followers.
 */
final class ProgramAWeMedia {
    private final ApiServer server;
    private final Store st;

    ProgramAWeMedia(ApiServer server) {
        this.server = server;
        this.st = server.store;
        // accounts whose name or intro holds the keyword, with whether the asking user subscribes to each
        on("we-media/search", r -> {
            String key = r.get("keyword", "key").trim();
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors"))) {
                if (key.isEmpty() || !(Json.str(an, "name") + Json.str(an, "intro")).contains(key)) continue;
                String id = Json.str(an, "id");
                boolean follows = me != null && st.marked("follow", id, Json.str(me, "id"));
                out.add(Json.obj("userid", an.get("id"), "title", an.get("name"), "nickname", an.get("name"), "name", an.get("name"), "intro", an.get("intro"),
                        "image", an.get("avatar"), "follow", follows ? 1 : 0, "catid", 0, "gender", "", "level", "1",
                        "fans", st.count("follow", id)));
            }
            int size = r.num("pcount", 20);
            List<JsonObject> page = Json.page(out, r.num("page", 1), size);
            return Json.with(ok(Json.arr(page)), Json.obj("max_id", page.size() < size ? 0 : r.num("page", 1) + 1));
        });
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }
}
