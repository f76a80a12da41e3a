// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): there is no ad server, so init
// answers at once: onSuccess, or onFailed when no app id is given.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + appName + " (" + appId + "), debug=" + config.debug);
        if (appId == null || appId.isEmpty())
            listener.onFailed(ERROR_NO_APP_ID);
        else
            listener.onSuccess();
    }
}
