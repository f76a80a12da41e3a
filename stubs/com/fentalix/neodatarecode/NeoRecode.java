// Stand-in for the NeoRecode analytics SDK (not served anywhere): there is no analytics server,
// so starting it only logs which app is tracked.
package com.fentalix.neodatarecode;

import android.content.Context;
import android.util.Log;

public class NeoRecode {
    public static void initializeSdk(Context context, String appId, String appKey) {
        Log.i("NeoRecode", "tracking started for app " + appId);
    }
}
