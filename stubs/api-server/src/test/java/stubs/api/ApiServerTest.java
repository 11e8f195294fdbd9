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
import static org.junit.Assert.assertTrue;

public class ApiServerTest {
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
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Program A: image code, SMS code, register, then password log-in; wrong codes and passwords are refused; one sign-in a day. */
    @Test
    public void programARegisterThenLogIn() throws Exception {
        String phone = "13800000001";
        assertEquals("", post("/appapi/user/sendCodeSms", "phone", phone, "stat", "1").getAsJsonObject("data").get("sessionid").getAsString());
        assertEquals(2, post("/appapi/user/sendCodeSms", "phone", phone, "code", "xxxx").get("error_code").getAsInt());
        String captcha = server.store.newCaptcha(); // the text user/photoGet draws on its image
        assertEquals(0, post("/appapi/user/sendCodeSms", "phone", phone, "code", captcha).get("error_code").getAsInt());
        String sms = server.lastSms(phone);
        assertEquals(2, post("/appapi/user/register", "phone", phone, "code", "bad", "pwd", "secret1").get("error_code").getAsInt());
        JsonObject reg = post("/appapi/user/register", "phone", phone, "code", sms, "pwd", "secret1", "nickname", "听友");
        assertEquals(0, reg.get("error_code").getAsInt());
        assertEquals("听友", reg.getAsJsonObject("data").get("nickname").getAsString());

        assertEquals(2, post("/appapi/user/userlogin", "phone", phone, "pwd", "wrong").get("error_code").getAsInt());
        JsonObject login = post("/appapi/user/userlogin", "phone", phone, "pwd", "secret1");
        String token = login.getAsJsonObject("data").get("sessionid").getAsString();
        assertEquals(phone, post("/appapi/user/Personal", "sessionid", token).getAsJsonObject("user").get("phone").getAsString());
        assertEquals(17, post("/appapi/user/smsLogin", "phone", "13800000009", "code", "123456").get("error_code").getAsInt());
        assertEquals(0, post("/appapi/user/asign", "sessionid", token).get("error_code").getAsInt());
        assertEquals(1, post("/appapi/user/asign", "sessionid", token).get("error_code").getAsInt()); // once a day
    }

    /** Program A: a comment and a favourite sent by a signed-in user come back in their lists. */
    @Test
    public void programACommentAndFavouriteComeBack() throws Exception {
        String captcha = server.store.newCaptcha();
        post("/appapi/user/sendCodeSms", "phone", "13800000002", "code", captcha);
        String token = post("/appapi/user/register", "phone", "13800000002", "code", server.lastSms("13800000002"), "pwd", "secret2")
                .getAsJsonObject("data").get("sessionid").getAsString();
        assertEquals(401, post("/appapi/comment/add", "cid", "501", "content", "好消息").get("error_code").getAsInt());
        post("/appapi/comment/add", "sessionid", token, "cid", "501", "content", "好消息", "type", "1");
        JsonObject list = post("/appapi/comment/getList", "cid", "501", "type", "1", "page", "1");
        assertEquals(1, list.get("total").getAsInt());
        assertEquals("好消息", list.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
        post("/appapi/fav/add", "sessionid", token, "cid", "402", "type", "1");
        JsonObject favs = post("/appapi/fav/getList", "sessionid", token, "type", "1");
        assertEquals("三国演义（评书）", favs.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Program B: the phone is checked by SMS before registering; log-in refuses a wrong password; a comment comes back. */
    @Test
    public void programBRegisterLogInAndComment() throws Exception {
        String phone = "13900000001";
        assertEquals(1, post("/xlyt/sms/send", "businessType", "1001", "phone", phone).get("rt").getAsInt());
        assertEquals(0, post("/xlyt/appUser/register", "phone", phone, "password", "secret1").get("rt").getAsInt());
        assertEquals(0, post("/xlyt/sms/check", "businessType", "1001", "phone", phone, "randomCode", "bad").get("rt").getAsInt());
        assertEquals(1, post("/xlyt/sms/check", "businessType", "1001", "phone", phone, "randomCode", server.lastSms(phone)).get("rt").getAsInt());
        assertEquals(1, post("/xlyt/appUser/register", "phone", phone, "password", "secret1", "nickName", "小王").get("rt").getAsInt());
        assertEquals(0, post("/xlyt/appUser/registerStatus", "phone", phone).get("object").getAsInt());

        assertEquals(0, post("/xlyt/appUser/login", "phone", phone, "password", "nope").get("rt").getAsInt());
        JsonObject login = post("/xlyt/appUser/login", "phone", phone, "password", "secret1");
        String uid = login.getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();

        post("/xlyt/interactive/commentsMultiMediaReply", "userId", uid, "correlateId", "1010600", "content", "早上好");
        JsonObject list = post("/xlyt/interactive/commentMultiMediaList", "correlateId", "1010600", "userId", uid);
        assertEquals("小王", list.getAsJsonArray("con").get(0).getAsJsonObject().get("discussantName").getAsString());
        post("/xlyt/appUser/addSubscribe", "appUserId", uid, "resourceId", "401", "resourceType", "1");
        JsonObject subs = post("/xlyt/appUser/getSubscribeAlbumList", "appUserId", uid);
        assertTrue(subs.getAsJsonArray("con").get(0).getAsJsonObject().get("albumName").getAsString().contains("城市记忆"));
    }
}
