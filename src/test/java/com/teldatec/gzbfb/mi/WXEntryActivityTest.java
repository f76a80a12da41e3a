/*
 * Tests the WeChat entry activity. A successful sign-in answer makes it swap the code for tokens
 * over HTTPS and pass them to the script, while error answers and requests from WeChat just finish
 * the screen. The token request is answered by a ResponseCache installed as the JVM default, so
 * HttpURLConnection takes the reply from it instead of the network, and the cache records the URL.
 * The exchange runs on a background thread and returns through a Handler, so signIn polls with
 * sleeps and looper idles until the screen finishes.
 */
package com.teldatec.gzbfb.mi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teldatec.gzbfb.ad.SDKCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** WeChat's part is played by calling the entry screen's onReq and onResp with the SDK's own classes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static WXEntryActivity entryScreen() {
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    /** Answers the token request here, so that no traffic leaves this machine; it keeps the URLs asked for. */
    private static class TokenReply extends ResponseCache {
        /**
         * Every URL passed to get, in order; signIn expects exactly one.
         */
        final List<String> asked = new ArrayList<>();
        final String body;

        TokenReply(String body) {
            this.body = body;
        }

        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            asked.add(uri.toString());
            // A SecureCacheResponse rather than a plain CacheResponse, because the request is
            // HTTPS, and an HTTPS connection ignores cached responses that are not secure ones.
            return new java.net.SecureCacheResponse() {
                @Override
                public Map<String, List<String>> getHeaders() {
                    Map<String, List<String>> reply = new HashMap<>();
                    // The null key holds the status line, which HttpURLConnection reads as the
                    // response code; 200 lets getInputStream return the body.
                    reply.put(null, List.of("HTTP/1.1 200 OK"));
                    return reply;
                }

                @Override
                public InputStream getBody() {
                    return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public String getCipherSuite() {
                    return "TLS_AES_128_GCM_SHA256";
                }

                @Override
                public List<Certificate> getLocalCertificateChain() {
                    return null;
                }

                @Override
                public List<Certificate> getServerCertificateChain() {
                    return List.of();
                }

                @Override
                public Principal getPeerPrincipal() {
                    return null;
                }

                @Override
                public Principal getLocalPrincipal() {
                    return null;
                }
            };
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            // Returns null so nothing is stored and every request asks get again.
            return null;
        }
    }

    /** Signs in with WeChat's answer "code1" and the token reply; returns the script calls. */
    private static List<String> signIn(TokenReply reply) throws InterruptedException {
        // Starts the game activity first, so that SDKCenter.init creates the WeChat API that
        // wxLogin uses and sets the activity that callLuaFunction posts to.
        Robolectric.buildActivity(AppActivity.class).setup();
        SDKCenter.wxLogin();
        WXEntryActivity screen = entryScreen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code1";
        // Cleared so that only the script calls made for this answer are returned.
        ShadowLog.clear();
        // Installed only around onResp and the wait, and removed in finally, because the default
        // cache is shared by the whole JVM.
        ResponseCache.setDefault(reply);
        try {
            screen.onResp(resp);
            // The screen waits for the token reply instead of finishing at once.
            assertFalse(screen.isFinishing());
            // Up to 500 rounds of 10 ms, about 5 s, for the background request and its handler
            // message.
            for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
        } finally {
            ResponseCache.setDefault(null);
        }
        assertTrue(screen.isFinishing());
        // Exactly one request, to WeChat's access_token endpoint. The code from the answer is
        // carried as a parameter that is neither first nor last.
        assertEquals(1, reply.asked.size());
        assertTrue(reply.asked.get(0).startsWith("https://api.weixin.qq.com/sns/oauth2/access_token?"));
        assertTrue(reply.asked.get(0).contains("&code=code1&"));
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS"))
            calls.add(item.msg);
        return calls;
    }

    @Test
    public void signInSwapsTheCodeForTokensThatReachTheScript() throws Exception {
        assertEquals(List.of("SDKCenter_onWXAuth('o1','a1','r1')"),
                signIn(new TokenReply("{\"openid\":\"o1\",\"access_token\":\"a1\",\"refresh_token\":\"r1\"}")));
        // A reply without refresh_token reaches no script call, and the screen still finishes.
        assertEquals(List.of(), signIn(new TokenReply("{\"openid\":\"o1\",\"access_token\":\"a1\"}")));
    }

    @Test
    public void anErrorAnswerToastsItsTextAndFinishes() {
        WXEntryActivity screen = entryScreen();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        screen.onResp(resp);
        // The toast shows the error code's string, a colon, and the response type, here the
        // SendAuth command.
        assertEquals(screen.getString(R.string.errcode_cancel) + ":" + ConstantsAPI.COMMAND_SENDAUTH,
                ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void requestsFromWeChatFinishTheScreen() {
        WXEntryActivity screen = entryScreen();
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "level=3";
        show.message = new WXMediaMessage(extend);
        // A ShowMessageFromWX request carrying extension info finishes the screen, and so does a
        // GetMessageFromWX request.
        screen.onReq(show);
        assertTrue(screen.isFinishing());

        screen = entryScreen();
        screen.onReq(new GetMessageFromWX.Req());
        assertTrue(screen.isFinishing());
    }
}
