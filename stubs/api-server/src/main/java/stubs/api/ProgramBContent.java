package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.api.ProgramB.fail;
import static stubs.api.ProgramB.ok;

/**
 * Program B's content routes that ProgramB leaves out (under /xlyt): uploads, pinning a station, the station
 * directory by category (qt radio), a studio's "more" list, coupons and gift boxes, videos. All computed from
 * the seed and from what clients send.
 */
final class ProgramBContent {
    private final ApiServer server;
    private final Store st;

    ProgramBContent(ApiServer server) {
        this.server = server;
        this.st = server.store;
        // uploads: each file part becomes a served picture (imageSrc) or sound (voiceSrc) under its own name
        on("/interactive/multiMediaUpload", r -> {
            List<String> imgs = new ArrayList<>();
            for (String name : r.get("imageSrc").split(",")) if (!name.isBlank()) imgs.add("${base}/img/up" + st.id() + "_" + name.trim());
            String voice = r.get("voiceSrc").isBlank() ? "" : "${base}/media/up" + st.id() + "_" + r.get("voiceSrc").split(",")[0].trim();
            if (imgs.isEmpty() && voice.isEmpty()) return fail(0, "没有文件");
            return Json.with(ok(null, "上传成功"), Json.obj("imgList", String.join(",", imgs), "voiceUrl", voice));
        });
        // pin a station as the user's default one (optType 1 set, 2 clear); the user's tack* fields come back at log-in
        on("/interactive/broadcastingTack", r -> {
            JsonObject u = st.userById(r.get("userId"));
            if (u == null) return fail(0, "请先登录");
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("broadcastId", "broadCastId"));
            if (s == null) return fail(0, "电台不存在");
            String sid = Json.str(s, "id");
            if ("1".equals(r.get("optType"))) {
                synchronized (st) {
                    u.addProperty("tackId", sid);
                    u.addProperty("tackName", Json.str(s, "name"));
                    u.addProperty("tackRadio", sid);
                    u.addProperty("tackAddress", Json.str(s, "stream"));
                    u.addProperty("tackLogo", Json.str(s, "logo"));
                    u.addProperty("tackModel", "1");
                }
                return ok(null, "设置成功");
            }
            if (!"2".equals(r.get("optType"))) return fail(0, "操作类型错误");
            if (!sid.equals(Json.str(u, "tackId"))) return fail(0, "该电台不是默认电台");
            synchronized (st) {
                for (String k : new String[]{"tackId", "tackName", "tackRadio", "tackAddress", "tackLogo", "tackModel"}) u.remove(k);
            }
            return ok(null, "已解除");
        });
        // station directory: the root (0) lists each station category as a Channel plus one Category holding them all
        on("/qt/radio/category/*", r -> {
            int cat = r.rest.isEmpty() ? 0 : (int) ProgramA.num(r.rest.get(0));
            List<JsonObject> out = new ArrayList<>();
            int n = 0;
            for (String name : stationCategories().keySet()) out.add(Json.obj("itemtype", "Channel", "id", String.valueOf(++n), "name", name));
            if (cat == 0) out.add(Json.obj("itemtype", "Category", "id", String.valueOf(ALL), "name", "全部分类"));
            else if (cat != ALL) return fail(0, "分类不存在");
            return ok(Json.arr(out));
        });
        on("/qt/radio/item/deviceId/*", r -> {
            int cat = r.rest.isEmpty() ? 0 : (int) ProgramA.num(r.rest.get(0));
            int page = r.rest.size() > 1 ? (int) Math.max(1, ProgramA.num(r.rest.get(1))) : 1;
            List<JsonObject> out = new ArrayList<>();
            List<List<JsonObject>> byCat = new ArrayList<>(stationCategories().values());
            if (cat < 1 || cat > byCat.size()) return ok(new JsonArray());
            for (JsonObject s : byCat.get(cat - 1)) out.add(Json.obj("id", Json.str(s, "id"), "name", s.get("name"), "pic", s.get("logo"),
                    "frequency", s.get("freq"), "playUrl", s.get("stream")));
            return ok(Json.arr(Json.page(out, page, 20)));
        });
        // a studio's "more" list: the station's programmes of today, one over heard from its recording
        on("/djStudio/clickMore", r -> {
            JsonObject s = ProgramA.find(st.seed.getAsJsonArray("stations"), r.get("plateId"));
            if (s == null) return fail(0, "电台不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Json.list(s.get("programmes"))) out.add(Json.obj("id", Json.str(s, "id") + Json.str(p, "start").replace(":", ""),
                    "name", p.get("name"), "descriptions", Json.str(p, "start") + "-" + Json.str(p, "end"), "logo", s.get("logo"),
                    "playUrl", ProgramA.programmeState(p) == 2 ? ProgramB.replay(s, p, java.time.LocalDate.now().toString()) : Json.str(s, "stream"),
                    "type", String.valueOf(ProgramA.programmeState(p)), "radioId", Json.str(s, "id")));
            return Json.with(ok(null), Json.obj("cons", Json.arr(out)));
        });
        // coupons: each activity offers one; type 2 lists the user's bound coupons, others the content's coupon
        on("/giftbox/coupon", r -> {
            List<JsonObject> out = new ArrayList<>();
            boolean claim = "1".equals(r.get("type")) && st.userById(r.get("userId")) != null; // a signed-in user opening a coupon gets it
            for (JsonObject c : coupons())
                if ("2".equals(r.get("type")) ? st.marked("coupon", Json.str(c, "id"), r.get("userId"))
                        : r.get("contentId").isEmpty() || Json.str(c, "contentId").equals(r.get("contentId")) || Json.str(c, "id").equals(r.get("contentId"))) {
                    out.add(c);
                    if (claim && !r.get("contentId").isEmpty()) st.mark("coupon", Json.str(c, "id"), r.get("userId"), true);
                }
            return ok(Json.arr(out));
        });
        on("/giftbox/binding", r -> {
            if (st.userById(r.get("userId")) == null) return fail(0, "请先登录");
            boolean known = coupons().stream().anyMatch(c -> Json.str(c, "id").equals(r.get("couponId")));
            if (!known) return fail(0, "优惠券不存在");
            if (st.marked("coupon", r.get("couponId"), r.get("userId"))) return fail(2, "已领取");
            st.mark("coupon", r.get("couponId"), r.get("userId"), true);
            return ok(null, "领取成功");
        });
        // gift boxes: one per coupon, until the device opened it
        on("/giftbox/getGiftBox", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : coupons()) {
                String gid = "g" + Json.str(c, "id");
                if (st.marked("giftbox", gid, r.get("deviceId"))) continue;
                out.add(Json.obj("giftId", gid, "id", c.get("id"), "title", c.get("title"), "logo", c.get("logo"), "cover", c.get("logo"),
                        "recommendWord", c.get("title"), "isRecommend", "0", "partType", "1", "partCount", "1", "type", "4",
                        "url", c.get("url"), "relationId", c.get("contentId"), "useRule", c.get("useRule")));
            }
            return ok(Json.arr(out));
        });
        on("/giftbox/appClick", r -> {
            st.mark("giftbox", r.get("giftId"), r.get("deviceId"), true);
            return ok(null);
        });
        // one song (SongApi.getSongInfo): the track with its album, counts and the user's marks
        on("/wifimusicbox/songInfo", r -> {
            String id = r.get("songId"), uid = r.get("userId");
            for (JsonObject al : Json.list(st.seed.get("albums"))) {
                JsonObject t = ProgramA.find(al.getAsJsonArray("tracks"), id);
                if (t == null) continue;
                JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
                return Json.with(ok(null), Json.obj("songInfo", Json.with(Json.obj("id", id, "name", t.get("title"), "playUrl", "${base}/media/" + id + ".mp3",
                        "columnId", Json.str(al, "id"), "columnName", al.get("title"), "logoUrl", al.get("cover"),
                        "duration", String.format("%02d:%02d", t.get("duration").getAsInt() / 60, t.get("duration").getAsInt() % 60), "ifDownload", al.has("price") ? 0 : 1,
                        "listenNum", String.valueOf(st.count("play", "s" + id)), "replyNum", String.valueOf(st.comments("b" + id).size()),
                        "isCollect", st.marked("fav", "song:" + id, uid) ? 1 : 0, "isPraise", st.marked("like", "b" + id, uid) ? 1 : 0,
                        "praiseCount", st.count("like", "b" + id),
                        "anchorpersonList", Json.arr(an == null ? List.of() : List.of(Json.obj("anchorpersonId", Json.str(an, "id"),
                                "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar"))))), ProgramB.pay(al, t))));
            }
            return fail(0, "单曲不存在");
        });
        // listening time of a song (SongApi.uploadSongDuration): counts as a play
        on("/wifimusicbox/updateSongDuration", r -> {
            if (r.get("songId").isEmpty()) return fail(0, "单曲不存在");
            st.mark("play", "s" + r.get("songId"), r.get("userId", "mobileId", "deviceId").isEmpty() ? "anon" : r.get("userId", "mobileId", "deviceId"), true);
            return ok(null);
        });
        // the shortcut's anchor list: one tab per station category, the anchors of that category's stations
        on("/anchor/turnHostTypeList", r -> {
            List<JsonObject> out = new ArrayList<>();
            int n = 0;
            for (String name : stationCategories().keySet()) out.add(Json.obj("typeId", String.valueOf(++n), "name", name));
            return ok(Json.arr(out));
        });
        on("/anchor/turnHostList", r -> {
            List<List<JsonObject>> byCat = new ArrayList<>(stationCategories().values());
            int cat = (int) ProgramA.num(r.get("fid"));
            if (cat < 1 || cat > byCat.size()) return ok(new JsonArray());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : byCat.get(cat - 1))
                for (JsonObject an : Json.list(st.seed.get("anchors")))
                    if (Json.str(an, "station").equals(Json.str(s, "id"))) out.add(Json.obj("anchorId", Json.str(an, "id"),
                            "nickName", an.get("name"), "profile", an.get("intro"), "icon", an.get("avatar")));
            return ok(Json.arr(out));
        });
        // the shortcuts' album (resourceType 3) and song (4) lists, most played first
        on("/interactive/getTurnResourceList", r -> {
            String type = r.get("resourceType");
            if (!"3".equals(type) && !"4".equals(type)) return fail(0, "资源类型错误");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject al : Json.list(st.seed.get("albums"))) {
                JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(al, "anchor"));
                for (JsonObject t : Json.list(al.get("tracks"))) {
                    String id = Json.str(t, "id");
                    int plays = "3".equals(type) ? st.count("sub", "3:" + Json.str(al, "id")) : st.count("play", "s" + id);
                    out.add(Json.with(Json.obj("albumId", Json.str(al, "id"), "albumName", al.get("title"), "songId", id, "songName", t.get("title"),
                            "playUrl", "${base}/media/" + id + ".mp3", "logoUrl", al.get("cover"), "songLogourl", al.get("cover"),
                            "anchorpersonName", an == null ? "" : Json.str(an, "name"), "listenNum", plays, "providerCode", "13010"),
                            ProgramB.pay(al, t)));
                    if ("3".equals(type)) break;
                }
            }
            out.sort((x, y) -> y.get("listenNum").getAsInt() - x.get("listenNum").getAsInt());
            int per = r.num("perPage", 20);
            return Json.with(ok(Json.arr(Json.page(out, r.num("pageIndex", 1), per))), Json.obj("count", out.size(),
                    "totalPage", (out.size() + per - 1) / per, "currentPage", r.num("pageIndex", 1),
                    "turnTitle", "3".equals(type) ? "精选专辑" : "热门单曲", "turnIntroduction", ""));
        });
        // TV: live channels (type 1) are the videos; on-demand columns (2) the channels' programmes (column id = channel id + start),
        // opening on the latest recording
        on("/television/getResourceList", r -> {
            List<JsonObject> out = new ArrayList<>();
            if ("1".equals(r.get("type"))) for (JsonObject v : Json.list(st.seed.get("videos")))
                out.add(Json.obj("resourceId", Json.str(v, "id"), "resourceName", v.get("title"), "resourceIcon", v.get("cover"), "resourceUrl", v.get("url")));
            else if ("2".equals(r.get("type"))) for (JsonObject v : Json.list(st.seed.get("videos"))) {
                JsonObject s = tvStation(v);
                if (s != null) for (JsonObject p : Json.list(s.get("programmes")))
                    out.add(Json.obj("resourceId", Json.str(v, "id") + Json.str(p, "start").replace(":", ""), "resourceName", p.get("name"),
                            "resourceIcon", v.get("cover"), "resourceUrl", recordings(v, s, p).get(0).get("playUrl")));
            }
            else return fail(0, "类型错误");
            return ok(Json.arr(out));
        });
        // a channel's schedule from startDate to endDate, today first: its anchor's station programmes; 1 over (replay), 2 on air, 3 to come
        on("/television/getProgramList", r -> {
            JsonObject v = ProgramA.find(st.seed.getAsJsonArray("videos"), r.get("stationId"));
            if (v == null) return fail(0, "频道不存在");
            JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
            JsonObject s = an == null ? null : ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(an, "station"));
            java.time.LocalDate end = java.time.LocalDate.now(), start = end.minusDays(6);
            try {
                if (!r.get("endDate").isEmpty()) end = java.time.LocalDate.parse(r.get("endDate"));
                if (!r.get("startDate").isEmpty()) start = java.time.LocalDate.parse(r.get("startDate"));
            } catch (java.time.format.DateTimeParseException e) {
                return fail(0, "日期格式错误");
            }
            List<JsonObject> days = new ArrayList<>();
            for (java.time.LocalDate d = end; !d.isBefore(start); d = d.minusDays(1)) {
                List<JsonObject> items = new ArrayList<>();
                boolean today = d.equals(java.time.LocalDate.now());
                if (s != null) for (JsonObject p : Json.list(s.get("programmes"))) {
                    int state = today ? ProgramA.programmeState(p) : 2;
                    int status = state == 1 ? 2 : state == 2 ? 1 : 3;
                    String pid = Json.str(v, "id") + d.toString().replace("-", "") + Json.str(p, "start").replace(":", "");
                    items.add(Json.obj("programId", pid, "programName", p.get("name"), "startTime", p.get("start"), "endTime", p.get("end"),
                            "programStatus", status, "programReply", status == 1 ? 1 : 0, "stationId", Json.str(v, "id"),
                            "replayUrl", status == 1 ? ProgramB.replay(s, p, d.toString()) : status == 2 ? Json.str(v, "url") : ""));
                }
                days.add(Json.obj("datetime", d.toString(), "progamlist", Json.arr(items)));
            }
            return ok(Json.arr(days));
        });
        on("/television/demand/detail", r -> {
            for (JsonObject v : Json.list(st.seed.get("videos"))) {
                JsonObject s = tvStation(v);
                if (s != null) for (JsonObject p : Json.list(s.get("programmes")))
                    if ((Json.str(v, "id") + Json.str(p, "start").replace(":", "")).equals(r.get("columnId")))
                        return ok(Json.arr(Json.page(recordings(v, s, p), Math.max(1, r.num("pageIndex", 1)), r.num("perPage", 20))));
            }
            return fail(0, "栏目不存在");
        });
        // videos (VideoApi): banners, plates by anchor, a plate's list with the video it opens on
        on("/video/bannerList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Json.list(st.seed.get("videos"))) out.add(Json.obj("url", v.get("cover"), "linkType", 1, "linkUrl", v.get("url"),
                    "title", v.get("title"), "videoInfo", Json.obj("id", v.get("id"), "videoUrl", v.get("url"), "videoTitle", v.get("title"))));
            return Json.with(ok(null), Json.obj("bannerList", Json.arr(out)));
        });
        on("/video/homeList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Json.list(st.seed.get("videos"))) out.add(Json.obj("id", Json.str(v, "id"), "title", v.get("title"),
                    "cover", v.get("cover"), "type", "12", "clickNum", String.valueOf(st.count("view", "v" + Json.str(v, "id"))),
                    "playUrl", v.get("url"), "playDescribe", v.get("title"), "liveStartTime", "", "sort", r.get("sort", "adminId"),
                    "videoExpand", video(v))); // type 12 rows open the player from their videoExpand
            return Json.with(ok(null), Json.obj("videoPlateList", Json.arr(out)));
        });
        on("/video/list", r -> {
            JsonObject v = ProgramA.find(st.seed.getAsJsonArray("videos"), r.get("id", "adminId"));
            if (v == null) return fail(0, "视频不存在");
            st.mark("view", "v" + Json.str(v, "id"), r.get("deviceId", "mobileId", "adminId"), true);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.list(st.seed.get("videos"))) list.add(video(o));
            return Json.with(ok(null), Json.obj("videoInfo", video(v), "videoList", Json.arr(list)));
        });
    }

    private static final int ALL = 1000;

    /** Station categories in seed order, each with its stations. */
    private Map<String, List<JsonObject>> stationCategories() {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject s : Json.list(st.seed.get("stations"))) out.computeIfAbsent(Json.str(s, "category"), k -> new ArrayList<>()).add(s);
        return out;
    }

    /** A TV channel's station (its anchor's), whose programmes the channel carries. */
    private JsonObject tvStation(JsonObject v) {
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
        return an == null ? null : ProgramA.find(st.seed.getAsJsonArray("stations"), Json.str(an, "station"));
    }

    /** A channel programme's recordings of the past week, latest first (today's once it is over): its on-demand episodes. */
    private List<JsonObject> recordings(JsonObject v, JsonObject s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int d = ProgramA.programmeState(p) == 2 ? 0 : 1; d <= 6; d++) {
            String day = today.minusDays(d).toString();
            out.add(Json.obj("id", Json.str(v, "id") + day.replace("-", "") + Json.str(p, "start").replace(":", ""),
                    "name", Json.str(p, "name") + " " + day, "playUrl", ProgramB.replay(s, p, day), "logoUrl", v.get("cover")));
        }
        return out;
    }

    private List<JsonObject> coupons() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Json.list(st.seed.get("activities"))) out.add(Json.obj("id", "c" + Json.str(a, "id"), "contentId", Json.str(a, "id"),
                "title", a.get("title"), "content", Json.str(a, "title") + "专享券", "useRule", "活动期间凭券参加" + Json.str(a, "title"),
                "effectiveStartDate", a.get("start"), "effectiveEndDate", a.get("end"), "logo", a.get("cover"), "url", a.get("url")));
        return out;
    }

    private JsonObject video(JsonObject v) {
        JsonObject an = ProgramA.find(st.seed.getAsJsonArray("anchors"), Json.str(v, "anchor"));
        return Json.obj("id", v.get("id"), "videoTitle", v.get("title"), "videoUrl", v.get("url"), "videoIcon", v.get("cover"),
                "videoDuration", Json.str(v, "duration"), "videoPv", String.valueOf(st.count("view", "v" + Json.str(v, "id"))),
                "h5Url", "${base}/page/videos" + Json.str(v, "id"), "videoIntroduce", v.get("title"), "type", "12",
                "anchorpersonList", Json.arr(an == null ? List.of() : List.of(Json.obj("anchorpersonId", Json.str(an, "id"),
                        "anchorpersonName", an.get("name"), "anchorpersonPic", an.get("avatar")))));
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/xlyt" + path, h);
    }
}
