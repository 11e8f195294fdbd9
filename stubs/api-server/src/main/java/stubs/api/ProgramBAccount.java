package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's cash account (under /xlyt): the balance a user may withdraw and the withdrawals made. No seed user and no
 * endpoint gives a balance or a paid order: only a test's own call ({@link #credit}, {@link #paidQuestion}) does.
 */
public final class ProgramBAccount {
    private final ApiServer server;
    private final Store st;

    ProgramBAccount(ApiServer server) {
        this.server = server;
        this.st = server.store;
        on("/appUser/getCashDetailInfo", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            List<JsonObject> cash = new ArrayList<>();
            for (JsonObject p : st.posts)
                if ("withdrawal".equals(Json.str(p, "kind")) && Json.str(p, "user").equals(Json.str(u, "id")))
                    cash.add(0, Json.obj("cash", "-" + p.get("cash").getAsDouble(), "cashInfo", "提现到支付宝" + Json.str(p, "account"), "cashType", "2"));
            return Json.with(ProgramB.ok(null), Json.obj("withdrawCash", balance(u), "withdrawMinCash", 1, "cashList", Json.arr(cash)));
        });
        // a paid order the user may ask back (applyStatus 1, or 4 after a refused refund) goes to 3, refunding
        on("/appUser/iosApplyRefund", r -> {
            for (JsonObject p : st.posts)
                if ("refund".equals(Json.str(p, "kind")) && Json.str(p, "user").equals(r.get("appUserId")) && Json.str(p, "qaId").equals(r.get("qaId"))
                        && ("1".equals(Json.str(p, "applyStatus")) || "4".equals(Json.str(p, "applyStatus")))) {
                    p.addProperty("applyStatus", "3");
                    return Json.obj("rt", 1, "des", "退款申请已提交", "status", 1);
                }
            return ProgramB.fail(0, "没有可退款的订单");
        });
    }

    /** The user's cash balance in yuan (0 when none was credited). */
    static double balance(JsonObject u) {
        return u.has("balance") ? u.get("balance").getAsDouble() : 0;
    }

    /** A test's own call: credits the user's cash account. */
    public static void credit(ApiServer server, String userId, double yuan) {
        JsonObject u = server.store.userById(userId);
        u.addProperty("balance", balance(u) + yuan);
    }

    /** A test's own call: the user paid this fee for the question, an order the refund screen lists. */
    public static void paidQuestion(ApiServer server, String userId, String qaId, double fee) {
        server.store.post(Json.obj("kind", "refund", "user", userId, "qaId", qaId, "applyType", "1", "applyTypeName", "付费提问",
                "money", fee, "applyTime", java.time.LocalDate.now().toString(), "applyStatus", "1", "failReason", ""));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }
}
