/*
 * Checks what starting the launcher activity sets up: both SDK flags, BaseApplication.miSplashEnd,
 * two hidden ad containers, and the analytics SDKs that BaseApplication.initOtherSdk starts.
 */
package com.teldatec.gzbfb.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.teldatec.gzbfb.ad.SDKCenter;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start, as the manifest joins it: BaseApplication, then the launcher AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startBringsUpTheSdksAndTheAdContainers() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(SDKCenter.mChanSdkInited);
        assertTrue(BaseApplication.miSplashEnd);
        assertTrue(SDKCenter.mAdSdkInited);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly two children, the ad containers, and both stay invisible until an ad is shown.
        assertEquals(2, content.getChildCount());
        for (int i = 0; i < content.getChildCount(); i++)
            assertEquals(View.INVISIBLE, content.getChildAt(i).getVisibility());
        assertTrue(((BaseApplication) activity.getApplication()).isMainProcess());
    }

    @Test
    public void analyticsStartWithTheGameAndNeoRecodeOnlyWithAnAppId() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // One NeoRecode line, because the tracking SDK is started once with the default app id.
        assertEquals(1, ShadowLog.getLogsForTag("NeoRecode").size());
        // Umeng's init ran: it logs that its native asms module is missing.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").size() > 0);

        String appId = SDKCenter.mNeoTrackingAppId;
        // Calling initOtherSdk again with an empty id leaves the NeoRecode count at 1, so there is
        // no second start. The id is restored in finally because the static field is shared with
        // other tests.
        SDKCenter.mNeoTrackingAppId = "";
        try {
            ((BaseApplication) activity.getApplication()).initOtherSdk();
            assertEquals(1, ShadowLog.getLogsForTag("NeoRecode").size());
        } finally {
            SDKCenter.mNeoTrackingAppId = appId;
        }
    }
}
