package stubs.api;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program A's Mine area (under /appapi/): the wallet (coin balance and records, recharge packages, orders that
 * stay unpaid: no payment service runs here, so no balance, VIP or purchase comes from the server), subscribed
 * live columns, my posts, downloads counted, feedback and the about page.
 */
public final class ProgramAMine {
    private final ApiServer server;
    private final Store st;
    private final JsonObject a;

    ProgramAMine(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.a = st.seed.getAsJsonObject("a");
        // wallet: balances are what the user holds (none unless a test's own call gives some)
        on("reward/wealth", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : ok(Json.obj("coin", String.valueOf(balance(u, "coin"))));
        });
        on("reward/log", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mine("order", u)) {
                if (o.get("paid").getAsBoolean()) out.add(Json.obj("txt", "充值" + Json.str(o, "title"), "update", "+" + Json.str(o, "coins"), "time", o.get("time")));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))));
        });
        on("reward/recharge", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            return ok(Json.obj("agreement_title", "充值协议", "agreement", "${base}/page/agreement",
                    "coins", a.get("rechargeItems"), "remain", balance(u, "coin")));
        });
        on("reward/order", r -> order(r, "rechargeItems", "充值套餐不存在"));
        // membership: the packages listed (no user holds one), an order for one stays unpaid like a recharge
        on("user/vipUser", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            return ok(Json.obj("is_vip", 0, "last_time_vip", "", "name", u.get("nickname"), "image", ProgramA.image(u, Json.str(u, "id")), "msg", "开通即表示同意",
                    "agreement", Json.arr(List.of(Json.obj("agreement_title", "《会员服务协议》", "agreement_url", "${base}/page/vipAgreement"))),
                    "vip_package", a.get("vipPackages"), "content", st.seed.getAsJsonObject("pages").get("vip")));
        });
        on("user/buyVip", r -> order(r, "vipPackages", "会员套餐不存在"));
        on("audio-album/getUserCoin", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : flat(Json.obj("coin_num", String.valueOf(balance(u, "coin")), "score", Json.str(u, "score")));
        });
        on("reward/rechargeLog", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            // a recharge once paid: what was paid, the coins it gave, when, the balance after; an unpaid order is none
            for (JsonObject o : mine("order", u)) if (o.get("paid").getAsBoolean()) out.add(Json.obj("id", o.get("id"), "pay", o.get("price"),
                    "num", o.get("coins"), "pay_time", o.get("pay_time"), "total", o.get("total"), "payType", o.get("type")));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // the dot on 订阅: one of the user's subscribed live columns is on air
        on("user/userContentFollow", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : flat(Json.obj("is_red", columns(u).stream().anyMatch(c -> c.get("living").getAsBoolean()) ? 1 : 0));
        });
        // a new picture of the user (multipart "Filedata"), shown from then on wherever the server gives the user's picture
        on("user/portrait", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("Filedata").isEmpty()) return fail(1, "请选择图片");
            u.addProperty("image", "${base}/img/avatar" + st.id() + "-" + r.get("Filedata").replaceAll("[^A-Za-z0-9._-]", ""));
            return ok(Json.obj("image", u.get("image")));
        });
        // feedback: kept per user (or per contact phone when logged out)
        on("user/feedbackDefault", r -> flat(Json.obj("title", "帮助与反馈", "data", "请描述您遇到的问题或建议")));
        on("user/feedbackAdd", r -> {
            if (r.get("advise", "content").isBlank()) return fail(1, "请输入您反馈的内容");
            JsonObject u = me(r);
            st.post(Json.obj("kind", "feedback", "uid", u == null ? "" : Json.str(u, "id"), "phone", r.get("phone"),
                    "content", r.get("advise", "content"), "imgs", r.get("imgs")));
            return Json.with(ok(null), Json.obj("error_msg", "反馈已提交，我们将尽快处理"));
        });
        on("user/feedBackNewDetail", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : mine("feedback", u)) {
                out.add(Json.obj("content", f.get("content"), "create_time", f.get("time"), "is_current", true, "is_other", false, "txtType", true));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("live-room/mySubscribeByColumn", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : ok(Json.arr(Json.page(columns(u), r.num("page", 1), r.num("pcount", 20))));
        });
        // downloads: who downloaded a track is kept (logged-out downloads count by device)
        on("audio/updateDown", r -> {
            JsonObject u = me(r);
            String id = r.get("audioId", "id");
            if (id.isEmpty()) return fail(1, "缺少音频");
            st.mark("down", id, u == null ? "guest:" + r.get("devID") : Json.str(u, "id"), true);
            return ok(Json.obj("num", st.count("down", id)));
        });
        // my posts: the published ones as the person page lists them, with their topic (type 0); none is refused in review here (type 1)
        on("user/Mypost", r -> {
            if (r.num("type", 0) != 0) return flat(Json.obj("posts", new com.google.gson.JsonArray(), "total", 0, "max_id", 0));
            JsonObject o = (JsonObject) server.handler("/appapi/user/others").handle(r);
            for (JsonElement e : o.has("posts") ? o.getAsJsonArray("posts") : new com.google.gson.JsonArray()) {
                JsonObject t = ProgramA.find(st.seed.getAsJsonArray("topics"), Json.str(e.getAsJsonObject(), "topic_id"));
                if (t != null) e.getAsJsonObject().add("topic", Json.obj("id", t.get("id"), "title", t.get("title"), "image", t.get("cover")));
            }
            return o;
        });
        on("user/aboutUs", r -> {
            JsonObject v = a.getAsJsonObject("version");
            return ok(Json.obj("id", "1", "android_version", v.get("version"), "url", v.get("url"), "force", v.get("force").getAsBoolean() ? "1" : "0",
                    "system_logo", "${base}/img/logo.png", "system_title", "关于我们", "kefu_phone", "", "work_time", "",
                    "copyright_info1", "", "copyright_info2", "", "msg", v.get("msg")));
        });
    }

    /**
     * An order for an item of the seed list (a recharge package, a membership package) with the pay sheet's order string for
     * the chosen payment (type 1 WeChat, else Alipay); it stays unpaid, as no payment service runs here.
     */
    private JsonObject order(ApiServer.Req r, String list, String missing) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        JsonObject item = ProgramA.find(a.getAsJsonArray(list), r.get("id"));
        if (item == null) return fail(404, missing);
        int type = r.num("type", 2);
        String price = item.has("price") ? Json.str(item, "price") : Json.str(item, "android_price");
        JsonObject o = st.post(Json.obj("kind", "order", "uid", Json.str(u, "id"), "title", item.get("title"),
                "coins", item.has("android_num") ? item.get("android_num") : Json.el(0), "price", price, "type", type, "paid", false));
        String no = "R" + Json.str(o, "id");
        String str = type == 1
                ? Json.obj("errorCode", 0, "responseData", Json.obj("notify_url", "${base}/appapi/reward/notify", "app_response",
                Json.obj("appid", "wx-local", "partnerid", "local", "prepayid", no, "packagestr", "Sign=WXPay",
                        "noncestr", no, "timestamp", System.currentTimeMillis() / 1000, "sign", no))).toString()
                : "out_trade_no=" + no + "&amp;total_amount=" + price + "&amp;subject=" + Json.str(item, "title");
        return Json.obj("error_code", 0, "error_msg", "订单生成成功", "return", str);
    }

    /** A test's own call: the payment service reports the user's latest unpaid recharge paid; its coins are credited. */
    public static void paid(ApiServer server, String userId) {
        JsonObject u = server.store.userById(userId);
        for (JsonObject o : server.store.posts)
            if ("order".equals(Json.str(o, "kind")) && Json.str(o, "uid").equals(userId) && !o.get("paid").getAsBoolean() && o.get("coins").getAsInt() > 0) {
                u.addProperty("coin", balance(u, "coin") + o.get("coins").getAsInt());
                Json.with(o, Json.obj("paid", true, "pay_time", Store.now(), "total", String.valueOf(balance(u, "coin"))));
                return;
            }
    }

    /** The live columns (station rooms) the user subscribed to; subscribed albums are listed by user/getContentFollow. */
    private List<JsonObject> columns(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : st.marksOf("sub", Json.str(u, "id"))) {
            long live = ProgramA.num(id);
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), String.valueOf(live >= 10000 ? live / 10000 : live));
            if (s == null || ProgramA.find(st.seed.getAsJsonArray("albums"), id) != null) continue;
            JsonObject on = ProgramA.now(s);
            out.add(Json.obj("id", s.get("id"), "live_id", id, "bs_id", s.get("id"), "column_id", id, "name", s.get("name"),
                    "title", on == null ? Json.str(s, "name") : Json.str(on, "name"), "station_name", s.get("name"), "image", s.get("logo"),
                    "living", on != null && id.equals(ProgramA.liveId(s, on)), "status", on == null ? 0 : 1, "type", "1"));
        }
        return out;
    }

    /** The user's stored records of a kind, latest first. */
    private List<JsonObject> mine(String kind, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts) if (kind.equals(Json.str(p, "kind")) && Json.str(p, "uid").equals(Json.str(u, "id"))) out.add(p);
        return out;
    }

    private static int balance(JsonObject u, String kind) {
        JsonElement e = u.get(kind);
        return e == null ? 0 : e.getAsInt();
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(r.get("sessionid", "Sessionid", "token"));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }
}
