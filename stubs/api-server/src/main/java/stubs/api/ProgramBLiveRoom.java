package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's live room resources (under /xlyt, LiveInteractiveApi.getColumnResource and getColumnResourceList): what the
 * room of a column offers now; the red packet the column's anchor has open, which a listener may grab while they have not grabbed it yet. The
 * reward switch of a station: gifts are open on the stations of the seed; an anchor learns whether a packet of theirs is open.
 * The IM's side of a room (its stand-in in stubs/xlyt-services reads it): the comments on a programme on air, which the
 * program's server relays into the room's chat room from its own account, with the commenter as the program's messages
 * name a member (nickName, icon, levelLogo, isAnchor).
 */
final class ProgramBLiveRoom {
    private final Store st;

    ProgramBLiveRoom(ApiServer server) {
        this.st = server.store;
        server.route("/xlyt/liveInteractive/getColumnResource", r -> {
            JsonObject programme = programme(r.get("columnId"));
            if (programme == null) return ProgramB.fail(0, "栏目不存在");
            JsonObject out = Json.obj("content", ProgramBStudio.columnContent(st, r.get("columnId")).isEmpty() ? 0 : 1, "voteInfo", new JsonArray(), "topicInfo", new JsonArray(), "campaignInfo", new JsonArray(),
                    "shoppingInfo", new JsonArray(), "advertInfo", new JsonArray());
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(programme, "anchor"));
            for (JsonObject p : st.posts)
                if (an != null && "redpacket".equals(Json.str(p, "kind")) && Json.str(p, "anchor").equals(Json.str(an, "id"))
                        && p.get("status").getAsInt() == 1 && p.get("leftNum").getAsInt() > 0) {
                    out.add("redGiftBagInfo", Json.obj("redgiftbagId", p.get("id"), "redgiftbagName", p.get("name"), "createTime", p.get("time"),
                            "anchorpersonId", Json.str(an, "id"), "anchorpersonName", an.get("name"), "anchorpersonIcon", an.get("avatar"),
                            "ifUserCanRob", st.marked("grab", Json.str(p, "id"), r.get("userId")) ? 0 : 1));
                    break;
                }
            return Json.with(ProgramB.ok(null), out);
        });
        // the room's carousel: the topics the anchor opened on the programme (24, each opens its discussion), then the column's
        // latest content when it has any (29, opens the column's contents)
        server.route("/xlyt/liveInteractive/getColumnResourceList", r -> {
            JsonObject programme = programme(r.get("columnId"));
            if (programme == null) return ProgramB.fail(0, "栏目不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.posts)
                if ("topic".equals(Json.str(p, "kind")) && Json.str(p, "target").equals("p" + r.get("programId")))
                    out.add(Json.obj("resourceType", 24, "resourceId", Json.str(p, "id"), "anchorpersonId", Json.str(p, "anchor"),
                            "resourceTitle", Json.str(p, "title").isEmpty() ? p.get("content") : p.get("title")));
            List<JsonObject> content = ProgramBStudio.columnContent(st, r.get("columnId"));
            if (!content.isEmpty()) out.add(Json.obj("resourceType", 29, "resourceId", r.get("columnId"), "anchorpersonId", Json.str(programme, "anchor"),
                    "resourceTitle", content.get(0).get("contentTitle"), "resourceLogo", content.get(0).get("linkImg")));
            return ProgramB.ok(Json.arr(out));
        });
        server.route("/nim/chatroom/messages", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.posts)
                if ("im".equals(Json.str(m, "kind")) && Json.str(m, "room").equals(r.get("roomId")) && m.get("id").getAsLong() > ProgramA.num(r.get("after")))
                    out.add(0, m);
            return Json.arr(out);
        });
        server.route("/xlyt/reward/getRewardSwitch", r -> {
            boolean open = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("broadcastId")) != null;
            boolean packet = false;
            for (JsonObject p : st.posts)
                packet |= "redpacket".equals(Json.str(p, "kind")) && !r.get("anchorId").isEmpty() && Json.str(p, "anchor").equals(r.get("anchorId"))
                        && p.get("status").getAsInt() == 1 && p.get("leftNum").getAsInt() > 0;
            return Json.with(ProgramB.ok(null), Json.obj("switchStatus", open ? "1" : "0", "getRedGiftBag", packet ? "1" : "0",
                    "redGiftBagIcon", "", "rewardIcon", "", "getRedGiftBagIcon", ""));
        });
    }

    /** Relays a comment on a programme (its column id, or that and today's date) into its station's room while it is on air. */
    static void relay(Store st, String programId, JsonObject user, String text) {
        for (JsonObject s : Json.list(st.seed.get("stations")))
            for (JsonObject p : Json.list(s.get("programmes"))) {
                String column = Json.str(s, "id") + Json.str(p, "start").replace(":", "");
                if ((programId.equals(column) || programId.equals(column + "-" + java.time.LocalDate.now())) && ProgramA.programmeState(p) == 1)
                    st.post(Json.obj("kind", "im", "room", "room" + Json.str(s, "id"), "from", "xlyt", "text", text, "nickName", user.get("nickname"),
                            "icon", "${base}/img/user" + Json.str(user, "id") + ".png", "levelLogo", "",
                            "isAnchor", ProgramBStudio.role(st, user, "anchor").isEmpty() ? "0" : "1"));
            }
    }

    /** The programme a column id names (station id and start time, as "1010600"). */
    private JsonObject programme(String columnId) {
        for (JsonObject s : Json.list(st.seed.get("stations")))
            for (JsonObject p : Json.list(s.get("programmes")))
                if ((Json.str(s, "id") + Json.str(p, "start").replace(":", "")).equals(columnId)) return p;
        return null;
    }
}
