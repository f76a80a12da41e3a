// Stand-in for the Xiaomi game-center SDK (not served anywhere): there is no game center and no
// channel splash, so Init answers at once that it is done, then that the splash has ended.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    public static final int INIT_OK = 0;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i("MiCommplatform", "Init " + appInfo.getAppId());
        listener.finishInitProcess(Collections.<String>emptyList(), INIT_OK);
        listener.onMiSplashEnd();
    }
}
