/*
 * Tests ParkApi.getUrl turning an XML reply into a JSONObject. A loopback HttpServer answers every
 * request with one fixed document. The test polls the main looper until onSuccess stores the
 * result, and onFailure fails it at once. The assertions fix the mapping rules: text values stay
 * strings, attributes and child elements become keys of one object, repeated siblings become an
 * array, and an empty element becomes an empty string.
 */
package com.solravia.parkingpay.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlResponseTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void xmlReplyBecomesTheResponseObject() throws Exception {
        // The document covers each case once. data has an attribute next to a child, item and park
        // repeat, one park has both an attribute and a child, and empty has no content.
        final byte[] xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<response>\n  <code>0</code>\n  <data id=\"7\">\n    <code>5</code>\n"
                + "    <item>1</item><item>2</item>\n"
                + "    <park name=\"A\"><free>3</free></park><park name=\"B\"/>\n"
                + "    <empty/>\n  </data>\n</response>").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length is the byte count of the UTF-8 document, which is sent the same way for
            // any path.
            exchange.sendResponseHeaders(200, xml.length);
            exchange.getResponseBody().write(xml);
            exchange.close();
        });
        server.start();
        final JSONObject[] result = new JSONObject[1];
        ParkApi.getUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/weather.xml", new ParkApi.ApiCallback() {
            @Override
            public void onSuccess(JSONObject data, int stt) {
                result[0] = data;
            }

            @Override
            public void onFailure(String err, int stt) {
                throw new AssertionError("failure " + stt + ": " + err);
            }
        });
        // The wait is capped at about 5 s; if nothing arrives, result[0] stays null and the first
        // assertion fails.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject response = result[0];
        // The text "0" stays the string "0" and is not turned into a number.
        assertEquals("0", response.get("code"));
        JSONObject data = response.getJSONObject("data");
        // The id attribute and the code child element end up side by side in the same object.
        assertEquals("7", data.get("id"));
        assertEquals("5", data.get("code"));
        // The two item elements become an array in document order.
        assertEquals("[\"1\",\"2\"]", data.getJSONArray("item").toString());
        // Repeated elements that have attributes or children become objects inside the array.
        assertEquals("A", data.getJSONArray("park").getJSONObject(0).get("name"));
        assertEquals("3", data.getJSONArray("park").getJSONObject(0).get("free"));
        assertEquals("B", data.getJSONArray("park").getJSONObject(1).get("name"));
        // An element with no attributes, text or children maps to "".
        assertEquals("", data.get("empty"));
    }
}
