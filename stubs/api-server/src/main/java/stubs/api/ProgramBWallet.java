package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's wallet, subscribed columns and feedback (under /xlyt): the score rules from the seed, the user's
 * withdrawal account and password, withdrawals and refunds (no seed user has a balance or a paid question, so
 * they are refused), the live columns the user subscribed to (resourceType 8) and feedback stored as posts.
 */
final class ProgramBWallet {
    private final ApiServer server;
    private final Store st;
    private final JsonObject b;

    ProgramBWallet(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.b = st.seed.getAsJsonObject("b");
        on("/appUser/getIntegralRule", r -> ProgramB.ok(Json.arr(List.of(Json.obj("integralRule", "每日签到", "integralType", "签到",
                "intrgralNum", b.get("signScore").getAsInt())))));
        on("/appUser/updateWithdrawalAccount", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            if (r.get("payAccount").isBlank() || r.get("realName").isBlank()) return ProgramB.fail(0, "请填写支付宝账号和姓名");
            u.addProperty("payAccount", r.get("payAccount"));
            u.addProperty("realName", r.get("realName"));
            return ProgramB.ok(null, "保存成功");
        });
        on("/appUser/setWithdrawalPass", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            if (r.get("withdrawalPass").isEmpty()) return ProgramB.fail(0, "请输入密码");
            String phone = r.get("withdrawalPhone");
            boolean allowed = !r.get("oldWithdrawalPass").isEmpty()
                    ? r.get("oldWithdrawalPass").equals(Json.str(u, "withdrawalPass"))
                    : st.takeVerified(phone, "b1009") || st.takeVerified(phone, "b1010");
            if (!allowed) return ProgramB.fail(0, r.get("oldWithdrawalPass").isEmpty() ? "请先验证手机号" : "原密码错误");
            u.addProperty("withdrawalPass", r.get("withdrawalPass"));
            u.addProperty("withdrawalPhone", phone);
            return ProgramB.ok(null, "设置成功");
        });
        on("/appUser/addWithdrawalRecord", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            double cash = parse(r.get("withdrawalCash")), balance = parse(Json.str(u, "balance"));
            if (cash <= 0) return ProgramB.fail(0, "请输入提现金额");
            if (cash > balance) return ProgramB.fail(0, "余额不足");
            u.addProperty("balance", balance - cash);
            st.post(Json.obj("kind", "withdrawal", "user", Json.str(u, "id"), "account", r.get("alipayAccount"), "cash", cash));
            return ProgramB.ok(null, "提现申请已提交");
        });
        on("/appUser/iosApplyRefundList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.posts)
                if ("refund".equals(Json.str(p, "kind")) && Json.str(p, "user").equals(r.get("appUserId"))
                        && (r.get("applyStatus").isEmpty() || r.get("applyStatus").equals(Json.str(p, "applyStatus")))) out.add(p);
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 1), r.num("perPage", 20))));
        });
        on("/appUser/getSubscribeColumnList", r -> {
            List<JsonObject> out = new ArrayList<>();
            String today = java.time.LocalDate.now().toString();
            for (String t : st.marksOf("sub", r.get("appUserId"))) {
                if (!t.startsWith("8:")) continue;
                String columnId = t.substring(2);
                for (JsonObject s : Json.list(st.seed.get("stations")))
                    for (JsonObject p : Json.list(s.get("programmes")))
                        if ((Json.str(s, "id") + Json.str(p, "start").replace(":", "")).equals(columnId))
                            out.add(Json.obj("columnId", columnId, "columnName", p.get("name"), "programId", columnId + "-" + today,
                                    "columnRoomId", "room" + Json.str(s, "id"), "broadcastId", Json.str(s, "id"), "playUrl", s.get("stream"),
                                    "startTime", today + " " + Json.str(p, "start") + ":00", "endTime", today + " " + Json.str(p, "end") + ":00",
                                    "resourceStatus", ProgramA.programmeState(p) == 1 ? "2" : "1", "interactiveModelType", ProgramBLive.room(p),
                                    "columnLogo", Json.arr(List.of(Json.obj("url", s.get("logo")))), "anchorpersonList", anchors(p)));
            }
            return ProgramB.ok(Json.arr(out));
        });
        on("/wifimusicbox/proposal/add", r -> {
            if (r.get("content").isBlank()) return ProgramB.fail(0, "请填写反馈内容");
            st.post(Json.obj("kind", "feedback", "user", r.get("userId"), "content", r.get("content"), "imgList", r.get("imgList"),
                    "model", r.get("boxModel"), "version", r.get("softNo")));
            return ProgramB.ok(null, "提交成功");
        });
        on("/appUser/record", r -> {
            st.mark(r.get("actionType") + ":" + r.get("type"), r.get("correlateId"), r.get("appUserId", "mac"), true);
            return ProgramB.ok(null);
        });
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }

    private JsonArray anchors(JsonObject p) {
        JsonArray out = new JsonArray();
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor"));
        if (an != null) out.add(Json.obj("anchorpersonId", Json.str(an, "id"), "anchorpersonName", an.get("name"),
                "anchorpersonPic", an.get("avatar"), "isAnchorPerson", "1"));
        return out;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
