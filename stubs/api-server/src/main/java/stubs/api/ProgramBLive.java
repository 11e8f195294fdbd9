package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Program B's live columns, gifts, rankings, anchors, red packets and paid Q&A (under /xlyt): the gift list and rewards paid from
 * the user's score (money gifts need a balance, which no seed user has), the rankings computed from
 * those rewards and from likes, and questions to experts
 * with their answers, watch records and ratings. Payments answer unpaid.
 */
final class ProgramBLive {
    private final ApiServer server;
    private final Store st;
    private final JsonObject b;
    private final JsonObject qa;

    ProgramBLive(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.b = st.seed.getAsJsonObject("b");
        this.qa = b.getAsJsonObject("qa");
        String alias = Json.str(b.getAsJsonObject("scoreName"), "integralAlias");
        // gifts (GiftApi)
        on("/reward/presentList", r -> {
            JsonObject u = st.userById(r.get("userId"));
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject g : Json.list(st.seed.getAsJsonObject("a").get("gifts"))) gifts.add(gift(g, alias));
            return Json.with(ProgramB.ok(Json.arr(gifts)), Json.obj("integralBalance", u == null ? "0" : Json.str(u, "score"),
                    "integralAlias", alias, "punishNum", 0));
        });
        on("/reward/reward", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            JsonObject g = ProgramA.find(st.seed.getAsJsonObject("a").getAsJsonArray("gifts"), r.get("presentId"));
            int n = Math.max(r.num("presentNum", 1), 1);
            if (g == null) return ProgramB.fail(0, "礼物不存在");
            if (!"score".equals(Json.str(g, "pay"))) return ProgramB.fail(0, "余额不足");
            int cost = g.get("price").getAsInt() * n, score = u.get("score").getAsInt();
            if (score < cost) return ProgramB.fail(0, alias + "不足");
            u.addProperty("score", score - cost);
            st.post(Json.obj("kind", "reward", "user", Json.str(u, "id"), "anchor", r.get("anchorId"), "gift", Json.str(g, "id"),
                    "num", n, "cost", cost, "pay", "JF", "target", r.get("rewardObjectId")));
            return Json.with(ProgramB.ok(null, "打赏成功"), Json.obj("totalIntegral", String.valueOf(score - cost), "punishNum", 0));
        });
        // rankings (RankApi): anchors by the gifts they received, fans of an anchor by what they gave,
        // programmes by their likes; type total/month/week/day, pageIndex from 0
        on("/liveInteractive/anchorRanking", r -> {
            java.util.Map<String, Integer> sum = new java.util.LinkedHashMap<>();
            for (JsonObject p : rewards(r.get("rankingType"), r.get("type"))) sum.merge(Json.str(p, "anchor"), p.get("cost").getAsInt(), Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            sum.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
                JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), e.getKey());
                if (an != null) out.add(Json.obj("nickName", an.get("name"), "icon", an.get("avatar"), "income", String.valueOf(e.getValue())));
            });
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 0) + 1, 20)));
        });
        on("/reward/Rankings", r -> {
            java.util.Map<String, Integer> sum = new java.util.LinkedHashMap<>();
            for (JsonObject p : rewards(r.get("rankingType"), r.get("type")))
                if (Json.str(p, "anchor").equals(r.get("anchorId"))) sum.merge(Json.str(p, "user"), p.get("cost").getAsInt(), Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            sum.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
                JsonObject u = st.userById(e.getKey());
                if (u != null) out.add(Json.obj("nickName", u.get("nickname"), "icon", "${base}/img/user" + e.getKey() + ".png", "rewardTotal", String.valueOf(e.getValue())));
            });
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 0) + 1, 20)));
        });
        on("/liveInteractive/columnRanking", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Json.list(st.seed.get("stations")))
                for (JsonObject p : Json.list(s.get("programmes"))) {
                    int likes = st.count("like", "b" + Json.str(s, "id") + Json.str(p, "start").replace(":", ""));
                    if (likes > 0) out.add(Json.obj("columnName", p.get("name"), "columnIcon", s.get("logo"), "sum", String.valueOf(likes)));
                }
            out.sort((x, y) -> Integer.parseInt(Json.str(y, "sum")) - Integer.parseInt(Json.str(x, "sum")));
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 0) + 1, 20)));
        });
        // flowers for a programme (FlowerApi): one per listener, counted with the programme's likes
        for (String path : new String[]{"/interactive/addAppraise", "/liveInteractive/addAppraise"})
            on(path, r -> {
                JsonObject u = st.userById(r.get("userId"));
                if (u == null) return ProgramB.fail(0, "请先登录");
                String target = "b" + r.get("pId");
                if (st.marked("like", target, Json.str(u, "id"))) return Json.obj("rt", 2, "des", "已经送过花了", "object", st.count("like", target));
                st.mark("like", target, Json.str(u, "id"), true);
                return Json.obj("rt", 1, "des", "送花成功", "object", st.count("like", target));
            });
        // anchors (AnchorListApi): follow, the followed list and a station's anchors (paged by the last id), an anchor's page
        on("/anchor/follow", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId"));
            if (u == null || an == null) return ProgramB.fail(0, u == null ? "请先登录" : "主播不存在");
            boolean on = !"0".equals(r.get("isFocus"));
            st.mark("follow", Json.str(an, "id"), Json.str(u, "id"), on);
            return Json.with(ProgramB.ok(null, on ? "关注成功" : "已取消关注"), Json.obj("focusIcon", "", "fansNum", st.count("follow", Json.str(an, "id"))));
        });
        on("/anchor/myFollow", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : st.marksOf("follow", r.get("appUserId"))) {
                JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), id);
                if (an != null) out.add(anchor(an, r.get("appUserId")));
            }
            return ProgramB.ok(Json.arr(after(out, r.get("fId"))));
        });
        on("/anchor/broadcastAnchor", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors")))
                if (r.get("broadcastId").isEmpty() || Json.str(an, "station").equals(r.get("broadcastId"))) out.add(anchor(an, r.get("appUserId", "userId")));
            return ProgramB.ok(Json.arr(after(out, r.get("fId"))));
        });
        on("/anchor/info", r -> {
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId"));
            if (an == null) return ProgramB.fail(0, "主播不存在");
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(an, "station"));
            JsonObject e = anchor(an, r.get("appUserId", "userId"));
            e.addProperty("broadcastName", s == null ? "" : Json.str(s, "name"));
            e.addProperty("broadcastId", s == null ? "" : Json.str(s, "id"));
            e.addProperty("fansNum", String.valueOf(st.count("follow", Json.str(an, "id"))));
            e.addProperty("switchStatus", "1");
            e.addProperty("anchorzoneModelType", "1");
            e.addProperty("bgUrl", "");
            return Json.with(ProgramB.ok(null), Json.obj("entity", e));
        });
        // anchors' red packets (RedpaperApi): score packets paid at once from the score the anchor received in gifts,
        // money packets wait for a payment that never comes; listeners grab equal shares once each
        on("/redgiftbag/send", r -> {
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId"));
            if (an == null) return ProgramB.fail(0, "主播不存在");
            int amount = (int) parse(r.get("amount", "integral")), num = r.num("sendNum", 0);
            boolean score = "0".equals(r.get("redgiftbagType"));
            if (num <= 0 || (score ? amount : parse(r.get("amount")) * 100) < num)
                return ProgramB.fail(0, "红包个数不能为0，且每个红包至少1" + (score ? alias : "分钱"));
            if (score && amount > anchorScore(r.get("anchorId"))) return ProgramB.fail(0, alias + "不足");
            JsonObject p = st.post(Json.obj("kind", "redpacket", "anchor", r.get("anchorId"), "name", r.get("redgiftbagName"), "amount", amount,
                    "num", num, "left", amount, "leftNum", num, "status", score ? 1 : 0, "link", r.get("adLinkUrl"), "logo", r.get("adLogoUrl")));
            return Json.with(ProgramB.ok(null, score ? "发红包成功" : "待支付"), Json.obj("id", Json.str(p, "id"),
                    "alipayOrderNo", score ? "" : "RP" + Json.str(p, "id")));
        });
        on("/redgiftbag/get", r -> {
            JsonObject u = st.userById(r.get("userId"));
            JsonObject p = openPacket(r.get("anchorId"));
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), r.get("anchorId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            if (p == null) return ProgramB.fail(0, "红包已抢完");
            JsonObject base = Json.obj("integralAlias", alias, "redgiftbagName", p.get("name"), "adLinkUrl", p.get("link"), "adLogoUrl", p.get("logo"),
                    "anchorIcon", an == null ? "" : Json.str(an, "avatar"), "anchorName", an == null ? "" : Json.str(an, "name"), "redgiftbagType", 0);
            if (st.marked("grab", Json.str(p, "id"), Json.str(u, "id"))) return Json.with(Json.obj("rt", 2, "des", "已经抢过了"), Json.with(base, Json.obj("status", 2, "integral", 0)));
            int leftNum = p.get("leftNum").getAsInt(), left = p.get("left").getAsInt();
            int share = leftNum == 1 ? left : left / leftNum;
            p.addProperty("left", left - share);
            p.addProperty("leftNum", leftNum - 1);
            st.mark("grab", Json.str(p, "id"), Json.str(u, "id"), true);
            JsonArray grabs = p.has("grabs") ? p.getAsJsonArray("grabs") : new JsonArray();
            grabs.add(Json.obj("icon", "${base}/img/user" + Json.str(u, "id") + ".png", "nickName", u.get("nickname"), "createTime", Store.now(), "integral", share));
            p.add("grabs", grabs);
            u.addProperty("score", u.get("score").getAsInt() + share);
            return Json.with(ProgramB.ok(null, "抢到了"), Json.with(base, Json.obj("status", 1, "integral", share)));
        });
        on("/redgiftbag/detail", r -> {
            JsonObject p = openPacket(r.get("anchorId", "redgiftbagId")); // the detail page sends its anchor id
            if (p == null) return ProgramB.fail(0, "当前没有红包");
            return Json.with(ProgramB.ok(null), Json.obj("redgiftbagId", Json.str(p, "id"), "redgiftbagName", p.get("name"), "status", "1",
                    "adLogoUrl", p.get("logo"), "adLinkUrl", p.get("link"), "sendNum", Json.str(p, "num"), "integralAlias", alias,
                    "integral", p.get("amount"), "con", p.has("grabs") ? p.get("grabs") : new JsonArray()));
        });
        on("/redgiftbag/revoke", r -> {
            for (JsonObject p : st.posts)
                if ("redpacket".equals(Json.str(p, "kind")) && Json.str(p, "id").equals(r.get("redgiftbagId")) && p.get("status").getAsInt() == 1) {
                    p.addProperty("status", 3);
                    return ProgramB.ok(null, "红包已撤回");
                }
            return ProgramB.fail(0, "红包不存在或已结束");
        });
        on("/redgiftbag/history", r -> {
            List<JsonObject> out = new ArrayList<>();
            int total = 0;
            for (JsonObject p : st.posts)
                if ("redpacket".equals(Json.str(p, "kind")) && Json.str(p, "anchor").equals(r.get("anchorId")) && p.get("status").getAsInt() != 0) {
                    int spent = p.get("amount").getAsInt() - (p.get("status").getAsInt() == 3 ? p.get("left").getAsInt() : 0);
                    total += spent;
                    out.add(Json.obj("id", Json.str(p, "id"), "redgiftbagId", p.get("id"), "integral", String.valueOf(spent), "sendNum", Json.str(p, "num"),
                            "redgiftbagName", p.get("name"), "createTime", p.get("time")));
                }
            return Json.with(ProgramB.ok(Json.arr(after(out, r.get("fId")))), Json.obj("integralTotal", total, "integralAlias", alias, "count", out.size()));
        });
        // a live column (LiveInteractiveApi): its broadcasts of the last week, its anchors, listening records
        on("/liveInteractive/columnProgram/history", r -> {
            JsonObject[] sp = column(r.get("columnId"));
            if (sp == null) return ProgramB.fail(0, "栏目不存在");
            JsonObject station = sp[0], p = sp[1];
            List<JsonObject> out = new ArrayList<>();
            java.time.LocalDate today = java.time.LocalDate.now();
            int state = ProgramA.programmeState(p);
            for (int d = state == 2 ? 0 : 1; d <= 7; d++) {
                String day = today.minusDays(d).toString();
                out.add(Json.obj("programType", 3, "startTime", p.get("start"), "endTime", p.get("end"), "programId", r.get("columnId") + "-" + day,
                        "columnId", r.get("columnId"), "columnRoomId", "room" + Json.str(station, "id"), "programName", p.get("name"),
                        "playUrl", ProgramB.replay(station, p, day), "programDate", day, "anchorpersonList", Json.arr(anchors(p)),
                        "logoList", Json.arr(List.of(Json.obj("url", station.get("logo"))))));
            }
            return Json.with(ProgramB.ok(Json.arr(out)), Json.obj("interactiveModelType", room(p), "broadcastName", station.get("name"),
                    "broadcastId", Json.str(station, "id"), "ifShow", 1));
        });
        on("/liveInteractive/getColumnAnchorInfo", r -> {
            JsonObject[] sp = column(r.get("columnId"));
            if (sp == null) return ProgramB.fail(0, "栏目不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : anchors(sp[1])) {
                String id = Json.str(a, "anchorpersonId");
                a.addProperty("fansNum", String.valueOf(st.count("follow", id)));
                a.addProperty("fansNickName", "粉丝");
                a.addProperty("isFollow", st.marked("follow", id, r.get("userId")) ? 1 : 0);
                a.addProperty("focusIcon", "");
                a.addProperty("unfocusIcon", "");
                a.add("anchorAccountPo", new JsonArray());
                a.add("rewardRankingList", new JsonArray());
                out.add(a);
            }
            return ProgramB.ok(Json.arr(out));
        });
        on("/liveInteractive/record", r -> {
            st.mark("view", r.get("programId", "columnId"), r.get("appUserId"), true);
            return ProgramB.ok(null);
        });
        on("/liveInteractive/uploadListentime", r -> {
            JsonObject rec = st.post(Json.obj("kind", "listen", "user", r.get("appUserId"), "column", r.get("columnId"),
                    "seconds", r.num("listenTime", 0)));
            return Json.with(ProgramB.ok(null), Json.obj("id", Json.str(rec, "id")));
        });
        // paid Q&A (QAApi)
        on("/qaserver/config", r -> ProgramB.ok(Json.arr(List.of(Json.obj("type", "1", "chargeAmount", minPrice())))));
        on("/qaserver/classifyList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Json.list(qa.get("classes"))) out.add(Json.obj("type", "1", "classifyId", c.get("id"), "classifyName", c.get("name")));
            return ProgramB.ok(Json.arr(out));
        });
        on("/qaserver/recommendList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : questions()) {
                if (!r.get("classifyId").isEmpty() && !"0".equals(r.get("classifyId")) && !r.get("classifyId").equals(Json.str(q, "classify"))) continue;
                if (!Json.str(q, "answer").isEmpty()) out.add(item(q, r.get("userId")));
            }
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20)));
        });
        on("/qaserver/questionDetail", r -> {
            JsonObject q = question(r.get("questionId"));
            return q == null ? ProgramB.fail(0, "问题不存在") : Json.with(ProgramB.ok(null), Json.obj("object", item(q, r.get("userId"))));
        });
        on("/qaserver/expertList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Json.list(qa.get("experts"))) out.add(expert(e));
            return ProgramB.ok(Json.arr(out));
        });
        on("/qaserver/expertDetail", r -> {
            JsonObject e = ProgramA.find(qa.getAsJsonArray("experts"), r.get("expertId"));
            return e == null ? ProgramB.fail(0, "专家不存在") : Json.with(ProgramB.ok(null), Json.obj("object", expert(e)));
        });
        on("/qaserver/expertQuestionList", r -> {
            List<JsonObject> out = new ArrayList<>();
            boolean answered = "1".equals(r.get("answerStatus", "type"));
            for (JsonObject q : questions())
                if (Json.str(q, "expert").equals(r.get("expertId")) && Json.str(q, "answer").isEmpty() != answered) out.add(item(q, ""));
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20)));
        });
        on("/qaserver/userQuestionList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : questions()) if (Json.str(q, "user").equals(r.get("userId"))) out.add(item(q, r.get("userId")));
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20)));
        });
        on("/qaserver/userWatchList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : st.marksOf("qaWatch", r.get("userId"))) {
                JsonObject q = question(id);
                if (q != null) out.add(item(q, r.get("userId")));
            }
            return ProgramB.ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20)));
        });
        on("/qaserver/sendQuestionAnswer", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return ProgramB.fail(0, "请先登录");
            if (r.get("content").isBlank() && r.get("voiceUrl", "voice").isEmpty()) return ProgramB.fail(0, "内容不能为空");
            if ("0".equals(r.get("type"))) { // a question: paid before it is stored, and nothing is paid here
                if (ProgramA.find(qa.getAsJsonArray("experts"), r.get("expertId")) == null) return ProgramB.fail(0, "专家不存在");
                double money = parse(r.get("chargeAmount", "money"));
                if (money > 0) return Json.obj("rt", 0, "des", "余额不足", "balance", 0);
                JsonObject q = st.post(Json.obj("kind", "qa", "expert", r.get("expertId"), "user", Json.str(u, "id"), "content", r.get("content"),
                        "classify", Json.str(ProgramA.find(qa.getAsJsonArray("experts"), r.get("expertId")), "classify"), "fee", 0, "answer", ""));
                return Json.with(ProgramB.ok(null, "提问成功"), Json.obj("object", Json.obj("id", Json.str(q, "id"), "questionId", Json.str(q, "id"))));
            }
            JsonObject q = question(r.get("questionId"));
            if (q == null) return ProgramB.fail(0, "问题不存在");
            if (!Json.str(q, "expert").equals(r.get("expertId"))) return ProgramB.fail(0, "只有被提问的专家可以回答");
            q.addProperty("answer", r.get("content"));
            return Json.with(ProgramB.ok(null, "回答成功"), Json.obj("object", Json.obj("id", Json.str(q, "id"), "questionId", Json.str(q, "id"))));
        });
        on("/qaserver/createOrder", r -> ProgramB.fail(0, "支付不可用"));
        on("/qaserver/payNotice", r -> Json.obj("rt", 0, "des", "余额不足，支付未完成", "balance", 0));
        on("/qaserver/watchNotice", r -> {
            JsonObject u = st.userById(r.get("userId"));
            JsonObject q = question(r.get("questionId"));
            if (u == null || q == null) return ProgramB.fail(0, u == null ? "请先登录" : "问题不存在");
            if (!"0".equals(r.get("isFee", "isPay")) && !free(q, Json.str(u, "id"))) return ProgramB.fail(0, "请先付费");
            // a question with no fee is never watched as a paid one
            if (!"0".equals(r.get("isFee", "isPay")) && parse(Json.str(q, "fee")) <= 0) return ProgramB.fail(0, "免费问题无需付费");
            st.mark("qaWatch", Json.str(q, "id"), Json.str(u, "id"), true);
            return ProgramB.ok(null);
        });
        on("/qaserver/rating", r -> {
            JsonObject u = st.userById(r.get("userId"));
            JsonObject q = question(r.get("questionId"));
            if (u == null || q == null) return ProgramB.fail(0, u == null ? "请先登录" : "问题不存在");
            if (!Json.str(q, "user").equals(Json.str(u, "id"))) return ProgramB.fail(0, "只有提问者可以评价");
            q.addProperty("rating", r.get("score", "rating"));
            return ProgramB.ok(null, "评价成功");
        });
        on("/qaserver/updateExpertInfo", r -> {
            JsonObject e = null; // the seed's own entry (find gives a copy), so the change stays
            for (com.google.gson.JsonElement x : qa.getAsJsonArray("experts"))
                if (Json.str(x.getAsJsonObject(), "id").equals(r.get("expertId"))) e = x.getAsJsonObject();
            if (e == null) return ProgramB.fail(0, "专家不存在");
            if (!r.get("intro", "expertIntro").isBlank()) e.addProperty("intro", r.get("intro", "expertIntro"));
            if (!r.get("detailIntro", "expertInfo").isBlank()) e.addProperty("info", r.get("detailIntro", "expertInfo"));
            return ProgramB.ok(null, "保存成功");
        });
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }

    /** The station and programme of a column id (station id and start time, as the live tab names it), or null. */
    private JsonObject[] column(String columnId) {
        for (JsonObject s : Json.list(st.seed.get("stations")))
            for (JsonObject p : Json.list(s.get("programmes")))
                if ((Json.str(s, "id") + Json.str(p, "start").replace(":", "")).equals(columnId)) return new JsonObject[]{s, p};
        return null;
    }

    /** The interactive type of a programme's live room (seed "room"): 2 the chat room, 3 the new chat room; 2 when the seed names none. */
    static int room(JsonObject programme) {
        return programme.has("room") ? programme.get("room").getAsInt() : 2;
    }

    /** The anchor of a programme, as AnchorpersonListEntity. */
    private List<JsonObject> anchors(JsonObject p) {
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor"));
        return an == null ? new ArrayList<>() : new ArrayList<>(List.of(Json.obj("anchorpersonId", Json.str(an, "id"),
                "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar"), "isAnchorPerson", "1")));
    }

    /** The anchor's latest paid packet with shares left, or null. */
    private JsonObject openPacket(String anchorId) {
        for (JsonObject p : st.posts)
            if ("redpacket".equals(Json.str(p, "kind")) && Json.str(p, "anchor").equals(anchorId) && p.get("status").getAsInt() == 1
                    && p.get("leftNum").getAsInt() > 0) return p;
        return null;
    }

    /** Score an anchor received in gifts, less what their score packets handed out or still hold. */
    private int anchorScore(String anchorId) {
        int score = 0;
        for (JsonObject p : st.posts) {
            if (!Json.str(p, "anchor").equals(anchorId)) continue;
            if ("reward".equals(Json.str(p, "kind")) && "JF".equals(Json.str(p, "pay"))) score += p.get("cost").getAsInt();
            if ("redpacket".equals(Json.str(p, "kind")) && p.get("status").getAsInt() != 0)
                score -= p.get("amount").getAsInt() - (p.get("status").getAsInt() == 3 ? p.get("left").getAsInt() : 0);
        }
        return score;
    }

    /** An anchor as AnchorListBean lists it, with whether the user follows them and their fan count. */
    private JsonObject anchor(JsonObject an, String uid) {
        String id = Json.str(an, "id");
        return Json.obj("id", id, "anchorpersonId", id, "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar"),
                "fansNickName", "粉丝", "isFollow", st.marked("follow", id, uid) ? "1" : "0", "fansNum", st.count("follow", id),
                "focusIcon", "", "unfocusIcon", "");
    }

    /** The page after the item whose id is fId ("0" or empty: from the start), 20 at most. */
    static List<JsonObject> after(List<JsonObject> all, String fId) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (Json.str(all.get(i), "id").equals(fId)) from = i + 1;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + 20)));
    }

    /** Rewards of one kind (JF score, RMB money) given within the period (total, month, week, day). */
    private List<JsonObject> rewards(String kind, String period) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDateTime from = "day".equals(period) ? now.toLocalDate().atStartOfDay() : "week".equals(period) ? now.minusDays(7)
                : "month".equals(period) ? now.minusMonths(1) : java.time.LocalDateTime.MIN;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts)
            if ("reward".equals(Json.str(p, "kind")) && kind.equals(Json.str(p, "pay"))
                    && !java.time.LocalDateTime.parse(Json.str(p, "time").replace(' ', 'T')).isBefore(from)) out.add(p);
        return out;
    }

    private static JsonObject gift(JsonObject g, String alias) {
        boolean score = "score".equals(Json.str(g, "pay"));
        return Json.obj("presentId", Json.str(g, "id"), "presentName", g.get("title"), "presentIcon", g.get("gif"), "presentCost", Json.str(g, "price"),
                "presentType", score ? "JF" : "RMB", "moneyName", score ? alias : "元", "presentUnit", "个", "showType", 2, "screenGif", g.get("gif"), "presentDes", "");
    }

    /** Seed questions, then those users asked (latest first). */
    private List<JsonObject> questions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts) if ("qa".equals(Json.str(p, "kind"))) out.add(p);
        out.addAll(Json.list(qa.get("questions")));
        return out;
    }

    private JsonObject question(String id) {
        for (JsonObject q : questions()) if (Json.str(q, "id").equals(id)) return q;
        return null;
    }

    /** Free to hear: no fee, or the asker's own question. */
    private boolean free(JsonObject q, String uid) {
        return parse(Json.str(q, "fee")) <= 0 || !uid.isEmpty() && Json.str(q, "user").equals(uid);
    }

    private JsonObject expert(JsonObject e) {
        JsonObject c = ProgramA.find(qa.getAsJsonArray("classes"), Json.str(e, "classify"));
        return Json.obj("expertId", Json.str(e, "id"), "expertName", e.get("name"), "intro", e.get("intro"), "detailIntro", Json.str(e, "info"), "expertIcon", "",
                "classifyId", Json.str(e, "classify"), "classifyName", c == null ? "" : c.get("name"), "chargeAmount", e.get("price"), "minCharge", e.get("price"));
    }

    private JsonObject item(JsonObject q, String uid) {
        JsonObject e = ProgramA.find(qa.getAsJsonArray("experts"), Json.str(q, "expert"));
        JsonObject o = expert(e);
        boolean free = free(q, uid);
        o.addProperty("questionId", Json.str(q, "id"));
        o.addProperty("content", Json.str(q, "content"));
        o.addProperty("createTime", Json.str(q, "time"));
        o.addProperty("expireDate", Json.str(q, "expire"));
        o.addProperty("watchNum", st.count("qaWatch", Json.str(q, "id")));
        o.addProperty("isFee", parse(Json.str(q, "fee")) > 0 ? 1 : 0);
        o.addProperty("enableView", free || st.marked("qaPaid", Json.str(q, "id"), uid) ? 1 : 0);
        o.addProperty("expertDelStatus", 0);
        o.addProperty("minCharge", parse(Json.str(q, "fee")));
        o.addProperty("answerStatus", Json.str(q, "answer").isEmpty() ? 0 : 1);
        JsonArray sub = new JsonArray();
        if (!Json.str(q, "answer").isEmpty())
            sub.add(Json.obj("type", "1", "content", free ? q.get("answer") : "", "expertName", e.get("name"), "expertId", Json.str(e, "id"),
                    "voiceUrl", "", "voiceDuration", "0", "imgList", new JsonArray()));
        o.add("qaList", sub);
        o.add("imgList", new JsonArray());
        return o;
    }

    private double minPrice() {
        double min = Double.MAX_VALUE;
        for (JsonObject e : Json.list(qa.get("experts"))) min = Math.min(min, e.get("price").getAsDouble());
        return min == Double.MAX_VALUE ? 0 : min;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
