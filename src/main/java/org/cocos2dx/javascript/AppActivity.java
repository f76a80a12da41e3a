/*
 * Starts the app's other SDKs and the script bridge when the game activity is created, and
 * releases the ads when it is destroyed.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.teldatec.gzbfb.ad.SDKCenter;
import com.teldatec.gzbfb.mi.BaseApplication;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: it starts analytics and the SDKs' bridge, and its ads end with it. */
public class AppActivity extends Cocos2dxActivity {
    /** ADHelper zeroes this when a video ad closes. */
    public static long mPauseTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).initOtherSdk();
        SDKCenter.init(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the ad helper is dropped while the activity still
        // exists.
        SDKCenter.onDestroy();
        super.onDestroy();
    }
}
