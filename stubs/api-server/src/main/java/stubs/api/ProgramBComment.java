package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's reply threads (under /xlyt, CommentApi.getSecondCommentList): a comment with the replies posted to it
 * (commentsMultiMediaReply with its id as replyCommentId), latest first, paged after the last reply id the client has.
 */
final class ProgramBComment {
    private final Store st;

    ProgramBComment(ApiServer server) {
        this.st = server.store;
        server.route("/xlyt/interactive/secondComment_list", r -> {
            JsonObject c = st.commentById(r.get("id"));
            if (c == null || !Json.str(c, "parent").isEmpty()) return ProgramB.ok(new JsonArray());
            List<JsonObject> replies = new ArrayList<>();
            boolean after = r.get("fId").isEmpty() || "0".equals(r.get("fId"));
            int count = 0;
            for (JsonObject reply : st.comments(Json.str(c, "target"))) {
                if (!Json.str(reply, "parent").equals(Json.str(c, "id"))) continue;
                count++;
                if (after && replies.size() < 20) replies.add(row(reply));
                after |= Json.str(reply, "id").equals(r.get("fId"));
            }
            JsonObject info = row(c);
            info.addProperty("detailsCount", count);
            info.addProperty("praiseCount", st.count("like", "b" + Json.str(c, "id")));
            info.addProperty("isPraise", st.marked("like", "b" + Json.str(c, "id"), r.get("userId")) ? 1 : 0);
            info.addProperty("correlateId", Json.str(c, "target").substring(1));
            info.addProperty("type", r.get("type"));
            info.add("imgList", new JsonArray());
            return Json.with(ProgramB.ok(Json.arr(replies)), Json.obj("replyInfo", info));
        });
    }

    private JsonObject row(JsonObject c) {
        JsonObject u = st.userById(Json.str(c, "uid"));
        JsonObject to = Json.str(c, "parent").isEmpty() ? null : st.commentById(Json.str(c, "parent"));
        return Json.obj("id", Json.str(c, "id"), "content", c.get("content"), "contentType", Json.str(c, "contentType"),
                "createTime", c.get("time"), "discussantId", Json.str(c, "uid"), "discussantName", u == null ? "" : Json.str(u, "nickname"),
                "discussantIcon", "${base}/img/user" + Json.str(c, "uid") + ".png", "isPresenter", "0",
                "replyUserName", to == null ? "" : Json.str(to, "nickname"));
    }
}
