package stubs.api;

import java.util.TreeMap;

/**
 * Program B's statistics (CountBehaviorApi): the behaviour-log server's routes (its base is the setting xlyt.userBehavior,
 * else program B's base, so under /xlyt here), each log kept as sent, and getUserIp the caller's address as this server
 * sees it; the user actions of phoneUser/record, kept as sent; the phone's start, login (status 1) and close (2) notices
 * of phoneUser/iphoneNotice, which turn its device (uuid) on or off, answered with the devices on now.
 */
final class ProgramBLog {
    ProgramBLog(ApiServer server) {
        Store st = server.store;
        server.route("/xlyt/behaviour/getUserIp", r -> Json.with(ProgramB.ok(null), Json.obj("ip", r.remote)));
        for (String log : new String[]{"app", "freq", "album", "single", "news", "modules", "program", "duration", "videoModules",
                "playerException", "share"})
            server.route("/xlyt/behaviour/" + log, r -> keep(st, "behaviour/" + log, r));
        server.route("/xlyt/phoneUser/record", r -> keep(st, "phoneUser/record", r));
        server.route("/xlyt/phoneUser/iphoneNotice", r -> {
            if (r.get("uuid").isEmpty()) return ProgramB.fail(0, "设备号为空");
            st.mark("online", "phones", r.get("uuid"), "1".equals(r.get("status")));
            return Json.with(ProgramB.ok(null), Json.obj("object", st.count("online", "phones")));
        });
    }

    private static com.google.gson.JsonObject keep(Store st, String log, ApiServer.Req r) {
        st.post(Json.obj("kind", "log", "log", log, "sent", new TreeMap<>(r.p)));
        return ProgramB.ok(null);
    }
}
