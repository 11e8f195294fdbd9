/*
 * Registers every route under /xlyt, plus the unprefixed /media/replay path, on the given
 * ApiServer; each handler reads request fields and seed content (the seed's "b" object and its
 * stations, albums, news, activities and anchors lists) and answers with the rt/des/con envelope
 * that ok and fail build. Per-user state lives in the Store: user objects changed in place, plus
 * marks, posts and comments, keyed with prefixes such as "b", "sa", "g" or "type:id". Register,
 * bind and unbind refuse unless takeVerified passes for the phone and its "b"-prefixed business
 * type. Schedules are rebuilt from today's date on each request, and the file names replay()
 * builds are the ones recording() parses back.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Program B's routes (under /xlyt, its HttpClentLinkNet.BaseAddr), in the shape of com.solvitor.sdk.net.BaseBean:
 * {rt (1 = success, 0 = failure, 2 = already done / expired), des, con (list or object), object, ...}. B names
 * its user by the id it sends (appUserId / userId), as its callers do.
 */
final class ProgramB {
    private final ApiServer server;
    private final Store st;
    private final JsonObject b;

    ProgramB(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.b = st.seed.getAsJsonObject("b");
        server.route("/media/replay/*", r -> recording(r.rest.isEmpty() ? "" : r.rest.get(0)));
        // start (InitApi): splash, switches, menu, score names, categories
        on("/system/init", r -> {
            JsonObject init = b.getAsJsonObject("init").deepCopy();
            init.add("campaing", Json.arr(activities()));
            return Json.with(ok(null), init);
        });
        on("/system/systemSwitch", r -> ok(b.get("switches")));
        on("/system/switch", r -> ok(b.get("discovery")));
        on("/system/menu", r -> ok(menu()));
        on("/system/scoreName", r -> Json.with(ok(new JsonArray()), Json.obj("object", b.get("scoreName"))));
        on("/nim/createUser", r -> {
            String acc = "g" + Integer.toHexString(r.get("mobileId", "mac").hashCode());
            return Json.with(ok(new JsonArray()), Json.obj("entity", Json.obj("accid", acc, "token", Integer.toHexString((acc + "t").hashCode()))));
        });
        on("/system/categoryList", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (r.num("channelId", 0) == 2 || r.num("channelId", 0) == 3) { // radio and live: the stations' categories
                for (JsonObject s : Json.list(st.seed.get("stations"))) {
                    String name = Json.str(s, "category");
                    if (out.stream().noneMatch(c -> Json.str(c, "categoryName").equals(name)))
                        out.add(Json.obj("categoryId", String.valueOf(out.size() + 1), "categoryName", name));
                }
            } else {
                for (JsonObject c : categories()) out.add(Json.obj("categoryId", c.get("id"), "categoryName", c.get("name")));
            }
            return ok(Json.arr(out));
        });
        // users: register, log in, SMS codes
        on("/sms/send", r -> {
            String phone = r.get("phone", "mobile");
            if (!phone.matches("1\\d{10}")) return fail(0, "手机号格式不正确");
            String type = r.get("businessType");
            if ("1001".equals(type) && st.user(phone) != null) return fail(0, "该手机号已注册");
            if ("1002".equals(type) && st.user(phone) == null) return fail(0, "该手机号未注册");
            st.sendSms(phone, "b" + type);
            return ok(null, "验证码已发送");
        });
        on("/sms/check", r -> st.checkSms(r.get("phone", "mobile"), "b" + r.get("businessType"), r.get("randomCode"), false)
                ? ok(null, "验证成功") : fail(0, "验证码错误"));
        on("/appUser/registerStatus", r -> Json.with(ok(null), Json.obj("object", st.user(r.get("phone")) == null ? 1 : 0,
                "des", st.user(r.get("phone")) == null ? "可以注册" : "该手机号已注册")));
        on("/appUser/checkInviteCode", r -> st.inviter(r.get("inviteCode")) != null ? ok(null) : fail(0, "邀请码不存在"));
        on("/appUser/register", r -> {
            String phone = r.get("phone");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            if (!st.takeVerified(phone, "b1001")) return fail(0, "请先验证手机号");
            JsonObject u = st.register(phone, r.get("password"), r.get("nickName"), r.get("sex"));
            if (u == null) return fail(0, "该手机号已注册");
            u.addProperty("contactInfo", r.get("contactInfo"));
            return ok(Json.arr(List.of(userMode(u))), "注册成功");
        });
        on("/appUser/login", r -> {
            JsonObject u = r.get("phone").isEmpty() ? null : st.user(r.get("phone"));
            if (u == null || !Json.str(u, "pwd").equals(r.get("password"))) return fail(0, "手机号或密码错误");
            return ok(Json.arr(List.of(userMode(u))), "登录成功");
        });
        on("/appUser/otherLogin", r -> fail(0, "授权已取消"));
        on("/appUser/resetPassword", r -> {
            JsonObject u = st.user(r.get("phone"));
            if (u == null) return fail(0, "该手机号未注册");
            if (!r.get("oldPassword").isEmpty() ? !Json.str(u, "pwd").equals(r.get("oldPassword"))
                    : !st.checkSms(r.get("phone"), "b1002", r.get("randomCode"), true)) return fail(0, r.get("oldPassword").isEmpty() ? "验证码错误" : "原密码错误");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            u.addProperty("pwd", r.get("password"));
            return ok(Json.arr(List.of(userMode(u))), "密码已重置");
        });
        on("/appUser/userInfo", r -> {
            JsonObject u = st.userById(r.get("userId", "appUserId"));
            return u == null ? fail(0, "用户不存在") : Json.with(ok(null), Json.obj("object", userInfo(u)));
        });
        on("/appUser/updateInfo", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            if (!r.get("nickName").isBlank()) u.addProperty("nickname", r.get("nickName"));
            for (String[] f : new String[][]{{"sex", "gender"}, {"birthday", "birthday"}, {"address", "address"}, {"contactInfo", "contactInfo"}, {"name", "realName"}})
                if (r.p.containsKey(f[0])) u.addProperty(f[1], r.get(f[0]));
            return ok(Json.arr(List.of(userMode(u))), "修改成功");
        });
        accountRoutes();
        on("/appUser/tagList", r -> ok(b.get("labels")));
        on("/appUser/addTagToUser", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            for (String id : r.get("labelIds").split(",")) if (!id.isBlank()) st.mark("label", id.trim(), Json.str(u, "id"), true);
            return ok(null);
        });
        on("/appUser/description", r -> Json.with(ok(null), Json.obj("object", Json.obj("description",
                Json.str(b.getAsJsonObject("descriptions"), r.get("type"))))));
        on("/appUser/integralGrade", r -> ok(b.get("levels")));
        on("/appUser/forbidState", r -> Json.with(ok(new JsonArray()), Json.obj("ifgag", 0)));
        on("/integral/IntegralChange", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            if (!st.sign(Json.str(u, "id"))) return Json.obj("rt", 2, "des", "今天已经签到过了");
            int add = b.get("signScore").getAsInt();
            u.addProperty("score", u.get("score").getAsInt() + add);
            return Json.with(ok(null, "签到成功"), Json.obj("integral", String.valueOf(add), "integralAlias", Json.str(b.getAsJsonObject("scoreName"), "integralAlias")));
        });
        // tab lists
        on("/interactive/index", r -> Json.with(ok(Json.arr(sections())), Json.obj("bannerList", Json.arr(banners()), "turnList", b.get("shortcuts"), "style", 1)));
        on("/interactive/broadcastList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject s : Json.list(st.seed.get("stations"))) all.add(station(s));
            List<JsonObject> page = Json.page(all, r.num("pageIndex", 1), 20);
            return Json.with(ok(Json.arr(page)), Json.obj("totalPage", (all.size() + 19) / 20, "interactiveModelType", "1",
                    "broadcastPlayUrl", page.isEmpty() ? "" : Json.str(page.get(0), "playUrl")));
        });
        on("/interactive/program/list", r -> {
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("broadCastId", "broadcastId"));
            if (s == null) return fail(0, "电台不存在");
            List<JsonObject> days = new ArrayList<>();
            LocalDate from = LocalDate.now(), to = from;
            try {
                if (!r.get("startdate").isEmpty()) from = LocalDate.parse(r.get("startdate"));
                if (!r.get("enddate").isEmpty()) to = LocalDate.parse(r.get("enddate"));
            } catch (java.time.format.DateTimeParseException e) {
                return fail(0, "日期格式错误");
            }
            for (LocalDate d = from; !d.isAfter(to) && days.size() < 31; d = d.plusDays(1))
                days.add(Json.obj("datetime", d.toString(), "progamlist", Json.arr(programmes(s, d))));
            return Json.with(ok(Json.arr(days)),
                    Json.obj("broadcastName", s.get("name"), "broadcastPlayUrl", s.get("stream"), "broadcastLiveImg", s.get("logo"),
                            "interactiveModelType", "1", "modelType", "1", "nextLiveTime", 0));
        });
        // a section's 更多 (ClickMoreRadioActivity asks /television, ClickMoreActivity /interactive; pages from 0): the home's
        // sections, 听电台's, or a station's (its categoryId the station)
        for (String more : new String[]{"/interactive/clickIndexMore", "/television/clickIndexMore"}) on(more, r -> {
            List<JsonObject> all = new ArrayList<>(sections());
            all.addAll(airSections());
            JsonObject station = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("categoryId"));
            if (station != null) all.add(stationSection(station));
            for (JsonObject sec : all) if (Json.str(sec, "id").equals(r.get("sectionId"))) {
                List<JsonObject> items = Json.list(sec.get("detailList"));
                return Json.with(ok(Json.arr(Json.page(items, r.num("pageIndex", 0) + 1, 20))), Json.obj("totalPage", (items.size() + 19) / 20));
            }
            return fail(0, "栏目不存在");
        });
        on("/djStudio/homeInfoDetails", r -> {
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("broadCastId", "radioId"));
            if (s == null) return fail(0, "电台不存在");
            return Json.with(ok(null), Json.obj("bannerList", Json.arr(banners()), "cons", Json.arr(List.of(stationSection(s)))));
        });
        on("/liveInteractive/index", r -> {
            List<JsonObject> live = new ArrayList<>(), stations = new ArrayList<>();
            List<String> cats = new ArrayList<>(); // a live tab's categoryId (categoryList, channel 3) names one of these
            for (JsonObject s : Json.list(st.seed.get("stations"))) if (!cats.contains(Json.str(s, "category"))) cats.add(Json.str(s, "category"));
            int cat = Math.min(r.num("categoryId", 0), cats.size());
            long next = 24 * 3600;
            java.time.LocalTime t = java.time.LocalTime.now();
            String day = LocalDate.now() + " ";
            for (JsonObject s : Json.list(st.seed.get("stations"))) {
                JsonObject st1 = station(s);
                stations.add(Json.obj("broadCastId", st1.get("broadCastId"), "broadCastName", st1.get("broadCastName"), "logoUrl", st1.get("logoUrl"),
                        "modelType", "1", "playUrl", st1.get("playUrl"), "radioId", st1.get("radioId"), "switchStatus", "1", "interactiveModelType", "1"));
                if (cat > 0 && !cats.get(cat - 1).equals(Json.str(s, "category"))) continue;
                List<JsonObject> seeded = Json.list(s.get("programmes")), today = programmes(s);
                for (int i = 0; i < today.size(); i++) {
                    JsonObject p = today.get(i);
                    String end = Json.str(p, "endTime");
                    if ("1".equals(Json.str(p, "type"))) { // a room on air: a column live section (8), its template the room's interactive type
                        JsonObject room = Json.obj("columnRoomId", "room" + Json.str(s, "id"), "resourceId", p.get("id"), "subResourceId", p.get("id"),
                                "resourceName", p.get("name"), "resourceTitle", p.get("name"), "startTime", day + Json.str(p, "startTime"),
                                "endTime", day + end, "parentId", Json.str(s, "id"), "parentName", s.get("name"), "resourceStatus", "2",
                                "resourceTemplate", ProgramBLive.room(seeded.get(i)), "roomBaseNum", st.count("view", Json.str(p, "id")),
                                "statisticalData", st.comments("b" + Json.str(p, "id")).size(), "linkUrl", s.get("stream"), "anchorpersonList", p.get("anchorpersonList"));
                        live.add(Json.obj("sectionId", live.size() + 1, "sectionName", s.get("name"), "sectionTitle", s.get("name"), "sectionType", "8",
                                "staticImage", s.get("logo"), "needPay", 0, "isExpired", 0, "isPurchased", 0, "columnImage", Json.arr(List.of(Json.obj("url", s.get("logo")))),
                                "sectionDetails", Json.arr(List.of(room))));
                        if (!"24:00:00".equals(end)) next = Math.min(next, java.time.Duration.between(t, java.time.LocalTime.parse(end)).getSeconds());
                    }
                }
            }
            return Json.with(ok(null), Json.obj("nextChangeTime", Math.max(next, 0), "broadcastSection", Json.obj("layout", 1, "sectionId", 0,
                    "sectionName", "电台", "showRow", 2, "sectionDetails", Json.arr(stations)), "sectionList", Json.arr(live)));
        });
        on("/television/getAirResourceList", r -> ok(Json.arr(airSections())));
        on("/interactive/getTurnNewsList", r -> Json.with(ok(Json.arr(Json.page(news(), r.num("pageIndex", 1), r.num("perPage", 20)))),
                Json.obj("totalPage", 1)));
        on("/classification/channelType/*", r -> ok(Json.arr(categories()), "1")); // des: the grid's model type
        on("/classification/channelIndex/*", r -> {
            JsonObject cat = ProgramA.find(st.seed.getAsJsonArray("categories"), r.rest.isEmpty() ? "" : r.rest.get(0));
            if (cat == null) return fail(0, "分类不存在");
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject al : Json.list(st.seed.get("albums"))) if (Json.str(al, "category").equals(Json.str(cat, "id"))) albums.add(album(al));
            return Json.with(ok(null), Json.obj("bannerList", new JsonArray(), "columns", Json.arr(List.of(Json.obj("atypeId", Json.str(cat, "id"),
                    "atypeName", cat.get("name"), "channelId", cat.get("id"), "albumDetailList", Json.arr(albums))))));
        });
        on("/classification/channelAlbumDetail/list/*", r -> albumPage(r));
        on("/radio/channelAlbumDetail/list/*", r -> albumPage(r));
        // comments, praise, subscriptions
        on("/interactive/commentMultiMediaList", r -> {
            List<JsonObject> out = comments(r);
            return Json.with(ok(Json.arr(out), String.valueOf(out.size())), Json.obj("curcount", out.size())); // des: the total
        });
        // a short audio's comments, 20 after the last one the client has
        on("/shortAudio/commentMultiMediaListOne", r -> {
            List<JsonObject> all = comments(r), out = ProgramBLive.after(all, r.get("lastId"));
            for (JsonObject c : out) c.addProperty("correlateId", r.get("correlateId"));
            return Json.with(ok(Json.arr(out), String.valueOf(all.size())), Json.obj("curcount", all.size()));
        });
        on("/interactive/commentsMultiMediaReply", r -> {
            JsonObject u = st.userById(r.get("userId", "discussantId"));
            if (u == null) return fail(0, "请先登录");
            if (r.get("content").isBlank() && r.get("voice").isEmpty()) return fail(0, "评论内容不能为空");
            JsonObject c = st.comment("b" + r.get("correlateId"), u, r.get("content"), r.get("replyCommentId"));
            c.addProperty("contentType", r.get("contentType"));
            if ("8".equals(r.get("type"))) ProgramBLiveRoom.relay(st, r.get("correlateId"), u, r.get("content"));
            return ok(Json.arr(List.of(comment(c, Json.str(u, "id")))), "评论成功");
        });
        on("/interactive/praise", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            String target = "b" + r.get("correlateId");
            boolean set = st.mark("like", target, Json.str(u, "id"), null);
            return Json.with(ok(null, set ? "点赞成功" : "已取消点赞"), Json.obj("isPraise", set ? 1 : 0, "praiseCount", st.count("like", target),
                    "tag", set ? 1 : -1, "sum", st.count("like", target)));
        });
        // whether the user (code) liked it, and its likes, as /interactive/praise keeps them
        on("/commentary/vsPraise", r -> {
            String target = "b" + r.get("commentReplyId");
            return Json.with(ok(null), Json.obj("tag", st.marked("like", target, r.get("code")) ? 1 : 0, "sum", st.count("like", target)));
        });
        moreRoutes();
        // favourites (FavouriteApi): resourceType song | album | news | shortAudio; resourceId may list several ids
        on("/favourite/add", r -> favourite(r, true));
        on("/favourite/remove", r -> favourite(r, false));
        on("/favourite/state", r -> ok(null, st.marked("fav", r.get("resourceType") + ":" + r.get("resourceId"), r.get("appUserId")) ? "1" : "0"));
        on("/favourite/updateAlbumSongId", r -> {
            if (st.userById(r.get("appUserId")) == null) return fail(0, "请先登录");
            st.mark("seen", r.get("albumId", "columnId"), r.get("appUserId"), true);
            return ok(null);
        });
        on("/favourite/list", r -> {
            String type = r.get("resourceType"), uid = r.get("appUserId");
            List<JsonObject> out = new ArrayList<>();
            for (String t : st.marksOf("fav", uid)) {
                if (!t.startsWith(type + ":")) continue;
                JsonObject item = favouriteItem(type, t.substring(type.length() + 1), uid);
                if (item != null) out.add(item);
            }
            return ok(Json.arr(Json.page(out, r.num("pageIndex", 1), r.num("perPage", 20))));
        });
        on("/appUser/addSubscribe", r -> subscribe(r, true));
        on("/appUser/removeSubscribe", r -> subscribe(r, false));
        on("/appUser/columnIsSubscribed", r -> st.marked("sub", r.get("resourceType") + ":" + r.get("resourceId"), r.get("appUserId"))
                ? ok(null, "已订阅") : fail(0, "未订阅"));
        on("/appUser/getSubscribeAlbumList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String t : st.marksOf("sub", r.get("appUserId"))) {
                JsonObject al = ProgramA.find(st.seed.getAsJsonArray("albums"), t.substring(t.indexOf(':') + 1));
                if (al != null) out.add(Json.with(album(al), Json.obj("columnId", al.get("id"), "columnName", al.get("title"), "pic", al.get("cover"), "providerCode", "13010",
                        "songNum", st.marked("seen", Json.str(al, "id"), r.get("appUserId")) ? 0 : al.getAsJsonArray("tracks").size())));
            }
            return ok(Json.arr(out));
        });
    }

    /** Games, citizen reports, messages. */
    private void moreRoutes() {
        on("/game/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Json.list(b.get("games"))) out.add(Json.with(g, Json.obj("gameCount", String.valueOf(st.count("play", "g" + Json.str(g, "gameId"))))));
            return ok(Json.arr(out));
        });
        on("/game/play", r -> {
            JsonObject g = null;
            for (JsonObject x : Json.list(b.get("games"))) if (Json.str(x, "gameId").equals(r.get("gameId"))) g = x;
            if (g == null) return fail(0, "游戏不存在");
            if (!r.get("userId").isEmpty()) st.mark("play", "g" + r.get("gameId"), r.get("userId"), true);
            return Json.with(ok(null), Json.obj("object", g.get("gamePlayUrl")));
        });
        on("/broke/publishBrokeNews", r -> {
            JsonObject u = st.userById(r.get("brokeAutherId", "userId"));
            if (u == null) return fail(0, "请先登录");
            if (r.get("brokeTitle").isBlank() || r.get("brokeContent").isBlank() && r.get("brokeLogo").isBlank()) return fail(0, "标题和内容不能为空");
            st.post(Json.obj("kind", "broke", "uid", Json.str(u, "id"), "title", r.get("brokeTitle"), "content", r.get("brokeContent"), "logo", r.get("brokeLogo")));
            return ok(null, "发布成功");
        });
        on("/broke/brokeNewsList", r -> ok(Json.arr(reports(r, null))));
        on("/broke/myBrokeNewsList", r -> ok(Json.arr(reports(r, r.get("userId")))));
        on("/broke/brokeNewsDetail", r -> {
            for (JsonObject p : reports(r, null)) if (Json.str(p, "brokeId").equals(r.get("brokeId"))) return Json.with(ok(null), Json.obj("object", p));
            return fail(0, "内容不存在");
        });
        on("/broke/deleteBrokeNews", r -> {
            boolean gone = st.posts.removeIf(p -> "broke".equals(Json.str(p, "kind")) && Json.str(p, "id").equals(r.get("brokeId"))
                    && (r.get("userId").isEmpty() || Json.str(p, "uid").equals(r.get("userId"))));
            return gone ? ok(null, "已删除") : fail(0, "内容不存在");
        });
        on("/message/notice", r -> {
            List<JsonObject> out = notices(r.get("userId"));
            return Json.with(ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20))), Json.obj("currentPage", r.num("pageIndex", 1), "totalPage", (out.size() + 19) / 20));
        });
        on("/message/list", r -> {
            List<JsonObject> out = notices(r.get("userId"));
            return Json.with(ok(Json.arr(Json.page(out, r.num("pageIndex", 1), 20))), Json.obj("currentPage", r.num("pageIndex", 1), "totalPage", (out.size() + 19) / 20));
        });
        on("/message/newNum", r -> {
            JsonObject u = st.userById(r.get("userId"));
            long seen = u == null || !u.has("seenNotice") ? 0 : u.get("seenNotice").getAsLong();
            int unread = (int) notices(r.get("userId")).stream().filter(n -> n.get("id").getAsLong() > seen).count();
            return Json.with(ok(Json.arr(List.of(Json.obj("type", 1, "messageNum", unread)))), Json.obj("entity", unread));
        });
        on("/message/updateNewNum", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            List<JsonObject> all = notices(r.get("userId"));
            u.addProperty("seenNotice", all.isEmpty() ? 0 : all.get(0).get("id").getAsLong());
            return ok(null);
        });
        // search over albums (3), activities (5) and news (6); the hot list is the most clicked first
        on("/television/getHotSearchList", r -> {
            List<JsonObject> all = resources();
            all.sort((x, y) -> y.get("clickNum").getAsInt() - x.get("clickNum").getAsInt());
            return ok(Json.arr(Json.page(all, 1, 10)));
        });
        on("/television/getSearchResourceListByParam", r -> {
            String key = r.get("keyWord").trim();
            int type = r.num("resourceType", 0);
            List<JsonObject> out = new ArrayList<>();
            java.util.Map<Integer, Integer> found = new java.util.HashMap<>();
            if (!key.isEmpty()) for (JsonObject o : resources()) {
                int t = o.get("resourceType").getAsInt();
                if ((type <= 0 || t == type) && (Json.str(o, "resourceName") + Json.str(o, "author")).contains(key)) {
                    // A search over all types gives three of each; the rest are behind that type's "more" (showMore 1).
                    int n = found.merge(t, 1, Integer::sum);
                    if (type > 0 || n <= 3) out.add(o);
                    else for (JsonObject s : out) if (s.get("resourceType").getAsInt() == t) s.addProperty("showMore", 1);
                }
            }
            return ok(Json.arr(out));
        });
        on("/campaign/user/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            String today = LocalDate.now().toString();
            for (JsonObject a : activities()) if (st.marked("signup", Json.str(a, "id"), r.get("userId"))) {
                // status 1 passed, 3 over; applyDate is when the user signed up
                a.addProperty("status", today.compareTo(Json.str(a, "endDate")) > 0 ? "3" : "1");
                for (JsonObject p : st.posts) if ("signup".equals(Json.str(p, "kind")) && Json.str(p, "uid").equals(r.get("userId"))
                        && Json.str(p, "target").equals(Json.str(a, "id"))) a.addProperty("applyDate", Json.str(p, "time"));
                out.add(a);
            }
            return ok(Json.arr(out));
        });
        on("/radio/coampaign_list/*", r -> ok(Json.arr(activities())));
        on("/activity/getSignUpStatus", r -> {
            JsonObject a = ProgramA.find(st.seed.getAsJsonArray("activities"), r.get("activityId"));
            if (a == null) return fail(0, "活动不存在");
            String today = LocalDate.now().toString();
            String can = today.compareTo(Json.str(a, "start")) < 0 ? "2" : today.compareTo(Json.str(a, "end")) > 0 ? "0" : "1";
            return Json.with(ok(null), Json.obj("ifCanSignUp", can, "ifUserSignUp", st.marked("signup", Json.str(a, "id"), r.get("userId")) ? "1" : "0"));
        });
        on("/activity/signUp", r -> {
            JsonObject a = ProgramA.find(st.seed.getAsJsonArray("activities"), r.get("activityId"));
            if (a == null) return fail(0, "活动不存在");
            if (st.userById(r.get("userId")) == null) return fail(0, "请先登录");
            String today = LocalDate.now().toString();
            if (today.compareTo(Json.str(a, "start")) < 0 || today.compareTo(Json.str(a, "end")) > 0) return fail(0, "不在报名时间内");
            if (st.marked("signup", Json.str(a, "id"), r.get("userId"))) return fail(2, "已经报过名了");
            st.mark("signup", Json.str(a, "id"), r.get("userId"), true);
            st.post(Json.obj("kind", "signup", "uid", r.get("userId"), "target", Json.str(a, "id"), "name", r.get("name"), "phone", r.get("phone")));
            return ok(null, "报名成功");
        });
        on("/radio/coampaign_detail/*", r -> page(st.seed.getAsJsonArray("activities"), r.rest.isEmpty() ? "" : r.rest.get(0)));
        on("/radio/news_detail/*", r -> page(st.seed.getAsJsonArray("news"), r.rest.isEmpty() ? "" : r.rest.get(0)));
        on("/radio/news_list/*", r -> {
            List<JsonObject> all = news();
            int page = r.rest.size() > 1 ? num(r.rest.get(1)) : 1;
            return Json.with(ok(Json.arr(Json.page(all, page, 20))), Json.obj("currentPage", page, "totalPage", (all.size() + 19) / 20));
        });
        // private messages between two users
        on("/privateMessage/send", r -> {
            String from = r.get("discussantId", "userId"), to = r.get("replyUserId");
            if (st.userById(from) == null) return fail(0, "请先登录");
            if (to.equals(from) || st.userById(to) == null && ProgramA.find(st.seed.getAsJsonArray("anchors"), to) == null) return fail(0, "收信人不存在");
            if (r.get("content").isBlank() && r.get("voice").isEmpty()) return fail(0, "内容不能为空");
            st.post(Json.obj("kind", "pm", "from", from, "to", to, "content", r.get("content"), "voice", r.get("voice"), "duration", r.get("voiceDuration")));
            return ok(null, "发送成功");
        });
        on("/privateMessage/list", r -> {
            String me = r.get("discussantId", "userId"), other = r.get("replyUserId");
            long below = ProgramA.num(r.get("fId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : messages(me)) {
                if (!Json.str(m, "from").equals(other) && !Json.str(m, "to").equals(other)) continue;
                if (below > 0 && m.get("id").getAsLong() >= below) continue;
                JsonObject u = st.userById(Json.str(m, "from"));
                out.add(Json.obj("id", m.get("id"), "content", m.get("content"), "contentType", m.get("voice").getAsString().isEmpty() ? "1" : "2",
                        "duration", ProgramA.num(Json.str(m, "duration")), "createTime", m.get("time"), "discussantId", m.get("from"),
                        "discussantIcon", "${base}/img/user" + Json.str(m, "from") + ".png", "userName", u == null ? "" : Json.str(u, "nickname"),
                        "role", 0, "state", 1));
            }
            return Json.with(ok(Json.arr(Json.page(out, 1, 20))), Json.obj("ifgag", 0));
        });
        on("/privateMessage/myReceivePrivateMessage", r -> {
            String me = r.get("userId");
            List<JsonObject> out = new ArrayList<>();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject m : messages(me)) {
                String other = Json.str(m, "from").equals(me) ? Json.str(m, "to") : Json.str(m, "from");
                if (!seen.add(other)) continue;
                JsonObject u = st.userById(other);
                long unread = messages(me).stream().filter(x -> Json.str(x, "from").equals(other) && Json.str(x, "to").equals(me)).count();
                out.add(Json.obj("id", m.get("id"), "userId", other, "userName", u == null ? "" : Json.str(u, "nickname"),
                        "userIcon", "${base}/img/user" + other + ".png", "content", m.get("content"), "createTime", m.get("time"), "messageNum", unread,
                        "contentType", m.get("voice").getAsString().isEmpty() ? "1" : "2"));
            }
            return ok(Json.arr(out));
        });
        on("/privateMessage/deleteReceivePrivateMessage", r -> st.posts.removeIf(p -> "pm".equals(Json.str(p, "kind"))
                && Json.str(p, "id").equals(r.get("messageId"))) ? ok(null, "已删除") : fail(0, "消息不存在"));
        // short audio and its quiz: the answer is checked here, a first right answer earns the question's score
        on("/shortAudio/shortAudioList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : Json.list(b.get("shortAudios")))
                if (r.get("anchorId").isEmpty() || Json.str(a, "anchor").equals(r.get("anchorId"))) out.add(shortAudio(a, r.get("appUserId")));
            return ok(Json.arr(out));
        });
        on("/shortAudio/shortAudioInfo", r -> {
            JsonObject a = ProgramA.find(b.getAsJsonArray("shortAudios"), r.get("id"));
            return a == null ? fail(0, "内容不存在") : Json.with(ok(null), Json.obj("object", shortAudio(a, r.get("appUserId"))));
        });
        on("/shortAudio/questionInfo", r -> {
            JsonObject a = ProgramA.find(b.getAsJsonArray("shortAudios"), r.get("id"));
            if (a == null || !a.has("question")) return fail(0, "本期没有题目");
            JsonObject q = a.getAsJsonObject("question"), u = st.userById(r.get("appUserId"));
            JsonArray opts = q.getAsJsonArray("options");
            JsonObject o = Json.obj("id", q.get("id"), "question", q.get("question"), "answer", q.get("answer"), "integralDes", Json.str(q, "score"),
                    "choseOption", answerOf(u, Json.str(q, "id")), "optionList", new JsonArray());
            for (int i = 0; i < opts.size(); i++) o.add("option" + (char) ('A' + i), opts.get(i));
            return Json.with(ok(null), Json.obj("object", o));
        });
        on("/shortAudio/updateQuestion", r -> {
            JsonObject u = st.userById(r.get("appUserId"));
            JsonObject a = ProgramA.find(b.getAsJsonArray("shortAudios"), r.get("shortAudioId"));
            if (a == null || !a.has("question") || !Json.str(a.getAsJsonObject("question"), "id").equals(r.get("questionId"))) return fail(0, "题目不存在");
            JsonObject q = a.getAsJsonObject("question");
            String answer = Json.str(q, "answer");
            if (u == null) return Json.obj("rt", 0, "des", "请先登录", "answer", answer, "choseOption", r.get("choseOption"), "integralDes", "0");
            String before = answerOf(u, Json.str(q, "id"));
            if (before != null) return Json.obj("rt", 2, "des", "已经答过了", "answer", answer, "choseOption", before, "integralDes", Json.str(q, "score"));
            if (!u.has("answers")) u.add("answers", new JsonObject());
            u.getAsJsonObject("answers").addProperty(Json.str(q, "id"), r.get("choseOption"));
            boolean right = answer.equals(r.get("choseOption"));
            if (right) u.addProperty("score", u.get("score").getAsInt() + q.get("score").getAsInt());
            return Json.with(ok(null, right ? "恭喜你，答对了！" : "很遗憾，答错了！"), Json.obj("answer", answer, "choseOption", r.get("choseOption"),
                    "questionId", Json.str(q, "id"), "integralDes", right ? Json.str(q, "score") : "0", "type", right ? 1 : 0));
        });
        on("/wifimusicbox/demand/detail", r -> {
            JsonObject al = ProgramA.find(st.seed.getAsJsonArray("albums"), r.get("pid", "albumId"));
            if (al == null) return fail(0, "专辑不存在");
            String uid = r.get("mobileId", "userId"), aid = Json.str(al, "id");
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
            JsonArray anchors = Json.arr(an == null ? List.of() : List.of(Json.obj("anchorpersonId", Json.str(an, "id"),
                    "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar"), "isAnchorPerson", "1")));
            List<JsonObject> songs = new ArrayList<>();
            for (JsonObject t : Json.list(al.get("tracks"))) {
                String id = Json.str(t, "id");
                songs.add(Json.with(Json.obj("id", id, "name", t.get("title"), "playUrl", "${base}/media/" + id + ".mp3", "logoUrl", al.get("cover"),
                        "duration", t.get("duration"), "columnId", aid, "columnName", al.get("title"), "listenNum", st.count("play", "s" + id),
                        "praiseCount", st.count("like", "b" + id), "isPraise", st.marked("like", "b" + id, uid) ? 1 : 0,
                        "replyNum", st.comments("b" + id).size(), "isCollect", st.marked("fav", "song:" + id, uid) ? 1 : 0,
                        "ifDownload", al.has("price") ? 0 : 1, "anchorpersonList", anchors), pay(al, t)));
            }
            if ("2".equals(r.get("sortType"))) java.util.Collections.reverse(songs);
            return Json.with(ok(Json.arr(Json.page(songs, r.num("pageIndex", 1), 20))), Json.obj("columnId", aid, "columnName", al.get("title"),
                    "logoUrl", al.get("cover"), "description", al.get("intro"), "descriptions", al.get("intro"), "count", songs.size(),
                    "originalPrice", 0, "discountedPrice", al.has("price") ? al.get("price").getAsDouble() : 0, "expireTime", Json.str(al, "months"),
                    "needPay", pay(al, null).get("needPay"), "isExpired", 0, "isSubscribe", st.marked("sub", "3:" + aid, uid) ? 1 : 0, "totalPage", (songs.size() + 19) / 20,
                    "anchorpersonList", anchors));
        });
        // buying a paid album: the order is this server's and stays unpaid, as no payment service completes one here; paying from
        // the balance needs one that covers the price (none unless a test credited it)
        on("/wifimusicbox/paidAlbum", r -> {
            JsonObject u = st.userById(r.get("appUserId")), al = ProgramA.find(st.seed.getAsJsonArray("albums"), r.get("columnId"));
            if (u == null) return fail(0, "请先登录");
            if (al == null || !al.has("price")) return fail(0, "该专辑无需购买");
            if ("0".equals(r.get("chargeType")) && ProgramBAccount.balance(u) < al.get("price").getAsDouble()) return fail(3, "余额不足");
            JsonObject o = st.post(Json.obj("kind", "order", "user", Json.str(u, "id"), "album", Json.str(al, "id"), "amount", Json.str(al, "price"),
                    "chargeType", r.get("chargeType"), "status", "unpaid"));
            String no = Json.str(o, "id");
            return Json.with(ok(null, "订单已创建"), Json.obj("id", no, "alipayOrderNo", "out_trade_no=" + no + "&total_amount=" + Json.str(al, "price")
                    + "&subject=" + Json.str(al, "title"), "prePayId", "wx" + no, "nonceStr", Integer.toHexString(no.hashCode()),
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "balance", ProgramBAccount.balance(u)));
        });
        // no balance, no purchase: records are empty
        on("/reward/createAlipayOrderNo", r -> fail(0, "支付不可用"));
        on("/wifimusicbox/getPaidAlbumList", r -> ok(new JsonArray()));
        on("/appUser/withdrawalRecords", r -> ok(new JsonArray()));
    }

    private List<JsonObject> resources() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject al : Json.list(st.seed.get("albums"))) {
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
            out.add(Json.obj("resourceType", 3, "resourceId", Json.str(al, "id"), "resourceName", al.get("title"), "resourceLogo", al.get("cover"),
                    "author", an == null ? "" : Json.str(an, "name"), "clickNum", st.count("sub", "3:" + Json.str(al, "id")), "resourceUrl", ""));
            for (JsonObject tr : Json.list(al.get("tracks"))) out.add(Json.obj("resourceType", 4, "resourceId", Json.str(tr, "id"), "resourceName", tr.get("title"),
                    "resourceLogo", al.get("cover"), "author", an == null ? "" : Json.str(an, "name"), "clickNum", st.count("play", Json.str(tr, "id")), "resourceUrl", ""));
        }
        for (JsonObject a : Json.list(st.seed.get("activities"))) out.add(Json.obj("resourceType", 5, "resourceId", Json.str(a, "id"),
                "resourceName", a.get("title"), "resourceLogo", a.get("cover"), "author", "", "clickNum", st.count("signup", Json.str(a, "id")), "resourceUrl", ""));
        for (JsonObject n : Json.list(st.seed.get("news"))) out.add(Json.obj("resourceType", 6, "resourceId", Json.str(n, "id"),
                "resourceName", n.get("title"), "resourceLogo", n.get("cover"), "author", n.get("source"), "createTime", n.get("time"),
                "clickNum", st.comments("b" + Json.str(n, "id")).size(), "resourceUrl", ""));
        return out;
    }

    /** A seed item's web page (news, activity). */
    private static String page(JsonArray items, String id) {
        JsonObject o = ProgramA.find(items, id);
        return "<html><head><meta charset=\"utf-8\"></head><body>" + (o == null ? "<h1>内容不存在</h1>"
                : "<h1>" + Json.str(o, "title") + "</h1><p>" + Json.str(o, "summary") + Json.str(o, "start") + "</p>") + "</body></html>";
    }

    /** The user's private messages, sent or received, latest first. */
    private List<JsonObject> messages(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts)
            if ("pm".equals(Json.str(p, "kind")) && (Json.str(p, "from").equals(uid) || Json.str(p, "to").equals(uid))) out.add(p);
        return out;
    }

    private static String answerOf(JsonObject u, String questionId) {
        return u == null || !u.has("answers") || !u.getAsJsonObject("answers").has(questionId) ? null : Json.str(u.getAsJsonObject("answers"), questionId);
    }

    private JsonObject shortAudio(JsonObject a, String uid) {
        String id = Json.str(a, "id");
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(a, "anchor"));
        JsonObject q = a.getAsJsonObject("question");
        return Json.obj("id", id, "shortAudioType", 1, "shortAudioName", a.get("name"), "shortAudioLogo", a.get("logo"),
                "broadcastAddress", "${base}/media/sa" + id + ".mp3", "shortAudioUserId", Json.str(a, "anchor"), "listenNum", st.count("play", "sa" + id),
                "commentNum", st.comments("b" + id).size(), "praiseNum", st.count("like", "b" + id),
                "isAnswer", q == null ? 0 : answerOf(st.userById(uid), Json.str(q, "id")) == null ? 1 : 2, "isCollect", st.marked("fav", "shortAudio:" + id, uid) ? 1 : 0,
                "anchorpersonList", Json.arr(an == null ? List.of() : List.of(Json.obj("anchorpersonId", Json.str(an, "id"), "anchorpersonName", an.get("name"),
                        "anchorpersonPic", an.get("avatar")))));
    }

    /** Citizen reports users published, latest first; mine only when uid is given; paged below fId. */
    private List<JsonObject> reports(ApiServer.Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        long below = ProgramA.num(r.get("fId"));
        for (JsonObject p : st.posts) {
            if (!"broke".equals(Json.str(p, "kind")) || uid != null && !Json.str(p, "uid").equals(uid)) continue;
            if (below > 0 && p.get("id").getAsLong() >= below) continue;
            JsonObject u = st.userById(Json.str(p, "uid"));
            String id = Json.str(p, "id");
            JsonArray logos = new JsonArray();
            for (String url : Json.str(p, "logo").split(",")) if (!url.isBlank()) logos.add(Json.obj("url", url));
            out.add(Json.obj("brokeId", id, "brokeTitle", p.get("title"), "brokeContent", p.get("content"), "brokeTime", p.get("time"),
                    "brokeAutherId", p.get("uid"), "brokeAutherName", u == null ? "" : Json.str(u, "nickname"), "brokeLogo", logos,
                    "commentNum", st.comments("b" + id).size(), "praiseNum", st.count("like", "b" + id),
                    "isPraise", st.marked("like", "b" + id, r.get("userId")) ? 1 : 0, "ifExamine", 1, "isPresenter", 0));
            if (out.size() == 20) break;
        }
        return out;
    }

    /** Replies others made to the user's comments, latest first. */
    private List<JsonObject> notices(String uid) {
        List<JsonObject> out = new ArrayList<>();
        if (uid.isEmpty()) return out;
        for (JsonObject c : st.allComments()) {
            JsonObject parent = st.commentById(Json.str(c, "parent"));
            if (parent == null || !Json.str(parent, "uid").equals(uid) || Json.str(c, "uid").equals(uid)) continue;
            out.add(Json.obj("id", c.get("id"), "type", 1, "title", c.get("content"), "replyUserName", c.get("nickname"),
                    "icon", "${base}/img/user" + Json.str(c, "uid") + ".png", "createTime", c.get("time"), "correlateType", "1",
                    "correlateLogo", "", "tag", parent.get("content"), "content", c.get("content"), "replyContent", parent.get("content"), "contentType", "1"));
        }
        return out;
    }

    /**
     * Binding a phone to the user (type 0, with the password it logs in with; the code sent for 1006 checked
     * before) and unbinding it (the code sent for 1008): the phone then logs in as that user, or no longer does.
     * Other account types are the sign-in stand-ins' and are refused.
     */
    private void accountRoutes() {
        on("/appUser/userBind", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            if (r.num("type", -1) != 0) return fail(0, "授权已取消");
            String phone = r.get("accountNumber");
            JsonObject other = st.user(phone);
            if (other != null && other != u) return fail(0, "该手机号已被绑定");
            if (!st.takeVerified(phone, "b1006")) return fail(0, "请先验证手机号");
            if (r.get("password").length() < 6) return fail(0, "密码至少6位");
            u.addProperty("phone", phone);
            u.addProperty("pwd", r.get("password"));
            return ok(Json.arr(List.of(userMode(u))), "绑定成功");
        });
        on("/appUser/userUnbind", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            if (r.num("type", -1) != 0 || !Json.str(u, "phone").equals(r.get("accountNumber"))) return fail(0, "未绑定该账号");
            if (!st.takeVerified(r.get("accountNumber"), "b1008")) return fail(0, "请先验证手机号");
            u.addProperty("phone", "");
            return ok(Json.arr(List.of(userMode(u))), "解除绑定成功");
        });
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }

    /** The four tabs: the seed's menu entries of the types -Dxlyt.menu lists in order (as "7,9,6,1"), else its first four. */
    private JsonArray menu() {
        JsonArray all = b.getAsJsonArray("menu"), out = new JsonArray();
        for (String type : System.getProperty("xlyt.menu", "").split(","))
            for (JsonElement e : all) if (Json.str(e.getAsJsonObject(), "type").equals(type.trim())) out.add(e);
        if (out.size() == 0) for (int i = 0; i < 4; i++) out.add(all.get(i));
        return out;
    }

    static JsonObject ok(JsonElement con) {
        return ok(con, "成功");
    }

    static JsonObject ok(JsonElement con, String des) {
        JsonObject o = Json.obj("rt", 1, "des", des);
        if (con != null) o.add("con", con);
        return o;
    }

    static JsonObject fail(int rt, String des) {
        return Json.obj("rt", rt, "des", des);
    }

    /** UserMode, the entry of LoginBean.con. */
    private JsonObject userMode(JsonObject u) {
        String id = Json.str(u, "id");
        return Json.obj("id", id, "phone", u.get("phone"), "nickName", u.get("nickname"), "name", Json.str(u, "realName"),
                "icon", "${base}/img/user" + id + ".png", "sex", Json.str(u, "gender"), "birthday", Json.str(u, "birthday"), "address", Json.str(u, "address"),
                "contactInfo", Json.str(u, "contactInfo"), "role", ProgramBStudio.role(st, u, "anchor").isEmpty() ? 0 : 1, "type", 0, "anchorpersonId", ProgramBStudio.role(st, u, "anchor"), "isSign", 0,
                "tackId", u.get("tackId"), "tackModel", u.get("tackModel"), "tackName", u.get("tackName"), "tackLogo", u.get("tackLogo"), // none when no station is pinned
                "tackRadio", u.get("tackRadio"), "tackAddress", u.get("tackAddress"), "bindList",
                Json.str(u, "phone").isEmpty() ? new JsonArray() : Json.arr(List.of(Json.obj("type", 0, "accountNumber", u.get("phone"), "nickName", ""))));
    }

    /** UserBean.object: base info, counts computed from the user's marks, no balance. */
    private JsonObject userInfo(JsonObject u) {
        String id = Json.str(u, "id");
        int albums = 0, columns = 0;
        for (String t : st.marksOf("sub", id))
            if (ProgramA.find(st.seed.getAsJsonArray("albums"), t.substring(t.indexOf(':') + 1)) != null) albums++; else columns++;
        java.util.function.Function<String, Integer> favs = type -> (int) st.marksOf("fav", id).stream().filter(t -> t.startsWith(type + ":")).count();
        return Json.obj("baseInfo", Json.obj("nickName", u.get("nickname"), "userIcon", "${base}/img/user" + id + ".png", "userSex", num(Json.str(u, "gender")),
                        "userName", u.get("nickname"), "userBrithday", "", "userAddress", "", "appUserId", id, "lastTime", u.get("created"),
                        "user_type", 0, "invitationCode", u.get("invite"), "expertId", ProgramBStudio.role(st, u, "expert")),
                "userExtendInfo", Json.obj("collectNum", favs.apply("song"), "collectNewsNum", favs.apply("news"), "collectShort", favs.apply("shortAudio"),
                        "albumNum", albums, "columnNum", columns, "followNum", st.marksOf("follow", id).size()),
                "accountInfo", Json.arr(List.of(Json.obj("accountType", 1, "balanceMoney", ProgramBAccount.balance(u), "sumMoney", ProgramBAccount.balance(u)),
                        Json.obj("accountType", 2, "balanceMoney", u.get("score"), "sumMoney", u.get("score")))),
                "alipayInfo", Json.obj("alipayAccount", Json.str(u, "payAccount"), "realName", Json.str(u, "realName"),
                        "withdrawalPass", Json.str(u, "withdrawalPass"), "withdrawalPhone", Json.str(u, "withdrawalPhone")),
                "bindList", new JsonArray(), "nimInfo", Json.obj("accid", "u" + id, "token", Integer.toHexString(("u" + id).hashCode())));
    }

    private static int num(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private List<JsonObject> categories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Json.list(st.seed.get("categories"))) out.add(Json.obj("atypeId", Json.str(c, "id"), "atypeName", c.get("name"),
                "id", c.get("id"), "name", c.get("name"), "logo", c.get("icon"), "channelId", 1));
        return out;
    }

    private JsonObject station(JsonObject s) {
        JsonObject on = ProgramA.now(s);
        return Json.obj("broadCastId", Json.str(s, "id"), "broadCastName", s.get("name"), "radioId", Json.str(s, "id"), "modelType", "1",
                "playUrl", s.get("stream"), "logoUrl", s.get("logo"), "frequency", s.get("freq"), "clickCount", Json.str(s, "views"),
                "con", on == null ? null : Json.obj("name", on.get("name"), "startTime", on.get("start"), "endTime", on.get("end"),
                        "anchorperson", Json.str(ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(on, "anchor")), "name")));
    }

    /** Today's schedule; type "1" on air, "2" over, "3" to come. */
    private List<JsonObject> programmes(JsonObject s) {
        return programmes(s, LocalDate.now());
    }

    /** A day's schedule, times as "HH:mm:ss"; another day's programme has its own id (the column's, then the date). */
    private List<JsonObject> programmes(JsonObject s, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        String day = date.toString();
        int cmp = date.compareTo(LocalDate.now());
        for (JsonObject p : Json.list(s.get("programmes"))) {
            int state = cmp < 0 ? 2 : cmp > 0 ? 0 : ProgramA.programmeState(p);
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor"));
            String column = Json.str(s, "id") + Json.str(p, "start").replace(":", ""), id = cmp == 0 ? column : column + "-" + day;
            out.add(Json.obj("id", id, "channelId", Json.str(s, "id"), "columnId", column, "name", p.get("name"), "startTime", Json.str(p, "start") + ":00",
                    "endTime", Json.str(p, "end") + ":00", "programDate", day, "type", state == 1 ? "1" : state == 2 ? "2" : "3",
                    "playUrl", state == 2 ? replay(s, p, day) : Json.str(s, "stream"),
                    "cover", s.get("logo"), "broadcastName", s.get("name"), "appraiseCount", st.count("like", "b" + id), "playTimes", String.valueOf(st.count("view", id)),
                    "anchorpersonList", Json.arr(an == null ? List.of() : List.of(Json.obj("anchorpersonId", Json.str(an, "id"),
                            "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar"), "isAnchorPerson", "1")))));
        }
        return out;
    }

    /** A programme's recording of that day (column = station id + start): /media/replay serves it as long as the programme. */
    static String replay(JsonObject s, JsonObject p, String day) {
        return "${base}/media/replay/" + Json.str(s, "id") + Json.str(p, "start").replace(":", "") + "-" + day + ".mp3";
    }

    /** The recording replay() names, once the programme is over: a tone of its length. */
    private Object recording(String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+)(\\d\\d)(\\d\\d)-(\\d{4}-\\d\\d-\\d\\d)\\.mp3").matcher(name);
        JsonObject s = m.matches() ? ProgramA.find(st.seed.getAsJsonArray("stations"), m.group(1)) : null;
        if (s != null) for (JsonObject p : Json.list(s.get("programmes"))) {
            if (!Json.str(p, "start").equals(m.group(2) + ":" + m.group(3))) continue;
            int cmp = m.group(4).compareTo(LocalDate.now().toString());
            if (cmp > 0 || cmp == 0 && ProgramA.programmeState(p) != 2) break; // not over yet: nothing recorded
            String[] from = Json.str(p, "start").split(":"), to = Json.str(p, "end").split(":");
            return new ApiServer.Tone(name, 3600 * (num(to[0]) - num(from[0])) + 60 * (num(to[1]) - num(from[1])));
        }
        return fail(0, "回放不存在");
    }

    private JsonObject album(JsonObject al) {
        JsonObject first = Json.list(al.get("tracks")).get(0);
        return Json.with(Json.obj("id", al.get("id"), "albumId", al.get("id"), "albumName", al.get("title"), "logo", al.get("cover"),
                "atypeId", al.get("category"), "providerId", 13010, "providerName", "", "songId", Json.str(first, "id"), "songName", first.get("title"),
                "songUrl", "${base}/media/" + Json.str(first, "id") + ".mp3", "songLogo", al.get("cover"), "intro", al.get("intro"),
                "subscribeNum", st.count("sub", "3:" + Json.str(al, "id"))), pay(al, first));
    }

    /**
     * The paid-content fields of an album's track (or of the album, t null): a priced album needs paying, and none is bought
     * (isExpired 0), as no payment completes here; an audition track is heard whole, the album's other tracks for its trial.
     */
    static JsonObject pay(JsonObject al, JsonObject t) {
        boolean priced = al.has("price"), audition = t != null && t.has("audition");
        return Json.obj("needPay", priced ? 1 : 0, "isExpired", 0, "isAudition", audition ? 1 : 0,
                "listenType", priced && al.has("trial") && t != null && !audition ? 1 : 0);
    }

    private JsonObject albumPage(ApiServer.Req r) {
        String type = r.rest.isEmpty() ? "" : r.rest.get(0);
        int page = r.rest.size() > 1 ? num(r.rest.get(1)) : 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject al : Json.list(st.seed.get("albums"))) if (Json.str(al, "category").equals(type)) out.add(album(al));
        return Json.with(ok(Json.arr(Json.page(out, page, 20))), Json.obj("totalPage", (out.size() + 19) / 20));
    }

    private List<JsonObject> news() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : Json.list(st.seed.get("news"))) out.add(Json.obj("id", n.get("id"), "title", n.get("title"), "logo", n.get("cover"),
                "picUrl", n.get("cover"), "summary", n.get("summary"), "source", n.get("source"), "createTime", n.get("time"),
                "url", "${base}/page/news" + Json.str(n, "id"), "newsId", Json.str(n, "id"), "newsTitle", n.get("title"), "author", n.get("source"),
                "newsIcon", n.get("cover"), "newsUrl", "${base}/page/news" + Json.str(n, "id")));
        return out;
    }

    private List<JsonObject> activities() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Json.list(st.seed.get("activities"))) out.add(Json.obj("id", a.get("id"), "title", a.get("title"),
                "cover", a.get("cover"), "logo", a.get("cover"), "type", 0, "conent", a.get("url"), "url", a.get("url"),
                "linkUrl", "/radio/coampaign_detail/" + Json.str(a, "id"), "campaignId", a.get("id"),
                "startDate", Json.str(a, "start") + " 00:00:00", "endDate", Json.str(a, "end") + " 23:59:59", "browseVolume", st.count("signup", Json.str(a, "id"))));
        return out;
    }

    private List<JsonObject> banners() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : activities()) out.add(Json.obj("id", a.get("id"), "title", a.get("title"), "picUrl", a.get("cover"),
                "url", a.get("url"), "type", 0, "relationId", Json.str(a, "id")));
        return out;
    }

    /** Home sections (RecommendBean.con): live stations, albums, news; each detailList item carries what its card opens. */
    private List<JsonObject> sections() {
        List<JsonObject> radio = new ArrayList<>(), albums = new ArrayList<>(), newsItems = new ArrayList<>();
        for (JsonObject s : Json.list(st.seed.get("stations"))) {
            JsonObject on = ProgramA.now(s);
            radio.add(Json.obj("id", Json.str(s, "id"), "relationId", Json.str(s, "id"), "radioId", Json.str(s, "id"), "name", s.get("name"),
                    "descriptions", on == null ? "" : Json.str(on, "name"), "logo", s.get("logo"), "playUrl", s.get("stream"), "type", "1",
                    "interactiveModelType", "1", "linkType", 1, "startTime", on == null ? "" : Json.str(on, "start"), "nextLiveTime", 0, "providerCode", "13010",
                    "clickCount", Json.str(s, "views"), "userNames", on == null ? "" : Json.str(ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(on, "anchor")), "name")));
        }
        for (JsonObject al : Json.list(st.seed.get("albums"))) {
            JsonObject c = album(al), an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
            albums.add(Json.obj("id", Json.str(al, "id"), "relationId", Json.str(al, "id"), "albumId", Json.str(al, "id"), "name", al.get("title"),
                    "descriptions", al.get("intro"), "logo", al.get("cover"), "type", "3", "providerCode", "13010", "playUrl", c.get("songUrl"),
                    "radioId", c.get("songId"), "linkUrl", al.get("cover"), "userNames", an == null ? "" : Json.str(an, "name"),
                    "needPay", c.get("needPay"), "isExpired", 0, "isAudition", c.get("isAudition"), "listenType", c.get("listenType"),
                    "clickCount", st.count("sub", "3:" + Json.str(al, "id"))));
        }
        for (JsonObject n : news()) newsItems.add(Json.obj("id", Json.str(n, "id"), "relationId", Json.str(n, "id"), "name", n.get("title"),
                "descriptions", n.get("summary"), "logo", n.get("logo"), "type", "6", "linkUrl", n.get("url")));
        return List.of(section(1, "正在直播", 5, 2, radio), section(2, "精选专辑", 1, 0, albums), section(3, "资讯", 6, 1, newsItems));
    }

    /** 听电台's sections: the stations on air by category. */
    private List<JsonObject> airSections() {
        List<JsonObject> out = new ArrayList<>();
        JsonObject radio = sections().get(0);
        java.util.Map<String, List<JsonObject>> byCategory = new java.util.LinkedHashMap<>();
        for (JsonObject item : Json.list(radio.get("detailList"))) {
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(item, "id"));
            byCategory.computeIfAbsent(Json.str(s, "category"), k -> new ArrayList<>()).add(item);
        }
        byCategory.forEach((name, items) -> out.add(section(10 + out.size(), name, 5, 2, items)));
        return out;
    }

    /** A station page's section: today's programmes, each heard from its stream or, once over, its recording. */
    private JsonObject stationSection(JsonObject s) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : programmes(s)) items.add(Json.obj("id", p.get("id"), "relationId", p.get("id"), "name", p.get("name"),
                "descriptions", Json.str(p, "startTime").substring(0, 5) + "-" + Json.str(p, "endTime").substring(0, 5), "logo", s.get("logo"), "playUrl", p.get("playUrl"),
                "type", p.get("type"), "startTime", p.get("startTime"), "radioId", Json.str(s, "id"), "anchorpersonList", p.get("anchorpersonList")));
        return Json.with(section(9, "今日节目", 1, 1, items), Json.obj("categoryId", Json.str(s, "id")));
    }

    private static JsonObject section(int id, String name, int type, int layout, List<JsonObject> items) {
        return Json.obj("id", String.valueOf(id), "name", name, "type", type, "layout", layout, "detailList", Json.arr(items));
    }

    private JsonObject comment(JsonObject c, String viewer) {
        JsonObject u = st.userById(Json.str(c, "uid"));
        String id = Json.str(c, "id");
        return Json.obj("id", id, "content", c.get("content"), "contentType", Json.str(c, "contentType"), "createTime", c.get("time"),
                "discussantId", c.get("uid"), "discussantName", u == null ? "" : Json.str(u, "nickname"),
                "discussantIcon", "${base}/img/user" + Json.str(c, "uid") + ".png", "praiseCount", st.count("like", "b" + id),
                "isPraise", st.marked("like", "b" + id, viewer) ? 1 : 0, "isTop", 0, "imgList", new JsonArray(), "voiceUrl", "",
                "details", new JsonArray(), "detailsCount", 0, "replyCommentId", Json.str(c, "parent"));
    }

    /** The top comments on correlateId, latest first, each with its replies. */
    private List<JsonObject> comments(ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>(), stored = st.comments("b" + r.get("correlateId"));
        for (JsonObject c : stored) {
            if (!Json.str(c, "parent").isEmpty()) continue;
            JsonObject top = comment(c, r.get("userId"));
            for (JsonObject reply : stored) if (Json.str(reply, "parent").equals(Json.str(c, "id"))) top.getAsJsonArray("details").add(comment(reply, r.get("userId")));
            top.addProperty("detailsCount", top.getAsJsonArray("details").size());
            out.add(top);
        }
        return out;
    }

    private JsonObject favourite(ApiServer.Req r, boolean on) {
        String uid = r.get("appUserId"), type = r.get("resourceType");
        if (st.userById(uid) == null) return fail(0, "请先登录");
        int done = 0;
        for (String id : r.get("resourceId").split(","))
            if (!id.isBlank() && favouriteItem(type, id.trim(), uid) != null) {
                if (on && st.marked("fav", type + ":" + id.trim(), uid)) return fail(2, "已经收藏过了");
                st.mark("fav", type + ":" + id.trim(), uid, on);
                done++;
            }
        return done == 0 ? fail(0, "内容不存在") : ok(null, on ? "收藏成功" : "已取消收藏");
    }

    /** A favourited item in its list's shape, or null when no such resource. */
    private JsonObject favouriteItem(String type, String id, String uid) {
        switch (type) {
            case "album": {
                JsonObject al = ProgramA.find(st.seed.getAsJsonArray("albums"), id);
                return al == null ? null : Json.with(album(al), Json.obj("columnId", al.get("id"), "columnName", al.get("title"), "pic", al.get("cover"),
                        "songNum", String.valueOf(al.getAsJsonArray("tracks").size()), "providerCode", "13010"));
            }
            case "song":
                for (JsonObject al : Json.list(st.seed.get("albums"))) {
                    JsonObject t = ProgramA.find(al.getAsJsonArray("tracks"), id);
                    if (t != null) return Json.with(Json.obj("id", id, "songId", id, "songName", t.get("title"), "songUrl", "${base}/media/" + id + ".mp3",
                            "playUrl", "${base}/media/" + id + ".mp3", "providerCode", "13010",
                            "duration", t.get("duration"), "albumId", Json.str(al, "id"), "albumName", al.get("title"), "logo", al.get("cover")), pay(al, t));
                }
                return null;
            case "news":
                for (JsonObject n : news()) if (Json.str(n, "id").equals(id)) return n;
                return null;
            case "shortAudio": {
                JsonObject a = ProgramA.find(b.getAsJsonArray("shortAudios"), id);
                return a == null ? null : shortAudio(a, uid);
            }
            default:
                return null;
        }
    }

    private JsonObject subscribe(ApiServer.Req r, boolean on) {
        String uid = r.get("appUserId");
        if (st.userById(uid) == null) return fail(0, "请先登录");
        st.mark("sub", r.get("resourceType") + ":" + r.get("resourceId"), uid, on);
        return ok(null, on ? "订阅成功" : "已取消订阅");
    }
}
