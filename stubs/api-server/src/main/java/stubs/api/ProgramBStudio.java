package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's studio side (under /xlyt): who of the registered users is an anchor or a Q&A expert, as the seed's
 * b.staff names them by phone (a role only: no balance comes with it); a live column's contents: what the anchor of
 * its programme posted (LiveInteractiveApi.getColumnContent), latest first.
 */
final class ProgramBStudio {
    private final Store st;

    ProgramBStudio(ApiServer server) {
        this.st = server.store;
        server.route("/xlyt/liveInteractive/getColumnContent", r -> ProgramB.ok(Json.arr(columnContent(st, r.get("columnId")))));
    }

    /** The posts of the anchor of the programme a column id names (station id and start time, as "1010600"). */
    static List<JsonObject> columnContent(Store st, String columnId) {
        String anchor = null;
        for (JsonObject s : Json.list(st.seed.get("stations")))
            for (JsonObject p : Json.list(s.get("programmes")))
                if ((Json.str(s, "id") + Json.str(p, "start").replace(":", "")).equals(columnId)) anchor = Json.str(p, "anchor");
        JsonObject an = anchor == null ? null : ProgramA.find(st.seed.getAsJsonArray("anchors"), anchor);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts)
            if (an != null && "dynamic".equals(Json.str(p, "kind")) && Json.str(p, "anchor").equals(anchor)) {
                String text = Json.str(p, "content"), img = Json.str(p, "imgList").split(",")[0];
                out.add(0, Json.obj("contentId", p.get("id"), "contentTitle", Json.str(p, "title").isEmpty() ? text : Json.str(p, "title"),
                        "contentIntroduction", text, "contentType", "1".equals(Json.str(p, "type")) ? 2 : 1, "anchorpersonName", an.get("name"),
                        "linkImg", img.isEmpty() ? Json.str(p, "cover") : img, "linkUrl", Json.str(p, "linkUrl").isEmpty()
                                ? "${base}/page/post" + Json.str(p, "id") : Json.str(p, "linkUrl"), "statisticalData", 0, "createTime", p.get("time")));
            }
        return out;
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
