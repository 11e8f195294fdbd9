package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Program A's routes (under /appapi/, plus /maintain/ for its maintenance call), in the shape of its
 * base.ResponseBase: {error_code (0 = success), error_msg, msg, data, max_id, system_time}; replies typed
 * with another model carry that model's fields at the top next to error_code/error_msg.
 */
final class ProgramA {
    private final ApiServer server;
    private final Store st;
    private final JsonObject a;

    ProgramA(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.a = st.seed.getAsJsonObject("a");
        // start: splash, texts, colour, agreements, reward config, version, maintenance, sign-in
        on("startup/userText", r -> flat(a.getAsJsonObject("text").deepCopy()));
        on("startup/getImage", r -> ok(a.get("shareImage")));
        on("startup/getColor", r -> ok(a.get("gray")));
        on("startup/get", r -> flat(a.getAsJsonObject("splash").deepCopy()));
        on("startup/tan", r -> flat(a.getAsJsonObject("screen").deepCopy()));
        on("adv/advViewAdd", r -> {
            JsonObject u = me(r);
            st.mark("advClick", r.get("id"), u == null ? "guest:" + r.get("devID") : Json.str(u, "id"), true);
            return ok(Json.obj("clicks", st.count("advClick", r.get("id"))));
        });
        on("user/agreementSetting", r -> flat(agreements()));
        on("user/agreement", r -> flat(Json.obj("title", "用户协议", "agreement_name", "用户协议",
                "url", "${base}/page/agreement", "agreement_url", "${base}/page/agreement")));
        on("we-media/agreement", r -> flat(Json.obj("title", "入驻协议", "agreement_name", "入驻协议",
                "url", "${base}/page/business", "agreement_url", "${base}/page/business")));
        on("reward/config", r -> {
            JsonObject cfg = new JsonObject();
            for (JsonElement k : a.getAsJsonArray("rewardTypes")) cfg.add(k.getAsString(), Json.obj("on", 1, "score", 1, "coin", 1));
            return ok(cfg);
        });
        on("version/get", r -> ok(a.get("version")));
        ApiServer.Handler gifts = r -> {
            List<JsonObject> coin = new ArrayList<>(), score = new ArrayList<>();
            for (JsonObject g : Json.list(a.get("gifts"))) ("coin".equals(Json.str(g, "pay")) ? coin : score).add(g);
            return ok(Json.obj("coin", Json.arr(coin), "score", Json.arr(score)));
        };
        on("reward/giftUpdate", gifts);
        on("reward/giftImg", gifts);
        server.route("/maintain/activity/dict/getInfoById", r -> ok(a.get("maintain")));
        on("user/asign", this::sign);
        on("live-show/register", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String id = Json.str(u, "id");
            return ok(Json.obj("userid", id, "identifier", "u" + id, "nickname", Json.str(u, "nickname"),
                    "image", image(u, id), "pwd", token(r)));
        });
        // log-in, register, codes, account
        on("user/photoGet", r -> flat(Json.obj("code",
                java.util.Base64.getEncoder().encodeToString(ApiServer.captcha(st.newCaptcha())))));
        on("user/smsCodeSend", r -> smsCode(r, false));
        on("user/sendCodeSms", r -> smsCode(r, true));
        on("user/checkOldPhone", r -> st.user(r.get("phone")) != null ? ok(null) : fail(17, "当前手机号还未注册"));
        on("user/namecheck", r -> {
            JsonObject u = me(r), other = st.userByName(r.get("nickname"));
            return other != null && other != u ? fail(1, "昵称已被使用") : ok(null);
        });
        on("user/update", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (!r.get("nickname").isBlank()) {
                JsonObject other = st.userByName(r.get("nickname"));
                if (other != null && other != u) return fail(1, "昵称已被使用");
                u.addProperty("nickname", r.get("nickname"));
            }
            for (String f : new String[]{"gender", "intro", "birth"}) if (r.p.containsKey(f)) u.addProperty(f, r.get(f));
            return ok(user(u, token(r)));
        });
        on("user/register", r -> {
            String phone = r.get("phone");
            if (!st.checkSms(phone, "a-register", r.get("code"), true)) return fail(2, "验证码错误");
            if (r.get("pwd").length() < 6) return fail(3, "密码至少6位");
            JsonObject u = st.register(phone, r.get("pwd"), r.get("nickname"), r.get("gender"));
            return u == null ? fail(4, "手机号已注册") : ok(user(u, st.login(u)));
        });
        on("user/userlogin", r -> passwordLogin(r, false));
        on("user/userloginWithSms", r -> passwordLogin(r, true));
        on("user/loginWithPhone", r -> passwordLogin(r, false));
        on("user/smsLogin", r -> {
            JsonObject u = st.user(r.get("phone"));
            if (u == null) return fail(17, "当前手机号还未注册");
            if (!st.checkSms(r.get("phone"), "a-login", r.get("code"), true)) return fail(2, "验证码错误");
            return ok(user(u, st.login(u)));
        });
        on("user/onelogin", r -> fail(5, "本机号码认证不可用"));
        on("user/login", r -> fail(6, "授权已取消"));
        on("user/bindWxPhone", r -> fail(6, "授权已取消"));
        on("user/pwdupdate", r -> {
            JsonObject u = st.user(r.get("phone"));
            if (u == null) return fail(17, "当前手机号还未注册");
            if (!st.checkSms(r.get("phone"), "a-login", r.get("code"), true)) return fail(2, "验证码错误");
            u.addProperty("pwd", r.get("pwd"));
            return ok(user(u, st.login(u)));
        });
        // profile completion after registering: decades up to this year, the interest tags are the categories
        on("user/registInfo", r -> {
            List<String> years = new ArrayList<>();
            for (int y = java.time.Year.now().getValue() / 10 * 10; y >= 1950; y -= 10) years.add(String.format("%02d后", y % 100));
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement c : st.seed.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                tags.add(Json.obj("id", cat.get("id").getAsInt(), "name", Json.str(cat, "name"), "image", Json.str(cat, "icon")));
            }
            return ok(Json.obj("years", Json.arr(years), "tags", Json.arr(tags)));
        });
        on("user/updateInfo", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            for (String f : new String[]{"gender", "years", "birth", "province", "city", "area", "occupation", "tag"})
                if (r.p.containsKey(f)) u.addProperty(f, r.get(f));
            return ok(null);
        });
        // my profile: more info, password, account cancellation (third-party binding is a sign-in stand-in)
        on("user/userMore", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            return ok(Json.obj("birth", Json.str(u, "birth"), "occupation", Json.str(u, "occupation"),
                    "province", Json.str(u, "province"), "city", Json.str(u, "city"), "area", Json.str(u, "area")));
        });
        on("user/updateUserMore", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            for (String f : new String[]{"birth", "occupation", "province", "city", "area"})
                if (r.p.containsKey(f)) u.addProperty(f, r.get(f));
            return ok(null);
        });
        on("user/password", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (!Json.str(u, "pwd").equals(r.get("pwdOld"))) return fail(2, "原密码错误");
            if (r.get("pwd").length() < 6) return fail(3, "密码至少6位");
            u.addProperty("pwd", r.get("pwd"));
            return ok(null);
        });
        on("user/cancellation", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (!Json.str(u, "phone").equals(r.get("phone"))) return fail(17, "请输入本账号绑定的手机号");
            if (!st.checkSms(r.get("phone"), "a-login", r.get("code"), true)) return fail(2, "验证码错误");
            u.addProperty("phone", "");
            st.logout(token(r));
            return ok(null);
        });
        on("user/bindOthers", r -> fail(6, "授权已取消"));
        on("user/Personal", r -> {
            JsonObject u = me(r);
            return u == null ? fail(401, "请先登录") : flat(Json.obj("user", user(u, token(r))));
        });
        on("user/logout", r -> {
            st.logout(token(r));
            return ok(null);
        });
        // radio tab
        on("bs/index", r -> {
            List<JsonObject> other = stations("other");
            return flat(Json.obj("room", Json.arr(stations("room")), "virtual", Json.arr(stations("virtual")),
                    "other", Json.arr(Json.page(other, 1, 10)), "max_id", other.size() > 10 ? 1 : 0));
        });
        on("bs/indexList", r -> flat(Json.obj("other", Json.arr(Json.page(stations("other"), r.num("page", 1), r.num("pcount", 10))))));
        on("bs/otherAudioMore", r -> ok(Json.arr(Json.page(stations("other"), r.num("page", 1), r.num("pcount", 10)))));
        on("bs/virtualAudioList", r -> ok(Json.arr(Json.page(stations("virtual"), r.num("page", 1), r.num("pcount", 10)))));
        // 更多 of the virtual stations: a tab per category of theirs (id: its place among them, from 1), a tab's stations paged
        on("bs/virtualAudioMore", r -> {
            List<JsonObject> all = stations("virtual"), tabs = new ArrayList<>(), out = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonObject s : all) if (!names.contains(Json.str(s, "cate_name"))) names.add(Json.str(s, "cate_name"));
            for (String n : names) tabs.add(Json.obj("id", tabs.size() + 1, "title", n));
            for (JsonObject s : all) if (r.num("cateid", 0) == 0 || names.indexOf(Json.str(s, "cate_name")) + 1 == r.num("cateid", 0)) out.add(s);
            return flat(Json.obj("category", Json.arr(tabs), "data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))), "max_id", 0));
        });
        on("bs/otherRadio", r -> {
            JsonObject s = find(st.seed.getAsJsonArray("stations"), r.get("id", "bsid"));
            if (s == null) return fail(404, "电台不存在");
            String id = Json.str(s, "id");
            return ok(Json.obj("id", s.get("id"), "name", s.get("name"), "img", s.get("logo"), "stream", s.get("stream"),
                    "share_url", "${base}/page/stations" + id, "share_image", s.get("logo"), "time_slot", Json.str(now(s), "name"),
                    "is_faved", flag(r, "fav", "c" + id), "is_love", flag(r, "like", "c" + id)));
        });
        on("bs/program", r -> {
            JsonObject s = find(st.seed.getAsJsonArray("stations"), r.get("id", "bsid"));
            if (s == null) return fail(404, "电台不存在");
            LocalDate today = LocalDate.now();
            LocalDate day = today;
            try {
                if (!r.get("date").isEmpty()) day = LocalDate.parse(r.get("date"));
            } catch (java.time.format.DateTimeParseException e) {
                return fail(1, "日期格式不正确");
            }
            JsonArray week = new JsonArray();
            for (int i = -6; i <= 0; i++) {
                LocalDate d = today.plusDays(i);
                week.add(Json.obj("date", d.toString(), "text", i == 0 ? "今天" : d.getMonthValue() + "-" + d.getDayOfMonth(), "active", d.equals(day)));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : Json.list(s.get("programmes"))) {
                int state = day.isBefore(today) ? 2 : day.isAfter(today) ? 0 : programmeState(p);
                list.add(Json.obj("id", Json.str(s, "id") + "-" + day + "-" + Json.str(p, "start"), "live_id", Json.str(s, "id") + day.toString().replace("-", "") + Json.str(p, "start").replace(":", ""),
                        "name", p.get("name"), "start", p.get("start"), "end", p.get("end"), "type", state));
            }
            return flat(Json.obj("week", week, "list", Json.arr(list)));
        });
        // live rooms of the stations: a programme on air is live (live_id = station id * 10000 + its start HHmm)
        ApiServer.Handler latest = r -> {
            JsonObject s = find(st.seed.getAsJsonArray("stations"), r.get("bsid", "id"));
            if (s == null) return fail(404, "电台不存在");
            JsonObject on = now(s);
            String live = on == null ? "0" : liveId(s, on);
            return flat(Json.obj("id", Json.str(s, "id"), "live_id", live, "state", on == null ? 0 : 1, "type", "1", "next_room_live_id", "0"));
        };
        on("live-room/getLatestLiveRoom", latest);
        on("bs/bsHuiLive", r -> ok(Json.obj("live_id", ((JsonObject) latest.handle(r)).get("live_id"))));
        on("live-room/enter", r -> {
            long live = num(r.get("live_id"));
            JsonObject s = find(st.seed.getAsJsonArray("stations"), String.valueOf(live >= 10000 ? live / 10000 : live));
            if (s == null) return fail(404, "直播间不存在");
            JsonObject on = now(s);
            String id = on == null ? Json.str(s, "id") : liveId(s, on);
            JsonObject u = me(r);
            st.mark("view", id, u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id"), true);
            JsonObject an = on == null ? null : find(st.seed.getAsJsonArray("anchors"), Json.str(on, "anchor"));
            return flat(Json.obj("live_id", id, "room_id", "room" + Json.str(s, "id"), "bsid", Json.str(s, "id"), "bs_name", s.get("name"),
                    "bs_stream", s.get("stream"), "bs_stream_backup", s.get("stream"), "play_url", s.get("stream"), "title", on == null ? Json.str(s, "name") : Json.str(on, "name"),
                    "cover", s.get("logo"), "share_url", "${base}/page/stations" + Json.str(s, "id"), "share_image", s.get("logo"),
                    "viewer_count", String.valueOf(st.count("view", id)), "like_count", st.count("like", "c" + id), "stream_status", on == null ? 0 : 1,
                    "is_faved", flag(r, "fav", "c" + id), "is_subscribe", flag(r, "sub", id), "role", 0, "coin", 0, "type", "1", "notice", "",
                    "anchor", Json.arr(an == null ? List.of() : List.of(Json.obj("id", an.get("id"), "userid", an.get("id"), "nickname", an.get("name"),
                            "image", an.get("avatar"), "is_follow", flag(r, "follow", Json.str(an, "id"))))), "start_play_time", 0));
        });
        // comments, likes, favourites, follows
        on("comment/getList", r -> {
            List<JsonObject> all = new ArrayList<>(), stored = st.comments("c" + r.get("cid", "content_id"));
            for (JsonObject c : stored) {
                if (num(Json.str(c, "parent")) != 0) continue;
                JsonObject out = comment(r, c);
                for (JsonObject reply : stored) if (Json.str(reply, "parent").equals(Json.str(c, "id"))) out.getAsJsonArray("comment").add(comment(r, reply));
                all.add(out);
            }
            return flat(Json.obj("data", Json.arr(Json.page(all, r.num("page", 1), r.num("pcount", 20))), "total", all.size()));
        });
        on("comment/commentSum", r -> flat(Json.obj("num", st.comments("c" + r.get("cid")).size(), "comment_num", st.comments("c" + r.get("cid")).size())));
        on("comment/add", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("content").isBlank()) return fail(1, "评论内容不能为空");
            String cid = r.get("content_id", "cid");
            JsonObject c = st.comment("c" + cid, u, r.get("content"), r.get("replyId", "pid"));
            c.addProperty("type", r.num("type", 0));
            return ok(Json.obj("content", c.get("content"), "msg", "评论成功", "status", 1, "type", 0));
        });
        on("love/add", r -> mark(r, "like", true));
        on("fav/add", r -> mark(r, "fav", true));
        on("fav/del", r -> mark(r, "fav", false));
        on("fav/getList", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            // each tab asks for the type its favourites were made with (1 news, 52 videos, 53 stations...)
            for (String t : st.marksOf("fav", Json.str(u, "id"))) {
                JsonObject item = content(t.substring(1)), al = find(st.seed.getAsJsonArray("albums"), t.substring(1));
                // an album's row opens its tracks: the audio list takes content_id as the album and id as its (first) track
                if (item != null && al != null) Json.with(item, Json.obj("id", Json.list(al.get("tracks")).get(0).get("id"), "modelid", 16));
                if (item != null && (r.get("type").isEmpty() || st.marked("fav" + r.get("type"), t, Json.str(u, "id")))) out.add(item);
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("user/addfollow", r -> follow(r, true));
        on("user/delfollow", r -> follow(r, false));
        on("live-show/addfollow", r -> follow(r, true));
        on("live-show/delfollow", r -> follow(r, false));
        contentRoutes();
        on("news/get", r -> {
            JsonObject n = find(st.seed.getAsJsonArray("news"), r.get("id", "cid", "content_id"));
            return n == null ? fail(404, "资讯不存在") : ok(Json.with(detail(r, n, "news"), Json.obj("subtitle", n.get("summary"), "imgs", Json.arr(List.of(Json.str(n, "cover"))),
                    "view_content", "<p>" + Json.str(n, "summary") + "</p>")));
        });
        on("video/get", r -> {
            JsonObject v = find(st.seed.getAsJsonArray("videos"), r.get("id", "cid", "content_id"));
            if (v == null) return fail(404, "视频不存在");
            JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
            List<JsonObject> more = new ArrayList<>();
            for (JsonObject o : Json.list(st.seed.get("videos"))) if (!Json.str(o, "id").equals(Json.str(v, "id"))) more.add(card("videos", o));
            return ok(Json.with(detail(r, v, "videos"), Json.obj("subtitle", v.get("title"), "views", String.valueOf(st.count("view", "c" + Json.str(v, "id"))),
                    "video", Json.obj("id", v.get("id"), "contentid", v.get("id"), "title", v.get("title"), "video", v.get("url"), "video_image", v.get("cover"),
                            "playtime", Json.str(v, "duration"), "is_vip", 0, "vid", String.valueOf(server.mediaBytes(Json.str(v, "url")))), "recommend", Json.arr(more),
                    "anchor", Json.arr(an == null ? List.of() : List.of(Json.obj("id", Json.str(an, "id"), "nickname", an.get("name"), "image", an.get("avatar")))))));
        });
        on("news/viewContent", r -> {
            JsonObject u = me(r);
            st.mark("view", "c" + r.get("cid", "id", "content_id"), u == null ? "guest:" + r.get("devID") : Json.str(u, "id"), true);
            return ok(null);
        });
        // private letters between users (and anchors)
        on("user/letterAdd", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String to = r.get("accept_uid", "uid");
            if (to.equals(Json.str(u, "id")) || st.userById(to) == null && find(st.seed.getAsJsonArray("anchors"), to) == null) return fail(404, "用户不存在");
            if (r.get("content").isBlank()) return fail(1, "内容不能为空");
            JsonObject m = st.post(Json.obj("kind", "letter", "from", Json.str(u, "id"), "to", to, "content", r.get("content"), "read", false));
            return ok(letter(m, Json.str(u, "id")));
        });
        on("user/letterList", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String my = Json.str(u, "id");
            List<JsonObject> out = new ArrayList<>();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject m : letters(my)) {
                String other = Json.str(m, "from").equals(my) ? Json.str(m, "to") : Json.str(m, "from");
                if (!seen.add(other)) continue;
                boolean unread = letters(my).stream().anyMatch(x -> Json.str(x, "to").equals(my) && Json.str(x, "from").equals(other) && !x.get("read").getAsBoolean());
                out.add(Json.obj("id", m.get("id"), "content", m.get("content"), "create_time", m.get("time"), "is_read", !unread, "user", person(other)));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("user/letterDetail", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String my = Json.str(u, "id"), other = r.get("uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : letters(my)) if (Json.str(m, "from").equals(other) || Json.str(m, "to").equals(other)) out.add(letter(m, my));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("user/letterRead", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            for (JsonObject m : letters(Json.str(u, "id")))
                if (Json.str(m, "to").equals(Json.str(u, "id")) && (r.get("uid").isEmpty() || Json.str(m, "from").equals(r.get("uid")))) m.addProperty("read", true);
            return ok(null);
        });
        on("user/letterDel", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String my = Json.str(u, "id"), other = r.get("uid");
            st.posts.removeIf(m -> "letter".equals(Json.str(m, "kind")) && (Json.str(m, "from").equals(my) && Json.str(m, "to").equals(other)
                    || Json.str(m, "from").equals(other) && Json.str(m, "to").equals(my)));
            return ok(null);
        });
        // notices: replies to my comments, new fans, unread letters
        on("Notice/comment", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : replies(Json.str(u, "id"))) {
                JsonObject mine = st.commentById(Json.str(c, "parent"));
                long cid = num(Json.str(c, "target").substring(1));
                out.add(Json.obj("id", c.get("id"), "status", 1, "msg", c.get("content"), "date", c.get("time"), "user", person(Json.str(c, "uid")),
                        "comment", Json.obj("msg", mine.get("content"), "cid", cid, "type", mine.has("type") ? mine.get("type") : Json.el(0)),
                        "content", Json.obj("id", cid, "contentid", cid, "title", Json.str(content(String.valueOf(cid)), "title"))));
            }
            return ok(Json.arr(Json.page(out, r.num("p", 1), r.num("pcount", 20)))); // the notice list sends its page as p
        });
        on("Notice/myFans", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject other : st.usersFollowing(Json.str(u, "id"))) out.add(Json.with(person(Json.str(other, "id")), Json.obj("is_follow",
                    flag(r, "follow", Json.str(other, "id")), "both", flag(r, "follow", Json.str(other, "id")),
                    "data", st.markedAt("follow", Json.str(u, "id"), Json.str(other, "id")))));
            return ok(Json.arr(out));
        });
        on("Notice/index", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            String my = Json.str(u, "id");
            long letters = letters(my).stream().filter(m -> Json.str(m, "to").equals(my) && !m.get("read").getAsBoolean()).count();
            List<JsonObject> replies = replies(my);
            return flat(Json.obj("letter", message(1, letters, "私信"), "comment", message(2, replies.size(), replies.isEmpty() ? "" : Json.str(replies.get(0), "content")),
                    "love", message(3, 0, ""), "my_fans", Json.with(message(4, st.count("follow", my), ""), Json.obj("name", st.usersFollowing(my).isEmpty() ? ""
                    : Json.str(st.usersFollowing(my).get(st.usersFollowing(my).size() - 1), "nickname"))),
                    "money", Json.with(message(5, 0, ""), Json.obj("add", "1", "score", Json.str(u, "score"), "type", "1")), "notice", message(6, 0, "")));
        });
        on("complain/index", r -> ok(a.get("complainReasons")));
        on("complain/add", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("chk_value", "content", "reason").isBlank()) return fail(1, "请选择举报原因");
            st.post(Json.obj("kind", "complaint", "uid", Json.str(u, "id"), "target", r.get("cid", "id"), "type", r.get("type"),
                    "reason", r.get("chk_value", "reason"), "content", r.get("content"), "imgs", r.get("imgs")));
            return Json.with(ok(null), Json.obj("msg", "举报已提交"));
        });
        on("audio-Album/content", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("albums"), r.get("cid", "id"));
            return al == null ? fail(404, "专辑不存在") : ok(album(r, al));
        });
        ApiServer.Handler track = r -> {
            String id = r.get("cid", "id");
            JsonObject al = albumOf(id);
            if (al == null) return fail(404, "音频不存在");
            JsonObject m = music(al, find(al.getAsJsonArray("tracks"), id));
            return ok(Json.with(m, Json.obj("is_love", flag(r, "like", "c" + id), "is_faved", flag(r, "fav", "c" + id),
                    "comment_num", st.comments("c" + id).size(), "album", Json.obj("id", al.get("id"), "title", al.get("title"), "thumb", al.get("cover")))));
        };
        on("audio/content", track);
        on("audio-Album/userBuyAudio", r -> fail(1, "余额不足，购买未完成"));
        on("audio-album/resemble", r -> {
            JsonObject al = find(st.seed.getAsJsonArray("albums"), r.get("cid", "id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Json.list(st.seed.get("albums")))
                if (al != null && o.get("id").getAsInt() != al.get("id").getAsInt()) out.add(card("albums", o));
            return ok(Json.arr(out));
        });
        searchRoutes();
        on("user/addFollowContent", r -> subscribe(r, true));
        on("user/delFollowContent", r -> subscribe(r, false));
        on("user/updateContentFollow", r -> subscribe(r, false));
        on("user/getContentFollow", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (String id : st.marksOf("sub", Json.str(u, "id"))) {
                JsonObject al = find(st.seed.getAsJsonArray("albums"), id);
                if (al != null) out.add(card("albums", al));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("interaction/anchor", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors"))) out.add(anchor(r, an));
            out.sort((x, y) -> Long.compare(num(Json.str(y, "fans")), num(Json.str(x, "fans"))));
            List<JsonObject> banner = new ArrayList<>();
            for (JsonObject a : Json.list(st.seed.get("activities"))) banner.add(Json.obj("id", a.get("id"), "title", a.get("title"), "image", a.get("cover"), "url", a.get("url")));
            return flat(Json.obj("data", Json.arr(Json.page(out, r.num("page", 1), r.num("size", 20))), "banner", Json.arr(banner)));
        });
        on("user/others", r -> {
            String id = r.get("uid", "userid", "id");
            JsonObject an = find(st.seed.getAsJsonArray("anchors"), id), u = st.userById(id);
            JsonObject person = an != null ? anchor(r, an) : u != null ? Json.obj("id", id, "userid", id, "nickname", u.get("nickname"),
                    "image", image(u, id), "gender", Json.str(u, "gender"), "intro", Json.str(u, "intro"), "user_type", 1,
                    "fans", String.valueOf(st.count("follow", id)), "follow", flag(r, "follow", id) == 1, "coin_num", String.valueOf(u.has("coin") ? u.get("coin").getAsInt() : 0)) : null;
            if (person == null) return fail(404, "用户不存在");
            person = Json.with(person, Json.obj("fens", st.count("follow", id), "focus", st.marksOf("follow", id).size())); // the page's counts
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : posts()) if (Json.str(p, "create_uid").equals(id)) mine.add(postState(r, p));
            return flat(Json.obj("user", person, "data", person, "anchor", person, "posts", Json.arr(mine), "total", mine.size(),
                    "fans", st.count("follow", id), "attentions", st.marksOf("follow", id).size(), "max_id", 0));
        });
        on("user/myFollow", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            // type 1 the anchors, 0 the users one follows (the two tabs of MyAttentionActivity)
            for (String id : st.marksOf("follow", Json.str(u, "id"))) {
                JsonObject an = find(st.seed.getAsJsonArray("anchors"), id);
                String since = st.markedAt("follow", id, Json.str(u, "id")); // the row's 关注于
                if (an != null && r.num("type", 1) == 1) out.add(Json.obj("id", an.get("id"), "nickname", an.get("name"), "image", an.get("avatar"),
                        "intro", an.get("intro"), "follow", true, "fans", String.valueOf(st.count("follow", id)), "data", since));
                if (an == null && r.num("type", 1) == 0 && st.userById(id) != null) out.add(Json.with(person(id), Json.obj("follow", true,
                        "gender", Json.str(st.userById(id), "gender"), "fans", String.valueOf(st.count("follow", id)), "data", since)));
            }
            return ok(Json.arr(out));
        });
    }

    /** Home channels, short videos, community posts and topics, activities. */
    private void contentRoutes() {
        on("channel/getContentListPage", r -> {
            JsonObject ch = find(st.seed.getAsJsonArray("channels"), r.get("id", "cid", "channel_id"));
            if (ch == null) return fail(404, "频道不存在");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement k : ch.getAsJsonArray("kinds")) for (JsonObject o : Json.list(st.seed.get(k.getAsString()))) all.add(card(k.getAsString(), o));
            all.sort((x, y) -> Json.str(y, "pub_time").compareTo(Json.str(x, "pub_time")));
            List<JsonObject> page = Json.page(all, r.num("page", 1), r.num("pcount", 10));
            return Json.with(ok(Json.arr(page)), Json.obj("max_id", page.size() < r.num("pcount", 10) ? 0 : r.num("page", 1) + 1));
        });
        // the home channel pages: a card per kind of content the channel holds (6 audio row, 9 video row, 14 news list)
        on("channel/getContentList", r -> {
            JsonObject ch = find(st.seed.getAsJsonArray("channels"), r.get("chan_id", "id"));
            if (ch == null) return fail(404, "频道不存在");
            List<JsonObject> cards = new ArrayList<>();
            if (r.num("page", 1) == 1) for (JsonElement k : ch.getAsJsonArray("kinds")) {
                String kind = k.getAsString();
                List<JsonObject> content = new ArrayList<>();
                for (JsonObject o : Json.list(st.seed.get(kind))) content.add(card(kind, o));
                int type = switch (kind) { case "albums" -> 6; case "videos" -> 9; default -> 14; };
                String name = switch (kind) { case "news" -> "新闻"; case "albums" -> "音频"; case "videos" -> "视频"; default -> "活动"; };
                cards.add(Json.obj("id", Json.str(ch, "id") + cards.size(), "type", type, "name", name, "is_more", 0, "content", Json.arr(content)));
            }
            if (!cards.isEmpty()) cards.get(cards.size() - 1).addProperty("end_last", 1);
            return ok(Json.arr(cards));
        });
        on("shortvideo/all", r -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject v : Json.list(st.seed.get("videos"))) {
                JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
                String id = Json.str(v, "id");
                videos.add(Json.obj("id", v.get("id"), "content_id", id, "title", v.get("title"), "content", v.get("title"), "cover", v.get("cover"),
                        "video", v.get("url"), "video_url", v.get("url"), "video_duration", Json.str(v, "duration"), "cover_w", 360, "cover_h", 640,
                        "views", String.valueOf(st.count("like", "c" + id)), "like", st.count("like", "c" + id), "is_like", flag(r, "like", "c" + id) == 1,
                        "comment", st.comments("c" + id).size(), "user_name", an.get("name"), "user_image", an.get("avatar"),
                        "user", Json.obj("nickname", an.get("name"), "userid", an.get("id"), "image", an.get("avatar"))));
            }
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject t : Json.list(st.seed.get("topics"))) tags.add(Json.obj("id", t.get("id"), "title", t.get("title"), "rate", t.has("rate") ? t.get("rate") : 0));
            return flat(Json.obj("rec", new JsonArray(), "data", Json.obj("video", Json.obj("data", Json.arr(Json.page(videos, r.num("page", 1), r.num("pcount", 10))),
                    "key_adv", 0), "tag", Json.arr(tags)), "max_id", 0));
        });
        on("circle/getcircleList", r -> {
            List<JsonObject> topics = new ArrayList<>(), focus = new ArrayList<>();
            for (JsonObject t : Json.list(st.seed.get("topics"))) {
                topics.add(topic(t));
                focus.add(Json.obj("id", t.get("id"), "title", t.get("title"), "image", t.get("cover")));
            }
            return flat(Json.obj("topic", Json.arr(topics), "focus", Json.arr(focus)));
        });
        ApiServer.Handler postList = r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : posts()) {
                if (!r.get("topic_id").isEmpty() && !r.get("topic_id").equals(Json.str(p, "topic_id"))) continue;
                out.add(postState(r, p));
            }
            if (r.num("sort", 1) == 2) out.sort((x, y) -> y.get("like").getAsInt() - x.get("like").getAsInt());
            int size = r.num("pcount", r.num("size", 10));
            List<JsonObject> page = Json.page(out, r.num("page", 1), size);
            return flat(Json.obj("posts", Json.arr(page), "max_id", page.size() < size ? 0 : r.num("page", 1) + 1));
        };
        on("circle/postslist", postList);
        on("circle/gettopilist", postList);
        on("circle/postone", r -> {
            for (JsonObject p : posts()) if (Json.str(p, "id").equals(r.get("id"))) return ok(postState(r, p));
            return fail(404, "帖子不存在");
        });
        on("circle/topic", r -> {
            JsonObject t = find(st.seed.getAsJsonArray("topics"), r.get("id", "topic_id"));
            return t == null ? fail(404, "话题不存在") : ok(topic(t));
        });
        on("circle/topicList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Json.list(st.seed.get("topics"))) if (Json.str(t, "title").contains(r.get("keyword"))) out.add(topic(t));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        ApiServer.Handler send = r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("content").isBlank()) return fail(1, "内容不能为空");
            st.post(Json.obj("uid", Json.str(u, "id"), "topic_id", r.num("topic_id", 0), "content", r.get("content"), "model", Math.max(1, r.num("model", 1)), "attach", r.get("attach")));
            return Json.with(ok(null), Json.obj("msg", "发布成功"));
        };
        on("circle/add", send);
        on("circle/Add", send);
        on("activity/index", r -> {
            String today = LocalDate.now().toString();
            List<JsonObject> out = new ArrayList<>();
            // type: 1 going on, 2 coming, 3 ended, 4 those the user signed up for
            JsonObject u = me(r);
            List<String> mine = u == null ? List.of() : st.marksOf("signup", Json.str(u, "id"));
            for (JsonObject a : Json.list(st.seed.get("activities"))) {
                int when = today.compareTo(Json.str(a, "end")) > 0 ? 3 : today.compareTo(Json.str(a, "start")) < 0 ? 2 : 1;
                if (r.num("type", 0) == 4 ? !mine.contains("a" + Json.str(a, "id")) : r.num("type", when) != when) continue;
                out.add(Json.obj("id", a.get("id"), "activity_id", a.get("id"), "title", a.get("title"), "start_time", a.get("start"), "end_time", a.get("end"),
                    "img", a.get("cover"), "url", a.get("url"), "tag", when == 3 ? "已结束" : when == 2 ? "未开始" : "进行中"));
            }
            return flat(Json.obj("data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10))), "max_id", 0, "order", ""));
        });
    }

    /** Search by keyword over the seed's titles; searched words become hot words. */
    private void searchRoutes() {
        on("startup/lable", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (String w : st.hotWords()) hot.add(Json.obj("id", hot.size() + 1, "name", w));
            for (JsonElement w : a.getAsJsonArray("hot")) if (hot.stream().noneMatch(h -> Json.str(h, "name").equals(w.getAsString())))
                hot.add(Json.obj("id", hot.size() + 1, "name", w.getAsString()));
            return ok(Json.arr(hot));
        });
        // the tab's type: 1 audio albums, 2 video albums (the seed has none), 3 single tracks, 4 videos, else news
        on("news/newSearch", r -> {
            String key = keyword(r);
            List<JsonObject> out = switch (r.get("type")) {
                case "1" -> search(key, "albums");
                case "2" -> new ArrayList<>();
                case "3" -> tracks(key);
                case "4" -> search(key, "videos");
                default -> search(key, "news");
            };
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("news/search", r -> {
            String key = keyword(r);
            return flat(Json.obj("data", Json.arr(search(key, "news")), "audio", Json.arr(search(key, "albums")), "video", Json.arr(search(key, "videos")), "max_id", 0));
        });
        on("bs/searchBs", r -> ok(Json.arr(Json.page(searchStations(keyword(r), "room", "other"), r.num("page", 1), r.num("pcount", 10)))));
        on("bs/searchVirtual", r -> ok(Json.arr(Json.page(searchStations(keyword(r), "virtual"), r.num("page", 1), r.num("pcount", 10)))));
        on("activity/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : search(keyword(r), "activities")) {
                JsonObject a = find(st.seed.getAsJsonArray("activities"), Json.str(c, "id"));
                out.add(Json.with(c, Json.obj("activity_id", c.get("id"), "img", c.get("image"), "start_time", a.get("start"), "end_time", a.get("end"))));
            }
            return flat(Json.obj("data", Json.arr(out), "max_id", 0, "order", ""));
        });
    }

    /** The searched word, counted for the hot words. */
    private String keyword(ApiServer.Req r) {
        String key = r.get("keyword", "key").trim();
        if (!key.isEmpty()) st.searched(key);
        return key;
    }

    private List<JsonObject> search(String key, String kind) {
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (JsonObject o : Json.list(st.seed.get(kind)))
            if ((Json.str(o, "title") + Json.str(o, "summary") + Json.str(o, "intro")).contains(key)) out.add(card(kind, o));
        return out;
    }

    private List<JsonObject> tracks(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject al : Json.list(st.seed.get("albums"))) for (JsonObject t : Json.list(al.get("tracks")))
            if (!key.isEmpty() && Json.str(t, "title").contains(key)) out.add(Json.with(Json.with(card("albums", t), music(al, t)), Json.obj("modelid", 15)));
        return out;
    }

    private List<JsonObject> searchStations(String key, String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (String k : kinds) for (JsonObject s : stations(k)) if ((Json.str(s, "name") + Json.str(s, "show_name")).contains(key)) out.add(s);
        return out;
    }

    /** An album and a page of its tracks (Music); a priced album's money is its price in whole 花生币 ("coins"; "price" is program B's, in yuan). */
    private JsonObject album(ApiServer.Req r, JsonObject al) {
        String id = Json.str(al, "id");
        JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonObject t : Json.list(al.get("tracks"))) tracks.add(music(al, t));
        if (r.num("sort", 1) == 2) java.util.Collections.reverse(tracks);
        return Json.obj("albumId", id, "thumb", al.get("cover"), "title", al.get("title"), "description", al.get("intro"), "subtitle", al.get("intro"),
                "comments", String.valueOf(st.comments("c" + id).size()), "view", String.valueOf(st.count("like", "c" + id)), "sum", tracks.size(),
                "pcount", 20, "is_vip", al.has("price") ? 1 : 0, "member_vip", 0, "user_audio", 0, "is_download", 1, "is_follow", flag(r, "sub", id), "is_faved", flag(r, "fav", "c" + id),
                "money", al.has("coins") ? Json.str(al, "coins") : "0",
                "share_image", al.get("cover"), "share_url", "${base}/page/albums" + id, "extend", Json.arr(Json.page(tracks, r.num("page", 1), 20)),
                "anchor", Json.arr(an == null ? List.of() : List.of(Json.obj("id", Json.str(an, "id"), "nickname", an.get("name"), "image", an.get("avatar"),
                        "is_follow", flag(r, "follow", Json.str(an, "id"))))), "is_status", 1, "complete", 1, "tags", "");
    }

    private JsonObject music(JsonObject al, JsonObject t) {
        String id = Json.str(t, "id");
        return Json.obj("id", t.get("id"), "contentid", id, "content_id", id, "type", 15, "title", t.get("title"), "url", "${base}/media/" + id + ".mp3",
                "image", al.get("cover"), "duration", t.get("duration"), "album_id", Json.str(al, "id"), "album_title", al.get("title"), "is_vip", al.has("price") ? 1 : 0,
                "is_audition", t.has("audition") ? 1 : 0, "views", String.valueOf(st.count("like", "c" + id)));
    }

    /** The album holding a track id. */
    private JsonObject albumOf(String trackId) {
        for (JsonObject al : Json.list(st.seed.get("albums"))) if (find(al.getAsJsonArray("tracks"), trackId) != null) return al;
        return null;
    }

    private JsonObject topic(JsonObject t) {
        int sum = (int) posts().stream().filter(p -> Json.str(p, "topic_id").equals(Json.str(t, "id"))).count();
        return Json.obj("id", t.get("id"), "title", t.get("title"), "image", t.get("cover"), "intro", t.get("intro"), "sum", sum, "views", sum, "tag", "",
                "time", Store.now());
    }

    /** A post with what users did to it: likes, favourites, its comment count; guests may not comment (comment_tourist 0). */
    private JsonObject postState(ApiServer.Req r, JsonObject p) {
        String id = Json.str(p, "id");
        return Json.with(p.deepCopy(), Json.obj("like", st.count("like", "c" + id), "is_like", flag(r, "like", "c" + id) == 1,
                "fav", st.count("fav", "c" + id), "is_fav", flag(r, "fav", "c" + id) == 1, "comment_num", st.comments("c" + id).size(),
                "comment_tourist", 0));
    }

    /** Seed posts and those users sent, latest first, in the NewPostDetail shape. */
    private List<JsonObject> posts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts) {
            if (p.has("kind")) continue; // letters, complaints and the other program's records share the store
            JsonObject u = st.userById(Json.str(p, "uid"));
            out.add(media(post(p, Json.obj("id", num(Json.str(p, "uid")), "userid", num(Json.str(p, "uid")), "nickname", u == null ? "" : Json.str(u, "nickname"),
                    "image", image(u, Json.str(p, "uid")))), p));
        }
        for (JsonObject p : Json.list(st.seed.get("posts"))) {
            JsonObject an = find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor"));
            out.add(post(Json.with(p, Json.obj("topic_id", p.get("topic"))), Json.obj("id", an.get("id"), "userid", an.get("id"), "nickname", an.get("name"), "image", an.get("avatar"))));
        }
        for (JsonObject p : out) {
            JsonObject t = find(st.seed.getAsJsonArray("topics"), Json.str(p, "topic_id"));
            p.add("topic", Json.obj("id", num(Json.str(p, "topic_id")), "title", t == null ? "" : Json.str(t, "title")));
        }
        return out;
    }

    private static JsonObject post(JsonObject p, JsonObject user) {
        return Json.obj("id", p.get("id"), "title", Json.str(p, "title"), "content", p.get("content"), "topic_id", p.get("topic_id"), "create_time", p.get("time"),
                "model", p.has("model") ? p.get("model") : Json.el(1),
                "create_uid", user.get("id"), "user", user, "status", 1, "video_type", 0, "image_cover", "", "video_url", "",
                "share_url", "${base}/page/posts" + Json.str(p, "id"));
    }

    // ---- a post's media: the attach list the post screen sends (its UploadImg: url, width, height, orientation,
    // poster), kept with the post and given back by the post's model (1 pictures, 2 video, 3 audio) as CircleEntity reads it
    private static JsonObject media(JsonObject post, JsonObject p) {
        if (Json.str(p, "attach").isEmpty()) return post;
        List<JsonObject> images = new ArrayList<>(), videos = new ArrayList<>(), audios = new ArrayList<>();
        for (JsonObject m : Json.list(new com.google.gson.JsonParser().parse(Json.str(p, "attach")))) {
            String url = Json.str(m, "url"), poster = Json.str(m, "poster");
            switch (post.get("model").getAsInt()) {
                case 2 -> videos.add(Json.obj("video", url, "image", poster, "poster", poster, "orientation", Json.str(m, "orientation")));
                case 3 -> audios.add(Json.obj("audio", url));
                default -> images.add(Json.obj("image", url));
            }
        }
        return Json.with(post, Json.obj("image", Json.arr(images), "image_org", Json.arr(images), "video", Json.arr(videos), "audio", Json.arr(audios),
                "image_cover", videos.isEmpty() ? "" : Json.str(videos.get(0), "poster"), "video_url", videos.isEmpty() ? "" : Json.str(videos.get(0), "video")));
    }

    /** A seed item as a BaseContent card; modelid tells the card's page (1 news, 3 web page, 4 video, 16 album). */
    private JsonObject card(String kind, JsonObject o) {
        String id = Json.str(o, "id");
        int model = switch (kind) { case "news" -> 1; case "videos" -> 4; case "albums" -> 16; default -> 3; };
        return Json.obj("id", o.get("id"), "content_id", id, "cid", id, "title", o.get("title"), "name", o.get("title"), "image", o.get("cover"),
                "desc", Json.str(o, "summary") + Json.str(o, "intro"), "pub_time", Json.str(o, "time").isEmpty() ? Json.str(o, "start") : Json.str(o, "time"),
                "url", "activities".equals(kind) ? Json.str(o, "url") : "${base}/page/" + kind + id, "modelid", model, "type", model,
                "video_url", "videos".equals(kind) ? Json.str(o, "url") : "", "video_duration", Json.str(o, "duration"), "views", String.valueOf(st.count("like", "c" + id)),
                "nums", String.valueOf(st.comments("c" + id).size()), "is_vip", 0, "status", 1);
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, h);
    }

    // ---- shapes

    static JsonObject ok(Object data) {
        return Json.obj("error_code", 0, "error_msg", "ok", "msg", "", "data", data == null ? new JsonObject() : data,
                "system_time", System.currentTimeMillis() / 1000);
    }

    static JsonObject flat(JsonObject o) {
        return Json.with(Json.obj("error_code", 0, "error_msg", "ok"), o);
    }

    static JsonObject fail(int code, String msg) {
        return Json.obj("error_code", code, "error_msg", msg, "msg", msg);
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(token(r));
    }

    /** The session token: field or header sessionid (as A's web views send it), or token. */
    private static String token(ApiServer.Req r) {
        return r.get("sessionid", "Sessionid", "token");
    }

    private JsonObject user(JsonObject u, String token) {
        String id = Json.str(u, "id");
        return Json.obj("id", id, "userid", id, "uid", Integer.parseInt(id), "phone", u.get("phone"), "nickname", u.get("nickname"),
                "name", u.get("nickname"), "image", image(u, id), "gender", u.get("gender"), "sessionid", token,
                "createTime", u.get("created"), "bindphone", true, "score", Json.str(u, "score"), "showscore", Json.str(u, "score"),
                "coin_num", u.has("coin") ? Json.str(u, "coin") : "0", "cost", 0, "is_vip", 0, "is_zhubo", false, "type", 0, "kaibo", Json.obj("allow", u.has("allow") ? u.get("allow").getAsInt() : 2, "text", ""),
                "anchor_type", u.has("anchor_type") ? u.get("anchor_type").getAsInt() : 0,
                "focus", st.marksOf("follow", id).size(), "fens", 0);
    }

    /** The user's picture: the one they uploaded (user/portrait), else a placeholder by id. */
    static String image(JsonObject u, String id) {
        return u != null && u.has("image") ? Json.str(u, "image") : "${base}/img/user" + id + ".png";
    }

    private JsonObject agreements() {
        JsonObject o = new JsonObject();
        String[][] pages = {{"user_protocol", "agreement", "用户协议"}, {"privacy_policy", "privacy", "隐私政策"},
                {"cancellation_notice", "cancellation", "注销须知"}, {"business", "business", "商务合作"},
                {"login_yidong", "agreement", "认证服务协议"}, {"login_liantong", "agreement", "认证服务协议"}, {"login_dianxin", "agreement", "认证服务协议"}};
        for (String[] p : pages) {
            o.addProperty(p[0] + "_title", p[2]);
            o.addProperty(p[0] + "_url", "${base}/page/" + p[1]);
        }
        return o;
    }

    // ---- log-in and codes

    /**
     * An SMS code request. Without an image code the answer asks for one (empty sessionid); with a right image
     * code the SMS goes out: for registering (sendCodeSms) to a phone not yet registered, else to a registered one.
     */
    private JsonObject smsCode(ApiServer.Req r, boolean register) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
        if (r.get("code").isEmpty()) return ok(Json.obj("sessionid", ""));
        if (!st.takeCaptcha(r.get("code"))) return fail(2, "图形验证码错误");
        boolean known = st.user(phone) != null;
        if (register && known) return fail(4, "手机号已注册");
        if (!register && !known) return fail(17, "当前手机号还未注册");
        st.sendSms(phone, register ? "a-register" : "a-login");
        return ok(Json.obj("sessionid", UUID.randomUUID().toString().replace("-", "")));
    }

    private JsonObject passwordLogin(ApiServer.Req r, boolean withSms) {
        JsonObject u = st.user(r.get("phone"));
        if (u == null) return fail(17, "当前手机号还未注册");
        if (!Json.str(u, "pwd").equals(r.get("pwd", "password"))) return fail(2, "手机号或密码错误");
        if (withSms && !r.get("code").isEmpty() && !st.checkSms(r.get("phone"), "a-login", r.get("code"), true))
            return fail(3, "验证码错误");
        return ok(user(u, st.login(u)));
    }

    private JsonObject sign(ApiServer.Req r) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        if (!st.sign(Json.str(u, "id"))) return fail(1, "今天已经签到过了");
        int add = a.get("signScore").getAsInt();
        st.score(u, add, "每日签到");
        return Json.with(ok(null), Json.obj("msg", "签到成功，积分+" + add, "icon", "${base}/img/sign.png"));
    }

    // ---- content

    private List<JsonObject> stations(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Json.list(st.seed.get("stations"))) {
            if (!kind.equals(Json.str(s, "kind"))) continue;
            String id = Json.str(s, "id");
            out.add(Json.obj("id", s.get("id"), "name", s.get("name"), "img", s.get("logo"), "views", Json.str(s, "views"),
                    "show_name", Json.str(now(s), "name"), "did", "dev" + id, "cate_name", s.get("category"),
                    "live_id", now(s) == null ? id : liveId(s, now(s)),
                    "stream", s.get("stream"), "type", "room".equals(kind) ? 1 : "virtual".equals(kind) ? 2 : 3));
        }
        return out;
    }

    /** Others' replies to the user's comments, latest first. */
    private List<JsonObject> replies(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.allComments()) {
            JsonObject parent = st.commentById(Json.str(c, "parent"));
            if (parent != null && Json.str(parent, "uid").equals(uid) && !Json.str(c, "uid").equals(uid)) out.add(c);
        }
        return out;
    }

    private static JsonObject message(int type, long count, String text) {
        return Json.obj("msgType", type, "msg", text, "is_read", count == 0 ? 1 : 0, "num", count, "create_time", Store.now());
    }

    private List<JsonObject> letters(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.posts)
            if ("letter".equals(Json.str(p, "kind")) && (Json.str(p, "from").equals(uid) || Json.str(p, "to").equals(uid))) out.add(p);
        return out;
    }

    private JsonObject letter(JsonObject m, String viewer) {
        return Json.obj("id", m.get("id"), "content", m.get("content"), "create_time", m.get("time"), "is_current", Json.str(m, "from").equals(viewer),
                "is_other", !Json.str(m, "from").equals(viewer), "txtType", !m.has("image"), "user", person(Json.str(m, "from")));
    }

    /** A user or anchor as shown beside what they wrote. */
    private JsonObject person(String id) {
        JsonObject an = find(st.seed.getAsJsonArray("anchors"), id), u = st.userById(id);
        return Json.obj("id", num(id), "userid", num(id), "nickname", an != null ? Json.str(an, "name") : u == null ? "" : Json.str(u, "nickname"),
                "image", an != null ? Json.str(an, "avatar") : image(u, id));
    }

    /** BaseDetail fields of a seed item, with what the viewer did to it. */
    private JsonObject detail(ApiServer.Req r, JsonObject o, String kind) {
        String id = Json.str(o, "id");
        return Json.obj("id", o.get("id"), "type", 1, "title", o.get("title"), "desc", Json.str(o, "summary"), "image", o.get("cover"),
                "share_image", o.get("cover"), "share_url", "${base}/page/" + kind + id, "create_time", Json.str(o, "time"),
                "comments", String.valueOf(st.comments("c" + id).size()), "loves", st.count("like", "c" + id), "is_love", flag(r, "like", "c" + id),
                "is_faved", flag(r, "fav", "c" + id), "is_reward", 0, "reward_count", "0", "reward_user", new JsonArray(), "is_score", 0);
    }

    static String liveId(JsonObject station, JsonObject programme) {
        return String.valueOf(station.get("id").getAsLong() * 10000 + Long.parseLong(Json.str(programme, "start").replace(":", "")));
    }

    /** The programme on air now. */
    static JsonObject now(JsonObject station) {
        for (JsonObject p : Json.list(station.get("programmes"))) if (programmeState(p) == 1) return p;
        return null;
    }

    /** 1 on air, 2 over, 0 not begun (today's clock). */
    static int programmeState(JsonObject p) {
        LocalTime t = LocalTime.now();
        String end = Json.str(p, "end");
        LocalTime s = LocalTime.parse(Json.str(p, "start")), e = "24:00".equals(end) ? LocalTime.MAX : LocalTime.parse(end);
        return t.isBefore(s) ? 0 : t.isBefore(e) ? 1 : 2;
    }

    static JsonObject find(JsonArray items, String id) {
        for (JsonObject o : Json.list(items)) if (Json.str(o, "id").equals(id)) return o;
        return null;
    }

    /** Any seed item (station, album, news, video, topic, activity) or post by id, as a content card. */
    private JsonObject content(String id) {
        for (String kind : new String[]{"stations", "albums", "news", "videos", "topics", "activities"}) {
            JsonObject o = find(st.seed.getAsJsonArray(kind), id);
            if (o != null) {
                String title = Json.str(o, "title").isEmpty() ? Json.str(o, "name") : Json.str(o, "title");
                String img = Json.str(o, "cover").isEmpty() ? Json.str(o, "logo") : Json.str(o, "cover");
                return Json.obj("id", o.get("id"), "content_id", id, "title", title, "name", title, "image", img,
                        "subtitle", Json.str(o, "summary") + Json.str(o, "intro"), "types", 1, "pub_time", Json.str(o, "time"),
                        "views", String.valueOf(st.count("like", "c" + id)));
            }
        }
        for (JsonObject p : st.posts) if (Json.str(p, "id").equals(id)) return Json.obj("id", p.get("id"), "content_id", id,
                "title", p.get("content"), "message", p.get("content"), "pub_time", p.get("time"));
        return null;
    }

    private JsonObject comment(ApiServer.Req r, JsonObject c) {
        JsonObject u = st.userById(Json.str(c, "uid"));
        String uid = Json.str(c, "uid");
        JsonObject me = me(r);
        return Json.obj("id", c.get("id"), "pid", num(Json.str(c, "parent")),
                "content", c.get("content"), "create_time", c.get("time"), "create_uid", num(uid), "type", c.get("type"),
                "cid", num(Json.str(c, "target").substring(1)), "loves", st.count("like", "m" + Json.str(c, "id")),
                "is_like", me != null && st.marked("like", "m" + Json.str(c, "id"), Json.str(me, "id")) ? 1 : 0,
                "user", Json.obj("id", num(uid), "userid", num(uid), "name", u == null ? "" : Json.str(u, "nickname"),
                        "gender", u == null ? "" : Json.str(u, "gender"), "image", image(u, uid)), "comment", new JsonArray());
    }

    /** Likes and favourites of content (cid); a like on a comment is type 3 (LikeType.COMMENT) with the comment id as cid. */
    private JsonObject mark(ApiServer.Req r, String kind, boolean on) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        String cid = r.get("cid", "content_id", "id");
        if (cid.isEmpty()) return fail(1, "缺少内容");
        String target = ("like".equals(kind) && r.num("type", 0) == 3 ? "m" : "c") + cid;
        boolean set = st.mark(kind, target, Json.str(u, "id"), "like".equals(kind) ? null : on);
        if ("fav".equals(kind)) st.mark("fav" + r.get("type"), target, Json.str(u, "id"), set);
        return Json.with(ok(Json.obj("status", set ? 1 : 0, "num", st.count(kind, target))), Json.obj("msg", set ? "成功" : "已取消"));
    }

    /** An anchor (AnchorEntity), followers counted from users' follows. */
    private JsonObject anchor(ApiServer.Req r, JsonObject an) {
        String id = Json.str(an, "id");
        return Json.obj("id", an.get("id"), "userid", an.get("id"), "nickname", an.get("name"), "anchor_name", an.get("name"), "image", an.get("avatar"),
                "description", an.get("intro"), "slogan", an.get("intro"), "anchor_type", 1, "user_type", 2, "show_private", true, "is_zhubo", true, "is_live", false,
                "fans", String.valueOf(st.count("follow", id)), "focus", 0, "follow", flag(r, "follow", id) == 1, "coin_num", "0", "score", 0,
                "dingyue_num", st.count("follow", id), "all_num", ProgramAWeMedia.articles(st, an).size(),
                "tag", Json.str(find(st.seed.getAsJsonArray("stations"), Json.str(an, "station")), "name"), "share_url", "${base}/page/anchors" + id);
    }

    private JsonObject subscribe(ApiServer.Req r, boolean on) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        String id = r.get("cid", "id", "content_id");
        if (find(st.seed.getAsJsonArray("albums"), id) == null) return fail(404, "专辑不存在");
        st.mark("sub", id, Json.str(u, "id"), on);
        return Json.with(ok(Json.obj("is_follow", on ? 1 : 0)), Json.obj("msg", on ? "订阅成功" : "已取消订阅"));
    }

    private JsonObject follow(ApiServer.Req r, boolean on) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        String id = r.get("f_uid", "uid", "anchor_id", "id", "follow_uid");
        if (find(st.seed.getAsJsonArray("anchors"), id) == null && st.userById(id) == null) return fail(404, "用户不存在");
        if (id.equals(Json.str(u, "id"))) return fail(1, "不能关注自己");
        st.mark("follow", id, Json.str(u, "id"), on);
        return ok(Json.obj("follow", on, "fans", st.count("follow", id)));
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int flag(ApiServer.Req r, String kind, String target) {
        JsonObject u = me(r);
        return u != null && st.marked(kind, target, Json.str(u, "id")) ? 1 : 0;
    }
}
