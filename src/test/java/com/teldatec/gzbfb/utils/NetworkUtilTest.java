/*
 * Runs NetworkUtil.sendWxAPI against a local HTTP server and checks what its Handler receives,
 * both for a good reply and after the server has stopped.
 */
package com.teldatec.gzbfb.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    /** What the handler gets for url: "what:result". */
    private static String fetch(String url, int what) throws InterruptedException {
        // An array, so that the anonymous Handler can set a value the enclosing method returns.
        final String[] got = {null};
        Handler handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.what + ":" + msg.getData().getString("result");
            }
        };
        NetworkUtil.sendWxAPI(handler, url, what);
        // The request runs on its own thread. The loop sleeps and idles the main looper up to 500
        // times, about 5 s, until the message is handled, and returns null if it never is.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void theBodyReachesTheHandlerAndAFailedRequestDeliversEmpty() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/token", exchange -> {
            byte[] body = "{\"openid\":\"o1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
        try {
            assertEquals("1:{\"openid\":\"o1\"}", fetch(url, 1));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, the connection is refused, so the handler gets what 2 with
        // an empty result.
        assertEquals("2:", fetch(url, 2));
    }
}
