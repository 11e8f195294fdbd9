package stubs.api;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's state: the seed data, and what clients send (users, sessions, SMS and image codes, comments,
 * marks such as likes/favourites/follows/subscriptions, posts, daily sign-ins), in memory.
 */
final class Store {
    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private long next = 10000;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<String>> inbox = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> captchas = new HashSet<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> marks = new HashMap<>();
    private final Map<String, String> markTimes = new HashMap<>();
    final List<JsonObject> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, String> signs = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
    }

    synchronized long id() {
        return ++next;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and sessions

    synchronized JsonObject user(String phone) {
        for (JsonObject u : users.values()) if (Json.str(u, "phone").equals(phone)) return u;
        return null;
    }

    synchronized JsonObject userByName(String nickname) {
        for (JsonObject u : users.values()) if (Json.str(u, "nickname").equals(nickname)) return u;
        return null;
    }

    synchronized JsonObject userById(String id) {
        return users.get(id);
    }

    /** A new user, or null when the phone is taken. No balance, VIP or purchase. */
    synchronized JsonObject register(String phone, String pwd, String nickname, String gender) {
        if (phone.isEmpty() || user(phone) != null) return null;
        String id = String.valueOf(id());
        JsonObject u = Json.obj("id", id, "phone", phone, "pwd", pwd, "nickname", nickname.isEmpty() ? "用户" + id : nickname,
                "gender", gender, "created", now(), "score", 0, "invite", Long.toString(Long.parseLong(id) * 7919, 36).toUpperCase());
        users.put(id, u);
        return u;
    }

    synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, Json.str(user, "id"));
        return token;
    }

    synchronized JsonObject session(String token) {
        String id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized void logout(String token) {
        sessions.remove(token);
    }

    synchronized JsonObject inviter(String code) {
        for (JsonObject u : users.values()) if (Json.str(u, "invite").equalsIgnoreCase(code)) return u;
        return null;
    }

    // ---- codes: SMS codes go to the phone's inbox, image codes are drawn

    synchronized String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "|" + type, code);
        inbox.computeIfAbsent(phone, k -> new ArrayList<>()).add("验证码 " + code);
        return code;
    }

    /** True when the code is the one last sent for this phone and use; a used code is spent. */
    synchronized boolean checkSms(String phone, String type, String code, boolean spend) {
        String key = phone + "|" + type;
        boolean ok = !code.isEmpty() && code.equals(smsCodes.get(key));
        if (ok && spend) smsCodes.remove(key);
        if (ok) verified.add(key);
        return ok;
    }

    /** True once the phone passed an SMS check for this use; spends the mark. */
    synchronized boolean takeVerified(String phone, String type) {
        return verified.remove(phone + "|" + type);
    }

    synchronized List<String> inbox(String phone) {
        return new ArrayList<>(inbox.getOrDefault(phone, List.of()));
    }

    synchronized String newCaptcha() {
        String text = String.format("%04d", random.nextInt(10_000));
        captchas.add(text);
        return text;
    }

    synchronized boolean takeCaptcha(String text) {
        return captchas.remove(text);
    }

    // ---- comments, marks, posts, sign-ins

    synchronized JsonObject comment(String target, JsonObject user, String content, String parent) {
        JsonObject c = Json.obj("id", id(), "target", target, "uid", Json.str(user, "id"), "nickname", Json.str(user, "nickname"),
                "content", content, "parent", parent, "time", now());
        comments.computeIfAbsent(target, k -> new ArrayList<>()).add(0, c);
        return c;
    }

    synchronized List<JsonObject> comments(String target) {
        return new ArrayList<>(comments.getOrDefault(target, List.of()));
    }

    /** Every comment, latest first. */
    synchronized List<JsonObject> allComments() {
        List<JsonObject> all = new ArrayList<>();
        comments.values().forEach(all::addAll);
        all.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
        return all;
    }

    synchronized JsonObject commentById(String id) {
        for (List<JsonObject> l : comments.values()) for (JsonObject c : l) if (Json.str(c, "id").equals(id)) return c;
        return null;
    }

    /** Takes a comment out with the replies to it; returns how many went. */
    synchronized int removeComment(JsonObject c) {
        List<JsonObject> l = comments.getOrDefault(Json.str(c, "target"), new ArrayList<>());
        int before = l.size();
        l.removeIf(o -> o == c || Json.str(o, "parent").equals(Json.str(c, "id")));
        return before - l.size();
    }

    synchronized List<JsonObject> usersFollowing(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (String uid : marks.getOrDefault("follow|" + id, new LinkedHashSet<>())) if (users.containsKey(uid)) out.add(users.get(uid));
        return out;
    }

    /** Sets or clears a mark (kind: like, fav, follow, sub...) of a user on a target; returns whether it is now set. */
    synchronized boolean mark(String kind, String target, String uid, Boolean on) {
        LinkedHashSet<String> who = marks.computeIfAbsent(kind + "|" + target, k -> new LinkedHashSet<>());
        LinkedHashSet<String> mine = marks.computeIfAbsent(kind + "@" + uid, k -> new LinkedHashSet<>());
        boolean set = on != null ? on : !who.contains(uid);
        if (set) {
            if (who.add(uid)) markTimes.put(kind + "|" + target + "|" + uid, now());
            mine.remove(target);
            mine.add(target);
        } else {
            who.remove(uid);
            mine.remove(target);
        }
        return set;
    }

    /** Who set a mark on a target, in the order they set it. */
    synchronized List<String> who(String kind, String target) {
        return new ArrayList<>(marks.getOrDefault(kind + "|" + target, new LinkedHashSet<>()));
    }

    /** When the user set the mark (as the server's clock said), or "". */
    synchronized String markedAt(String kind, String target, String uid) {
        return markTimes.getOrDefault(kind + "|" + target + "|" + uid, "");
    }

    synchronized boolean marked(String kind, String target, String uid) {
        return marks.getOrDefault(kind + "|" + target, new LinkedHashSet<>()).contains(uid);
    }

    synchronized int count(String kind, String target) {
        return marks.getOrDefault(kind + "|" + target, new LinkedHashSet<>()).size();
    }

    /** The targets a user marked, latest first. */
    synchronized List<String> marksOf(String kind, String uid) {
        List<String> l = new ArrayList<>(marks.getOrDefault(kind + "@" + uid, new LinkedHashSet<>()));
        java.util.Collections.reverse(l);
        return l;
    }

    synchronized JsonObject post(JsonObject post) {
        post.addProperty("id", id());
        post.addProperty("time", now());
        posts.add(0, post);
        return post;
    }

    /** Changes a user's points by delta and keeps the change, with why, for the user's points record. */
    synchronized void score(JsonObject u, int delta, String why) {
        u.addProperty("score", (u.has("score") ? u.get("score").getAsInt() : 0) + delta);
        post(Json.obj("kind", "score", "uid", Json.str(u, "id"), "delta", delta, "why", why));
    }

    synchronized void searched(String word) {
        searches.merge(word, 1, Integer::sum);
    }

    /** Searched words, most searched first. */
    synchronized List<String> hotWords() {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort((x, y) -> searches.get(y) - searches.get(x));
        return words;
    }

    /** False when the user already signed in today. */
    synchronized boolean sign(String uid) {
        String today = now().substring(0, 10);
        if (today.equals(signs.get(uid))) return false;
        signs.put(uid, today);
        return true;
    }
}
