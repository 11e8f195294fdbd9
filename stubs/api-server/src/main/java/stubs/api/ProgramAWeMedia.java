package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.api.ProgramA.fail;
import static stubs.api.ProgramA.find;
import static stubs.api.ProgramA.flat;
import static stubs.api.ProgramA.ok;

/**
 * Program A's media accounts (订阅号 / we-media), under /appapi/: the seed anchors are the accounts; a user subscribes
 * to one by following it (user/addfollow), so an account's subscribers are its followers. An account's articles are the
 * news of its station and its own videos; its singles the tracks of its albums; a leave-word (留言) sent to it is kept
 * as a comment on "w" + its id. The subscribe channel ranks the accounts by subscribers; the seed's weMediaCategories
 * group the accounts for the all-accounts screens.
 */
final class ProgramAWeMedia {
    private final ApiServer server;
    private final Store st;
    /** User id → their application for an account. */
    private final Map<String, JsonObject> applications = new HashMap<>();

    ProgramAWeMedia(ApiServer server) {
        this.server = server;
        this.st = server.store;
        // accounts whose name or intro holds the keyword, with whether the asking user subscribes to each
        on("we-media/search", r -> {
            String key = r.get("keyword", "key").trim();
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors"))) {
                if (key.isEmpty() || !(Json.str(an, "name") + Json.str(an, "intro")).contains(key)) continue;
                String id = Json.str(an, "id");
                boolean follows = me != null && st.marked("follow", id, Json.str(me, "id"));
                out.add(Json.obj("userid", an.get("id"), "title", an.get("name"), "nickname", an.get("name"), "name", an.get("name"), "intro", an.get("intro"),
                        "image", an.get("avatar"), "follow", follows ? 1 : 0, "catid", 0, "gender", "", "level", "1",
                        "fans", st.count("follow", id)));
            }
            int size = r.num("pcount", 20);
            List<JsonObject> page = Json.page(out, r.num("page", 1), size);
            return Json.with(ok(Json.arr(page)), Json.obj("max_id", page.size() < size ? 0 : r.num("page", 1) + 1));
        });
        // the account page: articles, singles, intro, share link, leave-words
        on("user/myarticle", r -> flat(Json.obj("article", Json.arr(Json.page(articles(st, account(r.get("uid"))), r.num("page", 1), r.num("pcount", 10))))));
        on("user/myAudio", r -> ok(Json.arr(Json.page(singles(account(r.get("uid"))), r.num("page", 1), 20))));
        // the subscribe channel: the accounts ranked by subscribers (the seed's order among equals), and the accounts'
        // articles and singles, most liked first
        on("we-media/hot", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors"))) for (JsonObject a : articles(st, an)) hot.add(item(an, a));
            hot.sort((x, y) -> y.get("loves").getAsInt() - x.get("loves").getAsInt());
            return flat(Json.obj("rank_num", LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "rank_list", Json.arr(rank(r)),
                    "data", Json.arr(Json.page(hot, r.num("page", 1), r.num("pcount", 10)))));
        });
        on("we-media/rankList", r -> ok(Json.arr(List.of(Json.obj("date", LocalDate.now().toString(), "data", Json.arr(rank(r)))))));
        on("we-media/hotAudio", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors"))) out.addAll(singles(an));
            out.sort((x, y) -> Integer.parseInt(Json.str(y, "views")) - Integer.parseInt(Json.str(x, "views")));
            return ok(Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20))));
        });
        // all accounts by category (全部订阅): the categories, with the articles or (type 2) the singles of the asked
        // category's accounts (of all accounts when none is asked)
        on("we-media/contentList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : accounts(r.num("catid", 0)))
                if (r.num("type", 1) == 2) out.addAll(singles(an));
                else for (JsonObject a : articles(st, an)) out.add(item(an, a));
            return flat(Json.obj("category", Json.arr(categories()), "data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 20)))));
        });
        // the accounts of a category (the first when none is asked), with their subscribers and whether the asking user
        // subscribes to each
        on("we-media/list", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            List<JsonObject> cats = categories();
            int cat = r.num("catid", 0) != 0 || cats.isEmpty() ? r.num("catid", 0) : cats.get(0).get("catid").getAsInt();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : cat == 0 ? List.<JsonObject>of() : accounts(cat)) {
                String id = Json.str(an, "id");
                out.add(Json.obj("userid", id, "nickname", an.get("name"), "photo", an.get("avatar"), "number", String.valueOf(st.count("follow", id)),
                        "is_follow", me != null && st.marked("follow", id, Json.str(me, "id")) ? 1 : 0));
            }
            return flat(Json.obj("catid", cat, "category", Json.arr(cats), "data", Json.arr(Json.page(out, r.num("page", 1), r.num("pcount", 10)))));
        });
        // applying for an account of one's own (入驻): one application a user, under review until decided
        on("we-media/checkApplyStatus", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            if (me == null) return fail(401, "请先登录");
            JsonObject a = applications.get(Json.str(me, "id"));
            return a == null ? flat(Json.obj("status", 0, "type", 0, "msg", ""))
                    : flat(Json.obj("status", 1, "type", a.get("type"), "msg", "「" + Json.str(a, "media_name") + "」的入驻申请已提交，请耐心等待审核"));
        });
        on("we-media/checkName", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            String name = r.get("media_name", "name").trim();
            return name.isEmpty() ? fail(1, "请输入名称") : nameTaken(name, me == null ? "" : Json.str(me, "id")) ? fail(1, "该名称已被使用") : ok(null);
        });
        on("we-media/applyPost", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            if (me == null) return fail(401, "请先登录");
            String uid = Json.str(me, "id"), name = r.get("media_name").trim();
            if (applications.containsKey(uid)) return fail(1, "您已提交过入驻申请");
            if (name.isEmpty() || r.get("phone").trim().isEmpty() || r.get("name").trim().isEmpty()) return fail(1, "请填写完整的申请资料");
            if (nameTaken(name, uid)) return fail(1, "该名称已被使用");
            JsonObject a = new JsonObject();
            for (String k : new String[]{"type", "media_name", "slogan", "content", "image", "phone", "name", "id_number", "id_front", "id_back", "company_name", "company_image", "company_site"})
                a.addProperty(k, r.get(k).trim());
            a.addProperty("type", r.num("type", 1));
            applications.put(uid, a);
            st.post(Json.with(Json.obj("kind", "wemedia-apply", "uid", uid), a));
            return ok(null);
        });
        // the accounts the user subscribes to
        on("we-media/myFollow", r -> {
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            if (me == null) return fail(401, "请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject an : Json.list(st.seed.get("anchors")))
                if (st.marked("follow", Json.str(an, "id"), Json.str(me, "id")))
                    out.add(Json.obj("id", an.get("id"), "name", an.get("name"), "image", an.get("avatar"), "show_txt", an.get("intro"), "follow", true, "level", "1"));
            return ok(Json.arr(Json.page(out, r.num("p", r.num("page", 1)), r.num("pcount", 20))));
        });
        on("we-media/introduce", r -> {
            JsonObject an = account(r.get("userid", "uid", "id"));
            return an == null ? fail(404, "订阅号不存在") : flat(Json.obj("introduce", an.get("intro"), "mobile", "", "address", ""));
        });
        on("we-media/getShareUrl", r -> {
            JsonObject an = account(r.get("id", "uid"));
            return an == null ? fail(404, "订阅号不存在") : flat(Json.obj("url", "${base}/page/anchors" + Json.str(an, "id"), "share", Json.obj("pass", true, "msg", "")));
        });
        on("we-media/leaveMessage", r -> {
            JsonObject an = account(r.get("to_userid"));
            String content = r.get("content").trim(), phone = r.get("phone").trim(), name = r.get("name").trim();
            if (an == null) return fail(404, "订阅号不存在");
            if (content.isEmpty() || phone.isEmpty() || name.isEmpty()) return fail(1, "请填写留言内容、姓名和电话");
            JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
            JsonObject word = st.comment("w" + Json.str(an, "id"), me != null ? me : Json.obj("id", "", "nickname", name), content, "");
            word.addProperty("name", name);
            word.addProperty("phone", phone);
            return ok(null);
        });
    }

    /** An account name taken by an account or by another user's application. */
    private boolean nameTaken(String name, String uid) {
        for (JsonObject an : Json.list(st.seed.get("anchors"))) if (Json.str(an, "name").equals(name)) return true;
        for (Map.Entry<String, JsonObject> a : applications.entrySet())
            if (!a.getKey().equals(uid) && Json.str(a.getValue(), "media_name").equals(name)) return true;
        return false;
    }

    /** The accounts by subscribers, most first; the asking user's own follows marked. */
    private List<JsonObject> rank(ApiServer.Req r) {
        JsonObject me = st.session(r.get("sessionid", "Sessionid", "token"));
        List<JsonObject> anchors = Json.list(st.seed.get("anchors"));
        anchors.sort((x, y) -> st.count("follow", Json.str(y, "id")) - st.count("follow", Json.str(x, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject an : anchors) {
            String id = Json.str(an, "id");
            int fans = st.count("follow", id);
            out.add(Json.obj("media_id", an.get("id"), "follow", me != null && st.marked("follow", id, Json.str(me, "id")) ? 1 : 0,
                    "follows", fans + "人订阅", "popularity", String.valueOf(fans), "rank", out.size() + 1, "compare", 0,
                    "date", LocalDate.now().toString(), "media_user", Json.obj("userid", an.get("id"), "nickname", an.get("name"), "photo", an.get("avatar"))));
        }
        return out;
    }

    /** The account categories (seed weMediaCategories), as the program's SubType. */
    private List<JsonObject> categories() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Json.list(st.seed.get("weMediaCategories"))) out.add(Json.obj("catid", c.get("catid"), "name", c.get("name")));
        return out;
    }

    /** The accounts of a category, in its order; all accounts for 0. */
    private List<JsonObject> accounts(int cat) {
        if (cat == 0) return Json.list(st.seed.get("anchors"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Json.list(st.seed.get("weMediaCategories")))
            if (c.get("catid").getAsInt() == cat) for (JsonElement id : c.getAsJsonArray("accounts")) out.add(account(id.getAsString()));
        return out;
    }

    /** An account's article as a row of the subscribe lists (the program's SubscribeItem). */
    private JsonObject item(JsonObject an, JsonObject a) {
        return Json.obj("contentid", a.get("id"), "title", a.get("title"), "image", a.get("image"), "images", a.get("images"), "img_num", 1,
                "app_card", 1, "modelid", a.get("type"), "views", a.get("views"), "published_des", a.get("pub_time"), "share_url", a.get("share_url"),
                "url", "", "loves", st.count("like", "c" + Json.str(a, "id")), "user", Json.obj("id", an.get("id"), "nickname", an.get("name"), "image", an.get("avatar")));
    }

    /** An account's singles: the tracks of its albums, the album under each. */
    private List<JsonObject> singles(JsonObject an) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject al : Json.list(st.seed.get("albums"))) {
            if (an == null || !Json.str(al, "anchor").equals(Json.str(an, "id"))) continue;
            for (JsonObject t : Json.list(al.get("tracks"))) out.add(Json.obj("id", t.get("id"), "contentid", Json.str(al, "id"), "title", t.get("title"),
                    "subtitle", al.get("title"), "image", al.get("cover"), "views", String.valueOf(st.count("like", "c" + Json.str(t, "id"))),
                    "is_vip", al.has("price") ? 1 : 0, "share_url", "${base}/page/albums" + Json.str(al, "id")));
        }
        return out;
    }

    private JsonObject account(String id) {
        return find(st.seed.getAsJsonArray("anchors"), id);
    }

    /** An account's articles (as the program's Article): its station's news, latest first, then its videos. */
    static List<JsonObject> articles(Store st, JsonObject an) {
        List<JsonObject> out = new ArrayList<>();
        if (an == null) return out;
        String station = Json.str(find(st.seed.getAsJsonArray("stations"), Json.str(an, "station")), "name");
        List<JsonObject> news = Json.list(st.seed.get("news"));
        news.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
        for (JsonObject n : news) {
            if (!Json.str(n, "source").equals(station)) continue;
            out.add(article(st, n, 1, Json.str(n, "time"), ""));
        }
        for (JsonObject v : Json.list(st.seed.get("videos"))) {
            if (Json.str(v, "anchor").equals(Json.str(an, "id"))) out.add(article(st, v, 4, "", Json.str(v, "url")));
        }
        return out;
    }

    private static JsonObject article(Store st, JsonObject o, int type, String time, String video) {
        String id = Json.str(o, "id");
        return Json.obj("id", o.get("id"), "type", type, "app_card", 1, "title", o.get("title"), "desc", Json.str(o, "summary"), "image", o.get("cover"),
                "images", Json.arr(List.of(o.get("cover"))), "img_num", 1, "pub_time", time, "views", String.valueOf(st.count("view", "c" + id)),
                "video", video, "share_url", "${base}/page/" + (type == 4 ? "videos" : "news") + id, "url", "");
    }

    private void on(String path, ApiServer.Handler h) {
        server.route("/appapi/" + path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }
}
