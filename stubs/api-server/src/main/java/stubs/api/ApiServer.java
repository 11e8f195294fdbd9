/*
 * Local API server, a stand-in for the servers both programs name: program A's Retrofit base
 * https://api.station.example/appapi/ (served under /appapi/, its maintenance call under /maintain/) and program B's
 * HttpClentLinkNet.BaseAddr (served under /xlyt). JDK HTTP server on 127.0.0.1. Answers are computed from the seed
 * data (seed.json) and from what clients send (users, sessions, SMS codes, comments, likes, favourites, follows,
 * posts), kept in memory. Codes the server "sends by SMS" land in an inbox: GET /sms/inbox?phone=... Each path it does not
 * serve, and each answer that fails (500), is printed to standard error.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ApiServer {

    /** One route: computes the answer (a JsonElement; byte[] for a picture, String for a page) from the request. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A request: its path, the rest of the path after a "prefix/*" route, its query and form fields, and the caller's address. */
    public static final class Req {
        public final String path;
        String remote = "";
        public final List<String> rest = new ArrayList<>();
        public final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> headers;
        final String base;

        Req(String path, Map<String, List<String>> headers, String base) {
            this.path = path;
            this.headers = headers;
            this.base = base;
        }

        /** The first non-empty value among the given field (or header) names, else "". */
        public String get(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v == null && headers != null) {
                    List<String> h = headers.get(Character.toUpperCase(n.charAt(0)) + n.substring(1));
                    v = h == null || h.isEmpty() ? null : h.get(0);
                }
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            store = new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        route("/img/*", r -> picture(r.rest.isEmpty() ? "" : r.rest.get(0)));
        route("/media/*", r -> media(r.rest.isEmpty() ? "" : r.rest.get(0)));
        route("/sms/inbox", r -> Json.arr(store.inbox(r.get("phone"))));
        route("/page/*", r -> page(r.rest.isEmpty() ? "" : r.rest.get(0)));
        new ProgramA(this);
        new ProgramALive(this);
        new ProgramARadio(this);
        new ProgramAAudio(this);
        new ProgramAVideo(this);
        new ProgramAHome(this);
        new ProgramAWeMedia(this);
        new ProgramAMine(this);
        new ProgramAShortVideo(this);
        new ProgramAComment(this);
        new ProgramAAnchor(this);
        new ProgramAActivity(this);
        new ProgramANotice(this);
        new ProgramB(this);
        new ProgramBLive(this);
        new ProgramBContent(this);
        new ProgramBWallet(this);
        new ProgramBAnchor(this);
        new ProgramBTopic(this);
        new ProgramBLiveRoom(this);
        new ProgramBComment(this);
        new ProgramBAccount(this);
        new ProgramBStudio(this);
        new ProgramBLog(this);
    }

    /** A web page: a seed page by name, or a seed item as "kind" + id (news501, albums402...) with its title and text. */
    private String page(String name) {
        String html = Json.str(store.seed.getAsJsonObject("pages"), name);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([a-z]+)(\\d+)").matcher(name);
        if (html.isEmpty() && m.matches() && store.seed.get(m.group(1)) != null) {
            for (com.google.gson.JsonObject o : Json.list(store.seed.get(m.group(1)))) {
                if (Json.str(o, "id").equals(m.group(2))) html = "<h1>" + Json.str(o, "title") + Json.str(o, "name") + "</h1><p>"
                        + Json.str(o, "summary") + Json.str(o, "intro") + "</p>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + (html.isEmpty() ? "<h1>" + name + "</h1>" : html) + "</body></html>";
    }

    private static int lastPort;

    /**
     * Starts a server on 127.0.0.1; its base URL is {@link #url()}. Port 0: the port of this JVM's previous server while
     * it is free (a program keeps the address it first read, as a real process does), else any free port.
     */
    public static ApiServer start(int port) throws IOException {
        ApiServer s;
        try {
            s = new ApiServer(port == 0 ? lastPort : port);
        } catch (java.net.BindException e) {
            s = new ApiServer(0);
        }
        lastPort = s.http.getAddress().getPort();
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The seed data the answers are computed from; an operator's switch (maintenance) is set here by a test's own call. */
    public com.google.gson.JsonObject seed() {
        return store.seed;
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code the server sent to this phone, as a test reads it from the phone's inbox. */
    public String lastSms(String phone) {
        List<String> in = store.inbox(phone);
        return in.isEmpty() ? null : in.get(in.size() - 1).replaceAll("\\D", "");
    }

    /** Port from args[0], else -Dapi.port, else 8089. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("api.port", "8089"));
        ApiServer s = start(port);
        System.out.println("API server on " + s.url() + "  (program A: " + s.url() + "/appapi/, program B: " + s.url() + "/xlyt)");
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    Handler handler(String path) {
        return routes.get(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath(), ex.getRequestHeaders(), url());
        form(ex.getRequestURI().getRawQuery(), r.p);
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/json") && body.length > 0) {
            JsonElement j = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) j.getAsJsonObject().entrySet().forEach(e -> r.p.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (type != null && type.startsWith("multipart/")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), r.p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        Handler h = find(r);
        Object out;
        int status = 200;
        if (h == null) {
            status = 404;
            System.err.println("api-server: unserved " + r.path);
            out = Json.obj("error_code", 404, "error_msg", "no such path", "rt", 0, "des", "no such path");
        } else {
            try {
                out = h.handle(r);
            } catch (RuntimeException e) {
                status = 500;
                System.err.println("api-server: 500 " + r.path + ": " + e + " at "
                        + java.util.Arrays.stream(e.getStackTrace()).filter(f -> f.getClassName().startsWith("stubs.api")).findFirst().orElse(null));
                out = Json.obj("error_code", 500, "error_msg", String.valueOf(e), "rt", 0, "des", String.valueOf(e));
            }
        }
        if (out instanceof Tone) { // a recording of hours: sent as it is made
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(status, ((Tone) out).length());
            try (OutputStream os = ex.getResponseBody()) {
                ((Tone) out).write(os);
            }
            return;
        }
        byte[] bytes;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            ex.getResponseHeaders().set("Content-Type", r.path.startsWith("/media/") ? "audio/wav" : "image/png");
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        } else {
            String s = new Gson().toJson((JsonElement) out).replace("${base}", url());
            bytes = s.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            int head = 0;
            if (out instanceof byte[] && bytes.length > 44 && new String(bytes, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
                // a tone's header goes 0.2 s before its sound, so ExoPlayer is ready before the sound comes. Given all at once, it
                // could read 50 s ahead while it got ready and pause loading there; Robolectric's audio output, which plays all it
                // is given at once, then left it with nothing to play and nothing loading, and it stopped ("stuck buffering")
                os.write(bytes, 0, head = 44);
                os.flush();
                java.util.concurrent.locks.LockSupport.parkNanos(200_000_000L);
            }
            os.write(bytes, head, bytes.length - head);
        }
    }

    /** Exact path first, then the longest "prefix/*" route; the segments after the prefix go to r.rest. */
    private Handler find(Req r) {
        String path = r.path.replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Handler h = routes.containsKey(path) ? routes.get(path) : routes.get(path + "/*");
        for (String pre = path; h == null && pre.lastIndexOf('/') > 0; ) {
            pre = pre.substring(0, pre.lastIndexOf('/'));
            h = routes.get(pre + "/*");
            if (h != null) {
                for (String seg : path.substring(pre.length() + 1).split("/")) r.rest.add(seg);
            }
        }
        return h;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts of a multipart body; a file part keeps its file name (names joined by "," when a part name repeats). */
    private static void multipart(String body, Map<String, String> into) {
        for (String part : body.split("\r\n--")) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find()) continue;
            String value = part.substring(head + 4);
            boolean file = part.substring(0, head).contains("filename=");
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file) into.merge(m.group(1), fn.find() && !fn.group(1).isEmpty() ? fn.group(1) : "file", (a, b) -> a + "," + b);
            else into.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A placeholder picture: one solid colour per name, 64x64 PNG. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    /** How long a medium lasts: a seed album track (named by its id) or a seed video (by its address) its duration, anything else 3 s. */
    private int seconds(String name) {
        String id = name.replaceAll("\\..*", "");
        for (JsonObject al : Json.list(store.seed.get("albums"))) {
            JsonObject t = ProgramA.find(al.getAsJsonArray("tracks"), id);
            if (t != null) return t.get("duration").getAsInt();
        }
        for (JsonObject v : Json.list(store.seed.get("videos"))) {
            if (Json.str(v, "url").endsWith("/media/" + name)) return v.get("duration").getAsInt();
        }
        return 3;
    }

    /** The size in bytes of the media file served at that address (a video's size the program shows before it plays off Wi-Fi). */
    long mediaBytes(String url) {
        Object file = media(url.substring(url.lastIndexOf("/media/") + "/media/".length()));
        return file instanceof byte[] ? ((byte[]) file).length : ((String) file).getBytes(StandardCharsets.UTF_8).length;
    }

    /** The media stand-ins' one tone: n samples at the rate, between -1 and 1, its pitch taken from the name. */
    private static double[] wave(String name, int rate, int from, int n) {
        double hz = 220 + (name.hashCode() & 0xff);
        double[] w = new double[n];
        for (int i = 0; i < n; i++) w[i] = Math.sin(2 * Math.PI * hz * (from + i) / rate);
        return w;
    }

    /**
     * Media stand-in: a WAV tone of the given seconds, its pitch taken from the name (4 kHz, 8-bit mono, so that a
     * track of four minutes stays under the 1 MiB a player loads before it checks its buffer).
     */
    static byte[] tone(String name, int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + 4000 * seconds);
        try {
            new Tone(name, seconds).write(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The same tone, written a second at a time as it is sent: a recording of hours (a day's is 345 MB) is not held. */
    record Tone(String name, int seconds) {
        long length() {
            return 44L + 4000L * seconds;
        }

        void write(OutputStream out) throws IOException {
            int rate = 4000, n = rate * seconds;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
            out.write(b.array());
            byte[] second = new byte[rate];
            for (int from = 0; from < n; from += rate) {
                double[] w = wave(name, rate, from, rate);
                for (int i = 0; i < rate; i++) second[i] = (byte) (128 + 40 * w[i]);
                out.write(second);
            }
        }
    }

    /**
     * A served media file: a WAV tone as long as seconds() gives. A live stream (name.m3u8) is an HLS playlist of one segment, the tone as 16-bit PCM in
     * fragmented MP4 (name-init.m4s the track, name.m4s the samples): HLS carries no WAV, and PCM plays with no decoder.
     */
    Object media(String name) {
        String base = name.replaceAll("(-init)?\\.(m3u8|m4s)$", "");
        if (name.endsWith(".m3u8")) return "#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\""
                + base + "-init.m4s\"\n#EXTINF:3.0,\n" + base + ".m4s\n#EXT-X-ENDLIST\n";
        if (name.endsWith("-init.m4s")) {
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            byte[] sound = box("sowt", ints(0, 1, 0, 0, 0x10010, 0, 8000 << 16)); // one channel, 16 bits, 8 kHz
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), sound), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                    box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
            byte[] trak = box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 0, 0, 0, 0, 0x1000000), ints(matrix), ints(0, 0)),
                    box("mdia", box("mdhd", ints(0, 0, 0, 8000, 0, 0x55c40000)), box("hdlr", ints(0, 0, 0x736f756e, 0, 0, 0), new byte[1]),
                            box("minf", stbl)));
            return concat(box("ftyp", ints(0x69736f6d, 0, 0x69736f6d)), box("moov", box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000, 0x1000000, 0, 0),
                    ints(matrix), ints(0, 0, 0, 0, 0, 0, 2)), trak, box("mvex", box("trex", ints(0, 1, 1, 1000, 2000, 0)))));
        }
        if (!name.endsWith(".m4s")) return tone(name, seconds(name));
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.allocate(48000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (double w : wave(base, 8000, 0, 24000)) pcm.putShort((short) (8000 * w));
        // 24 samples of 1000 frames (the track's defaults); their data starts right after the 84-byte moof and mdat's header
        byte[] moof = box("moof", box("mfhd", ints(0, 1)), box("traf", box("tfhd", ints(0x20000, 1)), box("tfdt", ints(0, 0)), box("trun", ints(1, 24, 92))));
        return concat(moof, box("mdat", pcm.array()));
    }

    /** An MP4 box: its size, its type, then its parts. */
    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... v) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 * v.length);
        for (int i : v) b.putInt(i);
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** The text of an image captcha drawn on a small PNG. */
    static byte[] captcha(String text) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(g.getFont().deriveFont(24f));
        g.drawString(text, 14, 30);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
