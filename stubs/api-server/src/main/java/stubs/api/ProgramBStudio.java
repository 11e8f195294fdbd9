package stubs.api;

import com.google.gson.JsonObject;

/**
 * Program B's studio side (under /xlyt): who of the registered users is an anchor or a Q&A expert, as the seed's
 * b.staff names them by phone (a role only: no balance comes with it).
 */
final class ProgramBStudio {
    private final Store st;

    ProgramBStudio(ApiServer server) {
        this.st = server.store;
    }

    /** The anchor or expert id ("anchor" / "expert") the seed's staff list gives this user's phone, else "". */
    static String role(Store st, JsonObject u, String kind) {
        JsonObject b = st.seed.getAsJsonObject("b");
        if (u == null || b == null || !b.has("staff")) return "";
        for (JsonObject s : Json.list(b.get("staff")))
            if (Json.str(s, "phone").equals(Json.str(u, "phone"))) return Json.str(s, kind);
        return "";
    }
}
