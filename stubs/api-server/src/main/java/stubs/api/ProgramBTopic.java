package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's topics and votes of a programme or a video (under /xlyt, TopicApi): an anchor opens a topic or a vote on
 * what they host, listeners read the latest one and vote once each, the shares come from the votes cast; the anchor
 * closes them again. Topic likes use the key the praise route uses ("b" + id).
 */
final class ProgramBTopic {
    private final ApiServer server;
    private final Store st;

    ProgramBTopic(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("/interactive/createTopic", r -> {
            if (ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorpersonId")) == null) return ProgramB.fail(0, "只有主播可以发起话题");
            if (r.get("content").isBlank() && r.get("title").isBlank()) return ProgramB.fail(0, "话题内容不能为空");
            JsonObject p = st.post(Json.obj("kind", "topic", "anchor", r.get("anchorpersonId"), "target", target(r), "columnId", r.get("columnId"),
                    "title", r.get("title"), "content", r.get("content"), "imgList", r.get("imgList")));
            return Json.with(ProgramB.ok(null, "发布成功"), Json.obj("id", Json.str(p, "id")));
        });
        on("/interactive/createVote", r -> {
            if (ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorpersonId")) == null) return ProgramB.fail(0, "只有主播可以发起投票");
            List<JsonObject> options = new ArrayList<>();
            for (String name : r.get("option").split(","))
                if (!name.isBlank()) options.add(Json.obj("id", String.valueOf(st.id()), "name", name.trim()));
            if (r.get("title").isBlank() || options.size() < 2) return ProgramB.fail(0, "投票需要标题和至少两个选项");
            JsonObject p = st.post(Json.obj("kind", "vote", "anchor", r.get("anchorpersonId"), "target", target(r), "columnId", r.get("columnId"),
                    "broadcastId", r.get("broadcastId"), "title", r.get("title"), "imgList", r.get("imgList"), "options", Json.arr(options)));
            return Json.with(ProgramB.ok(null, "发布成功"), Json.obj("id", Json.str(p, "id")));
        });
        // the latest vote of the programme (or video), else its latest topic
        on("/interactive/getTopicInfo", r -> {
            JsonObject vote = latest("vote", target(r)), topic = latest("topic", target(r));
            return Json.with(ProgramB.ok(null), Json.obj("voteInfo", Json.arr(vote == null ? List.of() : List.of(voteInfo(vote, r.get("userId")))),
                    "topicInfo", Json.arr(topic == null ? List.of() : List.of(topicInfo(topic, r.get("userId")))), "campaignInfo", Json.arr(List.of())));
        });
        // the live room's popups read one vote or topic by its id
        on("/liveInteractive/getVoteInfo", r -> {
            JsonObject vote = byId("vote", r.get("voteId"));
            return Json.with(ProgramB.ok(null), Json.obj("voteInfo", Json.arr(vote == null ? List.of() : List.of(voteInfo(vote, r.get("userId"))))));
        });
        on("/liveInteractive/getTopicInfo", r -> {
            JsonObject topic = byId("topic", r.get("topicId"));
            return Json.with(ProgramB.ok(null), Json.obj("topicInfo", Json.arr(topic == null ? List.of() : List.of(topicInfo(topic, r.get("userId"))))));
        });
        on("/interactive/userVote", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            JsonObject vote = byId("vote", r.get("voteId"));
            if (vote == null) return ProgramB.fail(0, "投票已结束");
            String uid = Json.str(u, "id");
            boolean known = false;
            for (JsonObject o : Json.list(vote.get("options"))) known |= Json.str(o, "id").equals(r.get("optionId"));
            if (!known) return ProgramB.fail(0, "选项不存在");
            if (st.marked("vote", r.get("voteId"), uid)) return ProgramB.fail(2, "已投过票");
            st.mark("vote", r.get("voteId"), uid, true);
            st.mark("voteOption", r.get("optionId"), uid, true);
            return Json.with(ProgramB.ok(null, "投票成功"), Json.obj("option", Json.arr(options(vote, uid))));
        });
        on("/interactive/removeTopic", r -> remove("topic", r.get("topicId"), r.get("anchorpersonId")));
        on("/interactive/removeVote", r -> remove("vote", r.get("voteId"), r.get("anchorpersonId")));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }

    /** What a topic or vote belongs to: the live video when one is named, else the programme. */
    private static String target(ApiServer.Req r) {
        return r.get("liveVideoId").isEmpty() ? "p" + r.get("programId") : "v" + r.get("liveVideoId");
    }

    private JsonObject latest(String kind, String target) {
        for (JsonObject p : st.posts) if (kind.equals(Json.str(p, "kind")) && target.equals(Json.str(p, "target"))) return p;
        return null;
    }

    private JsonObject byId(String kind, String id) {
        for (JsonObject p : st.posts) if (kind.equals(Json.str(p, "kind")) && Json.str(p, "id").equals(id)) return p;
        return null;
    }

    private JsonObject remove(String kind, String id, String anchorId) {
        JsonObject p = byId(kind, id);
        if (p == null || !Json.str(p, "anchor").equals(anchorId)) return ProgramB.fail(0, "无法删除");
        st.posts.remove(p);
        return ProgramB.ok(null, "删除成功");
    }

    /** A vote as VoteInfoBean: whether the user voted, and the options with their shares. */
    private JsonObject voteInfo(JsonObject vote, String uid) {
        return Json.obj("id", Json.str(vote, "id"), "title", vote.get("title"), "columnId", Json.str(vote, "columnId"),
                "broadcastingId", Json.str(vote, "broadcastId"), "createTime", vote.get("time"), "imgList", Json.arr(pictures(vote)),
                "isVote", st.marked("vote", Json.str(vote, "id"), uid) ? 1 : 0, "option", Json.arr(options(vote, uid)));
    }

    /** A topic as TopicBean, with its likes. */
    private JsonObject topicInfo(JsonObject topic, String uid) {
        String id = Json.str(topic, "id");
        return Json.obj("id", id, "title", topic.get("title"), "content", topic.get("content"), "columnId", Json.str(topic, "columnId"),
                "createTime", topic.get("time"), "imgList", Json.arr(pictures(topic)), "praiseNum", st.count("like", "b" + id),
                "isPraise", st.marked("like", "b" + id, uid) ? 1 : 0);
    }

    private static List<JsonObject> pictures(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (String url : Json.str(p, "imgList").split(",")) if (!url.isBlank()) out.add(Json.obj("url", url.trim(), "id", ""));
        return out;
    }

    /** The options with their share of the votes cast (whole percent) and whether the user chose each. */
    private List<JsonObject> options(JsonObject vote, String uid) {
        int total = 0;
        for (JsonObject o : Json.list(vote.get("options"))) total += st.count("voteOption", Json.str(o, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Json.list(vote.get("options"))) {
            String id = Json.str(o, "id");
            int n = st.count("voteOption", id);
            out.add(Json.obj("id", id, "name", o.get("name"), "percent", total == 0 ? 0 : n * 100 / total,
                    "isCheck", st.marked("voteOption", id, uid) ? 1 : 0));
        }
        return out;
    }
}
