package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

/**
 * Program A's live-room routes (YDZBApi and the live-room calls of ServiceApi, under /appapi/): rooms a host opens
 * (stored, listed, closed), the stations' on-air rooms, audience enter/exit, heartbeats, topics, draws, red envelopes,
 * goods, gifts and their rankings, chat records and replays, applying to host, the time a viewer watched (video/videoAddTime).
 * Everything is computed from the seed data and from what clients send; balances come only from what a user earned or a test
 * set ("coin"/"score").
 * Replays: a host's room once ended, and the stations' programmes once over; previews: the seed's scheduled shows still ahead.
 */
final class ProgramALive {
    private final ApiServer server;
    private final Store st;
    private final JsonObject a;
    private final Random random = new Random();
    /** Room state by live id: host rooms (host_uid set) and, made on first use, the stations' rooms. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> reds = new HashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final Map<String, JsonObject> applications = new HashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();

    ProgramALive(ApiServer server) {
        this.server = server;
        this.st = server.store;
        this.a = st.seed.getAsJsonObject("a");
        // rooms: open, list, start, close, enter, leave, heartbeats
        on("live-show/createRoom2", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("title").isBlank()) return fail(1, "请填写直播标题");
            String id = String.valueOf(st.id());
            JsonObject room = Json.obj("live_id", id, "room_id", "room" + id, "host_uid", Json.str(u, "id"), "title", r.get("title"),
                    "cover", r.get("cover"), "intro", r.get("intro"), "type", r.get("type").isEmpty() ? "video" : r.get("type"),
                    "screen", r.num("screen", 0), "kai_time", Store.now());
            rooms.put(id, room);
            return start(room);
        });
        ApiServer.Handler restart = r -> {
            JsonObject room = hosted(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            room.addProperty("screen", r.num("screen", 0));
            return start(room);
        };
        on("live-room/changeVideo", restart);
        on("live-room/changeAudio", restart);
        on("live-room/getAnchorLiveList", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            boolean fm = "fm".equals(r.get("type"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : rooms.values())
                if (Json.str(room, "host_uid").equals(Json.str(u, "id")) && fm == "voice".equals(Json.str(room, "type"))) {
                    int live = room.get("status").getAsInt();
                    out.add(Json.obj("id", room.get("live_id"), "live_id", room.get("live_id"), "room_id", room.get("room_id"), "title", room.get("title"),
                            "cover", room.get("cover"), "kai_time", room.get("kai_time"), "views", String.valueOf(viewers(Json.str(room, "live_id")).size()),
                            "live_status", live, "live_status_name", live == 1 ? "直播中" : "已结束", "model_name", fm ? "电台直播" : "网络直播",
                            "host", person(r, Json.str(u, "id"))));
                }
            return ok(Json.arr(Json.page(out, r.num("page", 1), 20)));
        });
        on("live-show/colseRoom2", r -> close(r, "直播结束"));
        on("live-show/createLiveReport", r -> close(r, "推流失败"));
        // the 直播 tabs: 1 live now, 2 previews (shows scheduled ahead), 3 graphic lives (activity lives, model 1) and the
        // stations' programme replays (model 3)
        on("live-room/liveIndex", r -> ok(Json.arr(Json.page(switch (r.num("type", 1)) {
            case 2 -> previews(r);
            case 3 -> activityLives(r);
            default -> liveRooms(r);
        }, r.num("page", 1), r.num("pcount", 20)))));
        // a graphic live: its hosts' posts, newest last, 20 a page (text posts: types 1 is a video post, shown as its cover);
        // msg carries how many there are (the poll compares it)
        on("broadcast/getNewInternetLive", r -> {
            JsonObject g = ProgramA.find(a.getAsJsonArray("graphicLives"), r.get("cid", "id"));
            if (g == null) return fail(404, "直播不存在");
            JsonObject u = me(r);
            st.mark("view", "g" + Json.str(g, "id"), u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id"), true);
            JsonObject host = person(r, Json.str(g, "anchor"));
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : Json.list(g.get("posts")))
                posts.add(Json.obj("id", p.get("id"), "cid", g.get("id"), "types", 0, "content", p.get("content"), "time", p.get("time"), "like", 0,
                        "user", host, "admin", Json.obj("id", host.get("id"), "nickname", host.get("nickname"), "image", host.get("image"))));
            JsonObject out = ok(Json.obj("id", g.get("id"), "title", g.get("title"), "image", g.get("cover"), "content", g.get("intro"), "status", 2, "show_type", g.get("show_type"),
                    "views", String.valueOf(viewers("g" + Json.str(g, "id")).size()), "host", Json.arr(Json.page(posts, r.num("page", 1), 20)),
                    "anchor", Json.arr(List.of(host)), "share_url", "${base}/page/live" + Json.str(g, "id"), "share_image", g.get("cover"),
                    "system_time", System.currentTimeMillis() / 1000, "reward", new JsonArray()));
            out.addProperty("msg", String.valueOf(posts.size()));
            return out;
        });
        on("broadcast/timing", r -> {
            JsonObject g = ProgramA.find(a.getAsJsonArray("graphicLives"), r.get("cid", "id"));
            if (g == null) return fail(404, "直播不存在");
            return flat(Json.obj("msg", "有新的直播消息", "sum", g.getAsJsonArray("posts").size(), "views", String.valueOf(viewers("g" + Json.str(g, "id")).size()),
                    "red_id", 0, "draw_id", 0, "count", 0));
        });
        // time watched, sent as a viewer leaves: a graphic live's page (type 2, cid = the live) or an album's video (cid = the
        // album, videoid); kept as a "watch" record, the answer the viewer's total seconds on it
        on("video/videoAddTime", r -> {
            String target;
            if (r.num("type", 0) == 2) {
                target = ProgramA.find(a.getAsJsonArray("graphicLives"), r.get("cid")) == null ? null : "g" + r.get("cid");
            } else {
                JsonObject al = ProgramA.find(st.seed.getAsJsonArray("videoAlbums"), r.get("cid"));
                target = null;
                if (al != null) for (JsonElement v : al.getAsJsonArray("videos")) if (v.getAsString().equals(r.get("videoid"))) target = "v" + r.get("videoid");
            }
            if (target == null) return fail(404, "内容不存在");
            int seconds = r.num("scend", 0);
            if (seconds <= 0) return fail(1, "观看时长有误");
            JsonObject u = me(r);
            String who = u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id");
            st.post(Json.obj("kind", "watch", "uid", who, "target", target, "scend", seconds));
            int total = 0;
            for (JsonObject p : st.posts)
                if ("watch".equals(Json.str(p, "kind")) && who.equals(Json.str(p, "uid")) && target.equals(Json.str(p, "target"))) total += p.get("scend").getAsInt();
            return ok(Json.obj("cid", r.get("cid"), "scend", total));
        });
        on("live-room/next", r -> {
            List<JsonObject> live = liveRooms(r);
            for (int i = 0; i < live.size(); i++)
                if (Json.str(live.get(i), "live_id").equals(r.get("live_id")) && live.size() > 1) {
                    JsonObject n = live.get((i + 1) % live.size());
                    return flat(Json.obj("live_id", n.get("live_id"), "id", n.get("live_id"), "next_room_live_id", n.get("live_id"), "state", 1,
                            "type", n.get("model_type").getAsInt() == 2 ? "1" : "2"));
                }
            return fail(1, "没有下一个直播间了");
        });
        ApiServer.Handler stationEnter = server.handler("/appapi/live-room/enter");
        server.route("/appapi/live-room/enter", r -> {
            JsonObject room;
            synchronized (this) {
                room = rooms.get(r.get("live_id"));
                if (room != null && room.has("host_uid")) return enter(r, room);
            }
            JsonObject out = (JsonObject) stationEnter.handle(r);
            // a station's room is hosted by its seed anchors, so every user enters it as a listener (role 2)
            if (out.has("role")) out.addProperty("role", 2);
            // a guest watches it in the room's web page
            if (out.has("live_id")) out.addProperty("h5_ur", "${base}/page/liveRoom" + Json.str(out, "live_id"));
            if (out.has("anchor")) synchronized (this) { // its hosts as the room's host card reads them (fans, coins given)
                JsonArray hosts = new JsonArray();
                for (JsonObject an : Json.list(out.get("anchor"))) hosts.add(Json.with(an, person(r, Json.str(an, "userid"))));
                out.add("anchor", hosts);
            }
            return out;
        });
        on("live-show/exit", this::exit);
        on("live-room/exitRoom", this::exit);
        on("live-room/recoveryGroup", r -> room(r.get("live_id")) == null ? fail(-1, "直播间不存在")
                : ok(Json.obj("status", live(room(r.get("live_id"))) ? 1 : 0)));
        on("live-room/heartbeat", this::heartbeat);
        on("live-room/fmHeart", this::heartbeat);
        on("live-room/lianmaiList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String uid : viewers(r.get("live_id")))
                if (!uid.startsWith("guest:")) out.add(Json.obj("status", "0", "uid_info", person(r, uid)));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // chat records and replays
        on("live-room/recordLog", r -> {
            JsonObject u = me(r), room = room(r.get("live_id", "id"));
            if (u == null) return fail(401, "请先登录");
            if (room == null) return fail(-1, "直播间不存在");
            if (r.get("content").isBlank()) return fail(1, "内容不能为空");
            room.getAsJsonArray("chat").add(Json.obj("grpSendName", Json.str(u, "nickname"), "content", r.get("content"), "type", 0,
                    "time", System.currentTimeMillis()));
            return ok(null);
        });
        on("live-show/recordList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : rooms.values())
                if (room.has("host_uid") && room.get("status").getAsInt() == 2) out.add(0, Json.obj("uid_info", person(r, Json.str(room, "host_uid")),
                        "vod_info", Json.obj("id", room.get("live_id"), "host_uid", room.get("host_uid"), "file_id", "f" + Json.str(room, "live_id"),
                                "title", room.get("title"), "cover", room.get("cover"), "thumbup", Json.str(room, "likes"), "play_url", playUrl(room),
                                "kai_time", room.get("kai_time"), "share_url", share(room), "memsize", String.valueOf(room.get("seen").getAsInt()), "file_type", 1)));
            return ok(Json.obj("data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20)))));
        });
        on("bs/review", r -> {
            JsonObject room = record(r.get("id", "live_id"));
            if (room == null) return fail(-1, "回放不存在");
            JsonObject out = enter(r, room);
            out.addProperty("play_type", "回放");
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(room, "bsid"));
            if (s != null) { // a station programme's replay names its station
                out.addProperty("bsid", Json.str(s, "id"));
                out.addProperty("bs_name", Json.str(s, "name"));
            }
            return out;
        });
        on("bs/notice", r -> {
            JsonObject room = record(r.get("id", "live_id"));
            if (room == null) return fail(-1, "回放不存在");
            List<JsonObject> chat = Json.list(room.get("chat"));
            // what viewers of the replay said (comment/add on the replay, newest first) follows the show's own chat
            List<JsonObject> said = st.comments("c" + Json.str(room, "live_id"));
            for (int i = said.size() - 1; i >= 0; i--) chat.add(Json.obj("grpSendName", said.get(i).get("nickname"), "content", said.get(i).get("content"), "type", 0));
            return flat(Json.obj("data", Json.arr(Json.page(chat, r.num("page", 1), 20)), "sum", chat.size(), "max_id", chat.size(),
                    "anchor", Json.arr(anchors(r, room))));
        });
        on("bs/exitRecord", r -> {
            JsonObject room = record(r.get("id", "live_id"));
            if (room != null) like(room, r.num("like", 0));
            return ok(null);
        });
        // a scheduled show: its room once its host has opened one, else its preview
        on("live-room/enterYugao", r -> {
            JsonObject p = ProgramA.find(a.getAsJsonArray("livePreviews"), r.get("live_id", "id"));
            if (p == null) return fail(-1, "预告不存在");
            JsonObject open = null;
            for (JsonObject room : rooms.values())
                if (Json.str(room, "host_uid").equals(Json.str(p, "host")) && live(room)) open = room;
            JsonObject host = person(r, Json.str(p, "host"));
            host.addProperty("is_follow", host.get("is_follow").getAsInt() == 1);
            return flat(Json.obj("live_id", open == null ? Json.str(p, "id") : Json.str(open, "live_id"), "state", open == null ? 0 : 1, "title", p.get("title"),
                    "notice_content", p.get("notice"), "background", p.get("cover"), "kaibo_time", startOf(p), "share_image", p.get("cover"),
                    "share_url", "${base}/page/livePreviews" + Json.str(p, "id"), "xcx_url", "", "uid_info", host));
        });
        // shares and subscriptions
        ApiServer.Handler share = r -> {
            String key = r.get("id", "live_id", "cid");
            if (key.isEmpty()) return fail(1, "缺少分享内容");
            return ok(Json.obj("num", shares.merge(key, 1, Integer::sum)));
        };
        on("live-room/shareReport", share);
        on("news/addShare", share);
        on("live-room/addSubscribe", r -> subscribe(r, true));
        on("live-room/delSubscribe", r -> subscribe(r, false));
        // topics
        on("live-room/topicList", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject room = room(r.get("live_id"));
            List<JsonObject> all = room != null ? Json.list(room.get("topics")) : Json.list(st.seed.get("topics"));
            for (JsonObject t : all)
                if (Json.str(t, "title").contains(r.get("keyword")))
                    out.add(Json.obj("id", t.get("id"), "title", t.get("title"), "views", Json.str(t, "views"), "tag", Json.str(t, "status"), "index", out.size() + 1));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        on("live-room/addTopic", r -> {
            JsonObject room = hosted(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            if (r.get("title").isBlank()) return fail(1, "请填写话题");
            JsonObject t = Json.obj("id", st.id(), "title", r.get("title"), "intro", r.get("intro"), "status", 0, "views", "0");
            room.getAsJsonArray("topics").add(t);
            return ok(t);
        });
        on("live-room/releaseTopic", r -> topic(r, 1));
        on("live-room/closeTopic", r -> topic(r, 2));
        on("live-room/topicId", r -> {
            JsonObject room = room(r.get("live_id"));
            if (room == null) return fail(-1, "直播间不存在");
            JsonObject t = current(room);
            return flat(Json.obj("status", t == null ? 0 : 1, "topic_id", t == null ? "0" : Json.str(t, "id")));
        });
        // draws: the seed's prize draws; a host publishes one, viewers draw once each (after its tasks), prizes go first come
        on("live-room/draw", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : Json.list(a.get("liveDraws"))) out.add(Json.obj("id", d.get("id"), "title", d.get("title")));
            return ok(Json.arr(out));
        });
        on("live-room/publishDraw", r -> {
            JsonObject room = hosted(r), d = ProgramA.find(a.getAsJsonArray("liveDraws"), r.get("id", "draw_id"));
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            if (d == null) return fail(-2, "未设置抽奖");
            room.add("draw", Json.obj("id", d.get("id"), "title", d.get("title"), "prize", d.get("prize"), "left", d.get("count"), "state", 1,
                    "tasks", d.has("tasks") ? d.get("tasks") : new JsonArray(), "drawn", new JsonObject(), "done", new JsonObject()));
            return ok(null);
        });
        on("live-room/closeDraw", r -> {
            JsonObject room = hosted(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            if (room.has("draw")) room.getAsJsonObject("draw").addProperty("state", 2);
            return ok(null);
        });
        on("live-room/checkDraw", r -> {
            JsonObject room = room(r.get("live_id")), d = room == null ? null : room.getAsJsonObject("draw");
            if (room == null) return Json.obj("error_code", -1, "error_msg", "直播间不存在");
            return Json.obj("error_code", 0, "error_msg", "请求成功", "draw_id", d == null ? 0 : d.get("id").getAsInt(), "state", d == null ? 0 : d.get("state").getAsInt());
        });
        on("live-show/kDraw", r -> {
            JsonObject d = draw(r);
            if (d == null) return fail(-2, "未设置抽奖");
            JsonElement mine = me(r) == null ? null : d.getAsJsonObject("drawn").get(Json.str(me(r), "id"));
            return flat(Json.obj("chou", mine == null ? 1 : mine.getAsJsonObject().get("win").getAsBoolean() ? 2 : 3, "title", d.get("title"), "prize", d.get("prize")));
        });
        on("live-show/drawLottery", r -> {
            JsonObject u = me(r), d = draw(r);
            if (u == null) return fail(401, "请先登录");
            if (d == null || d.get("state").getAsInt() != 1) return fail(-3, "抽奖未开始或已结束");
            String uid = Json.str(u, "id");
            if (d.getAsJsonObject("drawn").has(uid)) return fail(2, "你已经抽过奖了");
            for (JsonObject t : Json.list(d.get("tasks")))
                if (!d.getAsJsonObject("done").has(uid + "|" + Json.str(t, "type"))) return fail(3, "请先完成任务：" + Json.str(t, "text"));
            boolean win = d.get("left").getAsInt() > 0;
            if (win) d.addProperty("left", d.get("left").getAsInt() - 1);
            d.getAsJsonObject("drawn").add(uid, Json.obj("win", win, "time", Store.now()));
            return flat(Json.obj("is_win", win ? 1 : 0, "prize", win ? Json.str(d, "prize") : "", "title", d.get("title")));
        });
        on("live-room/winner", r -> {
            JsonObject d = draw(r);
            List<JsonObject> out = new ArrayList<>();
            if (d != null) for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("drawn").entrySet()) {
                JsonObject w = e.getValue().getAsJsonObject(), p = person(r, e.getKey());
                if (w.get("win").getAsBoolean()) out.add(Json.obj("user_info", p, "nickname", p.get("nickname"), "image", p.get("image"),
                        "time", w.get("time"), "prize", d.get("prize")));
            }
            return ok(Json.arr(Json.page(out, r.num("page", 1), 20)));
        });
        on("live-room/getUserTask", r -> {
            JsonObject d = draw(r), u = me(r);
            List<JsonObject> out = new ArrayList<>();
            if (d != null) for (JsonObject t : Json.list(d.get("tasks")))
                out.add(Json.with(t, Json.obj("status", u != null && d.getAsJsonObject("done").has(Json.str(u, "id") + "|" + Json.str(t, "type")) ? 1 : 0)));
            return ok(Json.arr(out));
        });
        on("live-room/addTask", r -> {
            JsonObject d = draw(r), u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (d == null) return fail(-2, "未设置抽奖");
            d.getAsJsonObject("done").addProperty(Json.str(u, "id") + "|" + r.get("type"), Store.now());
            return ok(null);
        });
        // red envelopes: paid from the host's score (type 1) or coins (type 2), split into packets, grabbed once each
        ApiServer.Handler wallet = r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            return flat(Json.obj("coin", balance(u, "coin"), "coin_num", String.valueOf(balance(u, "coin")), "score", String.valueOf(balance(u, "score")),
                    "max_num", 100, "msg", "红包个数1-100个，每个至少1"));
        };
        on("live-show/getCoinBySomeone", wallet);
        on("live-show/giveRedEnvelopes", r -> {
            JsonObject room = hosted(r), u = me(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            int count = r.num("amount", r.num("total_amount", 0)), total = r.num("total", 0);
            String pay = r.num("type", 2) == 1 ? "score" : "coin";
            if (count < 1 || count > 100 || total < count) return fail(1, "红包金额或个数不正确");
            if (balance(u, pay) < total) return fail(2, "score".equals(pay) ? "积分不足" : "花生币余额不足");
            if (live(reds.get(Json.str(room, "red")))) return fail(3, "还有红包未领完");
            earn(u, pay, -total, "发红包");
            JsonArray packets = new JsonArray();
            for (int i = 0, left = total; i < count; i++) {
                int n = i == count - 1 ? left : r.num("grab_type", 2) == 2 ? 1 + random.nextInt(Math.max(1, 2 * (left - (count - i)) / (count - i) + 1)) : total / count;
                n = Math.min(n, left - (count - i - 1));
                packets.add(n);
                left -= n;
            }
            String id = String.valueOf(st.id());
            reds.put(id, Json.obj("id", id, "live_id", room.get("live_id"), "host", Json.str(u, "id"), "type", "score".equals(pay) ? 1 : 2,
                    "total", total, "count", count, "packets", packets, "grabs", new JsonArray(), "password", r.num("is_password", 0) == 1 ? r.get("content") : "",
                    "tip", r.get("tip_msg", "content"), "status", 1));
            room.addProperty("red", id);
            return flat(Json.obj("id", id, "error_msg", ""));
        });
        on("live-show/getRedEnvelopes", r -> {
            JsonObject u = me(r), red = reds.get(r.get("red_id"));
            if (u == null) return fail(401, "请先登录");
            if (red == null) return fail(-1, "红包不存在");
            String uid = Json.str(u, "id");
            if (grabbed(red, uid) != null) return fail(2, "你已经领过这个红包了");
            if (!live(red) || red.getAsJsonArray("packets").size() == 0) return flat(Json.obj("amount", "", "type", red.get("type"), "times", 0));
            if (!Json.str(red, "password").isEmpty() && !Json.str(red, "password").equals(r.get("content"))) return fail(3, "口令不正确");
            int n = red.getAsJsonArray("packets").remove(0).getAsInt();
            red.getAsJsonArray("grabs").add(Json.obj("uid", uid, "amount", n, "time", Store.now()));
            String pay = red.get("type").getAsInt() == 1 ? "score" : "coin";
            earn(u, pay, n, "抢到红包");
            return flat(Json.obj("amount", String.valueOf(n), "type", red.get("type"), "times", 1));
        });
        on("live-room/redEnvelopeInfo", r -> {
            JsonObject red = reds.get(r.get("red_id")), u = me(r);
            if (red == null) return fail(-1, "红包不存在");
            JsonObject mine = u == null ? null : grabbed(red, Json.str(u, "id"));
            boolean can = mine == null && live(red) && red.getAsJsonArray("packets").size() > 0;
            return ok(Json.obj("redId", red.get("id"), "tip_msg", red.get("tip"), "state", can ? 1 : 2, "red_type", red.get("type"),
                    "amount", mine != null ? Json.str(mine, "amount") : Json.str(red, "total"), "user_info", person(r, Json.str(red, "host"))));
        });
        on("live-room/checkSendRed", r -> {
            JsonObject room = room(r.get("live_id"));
            if (room == null) return fail(-1, "直播间不存在");
            JsonObject red = reds.get(Json.str(room, "red"));
            return flat(Json.obj("state", !live(red) ? 1 : red.getAsJsonArray("packets").size() > 0 ? 2 : 3));
        });
        on("live-room/redEnvelopesList", r -> {
            JsonObject red = reds.get(r.get("red_id"));
            if (red == null) return fail(-1, "红包不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Json.list(red.get("grabs")))
                out.add(Json.obj("user_info", person(r, Json.str(g, "uid")), "amount", Json.str(g, "amount"), "time", g.get("time")));
            return flat(Json.obj("list", Json.arr(out), "total", Json.str(red, "total"), "type", red.get("type"), "receive_num", String.valueOf(out.size())));
        });
        on("live-room/closeRed", r -> {
            JsonObject room = hosted(r), red = room == null ? null : reds.get(Json.str(room, "red"));
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            if (live(red)) { // what nobody grabbed goes back to the host
                red.addProperty("status", 2);
                int left = 0;
                for (JsonElement p : red.getAsJsonArray("packets")) left += p.getAsInt();
                JsonObject host = me(r);
                String pay = red.get("type").getAsInt() == 1 ? "score" : "coin";
                earn(host, pay, left, "红包退回");
            }
            return ok(null);
        });
        // goods
        on("live-show/goodsList", r -> {
            JsonObject room = room(r.get("live_id"));
            List<JsonObject> goods = Json.list(a.get("liveGoods"));
            for (JsonObject g : goods) g.addProperty("is_recommend", room != null && Json.str(g, "id").equals(Json.str(room, "goods")) ? 1 : 0);
            JsonObject host = person(r, room == null ? r.get("host_userid") : Json.str(room, "host_uid"));
            return flat(Json.obj("goods", Json.arr(goods), "host_info", host, "nickname", host.get("nickname"), "image", host.get("image")));
        });
        on("live-show/goodsSwitch", r -> {
            JsonObject room = hosted(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            room.addProperty("open_goods", r.num("open", 0));
            return ok(null);
        });
        on("live-room/recommendGoods", r -> {
            JsonObject room = hosted(r);
            if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
            if (ProgramA.find(a.getAsJsonArray("liveGoods"), r.get("goods_id")) == null) return fail(1, "商品不存在");
            room.addProperty("goods", r.get("goods_id"));
            return ok(null);
        });
        // gifts and rankings
        on("reward/gift", r -> {
            JsonObject u = me(r);
            String pay = r.num("type", 1) == 2 ? "score" : "coin";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : Json.list(a.get("gifts"))) if (pay.equals(Json.str(g, "pay"))) list.add(Json.with(g, Json.obj("price", Json.str(g, "price"), "image", g.get("gif"))));
            return ok(Json.obj("wealth", String.valueOf(u == null ? 0 : balance(u, pay)), "gifts", Json.arr(list)));
        });
        on("reward/add", r -> {
            JsonObject u = me(r), g = ProgramA.find(a.getAsJsonArray("gifts"), r.get("gift"));
            if (u == null) return fail(401, "请先登录");
            if (g == null) return fail(1, "礼物不存在");
            String pay = Json.str(g, "pay");
            int cost = g.get("price").getAsInt() * Math.max(1, r.num("num", 1));
            if (balance(u, pay) < cost) return fail(2, "score".equals(pay) ? "积分不足" : "花生币余额不足，请充值");
            earn(u, pay, -cost, "打赏" + Json.str(g, "title"));
            gifts.add(Json.obj("item", r.get("item_id", "live_id"), "from", Json.str(u, "id"), "to", r.get("receiver"), "pay", pay, "amount", cost,
                    "day", LocalDate.now().toString(), "gift", Json.str(g, "id")));
            return Json.with(ok(null), Json.obj("error_msg", "", "msg", "打赏成功")); // the gift panel shows a non-empty error_msg
        });
        // the rewards given to one item (a short video, a post...), latest first
        on("reward/history", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : gifts) {
                if (!Json.str(g, "item").equals(r.get("id", "item_id"))) continue;
                JsonObject u = st.userById(Json.str(g, "from")), gift = ProgramA.find(a.getAsJsonArray("gifts"), Json.str(g, "gift"));
                list.add(0, Json.obj("id", list.size() + 1, "total", Json.str(g, "amount"), "gid", gift.get("id"), "type", "coin".equals(Json.str(g, "pay")) ? 1 : 2,
                        "item_id", g.get("item"), "create_time", g.get("day"), "create_uid", u.get("id"),
                        "gift", Json.obj("id", gift.get("id"), "name", gift.get("title"), "icon", gift.get("gif"), "image", gift.get("gif")),
                        "user", Json.obj("userid", u.get("id"), "nickname", u.get("nickname"), "image", ProgramA.image(u, Json.str(u, "id")))));
            }
            return ok(Json.obj("num", String.valueOf(list.size()), "list", Json.arr(Json.page(list, r.num("page", 1), r.num("pcount", 8)))));
        });
        on("live-room/rewardList", r -> rank(r, "from", r.get("live_id", "item_id")));
        on("live-room/anchorRank", r -> rank(r, "to", ""));
        on("live-room/columnThumbUpRank", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Json.list(st.seed.get("stations"))) {
                if (!"room".equals(Json.str(s, "kind"))) continue;
                int likes = 0;
                for (JsonObject room : rooms.values()) if (Json.str(room, "bsid").equals(Json.str(s, "id"))) likes += room.get("likes").getAsInt();
                java.util.Set<String> hosts = new java.util.LinkedHashSet<>(); // the station's hosts, named as the rooms name them
                for (JsonObject p : Json.list(s.get("programmes"))) hosts.add(Json.str(ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(p, "anchor")), "name"));
                out.add(Json.obj("id", s.get("id"), "rid", s.get("id"), "bsid", s.get("id"), "type", 1, "name", s.get("name"), "img", s.get("logo"),
                        "host_uids", String.join("、", hosts), "thumb_up", String.valueOf(likes)));
            }
            out.sort((x, y) -> Integer.parseInt(Json.str(y, "thumb_up")) - Integer.parseInt(Json.str(x, "thumb_up")));
            for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", i + 1);
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // applying to host
        on("live-show/serviceAgreement", r -> flat(Json.obj("data", Json.arr(List.of(
                Json.obj("title", "主播入驻协议", "url", "${base}/page/hostAgreement"), Json.obj("title", "直播行为规范", "url", "${base}/page/hostRules"))))));
        on("live-show/apply", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            if (r.get("identity_name").isBlank()) return fail(1, "请填写真实姓名");
            if (!r.get("identity_number").matches("\\d{17}[\\dXx]")) return fail(2, "身份证号码不正确");
            if (!r.get("identity_phone").matches("1\\d{10}")) return fail(3, "手机号格式不正确");
            if (r.get("identity_document1").isEmpty() || r.get("identity_document2").isEmpty()) return fail(4, "请上传身份证正反面照片");
            // the application is stored and reviewed as it arrives: a number whose check digit fails, or an applicant under 18, is
            // refused with the reason (allow 4); else the user becomes an ordinary anchor (allow 5, anchor_type 2)
            String reason = review(r.get("identity_number"));
            applications.put(Json.str(u, "id"), Json.obj("name", r.get("identity_name"), "time", Store.now(), "reason", reason,
                    "documents", Json.arr(List.of(r.get("identity_document1"), r.get("identity_document2")))));
            u.addProperty("allow", reason.isEmpty() ? 5 : 4);
            if (reason.isEmpty()) u.addProperty("anchor_type", 2);
            // the review's outcome reaches the applicant as a system notice (status 31; live 2 refused, to apply again)
            st.post(Json.obj("kind", "notice", "uid", Json.str(u, "id"), "status", 31, "live", reason.isEmpty() ? 1 : 2,
                    "msg", reason.isEmpty() ? "主播申请已通过" : "主播申请未通过", "content", reason, "read", false));
            return ok(null);
        });
        // the ID pictures the application sends (multipart "Filedata"); /img/* serves a placeholder picture for the name
        on("common/upload", r -> {
            if (me(r) == null) return fail(401, "请先登录");
            String name = r.get("Filedata", "file");
            if (name.isEmpty()) return fail(1, "请选择图片");
            return ok(Json.obj("url", "${base}/img/upload" + st.id() + "-" + name.replaceAll("[^A-Za-z0-9._-]", ""), "width", 64, "height", 64));
        });
        on("live-show/reason", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(401, "请先登录");
            JsonObject app = applications.get(Json.str(u, "id"));
            return app == null ? fail(1, "没有申请记录") : flat(Json.obj("data", app.get("reason")));
        });
    }

    /** Why an application with this ID number is refused: its check digit (GB 11643) or the applicant's age; "" when it passes. */
    static String review(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return "身份证号码校验未通过，请核对后重新申请";
        try {
            LocalDate born = LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (born.plusYears(18).isAfter(LocalDate.now())) return "申请人未满18周岁";
        } catch (java.time.format.DateTimeParseException e) {
            return "身份证号码中的出生日期不正确";
        }
        return "";
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }

    private JsonObject me(ApiServer.Req r) {
        return st.session(r.get("sessionid", "Sessionid", "token"));
    }

    /** Changes a balance; a change of points is kept in the user's points record. */
    private void earn(JsonObject u, String pay, int delta, String why) {
        if ("score".equals(pay)) st.score(u, delta, why);
        else u.addProperty(pay, balance(u, pay) + delta);
    }

    private static int balance(JsonObject u, String kind) {
        return u.has(kind) ? u.get(kind).getAsInt() : 0;
    }

    /** A room's state by live id: a host room, or a station's room made on first use; null when neither. */
    private JsonObject room(String liveId) {
        JsonObject room = rooms.get(liveId);
        if (room == null) {
            long live = ProgramA.num(liveId);
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), String.valueOf(live / 10000));
            if (s == null || live < 10000) return null;
            room = Json.obj("live_id", liveId, "room_id", "room" + Json.str(s, "id"), "bsid", Json.str(s, "id"), "title", s.get("name"),
                    "cover", s.get("logo"), "kai_time", Store.now());
            rooms.put(liveId, room);
        }
        for (String list : new String[]{"topics", "chat"}) if (!room.has(list)) room.add(list, new JsonArray());
        for (String n : new String[]{"likes", "seen", "status"}) if (!room.has(n)) room.addProperty(n, 0);
        return room;
    }

    /** The caller's own host room named by live_id (or id), else null. */
    private JsonObject hosted(ApiServer.Req r) {
        JsonObject u = me(r), room = room(r.get("live_id", "id"));
        return u != null && room != null && Json.str(room, "host_uid").equals(Json.str(u, "id")) ? room : null;
    }

    /** A host room or a station room with a programme on air is live; a red envelope is live while open. */
    private boolean live(JsonObject o) {
        if (o == null) return false;
        if (o.has("host_uid") || o.has("packets")) return o.get("status").getAsInt() == 1;
        JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(o, "bsid"));
        JsonObject on = s == null ? null : ProgramA.now(s);
        return on != null && ProgramA.liveId(s, on).equals(Json.str(o, "live_id"));
    }

    private JsonObject start(JsonObject room) {
        room.addProperty("status", 1);
        room.addProperty("kai_time", Store.now());
        room(Json.str(room, "live_id"));
        return flat(Json.obj("live_id", room.get("live_id"), "room_id", room.get("room_id"), "push_url", "${base}/push/" + Json.str(room, "room_id"),
                "share_url", share(room), "coin", 0));
    }

    private JsonObject close(ApiServer.Req r, String info) {
        JsonObject room = hosted(r);
        if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
        room.addProperty("status", 2);
        room.addProperty("info", r.get("info").isEmpty() ? info : r.get("info"));
        return ok(Json.obj("views", room.get("seen"), "like_count", room.get("likes")));
    }

    private static String share(JsonObject room) {
        return "${base}/page/live" + Json.str(room, "live_id");
    }

    private static String playUrl(JsonObject room) {
        return "${base}/media/live" + Json.str(room, "live_id") + ".flv";
    }

    private List<String> viewers(String liveId) {
        return st.who("view", liveId);
    }

    private void like(JsonObject room, int n) {
        room.addProperty("likes", room.get("likes").getAsInt() + Math.max(0, n));
    }

    /** Enter a host room: the viewer is counted (the host is not) and gets the room's state. */
    private JsonObject enter(ApiServer.Req r, JsonObject room) {
        JsonObject u = me(r);
        String id = Json.str(room, "live_id"), uid = u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id");
        boolean host = uid.equals(Json.str(room, "host_uid"));
        if (!host && live(room) && !st.marked("view", id, uid)) {
            st.mark("view", id, uid, true);
            room.addProperty("seen", room.get("seen").getAsInt() + 1);
        }
        JsonObject t = current(room);
        return flat(Json.obj("live_id", id, "room_id", room.get("room_id"), "title", room.get("title"), "info", Json.str(room, "intro"), "cover", room.get("cover"),
                "play_url", playUrl(room), "share_url", share(room), "share_image", room.get("cover"), "viewer_count", String.valueOf(viewers(id).size()),
                "like_count", room.get("likes"), "stream_status", live(room) ? 1 : 0, "role", host ? 1 : 2, "is_cele_anchor", host ? 1 : 0, "type", Json.str(room, "type").isEmpty() ? "2" : Json.str(room, "type"), "time", room.get("kai_time"),
                "screen", Json.str(room, "screen").isEmpty() ? 0 : room.get("screen").getAsInt(), "is_subscribe", u != null && st.marked("sub", id, uid) ? 1 : 0,
                "is_open_goods", Json.str(room, "open_goods").equals("1") ? 1 : 0, "open_goods_anchor_userid", Json.str(room, "host_uid"),
                "topic", t == null ? null : topicItem(t), "anchor", Json.arr(anchors(r, room)), "push_url", host ? "${base}/push/" + Json.str(room, "room_id") : "",
                "start_play_time", 0, "notice", ""));
    }

    private JsonObject exit(ApiServer.Req r) {
        JsonObject u = me(r), room = room(r.get("live_id"));
        if (room == null) return fail(-1, "直播间不存在");
        String uid = u == null ? "guest:" + r.get("devID", "devid") : Json.str(u, "id");
        if (uid.equals(Json.str(room, "host_uid"))) room.addProperty("status", 2); // the host leaving ends the room
        st.mark("view", Json.str(room, "live_id"), uid, false);
        like(room, r.num("like", 0));
        return ok(Json.obj("viewer_count", viewers(Json.str(room, "live_id")).size()));
    }

    /** Heartbeat of a watcher or host (live-room/heartbeat, fmHeart): the room's state now. */
    private JsonObject heartbeat(ApiServer.Req r) {
        JsonObject room = room(r.get("live_id"));
        if (room == null) return fail(-1, "直播间不存在");
        String id = Json.str(room, "live_id");
        JsonObject d = room.getAsJsonObject("draw"), red = reds.get(Json.str(room, "red")), t = current(room);
        List<JsonObject> online = new ArrayList<>(), tasks = new ArrayList<>();
        for (String uid : viewers(id)) if (!uid.startsWith("guest:")) online.add(person(r, uid));
        boolean drawing = d != null && d.get("state").getAsInt() == 1;
        if (drawing) tasks = Json.list(d.get("tasks"));
        JsonObject goods = ProgramA.find(a.getAsJsonArray("liveGoods"), Json.str(room, "goods"));
        return flat(Json.obj("views", viewers(id).size(), "status", live(room) ? 1 : 0, "stream_status", live(room) ? 1 : 0, "colse_order", live(room) ? 0 : 1,
                "bsid", Json.str(room, "bsid"), "time", Store.now(), "like_count", room.get("likes"), "topic", t == null ? null : topicItem(t),
                "anchor", Json.arr(anchors(r, room)), "online_users", Json.arr(online), "draw", drawing ? d.get("id").getAsInt() : 0,
                "draw_task", drawing && !tasks.isEmpty() ? 1 : 0, "task", Json.arr(tasks), "red_envelope", live(red) ? red.get("id").getAsInt() : 0,
                "is_red", live(red) && red.getAsJsonArray("packets").size() > 0 ? 1 : 0, "red_content", live(red) ? Json.str(red, "tip") : "",
                "is_open_goods", Json.str(room, "open_goods").equals("1") ? 1 : 0, "open_goods_anchor_userid", Json.str(room, "host_uid"),
                "anchor_recommend_goods", goods, "notice", ""));
    }

    /** The live rooms now: the hosts' open rooms, then the stations' on-air programmes. */
    private List<JsonObject> liveRooms(ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : new ArrayList<>(rooms.values()))
            if (room.has("host_uid") && live(room)) out.add(liveEntity(r, room, 4, List.of(person(r, Json.str(room, "host_uid")))));
        for (JsonObject s : Json.list(st.seed.get("stations"))) {
            JsonObject on = "room".equals(Json.str(s, "kind")) ? ProgramA.now(s) : null;
            if (on == null) continue;
            JsonObject room = room(ProgramA.liveId(s, on));
            room.addProperty("title", Json.str(on, "name"));
            out.add(liveEntity(r, room, 2, List.of(person(r, Json.str(on, "anchor")))));
        }
        return out;
    }

    /** The seed's graphic lives as list entries (model 1, opened by content id). */
    private List<JsonObject> graphicLives(ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Json.list(a.get("graphicLives")))
            out.add(Json.obj("live_id", g.get("id"), "contentid", Json.str(g, "id"), "title", g.get("title"), "thumb", g.get("cover"), "live_status", 1,
                    "live_status_name", "直播中", "model_type", 1, "model_name", "活动直播", "content", g.get("intro"),
                    "views", String.valueOf(viewers("g" + Json.str(g, "id")).size()), "host", Json.arr(List.of(person(r, Json.str(g, "anchor")))), "titleBars", new JsonArray()));
        return out;
    }

    /** The seed's scheduled shows still ahead (model 4, start in epoch seconds: days ahead at a time of day). */
    private List<JsonObject> previews(ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Json.list(a.get("livePreviews"))) {
            long start = startOf(p);
            if (start <= System.currentTimeMillis() / 1000) continue;
            out.add(Json.obj("live_id", p.get("id"), "contentid", Json.str(p, "id"), "title", p.get("title"), "thumb", p.get("cover"), "live_status", 0,
                    "live_status_name", "预告", "model_type", 4, "model_name", "网络直播", "kaibo_time", start, "notice_content", p.get("notice"),
                    "kai_time", java.time.Instant.ofEpochSecond(start).atZone(java.time.ZoneId.systemDefault()).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm")) + " 开播",
                    "content", p.get("notice"), "views", "0", "host", Json.arr(List.of(person(r, Json.str(p, "host")))), "titleBars", new JsonArray()));
        }
        return out;
    }

    private static long startOf(JsonObject preview) {
        return LocalDate.now().plusDays(preview.get("inDays").getAsInt()).atTime(java.time.LocalTime.parse(Json.str(preview, "at")))
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** The 活动直播 tab: the graphic lives, then yesterday's programmes of the stations' rooms as replays (model 3). */
    private List<JsonObject> activityLives(ApiServer.Req r) {
        List<JsonObject> out = graphicLives(r);
        LocalDate day = LocalDate.now().minusDays(1);
        for (JsonObject s : Json.list(st.seed.get("stations")))
            if ("room".equals(Json.str(s, "kind"))) for (JsonObject p : Json.list(s.get("programmes"))) {
                String id = recordId(s, day, p);
                out.add(Json.obj("live_id", id, "contentid", id, "title", p.get("name"), "thumb", s.get("logo"), "live_status", 2, "live_status_name", "回听",
                        "model_type", 3, "model_name", Json.str(s, "name"), "bsid", s.get("id"), "content", s.get("name") + " " + day + " " + Json.str(p, "start"),
                        "views", String.valueOf(viewers(id).size()), "host", Json.arr(List.of(person(r, Json.str(p, "anchor")))), "titleBars", new JsonArray()));
            }
        return out;
    }

    /** A station programme's replay id as the programme lists give it: station id, day (yyyyMMdd), start (HHmm). */
    private static String recordId(JsonObject station, LocalDate day, JsonObject programme) {
        return Json.str(station, "id") + day.toString().replace("-", "") + Json.str(programme, "start").replace(":", "");
    }

    /** A replay by id: a host's room, or a station programme that is over (its record made on first use); else null. */
    private JsonObject record(String id) {
        if (rooms.containsKey(id) || !id.matches("\\d+\\d{12}")) return room(id);
        JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), id.substring(0, id.length() - 12));
        if (s == null) return null;
        LocalDate day;
        try {
            day = LocalDate.parse(id.substring(id.length() - 12, id.length() - 4), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
        for (JsonObject p : Json.list(s.get("programmes")))
            if (recordId(s, day, p).equals(id) && (day.isBefore(LocalDate.now()) || day.equals(LocalDate.now()) && ProgramA.programmeState(p) == 2)) {
                JsonObject room = Json.obj("live_id", id, "room_id", "room" + Json.str(s, "id"), "bsid", Json.str(s, "id"), "title", p.get("name"),
                        "cover", s.get("logo"), "kai_time", day + " " + Json.str(p, "start") + ":00", "anchor", Json.str(p, "anchor"), "status", 2);
                rooms.put(id, room);
                return room(id);
            }
        return null;
    }

    private JsonObject liveEntity(ApiServer.Req r, JsonObject room, int model, List<JsonObject> host) {
        return Json.obj("live_id", room.get("live_id"), "room_id", room.get("room_id"), "title", room.get("title"), "thumb", room.get("cover"),
                "live_status", 1, "live_status_name", "直播中", "model_type", model, "model_name", model == 2 ? "电台直播" : "网络直播",
                "kai_time", room.get("kai_time"), "views", String.valueOf(viewers(Json.str(room, "live_id")).size()), "content", Json.str(room, "intro"),
                "bsid", (int) ProgramA.num(Json.str(room, "bsid")), "contentid", room.get("live_id"), "host", Json.arr(host), "titleBars", new JsonArray());
    }

    private List<JsonObject> anchors(ApiServer.Req r, JsonObject room) {
        if (room.has("host_uid")) return List.of(person(r, Json.str(room, "host_uid")));
        if (room.has("anchor")) return List.of(person(r, Json.str(room, "anchor"))); // a programme's replay
        JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(room, "bsid"));
        JsonObject on = s == null ? null : ProgramA.now(s);
        return on == null ? List.of() : List.of(person(r, Json.str(on, "anchor")));
    }

    /** A user or seed anchor in the fields the live models read (LiveHostInfo, AnchorInfo, UserBean, User). */
    private JsonObject person(ApiServer.Req r, String id) {
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), id), u = st.userById(id), me = me(r);
        int given = 0;
        for (JsonObject g : gifts) if (id.equals(Json.str(g, "to")) && "coin".equals(Json.str(g, "pay"))) given += g.get("amount").getAsInt();
        return Json.obj("id", id, "userid", id, "nickname", an != null ? Json.str(an, "name") : u == null ? "" : Json.str(u, "nickname"),
                "image", an != null ? Json.str(an, "avatar") : ProgramA.image(u, id), "gender", u == null ? "" : Json.str(u, "gender"),
                "level", "1", "fans", String.valueOf(st.count("follow", id)), "is_follow", me != null && st.marked("follow", id, Json.str(me, "id")) ? 1 : 0,
                "follow", me != null && st.marked("follow", id, Json.str(me, "id")), "coin_num", String.valueOf(given), "score", "0");
    }

    private JsonObject subscribe(ApiServer.Req r, boolean on) {
        JsonObject u = me(r);
        if (u == null) return fail(401, "请先登录");
        String id = r.get("rid", "live_id", "id");
        if (id.isEmpty()) return fail(1, "缺少直播间");
        st.mark("sub", id, Json.str(u, "id"), on);
        return Json.with(ok(Json.obj("is_subscribe", on ? 1 : 0)), Json.obj("msg", on ? "订阅成功" : "已取消订阅"));
    }

    /** Release (1) or close (2) one of the room's topics; a released topic is the room's current one. */
    private JsonObject topic(ApiServer.Req r, int status) {
        JsonObject room = hosted(r);
        if (room == null) return fail(-1, "直播间不存在或不是你的直播间");
        JsonObject found = null;
        for (JsonElement e : room.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (status == 1 && t.get("status").getAsInt() == 1) t.addProperty("status", 2);
            if (Json.str(t, "id").equals(r.get("topic_id"))) found = t;
        }
        if (found == null) return fail(1, "话题不存在");
        found.addProperty("status", status);
        if (status == 1) found.addProperty("views", String.valueOf(viewers(Json.str(room, "live_id")).size()));
        return ok(null);
    }

    private static JsonObject current(JsonObject room) {
        for (JsonElement e : room.getAsJsonArray("topics")) if (e.getAsJsonObject().get("status").getAsInt() == 1) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject topicItem(JsonObject t) {
        return Json.obj("id", t.get("id"), "title", t.get("title"), "intro", t.get("intro"), "views", Json.str(t, "views"), "tag", 1, "index", 1);
    }

    /** The room's published draw when it is the one asked for (draw_id, or any when none is named). */
    private JsonObject draw(ApiServer.Req r) {
        JsonObject room = room(r.get("live_id")), d = room == null ? null : room.getAsJsonObject("draw");
        return d != null && (r.get("draw_id").isEmpty() || Json.str(d, "id").equals(r.get("draw_id"))) ? d : null;
    }

    private static JsonObject grabbed(JsonObject red, String uid) {
        for (JsonObject g : Json.list(red.get("grabs"))) if (Json.str(g, "uid").equals(uid)) return g;
        return null;
    }

    /**
     * A gift ranking: senders of one room (by = "from", item = live id) or receivers of all rooms (by = "to"), summed by
     * rg_type (2 score, else coin) within datetype (1 today, 2 this week, 3 this month, else all).
     */
    private JsonObject rank(ApiServer.Req r, String by, String item) {
        String pay = r.num("rg_type", 1) == 2 ? "score" : "coin";
        int days = switch (r.num("datetype", 0)) { case 1 -> 1; case 2 -> 7; case 3 -> 31; default -> Integer.MAX_VALUE; };
        Map<String, Integer> sums = new LinkedHashMap<>();
        int all = 0;
        for (JsonObject g : gifts) {
            boolean recent = days == Integer.MAX_VALUE || !LocalDate.parse(Json.str(g, "day")).isBefore(LocalDate.now().minusDays(days - 1));
            if (!pay.equals(Json.str(g, "pay")) || !recent || (!item.isEmpty() && !item.equals(Json.str(g, "item")))) continue;
            sums.merge(Json.str(g, by), g.get("amount").getAsInt(), Integer::sum);
            all += g.get("amount").getAsInt();
        }
        List<Map.Entry<String, Integer>> order = new ArrayList<>(sums.entrySet());
        order.sort((x, y) -> y.getValue() - x.getValue());
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : order)
            out.add(Json.obj("create_uid", (int) ProgramA.num(e.getKey()), "uid_info", person(r, e.getKey()), "ranking", out.size() + 1, "all_total", String.valueOf(e.getValue())));
        return flat(Json.obj("data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))), "all_coin_num", all));
    }
}
