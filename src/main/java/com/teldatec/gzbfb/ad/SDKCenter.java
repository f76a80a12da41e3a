/*
 * Routes the game script's calls to the ad helper, WeChat sign-in and local notifications, and
 * routes the answers back into the script. init stores the activity and registers the WeChat API.
 * The ad helper is built once on the UI thread, and every ad call is posted there. Script
 * callbacks are built as strings and posted to the GL thread. mActivity and mADHelper are the
 * shared state: init must run before the calls that use the activity or the WeChat API. onDestroy
 * drops the helper, so the next activity's init builds a new one.
 */
package com.teldatec.gzbfb.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The bridge between the game's script and the SDKs. The script calls the static entry points on
 * the engine's thread; the SDKs' results go back to the script through callLuaFunction.
 */
public class SDKCenter {
    private static final String TAG = "BL-CSKZ";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Both flags are set by code outside this class, and AppStartTest expects both to be true once
     * the activity is up. mAdSdkInited decides whether init builds the ads itself.
     */
    public static boolean mChanSdkInited = false;
    public static boolean mAdSdkInited = false;
    /**
     * An empty id makes BaseApplication.initOtherSdk skip starting the tracking SDK, as
     * AppStartTest checks.
     */
    public static String mNeoTrackingAppId = "YOUR_NEO_TRACKING_APP_ID";
    public static String mNeoTrackingAppKey = "YOUR_NEO_TRACKING_APP_KEY";
    public static IWXAPI mWXapi = null;

    private static Cocos2dxActivity mActivity = null;
    private static ADHelper mADHelper = null;

    /**
     * Called by AppActivity.onCreate. The ads are created here when the ad SDK is already up, or
     * else by its init callback.
     */
    public static void init(Cocos2dxActivity activity) {
        mActivity = activity;
        // Forgets the helper of any earlier activity, so that createAndPreloadAd builds one for
        // this activity instead of returning early.
        mADHelper = null;
        mWXapi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        mWXapi.registerApp(WX_APP_ID);
        if (mAdSdkInited)
            createAndPreloadAd();
    }

    /**
     * Creates the current activity's ads once, on the UI thread. Before init there is no activity
     * and it does nothing; init runs it then.
     */
    public static void createAndPreloadAd() {
        if (mActivity == null)
            return;
        // The null check runs on the UI thread, where these Runnables run one after another, so
        // two calls made before either runs still build only one helper.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mADHelper != null)
                    return;
                mADHelper = new ADHelper(mActivity);
                mADHelper.initADObject();
            }
        });
    }

    public static void onDestroy() {
        if (mADHelper != null) {
            mADHelper.onDestroy();
            mADHelper = null;
        }
    }

    /**
     * Does nothing until the helper exists, and the show itself happens after this returns. The
     * tests use advertType 0 for native, 1 for banner, 2 for interstitial, 3 for reward video, 4
     * for full-screen video and 5 for splash. The video ads echo rewardType back to the script.
     */
    public static void showAdvert(final int advertType, final String rewardType, final int autoHide) {
        if (mADHelper == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mADHelper.showAdvert(advertType, rewardType, autoHide);
            }
        });
    }

    public static void hideAdvert(final int advertType) {
        if (mADHelper == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mADHelper.hideAdvert(advertType);
            }
        });
    }

    /**
     * Read on the caller's thread, not posted. Gives 0 before the helper exists or after
     * onDestroy.
     */
    public static int nativeAdIsShowing() {
        return mADHelper == null ? 0 : mADHelper.nativeAdIsShowing();
    }

    /**
     * AdsTest expects 28% of the screen height plus 30 dp while a helper exists.
     */
    public static int getNativeAdHeight() {
        return mADHelper == null ? 0 : mADHelper.getNativeAdHeight();
    }

    /** Asks WeChat to sign in; WXEntryActivity.onResp gets the answer. */
    public static void wxLogin() {
        // WeChat sends state back unchanged in its answer, which WXEntryActivity receives.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "gzbfb_wx_login";
        mWXapi.sendReq(req);
    }

    public static void setWXAuthData(String openid, String accessToken, String refreshToken) {
        // The script receives SDKCenter_onWXAuth('o1','a1','r1') for those three values, each
        // quoted and escaped by callLuaFunction.
        callLuaFunction("SDKCenter_onWXAuth", openid, accessToken, refreshToken);
    }

    /** Sets a one-shot alarm that AlarmBroadCastReceiver turns into a notification. */
    public static void addLocalNotification(int id, int delaySeconds, String ticker, String title, String content,
                                            int badgeNumber, boolean isSound) {
        Context context = mActivity.getApplicationContext();
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        intent.putExtra("ID", id);
        intent.putExtra("ticker", ticker);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("badgeNumber", badgeNumber);
        intent.putExtra("isSound", isSound);
        // The request code id keys the PendingIntent. A second call with the same id updates the
        // extras, and because set replaces an alarm whose PendingIntent is equal, it reschedules
        // instead of adding a second alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L makes the product a long, so a large delay can't overflow an int. A delay of
        // 60 fires at now + 60000 ms of wall-clock time, and RTC_WAKEUP wakes the device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pi);
    }

    /** Calls the script function name with the arguments as strings, on the engine's GL thread. */
    public static void callLuaFunction(String name, String... args) {
        StringBuilder script = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0)
                script.append(',');
            // Backslashes are doubled before quotes are escaped; the other order would double the
            // backslash just added for each quote. For example, it's gold becomes 'it\'s gold'. A
            // null argument throws NullPointerException here.
            script.append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        final String js = script.append(')').toString();
        // The line is logged even when there is no activity; in that case the script is not run.
        Log.i(TAG, "callLuaFunction: " + js);
        if (mActivity == null)
            return;
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void showInToast(final String msg) {
        // A Toast needs a Looper thread, so the show is posted to the UI thread instead of running
        // on the script's thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int dip2px(float dpValue) {
        // Uses the system's density, not the activity's. Adding 0.5 rounds to the nearest pixel
        // before the cast truncates: 1.5 dp at density 3.0 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
