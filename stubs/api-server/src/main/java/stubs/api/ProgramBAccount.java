package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's cash account (under /xlyt): the balance a user may withdraw and the withdrawals made. No seed user and no
 * endpoint gives a balance: only a test's own call ({@link #credit}) does, as the operator's payout would.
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

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }
}
