package stubs.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class ProgramALiveTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String signUp(String phone) throws Exception {
        post("user/sendCodeSms", "phone", phone, "code", server.store.newCaptcha());
        return post("user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret1")
                .getAsJsonObject("data").get("sessionid").getAsString();
    }

    /** A host's room is listed and counts who is in it; a coin gift or red envelope is refused until a balance exists. */
    @Test
    public void hostRoomAudienceAndPaidActions() throws Exception {
        String host = signUp("13700000001"), viewer = signUp("13700000002");
        String live = post("live-show/createRoom2", "sessionid", host, "title", "夜谈", "type", "video").get("live_id").getAsString();
        assertEquals(live, post("live-room/liveIndex", "page", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("live_id").getAsString());
        assertEquals("1", post("live-room/enter", "sessionid", viewer, "live_id", live).get("viewer_count").getAsString());
        assertEquals(1, post("live-room/heartbeat", "sessionid", host, "live_id", live).get("views").getAsInt());
        post("live-show/exit", "sessionid", viewer, "live_id", live, "like", "3");
        JsonObject beat = post("live-room/heartbeat", "sessionid", host, "live_id", live);
        assertEquals(0, beat.get("views").getAsInt());
        assertEquals(3, beat.get("like_count").getAsInt());

        assertEquals(2, post("reward/add", "sessionid", viewer, "gift", "3", "receiver", "1", "item_id", live, "num", "1").get("error_code").getAsInt());
        assertEquals(2, post("live-show/giveRedEnvelopes", "sessionid", host, "live_id", live, "type", "2", "amount", "2", "total", "10")
                .get("error_code").getAsInt());
        String viewerId = post("user/Personal", "sessionid", viewer).getAsJsonObject("user").get("id").getAsString();
        server.store.userById(viewerId).addProperty("coin", 150); // the test's own top-up
        assertEquals(0, post("reward/add", "sessionid", viewer, "gift", "3", "item_id", live, "num", "1").get("error_code").getAsInt());
        assertEquals("50", post("reward/gift", "sessionid", viewer, "type", "1").getAsJsonObject("data").get("wealth").getAsString());
        assertEquals("100", post("live-room/rewardList", "live_id", live).getAsJsonArray("data").get(0).getAsJsonObject().get("all_total").getAsString());
    }
}
