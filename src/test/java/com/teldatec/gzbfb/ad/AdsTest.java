/*
 * Starts the real AppActivity under Robolectric and drives each ad type through SDKCenter as the
 * script would, checking views, log lines, toasts and script calls. The ad classes keep the last
 * shown ad and its listener in lastShown and log show and destroy under MMAd, so tests can fire
 * callbacks by hand. Script calls are read from Cocos2dxJS log lines. Posted work and timers run
 * only when the test idles the main looper, which is how delays such as the banner's 30 s are
 * stepped through. Tests that change private static fields restore them in finally.
 */
package com.teldatec.gzbfb.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldatec.gzbfb.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The ads, driven through SDKCenter as the game's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Children 0 and 1 of the content view: the native and banner containers that the ad helper
     * adds at start.
     */
    private ViewGroup mNativeContainer;
    private ViewGroup mBannerContainer;

    private AppActivity start() {
        // setup runs create, start and resume, so SDKCenter.init has already run and the
        // containers exist.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        mNativeContainer = (ViewGroup) content.getChildAt(0);
        mBannerContainer = (ViewGroup) content.getChildAt(1);
        return activity;
    }

    /** The log lines of a tag; the engine stand-in logs the script calls under Cocos2dxJS. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /**
     * Counts the lines of a tag that start with prefix. Tests compare the count before and after a
     * step, so only the lines from that step matter.
     */
    private static int count(String tag, String prefix) {
        int n = 0;
        for (String message : logs(tag))
            if (message.startsWith(prefix))
                n++;
        return n;
    }

    @Test
    public void nativeAdShowsInItsBorderedContainerHidesAndLoadsTheNext() {
        AppActivity activity = start();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // The height is 28% of the screen height, truncated, plus 30 dp. On a screen 1920 px high
        // at density 2 that is 537 + 60 = 597.
        assertEquals((int) (screen.y * 0.28f) + SDKCenter.dip2px(30), SDKCenter.getNativeAdHeight());

        SDKCenter.showAdvert(0, "", 0);
        assertEquals(View.VISIBLE, mNativeContainer.getVisibility());
        assertEquals(1, SDKCenter.nativeAdIsShowing());
        Drawable border = mNativeContainer.getBackground();
        // The border may be a plain shape or the bright layered style, and it can differ from one
        // show to the next.
        assertTrue(border instanceof GradientDrawable || border instanceof LayerDrawable);

        int loads = count("BL-CSKZ", "loadNativeAd");
        SDKCenter.hideAdvert(0);
        assertEquals(0, SDKCenter.nativeAdIsShowing());
        // Hiding the native ad starts exactly one new load.
        assertEquals(loads + 1, count("BL-CSKZ", "loadNativeAd"));

        // A render failure hides the ad again.
        shadowOf(getMainLooper()).idle();
        SDKCenter.showAdvert(0, "", 0);
        // Fires the render failure by hand on the listener of the ad shown last.
        MMTemplateAd.lastShown.listener.onAdRenderFailed();
        assertEquals(View.INVISIBLE, mNativeContainer.getVisibility());
    }

    @Test
    public void bannerIsRefusedFor30sAfterLoadingAndAfterEachDismissal() {
        start();
        SDKCenter.showAdvert(1, "", 0);
        // A banner asked for within 30 s of loading stays hidden; idling 30 s of looper time
        // passes the wait.
        assertEquals(View.INVISIBLE, mBannerContainer.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        SDKCenter.showAdvert(1, "", 0);
        assertEquals(View.VISIBLE, mBannerContainer.getVisibility());

        MMBannerAd.lastShown.listener.onAdDismissed();
        // At 29 s after the dismissal the banner is still refused; the 30th second lets the next
        // show through.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        SDKCenter.showAdvert(1, "", 0);
        assertEquals(View.INVISIBLE, mBannerContainer.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        SDKCenter.showAdvert(1, "", 0);
        assertEquals(View.VISIBLE, mBannerContainer.getVisibility());

        SDKCenter.hideAdvert(1);
        assertEquals(View.INVISIBLE, mBannerContainer.getVisibility());
    }

    @Test
    public void interstitialShowsAtOnceWhenLoadedElseWhenItsLoadArrives() {
        start();
        SDKCenter.showAdvert(2, "", 0);
        // The interstitial is already loaded at start, so the first request shows it at once.
        assertEquals(1, count("MMAd", "MMFullScreenInterstitialAd show"));
        shadowOf(getMainLooper()).runOneTask(); // shown and closed: the next load starts
        // Asked for while the next load is still pending, so nothing shows until that load
        // arrives.
        SDKCenter.showAdvert(2, "", 0);
        assertEquals(1, count("MMAd", "MMFullScreenInterstitialAd show"));
        shadowOf(getMainLooper()).runOneTask(); // the load arrives
        assertEquals(2, count("MMAd", "MMFullScreenInterstitialAd show"));
    }

    @Test
    public void rewardVideoTellsTheScriptItsStartAndReward() {
        start();
        SDKCenter.showAdvert(3, "gold", 0);
        shadowOf(getMainLooper()).idle();
        // Idling runs the whole show: first the start call, then the reward call, whose second
        // argument is the ad type 3 as a string.
        assertEquals(List.of("SDKCenter_onStartPlayingVideoAd('gold')", "SDKCenter_onRewardVideoAd('gold','3')"),
                logs("Cocos2dxJS"));

        // Closed before the reward: NoReward first, then the real type when the reward comes.
        ShadowLog.clear();
        // After ShadowLog.clear, only this second show's calls are compared.
        SDKCenter.showAdvert(3, "gems", 0);
        MMRewardVideoAd ad = MMRewardVideoAd.lastShown;
        // Fires the listener by hand in this order: shown, then closed, then rewarded.
        ad.listener.onAdShown(ad);
        ad.listener.onAdClosed(ad);
        ad.listener.onAdReward(ad, new MMAdReward());
        assertEquals(List.of("SDKCenter_onStartPlayingVideoAd('gems')", "SDKCenter_onRewardVideoAd('NoReward','3')",
                "SDKCenter_onRewardVideoAd('gems','3')"), logs("Cocos2dxJS"));
    }

    @Test
    public void rewardVideoNotLoadedWithin2sShowsAToastAndCallsNoScript() throws Exception {
        // With no placement id the SDK answers every load with an error.
        Field placement = ADHelper.class.getDeclaredField("mPlacementId_rewardvideo_all");
        placement.setAccessible(true);
        Object given = placement.get(null);
        // Restored in finally, because this static field outlives the test and later tests need
        // the real placement.
        placement.set(null, "");
        try {
            start();
            int toasts = ShadowToast.shownToastCount(); // Umeng's, at the start
            SDKCenter.showAdvert(3, "gold", 0);
            // The toast comes exactly at the 2000 ms mark: 1999 ms of looper time gives none, and
            // one more millisecond gives it.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertEquals(toasts, ShadowToast.shownToastCount());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("\u89c6\u9891\u51c6\u5907\u4e2d\uff0c\u7a0d\u5019\u91cd\u8bd5", ShadowToast.getTextOfLatestToast());
            // A video that never loaded makes no script call at all.
            assertEquals(List.of(), logs("Cocos2dxJS"));
        } finally {
            placement.set(null, given);
        }
    }

    @Test
    public void fullScreenVideoTellsTheScriptItsTypeOnCloseAndLoadsAgainAfterALoadError() throws Exception {
        start();
        SDKCenter.showAdvert(4, "it's gold", 0);
        shadowOf(getMainLooper()).idle();
        // The reward type goes through callLuaFunction's escaping, so its quote arrives as \' in
        // the script call.
        assertEquals(List.of("SDKCenter_onRewardVideoAd('it\\'s gold','4')"), logs("Cocos2dxJS"));

        // Reaches the helper's private listener by reflection, to fire a load error that the SDK
        // would otherwise send.
        Field helper = SDKCenter.class.getDeclaredField("mADHelper");
        Field listener = ADHelper.class.getDeclaredField("mFullScreenAdListener");
        helper.setAccessible(true);
        listener.setAccessible(true);
        int loads = count("BL-CSKZ", "loadFullScreenAd");
        ((MMAdFullScreenInterstitial.FullScreenInterstitialAdListener) listener.get(helper.get(null)))
                .onFullScreenInterstitialAdLoadError(MMAdError.noPlacement());
        // A load error starts exactly one new load.
        assertEquals(loads + 1, count("BL-CSKZ", "loadFullScreenAd"));
    }

    @Test
    public void splashStaysOffWhileItsPlacementIsEmpty() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        SDKCenter.showAdvert(5, "", 0);
        shadowOf(getMainLooper()).idle();
        // There are still only the two ad containers, because with an empty splash placement no
        // splash view is added.
        assertEquals(2, content.getChildCount());
        // The layout that the splash would show: its slogan's colour is read as a ColorDrawable.
        View splash = View.inflate(activity, R.layout.splash_ad_show_mi, null);
        assertTrue(splash.findViewById(R.id.splash_container) instanceof ViewGroup);
        assertTrue(splash.findViewById(R.id.slogan_view_group).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void borderStyleIsAGradientDrawableWhoseStrokeTheTimerChanges() throws Exception {
        FrameLayout container = new FrameLayout(start());
        CustomNativeADRender render = new CustomNativeADRender(container, new Point(1080, 1920));
        GradientDrawable shape = null;
        boolean bright = false;
        boolean plain = false;
        // The style varies between calls, so setBorderStyle is called up to 100 times until both
        // the layered and the plain style have been seen. shape ends as the shape of the last
        // call.
        for (int i = 0; i < 100 && !(bright && plain); i++) {
            render.setBorderStyle();
            Drawable background = container.getBackground();
            if (background instanceof LayerDrawable) {
                bright = true;
                shape = (GradientDrawable) ((LayerDrawable) background).findDrawableByLayerId(R.id.layer_list_bright_item);
            } else {
                plain = true;
                shape = (GradientDrawable) background;
            }
        }
        assertTrue(bright && plain);

        // The timer runs in real time, so each pass sleeps, idles the looper and records
        // width/colour. It stops once two different strokes are seen, or after 50 tries.
        render.startColorTimer();
        Thread.sleep(150);
        Set<String> strokes = new HashSet<>();
        for (int i = 0; i < 50 && strokes.size() < 2; i++) {
            shadowOf(getMainLooper()).idle();
            strokes.add(shadowOf(shape).getStrokeWidth() + "/" + shadowOf(shape).getStrokeColor());
            Thread.sleep(40);
        }
        // Stopped before the assert so the timer does not outlive the test.
        render.closeColorTimer();
        assertEquals(2, strokes.size());
    }

    @Test
    public void destroyingTheActivityReleasesTheAdsHeld() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.destroy();
        // Destroying the activity runs SDKCenter.onDestroy, which destroys each held ad once, in
        // this order; each full-screen placement is destroyed by its own id.
        assertEquals(List.of("MMBannerAd destroy", "MMTemplateAd destroy",
                "MMFullScreenInterstitialAd destroy YOUR_INTERSTITIAL_PLACEMENT_ID",
                "MMFullScreenInterstitialAd destroy YOUR_FULLSCREEN_PLACEMENT_ID", "MMRewardVideoAd destroy"),
                logs("MMAd"));
    }
}
