/*
 * Starts a local HttpServer with four paths, each returning a fixed status and body, and logs the
 * method and decoded parameters of every request. call() sends the same one-parameter map by GET
 * or POST. It then pumps the Robolectric main looper until a CallBack method records an outcome or
 * ten seconds pass. The tests check which callback each answer reached and which parameters the
 * server received.
 */
package com.solvitor.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvitor.sdk.constant.YConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A request through HttpMap and YRequest reaches a local server, and the answer picks the
 * CallBack method.
 */
@RunWith(RobolectricTestRunner.class)
public class YRequestTest {

    /**
     * rt and des come from BaseBean through getRt and getDes; con matches the JSON array in the
     * /ok answer.
     */
    public static class ItemBean extends BaseBean {
        List<String> con;
    }

    private HttpServer server;
    private String base;
    /**
     * Filled on the server side and read after call() returns; entries follow the order of the
     * calls.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"rt\":1,\"des\":\"ok\",\"con\":[\"a\",\"b\"]}");
        reply("/empty", 200, "");
        reply("/refused", 200, "{\"rt\":2,\"des\":\"code expired\"}");
        reply("/broken", 500, "oops");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Set before each test so the providerCode value the server receives has a known value to
        // check.
        YConfig.provideCode = "13010";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(String path, final int status, final String body) {
        server.createContext(path, exchange -> {
            // GET parameters arrive in the query and POST parameters in the body. Whichever is
            // present is decoded, so the space in "u 1" comes back whether it was sent as + or
            // %20.
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + URLDecoder.decode(query != null ? query : form, "UTF-8"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body, which the empty answer needs; 0 would mean a
            // chunked body of unknown length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Runs one request and returns the CallBack method it ended in, with the bean's text. */
    private String call(String url, boolean get) throws InterruptedException {
        // An array lets the anonymous CallBack write the result that the polling loop below reads.
        final String[] outcome = new String[1];
        CallBack<ItemBean> callBack = new CallBack<ItemBean>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResultOk(ItemBean bean) {
                outcome[0] = "ok " + bean.getDes() + " " + bean.con;
            }

            @Override
            public void onNull() {
                outcome[0] = "null";
            }

            @Override
            public void onResultError(ItemBean bean) {
                outcome[0] = "error " + bean.getRt() + " " + bean.getDes();
            }

            @Override
            public void onNetError() {
                outcome[0] = "net";
            }
        };
        // The lambda adds the caller's parameter; the assertions below show HttpMap adds
        // providerCode next to it.
        HashMap<String, String> params = HttpMap.getMap(map -> map.put("userId", "u 1"));
        if (get) {
            YRequest.getInstance().get(null, url, ItemBean.class, params, callBack);
        } else {
            YRequest.getInstance().post(null, url, ItemBean.class, params, callBack);
        }
        // Robolectric runs main-looper work only when the looper is idled, so the loop idles it
        // every 10 ms until an outcome arrives or 10 s pass; on timeout it returns null.
        for (long end = System.currentTimeMillis() + 10000; outcome[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome[0];
    }

    @Test
    public void answerDecidesTheCallBack() throws Exception {
        // rt 1 is the success answer; "ok" is its des and [a, b] its con list, whether the request
        // is sent by POST or GET.
        assertEquals("ok ok [a, b]", call(base + "/ok", false));
        assertEquals("ok ok [a, b]", call(base + "/ok", true));
        // An empty 200 body ends in onNull, and rt 2 ends in onResultError with the parsed bean.
        assertEquals("null", call(base + "/empty", false));
        assertEquals("error 2 code expired", call(base + "/refused", false));
        // A 500 status ends in onNetError even though a body is sent with it.
        assertEquals("net", call(base + "/broken", false));

        // the form and the query both carry the caller's and HttpMap's parameters
        assertEquals(5, received.size());
        // Index 0 is the first POST and index 1 the GET, because the calls ran in that order.
        assertTrue(received.get(0), received.get(0).startsWith("POST ") && received.get(0).contains("userId=u 1")
                && received.get(0).contains("providerCode=13010"));
        assertTrue(received.get(1), received.get(1).startsWith("GET ") && received.get(1).contains("userId=u 1"));
    }

    @Test
    public void noServerIsANetError() throws Exception {
        String url = base + "/ok";
        // With the server stopped, the port refuses connections, so the request fails before any
        // answer and ends in onNetError.
        server.stop(0);
        assertEquals("net", call(url, false));
    }
}
