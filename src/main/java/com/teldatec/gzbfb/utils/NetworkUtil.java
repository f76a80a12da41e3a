/*
 * Fetches a URL off the main thread and hands the body back through an Android Handler, so the
 * caller reads the result on the handler's thread.
 */
package com.teldatec.gzbfb.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    /**
     * GETs url on a background thread, then sends handler a message with that what whose "result"
     * is the body, or "" when the request fails.
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty on any IOException, which includes an error status whose
                // getInputStream throws. Either way the handler always gets a message.
                String result = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; )
                            body.write(buffer, 0, n);
                    }
                    // The bytes are decoded only after the whole body has been read, so a
                    // multi-byte UTF-8 character split across two buffers stays whole.
                    result = body.toString("UTF-8");
                } catch (IOException e) {
                    Log.e("NetworkUtil", "sendWxAPI failed: " + e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                Message msg = handler.obtainMessage(what);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
