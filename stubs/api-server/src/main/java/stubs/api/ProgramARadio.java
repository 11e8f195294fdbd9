package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.ok;

/**
 * Program A's virtual (playlist) radio, under /appapi/: a virtual station plays its seed programmes one after another
 * around the clock, each as a served audio file; the station's page says which one is on now and how far into it.
 */
final class ProgramARadio {
    private final ApiServer server;
    private final Store st;

    ProgramARadio(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("bs/virtualRadioPlay", r -> {
            JsonObject s = find(st.seed.getAsJsonArray("stations"), r.get("id", "bsid"));
            if (s == null || !"virtual".equals(Json.str(s, "kind"))) return fail(404, "电台不存在");
            long at = LocalTime.now().toSecondOfDay();
            long from = 0;
            JsonArray program = new JsonArray();
            int n = 0;
            for (JsonObject p : Json.list(s.get("programmes"))) {
                long len = seconds(Json.str(p, "end")) - seconds(Json.str(p, "start"));
                boolean on = at >= from && at < from + len;
                program.add(Json.obj("id", ++n, "title", p.get("name"), "url", "${base}/media/v" + Json.str(s, "id") + "-" + n + ".wav",
                        "playing", on, "playing_sec", on ? at - from : 0, "playtime", Json.str(p, "start") + "-" + Json.str(p, "end")));
                from += len;
            }
            return ok(Json.obj("id", s.get("id"), "name", s.get("name"), "img", s.get("logo"), "contentid", Json.str(s, "id"),
                    "description", s.get("category"), "program", program, "duration_sum", from, "playing_second", at,
                    "share_url", "${base}/page/stations" + Json.str(s, "id"), "share_image", s.get("logo")));
        });
    }

    private static long seconds(String hhmm) {
        String[] p = hhmm.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60;
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }
}
