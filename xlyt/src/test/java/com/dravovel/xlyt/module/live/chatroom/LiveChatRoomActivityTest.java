package com.dravovel.xlyt.module.live.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * A live room (interactive type 2) of a listener the program logged in at its start: the anchor of the programme has a
 * score red packet open; the room offers it, the listener grabs it, and the room's chat shows what they got.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
    }

    @Test
    public void aListenerGrabsTheAnchorsRedPacketAndTheRoomIsTold() throws Exception {
        // a fan signs in (5 points) and gives them to the anchor of "早安城市" (301), who sends them back as one red packet
        String fan = register("13900003001");
        post("/integral/IntegralChange", "userId", fan);
        assertEquals(1, post("/reward/reward", "userId", fan, "presentId", "2", "presentNum", "1", "anchorId", "301").get("rt").getAsInt());
        assertEquals(1, post("/redgiftbag/send", "anchorId", "301", "redgiftbagType", "0", "integral", "5", "sendNum", "1",
                "redgiftbagName", "早安红包").get("rt").getAsInt());

        register("13900003002");
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", "13900003002");
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
        assertEquals(MainActivitys.class, next(launch()).getClass());
        assertTrue(Constants.isLogin);

        // the room as PlayerUtil opens it for a live programme of interactive type 2
        LiveChatRoomActivity room = Robolectric.buildActivity(LiveChatRoomActivity.class, new Intent()
                .putExtra("roomId", "room101").putExtra("columnId", "1010600").putExtra("programId", "1010600")
                .putExtra("status", "2").putExtra("broadcastId", "101").putExtra("broadcastName", "城市之声")).setup().get();

        // an empty comment is refused on the spot
        room.findViewById(R.id.tv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_rob) != null);
        Dialog rob = ShadowDialog.getLatestDialog();
        rob.findViewById(R.id.img_rob).performClick();

        ListView chat = (ListView) room.findViewById(R.id.msg_list_view);
        String told = "我在主播红包中抢到了5积分";
        waitFor(() -> {
            for (int i = 0; i < chat.getAdapter().getCount(); i++)
                if (told.equals(((ChatRoomMessage) chat.getAdapter().getItem(i)).getContent())) return true;
            return false;
        });
        // the only share was taken: the packet is gone for the next one
        assertEquals(0, post("/redgiftbag/get", "anchorId", "301", "userId", fan).get("rt").getAsInt());
    }

    private static String register(String phone) throws Exception {
        post("/sms/send", "businessType", "1001", "phone", phone);
        post("/sms/check", "businessType", "1001", "phone", phone, "randomCode", server.lastSms(phone));
        return post("/appUser/register", "phone", phone, "password", "secret1", "nickName", phone, "sex", "1")
                .getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The launcher activity of the manifest, started as Android starts it. */
    private static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    /** Lets the start's requests answer and its delay pass; returns the screen it opens. */
    private static Activity next(Activity from) throws Exception {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/xlyt" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
