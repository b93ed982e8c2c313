/*
 * Tests how ParkApi.postJson turns a reply body into onSuccess or onFailure, and which session
 * side effects follow. A JDK HttpServer on a free loopback port sends back the request path as the
 * body. Each test therefore picks its reply by URL-encoding it into the path, and "down" gets HTTP
 * 500 instead. Before each test the application is initialized with an activity and a session with
 * token "token-7" is created, which the tests check is kept or cleared.
 */
package com.solravia.parkingpay.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solravia.parkingpay.ParkingApplication;

import com.solravia.parkingpay.model.UserSession;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The envelope every JSON call goes through (ParkApi.JsonResponseHandler), against a local server
 * whose reply is chosen by the path.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonEnvelopeTest {
    private HttpServer server;
    private String base;

    /** What reached the caller: "success" or "failure", the status, the text. */
    static class Outcome {
        String kind;
        int status;
        String text;
    }

    @Before
    public void start() throws Exception {
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        // Port 0 lets the system choose a free port; base is built from the real one after the
        // server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath() is already percent-decoded, so once the leading slash is cut off, the body
            // is the JSON the test encoded.
            String path = exchange.getRequestURI().getPath().substring(1);
            int http = path.equals("down") ? 500 : 200;
            String body = path.equals("down") ? "down for maintenance" : path;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so bodies with
            // multi-byte characters are sent whole.
            exchange.sendResponseHeaders(http, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UserSession.create("13800000000", 7, "token-7", false);
    }

    @After
    public void stop() {
        server.stop(0);
        // The token listener is static, so it is cleared to keep later tests from calling this
        // test's lambda.
        ParkApi.setTokenListener(null);
    }

    /** Posts to the local server; the path is the reply's JSON, or "down" for an HTTP 500. */
    private Outcome post(String reply) throws Exception {
        final Outcome outcome = new Outcome();
        // URLEncoder escapes the braces, quotes and colons of the JSON so that it fits in a URL
        // path.
        ParkApi.postJson(base + java.net.URLEncoder.encode(reply, "UTF-8"), new JSONObject(), new ParkApi.ApiCallback() {
            @Override
            public void onSuccess(JSONObject data, int stt) {
                outcome.kind = "success";
                outcome.status = stt;
                outcome.text = data.toString();
            }

            @Override
            public void onFailure(String err, int stt) {
                outcome.kind = "failure";
                outcome.status = stt;
                outcome.text = err;
            }
        });
        // Polls every 10 ms for about 5 s, draining the main looper each time so callbacks posted
        // there can run.
        for (int i = 0; i < 500 && outcome.kind == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void codeZeroIsSuccess() throws Exception {
        Outcome outcome = post("{\"RetCode\":0,\"Datas\":[]}");
        assertEquals("success", outcome.kind);
        assertEquals(0, outcome.status);
    }

    @Test
    public void codeTwoClearsTheSessionAndTellsTheListener() throws Exception {
        final boolean[] told = new boolean[1];
        ParkApi.setTokenListener(() -> told[0] = true);
        // The code is under "Status" rather than "RetCode" here. Code 2 still fails with status 2,
        // calls the listener, clears the access token and shows the expired-account toast.
        Outcome outcome = post("{\"Status\":2}");
        assertEquals("failure", outcome.kind);
        assertEquals(2, outcome.status);
        assertTrue(told[0]);
        assertNull(UserSession.getInstance().accessToken);
        assertEquals("您的账号已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeTwoWithRandomNumberGoesBackToTheCaller() throws Exception {
        // When a Randnumber is present, code 2 goes to onSuccess with status 2, and the session
        // token stays "token-7".
        Outcome outcome = post("{\"RetCode\":2,\"Randnumber\":\"42\"}");
        assertEquals("success", outcome.kind);
        assertEquals(2, outcome.status);
        assertEquals("token-7", UserSession.getInstance().accessToken);
    }

    @Test
    public void codeTwentyTwoRefreshesTheToken() throws Exception {
        // The static flag is reset first, so the assertion below shows that this reply set it.
        ParkApi.tokenRefreshing = false;
        Outcome outcome = post("{\"RetCode\":22}");
        assertEquals("failure", outcome.kind);
        assertEquals(22, outcome.status);
        assertTrue(ParkApi.tokenRefreshing);
        // let the refresh finish, so its answer doesn't reach a later test
        for (int i = 0; i < 1000 && ParkApi.tokenRefreshing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void codeThreeHundredSaysBusy() throws Exception {
        Outcome outcome = post("{\"RetCode\":300}");
        assertEquals("failure", outcome.kind);
        assertEquals(300, outcome.status);
        // Code 300 fails with status 300 and shows the busy toast.
        assertEquals("系统繁忙，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpFailureReportsTheHttpStatus() throws Exception {
        Outcome outcome = post("down");
        assertEquals("failure", outcome.kind);
        assertEquals(500, outcome.status);
        // An HTTP error bypasses the envelope: the caller gets the HTTP status and the raw body
        // text.
        assertEquals("down for maintenance", outcome.text);
    }
}
