/*
 * Wraps the mediation SDK's splash, template (native), banner, interstitial, full-screen and
 * reward-video ads for one Activity, and reports results to the script layer through
 * SDKCenter.callLuaFunction. The constructor only stores the Activity; initADObject must run once
 * after it to build containers, loaders and listeners and to start preloading, before showAdvert
 * or hideAdvert are called. Most ad types pair a loaded flag (a preloaded ad is ready) with a
 * playing flag (a show was requested): showAdvert shows at once when loaded, otherwise it loads
 * with the playing flag set so the load callback shows the ad on arrival. The interstitial,
 * full-screen, reward and banner close callbacks clear these flags and preload the next ad.
 */
package com.teldatec.gzbfb.ad;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldatec.gzbfb.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

class ADHelper {

    private Point mScreenPoint = null;
    private CustomNativeADRender mCustomNativeADRender = null;

    /**
     * Placement ids for each ad type. initADObject creates loaders and showAdvert serves requests
     * only for types whose id is non-empty, except reward video, whose loader is created whatever
     * its id holds.
     */
    private static String mPlacementId_native_all           = "YOUR_NATIVE_PLACEMENT_ID";
    private static String mPlacementId_banner_all           = "YOUR_BANNER_PLACEMENT_ID";
    private static String mPlacementId_interstitial_all     = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static String mPlacementId_FullScreen_all   = "YOUR_FULLSCREEN_PLACEMENT_ID";
    private static String mPlacementId_NeiTui_all    = "";
    private static String mPlacementId_rewardvideo_all      = "YOUR_REWARDVIDEO_PLACEMENT_ID";
    private static String mPlacementId_splash_all          = "";
    /**
     * Containers added over the Activity content; the SDK renders the native and banner ads into
     * them, and their visibility doubles as the showing state.
     */
    private ViewGroup mATNativeAdView = null;
    private ViewGroup mATBannerView = null;
    private MMAdTemplate mAdNative = null;
    private MMTemplateAd mNativeAd = null;
    /**
     * Sizes set in initADObject: width is screen width minus dip2px(20), height is 28% of screen
     * height, e.g. a 2340 px tall screen gives (int)(2340 * 0.28) = 655.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;
    private MMAdBanner mAdBanner = null;
    private MMBannerAd mBannerAd = null;

    private MMAdFullScreenInterstitial mAdFullscreen = null;
    private MMFullScreenInterstitialAd mFullscreenAd = null;

    private MMAdTemplate.TemplateAdListener mNeoNativeExpressAdListener = null;
    private MMTemplateAd.TemplateAdInteractionListener mNativeExpressAdShowListener = null;
    private MMAdSplash mSplashAd = null;

    private Activity mActivity = null;
    /**
     * A playing flag means a show was requested; load callbacks check it to show the ad as soon as
     * it arrives. A loaded flag means a fetched ad is waiting to be shown.
     */
    private boolean mPlayingBanner = false;
    private boolean mBannerLoaded = false;
    private boolean mPlayingNative = false;
    private boolean mNativeLoaded = false;
    private boolean mPlayingInterstitial = false;
    private boolean mInterstitialLoaded = false;
    /**
     * Uptime of the last banner dismissal. It starts at class-load time, so showAdvert refuses
     * banners for 30 s after the class loads as well as for 30 s after each dismissal.
     */
    private static long mCloseBannerTime = SystemClock.uptimeMillis() ;

    private boolean mPlayingFullScreen = false;
    private boolean mFullScreenLoaded = false;

    private MMAdRewardVideo mAdRewardVideo = null;
    private MMRewardVideoAd mRewardVideoAd = null;
    private boolean mRewardVideoLoaded = false;
    private boolean mPlayingRewardVideo = false;
    /**
     * Caller's tag for the pending reward or full-screen request; it is echoed back to the script
     * when that ad closes or rewards.
     */
    private String mRewardType = "";
    /**
     * Track the order of reward and close callbacks for one reward video; showAdvert resets both
     * to false before each reward request.
     */
    private boolean mRewardOnReward = false;
    private boolean mRewardOnClosed = false;
    private Boolean mPlayingNeiTui = false;
    private boolean mSplashIsShowing = false;
    /**
     * When true, native, banner, interstitial and splash requests are dropped, and reward and
     * full-screen requests are answered at once with only the tag and no status argument.
     */
    private boolean mSkipAd = false;

    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mInsertAdShowListener;
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mInsertAdListener;
    private MMAdFullScreenInterstitial mAdInterstitial = null;
    private MMFullScreenInterstitialAd mInterstitialAd = null;
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenShowListener;
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenAdListener;
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;
    private MMRewardVideoAd.RewardVideoAdInteractionListener mRewardVideoAdShowListener;

    /**
     * Exits early without a splash id, while a splash is showing, or when ads are skipped;
     * otherwise it adds the splash layout over the whole content and loads into its container.
     */
    void initSplashAdPlacement() {
        if (mPlacementId_splash_all.isEmpty()) {
            return;
        }
        if (mSplashIsShowing) {
            return;
        }
        if (mSkipAd) {
            return;
        }
        // The inflated layout stays attached until one of the dismiss, error or skip callbacks
        // removes it from its parent.
        final View splashView = View.inflate(mActivity, R.layout.splash_ad_show_mi, null);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(splashView, viewParams);
        mSplashAd = new MMAdSplash(mActivity, mPlacementId_splash_all);
        mSplashAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Sizes are fixed at 1080x1920 regardless of the screen, and the load gives up after 5000
        // ms.
        adConfig.splashAdTimeOut = 5000;
        adConfig.setSplashActivity(mActivity);
        adConfig.setSplashContainer(splashView.findViewById(R.id.splash_container)); // 开屏广告 容器 View
        View sloganView = splashView.findViewById(R.id.slogan_view_group);
        // The slogan view's background must be a ColorDrawable, or this cast throws
        // ClassCastException.
        adConfig.sloganColor = ((ColorDrawable) sloganView.getBackground()).getColor();
        Log.i("BL-CSKZ", "To load splash ad.");
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("BL-CSKZ", "SplashAd: onAdShow");
                // The guard flag only turns on once the SDK reports the splash as shown, not when
                // loading starts.
                mSplashIsShowing = true;
            }

            @Override
            public void onAdDismissed() {
                Log.i("BL-CSKZ", "SplashAd onAdDismissed");
                // Dismiss, error and skip each tear down the same way: detach the overlay if it is
                // still attached and clear the showing flag.
                ViewGroup group = (ViewGroup) splashView.getParent();
                if (group != null) {
                    group.removeView(splashView);
                }
                mSplashIsShowing = false;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.e("BL-CSKZ", "SplashAd onError:" + mmAdError.toString());
                ViewGroup group = (ViewGroup) splashView.getParent();
                if (group != null) {
                    group.removeView(splashView);
                }
                mSplashIsShowing = false;
            }
            @Override
            public void onAdSkip() {
                Log.i("BL-CSKZ", "SplashAd onAdSkip");
                ViewGroup group = (ViewGroup) splashView.getParent();
                if (group != null) {
                    group.removeView(splashView);
                }
                mSplashIsShowing = false;
            }
        });
    }

    private int dip2px(float dpValue) {
        return SDKCenter.dip2px(dpValue);
    }

    ADHelper(Activity act) {
        mActivity = act;
    }

    /**
     * Type 6 requests from showAdvert end here and perform no work.
     */
    void loadNeiTuiGuangGao() {
    }

    /**
     * Computes native sizes from the display, then for each configured type creates its container
     * and loader, builds listeners, and starts a preload with the playing flag false so the ad is
     * only cached.
     */
    void initADObject() {
        mScreenPoint = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(mScreenPoint);
        // Leaves dip2px(20) of horizontal space; the container itself spans the full width.
        mNativeAdWidth = mScreenPoint.x - dip2px(20);
        float ratioNativeH = 0.28f;
        mNativeAdHeight = (int)(mScreenPoint.y * ratioNativeH);
        if (!mPlacementId_native_all.isEmpty()) {
            mATNativeAdView = new FrameLayout(mActivity);
            mATNativeAdView.setVisibility(View.INVISIBLE);
            // The container is dip2px(30) taller than the native height and anchored to the
            // bottom; getNativeAdHeight reports this combined height.
            FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNativeAdHeight + dip2px(30));
            rlParams.leftMargin  = dip2px(0);
            rlParams.rightMargin = dip2px(0);
            rlParams.bottomMargin = dip2px(0);
            rlParams.gravity = Gravity.BOTTOM;
            mActivity.addContentView(mATNativeAdView, rlParams);
            // The renderer shares the container and screen size and runs a colour timer that show,
            // hide and error paths start and stop.
            mCustomNativeADRender = new CustomNativeADRender(mATNativeAdView, mScreenPoint);
            //Implement listener
            mAdNative = new MMAdTemplate(mActivity, mPlacementId_native_all);
            mAdNative.onCreate();
            mNeoNativeExpressAdListener = new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null) {
                        Log.i("BL-CSKZ", "native: onTemplateAdLoaded:" + ads.size());
                        // Destroys the previously held template ad before replacing it, so only
                        // one is kept. Only the first ad in the list is used.
                        if (mNativeAd != null) {
                            mNativeAd.destroy();
                        }
                        mNativeAd = ads.get(0);
                        if (mNativeAd != null) {
                            mNativeLoaded = true;
                            // If a show was requested while loading, it is shown now; otherwise it
                            // waits for showAdvert.
                            if (mPlayingNative) {
                                showNativeAd();
                            }
                        }
                    } else {
                        Log.e("BL-CSKZ", "native: onTemplateAdLoaded null");
                    }
                }
                @Override
                public void onTemplateAdLoadError(MMAdError mmAdError) {
                    Log.e("BL-CSKZ", "native: onTemplateAdLoadError:" + mmAdError.toString());
                }
            };
            mNativeExpressAdShowListener = new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onError(MMAdError mmAdError) {
                    Log.e("BL-CSKZ", "Native onAdRenderFailed:" + mmAdError.toString());
                    // Failure, dismissal and render failure all hide the container, stop the
                    // colour timer and clear the loaded flag; none of them starts a new load.
                    mNativeLoaded = false;
                    mATNativeAdView.setVisibility(View.INVISIBLE);
                    if (mCustomNativeADRender != null)
                        mCustomNativeADRender.closeColorTimer();
                }
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdShow() {
                    // Showing consumes the ad, so the loaded flag drops and the next showAdvert
                    // triggers a fresh load.
                    mNativeLoaded = false;
                    if (mCustomNativeADRender != null)
                        mCustomNativeADRender.startColorTimer();
                }
                @Override
                public void onAdClicked() {
                }
                @Override
                public void onAdDismissed() {
                    Log.e("BL-CSKZ", "Native onAdRenderFailed");
                    mNativeLoaded = false;
                    mATNativeAdView.setVisibility(View.INVISIBLE);
                    if (mCustomNativeADRender != null)
                        mCustomNativeADRender.closeColorTimer();
                }
                @Override
                public void onAdRenderFailed() {
                    Log.e("BL-CSKZ", "Native onAdRenderFailed");
                    mNativeLoaded = false;
                    mATNativeAdView.setVisibility(View.INVISIBLE);
                    if (mCustomNativeADRender != null)
                        mCustomNativeADRender.closeColorTimer();
                }
            };
            // Preload only: with mPlayingNative false the load callback caches the ad without
            // showing it.
            mPlayingNative = false;
            loadNativeAd();
        }
        if (!mPlacementId_banner_all.isEmpty()) {
            mATBannerView = new FrameLayout(mActivity);
            mATBannerView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Banner container is wrapped to its content and centered at the bottom edge.
            rlParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
            rlParams.bottomMargin  = 0;
            mActivity.addContentView(mATBannerView, rlParams);
            mAdBanner = new MMAdBanner(mActivity, mPlacementId_banner_all);
            mAdBanner.onCreate();
            mPlayingBanner = false;
            loadBannerAd();
        }
        if (!mPlacementId_interstitial_all.isEmpty()) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mPlacementId_interstitial_all);
            mAdInterstitial.onCreate();
            mInsertAdShowListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Log.e("BL-CSKZ", "Interstitial onAdRenderFail code:" + i + ", msg:"+s);
                }
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // Closing clears the request and preloads the next interstitial so the
                    // following showAdvert can show immediately.
                    mPlayingInterstitial = false;
                    loadInterstitialAd();
                }
            };
            mInsertAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.i("BL-CSKZ", "Interstitial onFullScreenInterstitialAdLoaded");
                    mInterstitialLoaded = true;
                    mInterstitialAd = mmFullScreenInterstitialAd;
                    if (mInterstitialAd != null) {
                        // The interaction listener is attached before any showAd, so the close
                        // callback always reaches the reload logic.
                        mInterstitialAd.setInteractionListener(mInsertAdShowListener);
                        if (mPlayingInterstitial) {
                            mInterstitialAd.showAd(mActivity);
                        }
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    Log.e("BL-CSKZ", "Interstitial onFullScreenInterstitialAdLoadError:" + mmAdError.toString());
                    // A failed load is requested again at once, from inside the error callback.
                    loadInterstitialAd();
                }
            };
            mPlayingInterstitial = false;
            loadInterstitialAd();
        }
        if (!mPlacementId_FullScreen_all.isEmpty()) {
            mAdFullscreen = new MMAdFullScreenInterstitial(mActivity, mPlacementId_FullScreen_all);
            mAdFullscreen.onCreate();
            mFullScreenShowListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Log.e("BL-CSKZ", "Interstitial onAdRenderFail code:" + i + ", msg:"+s);
                }
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // After a full-screen ad closes, the next one is preloaded and the script is
                    // told with the stored tag and status "4"; the tag is cleared and
                    // AppActivity.mPauseTimeMillis is set to 0.
                    mPlayingFullScreen = false;
                    loadFullScreenAd();
                    SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", mRewardType, "4");
                    mRewardType = "";
                    AppActivity.mPauseTimeMillis = 0;
                }
            };
            mFullScreenAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.i("BL-CSKZ", "Fullscreen onFullScreenInterstitialAdLoaded");
                    mFullScreenLoaded = true;
                    mFullscreenAd = mmFullScreenInterstitialAd;
                    if (mFullscreenAd != null) {
                        mFullscreenAd.setInteractionListener(mFullScreenShowListener);
                        if (mPlayingFullScreen) {
                            mFullscreenAd.showAd(mActivity);
                        }
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    Log.e("BL-CSKZ", "Fullscreen onFullScreenInterstitialAdLoadError:" + mmAdError.toString());
                    loadFullScreenAd();
                }
            };
            mPlayingFullScreen = false;
            loadFullScreenAd();
        }
        // Unlike the other types, the reward loader is created without checking its placement id.
        mAdRewardVideo = new MMAdRewardVideo(mActivity, mPlacementId_rewardvideo_all);
        mAdRewardVideo.onCreate();
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                Log.i("BL-CSKZ", "RewardVideo onRewardVideoAdLoaded");
                mRewardVideoLoaded = true;
                mRewardVideoAd = mmRewardVideoAd;
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.setInteractionListener(mRewardVideoAdShowListener);
                    if (mPlayingRewardVideo) {
                        mRewardVideoAd.showAd(mActivity);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e("BL-CSKZ", "RewardVideo onRewardVideoAdLoadError:" + mmAdError.toString());
            }

        };
        // Assigned before loadRewardVideoAd is called below, so it is already set when the load
        // callback attaches it to the ad.
        mRewardVideoAdShowListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e("BL-CSKZ", "RewardVideo onAdError:" + mmAdError.toString());
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Tells the script playback started, passing the tag of the current request.
                SDKCenter.callLuaFunction("SDKCenter_onStartPlayingVideoAd", mRewardType);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.i("BL-CSKZ", "onReward");
                // Reward and close can come in either order. Reward first: only mRewardOnReward is
                // set and the close reports the real tag with "3". Close first: the close reports
                // "NoReward", and this later reward sends a second report with the real tag and
                // "3".
                if (mRewardOnClosed) {
                    String rewardType = mRewardType;
                    Log.i("BL-CSKZ", "onReward reward: " + rewardType);
                    SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType, "3");
                } else {
                    mRewardOnReward = true;
                }
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // mRewardOnClosed makes a repeated close a no-op, so the script gets at most one
                // close report per request.
                if (mRewardOnClosed) {
                    return;
                }
                Log.i("BL-CSKZ", "onVideoPlayClose");
                mPlayingRewardVideo = false;
                // The next reward video is preloaded right away, and loading resets
                // mRewardVideoLoaded.
                loadRewardVideoAd();
                mRewardOnClosed = true;
                String rewardType;
                // The tag is reported only if the reward callback already came; otherwise
                // "NoReward" is sent with status "3".
                if (mRewardOnReward) {
                    rewardType = mRewardType;
                } else {
                    rewardType = "NoReward";
                }
                Log.i("BL-CSKZ", "onRewardVideoClose reward: " + rewardType);
                SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType, "3");
                AppActivity.mPauseTimeMillis = 0;
            }

        };
        mPlayingRewardVideo = false;
        loadRewardVideoAd();
        if (!mPlacementId_NeiTui_all.isEmpty()) {
        }
    }

    /**
     * The loaded flag is cleared first, even when there is no loader, so showAdvert never shows a
     * stale ad; the listener sets it again on success.
     */
    private void loadInterstitialAd() {
        mInterstitialLoaded = false;
        if (mAdInterstitial == null)
            return;
        Log.i("BL-CSKZ", "loadInterstitialAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // The view size is set to 450x300 while the image size stays 1080x1920; the full-screen
        // load below uses the same values.
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(mActivity);
        mAdInterstitial.load(adConfig, mInsertAdListener);
    }

    private void loadFullScreenAd() {
        mFullScreenLoaded = false;
        if (mAdFullscreen == null)
            return;
        Log.i("BL-CSKZ", "loadFullScreenAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(mActivity);
        mAdFullscreen.load(adConfig, mFullScreenAdListener);
    }

    private void loadRewardVideoAd() {
        mRewardVideoLoaded = false;
        if (mAdRewardVideo == null)
            return;
        Log.i("BL-CSKZ", "loadRewardVideoAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Reward metadata passed to the SDK: a count of 5, the given reward name, and a fixed user
        // id.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "\u91d1\u5e01";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * Clears the container before loading; the SDK renders the new banner into it through
     * setBannerContainer.
     */
    private void loadBannerAd() {
        if (mAdBanner == null)
            return;
        mBannerLoaded = false;
        mATBannerView.removeAllViews();
        Log.i("BL-CSKZ", "loadBannerAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mATBannerView);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener(){
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // A null or empty list is ignored and leaves mBannerLoaded false; otherwise the
                // previous banner is destroyed and replaced by the first entry.
                if (list != null && list.size() > 0) {
                    if (mBannerAd != null)
                        mBannerAd.destroy();
                    mBannerAd = list.get(0);
                    if (mBannerAd != null) {
                        mBannerLoaded = true;
                        if (mPlayingBanner) {
                            showBannerAd();
                        }
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e("BL-CSKZ", "Banner onBannerAdLoadError:" + mmAdError.toString());
                // A load error only hides the container; there is no retry until the next
                // showAdvert or hideAdvert.
                mATBannerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showBannerAd() {
        mATBannerView.setVisibility(View.VISIBLE);
        // Showing consumes the banner, so a later hideAdvert reloads it.
        mBannerLoaded = false;
        if (mBannerAd == null)
            return;
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.i("BL-CSKZ", "Banner onAdShow");
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                Log.e("BL-CSKZ", "Banner onAdRenderFail code:" + code + ", msg:" + msg);
            }

            @Override
            public void onAdDismissed() {
                mATBannerView.setVisibility(View.INVISIBLE);
                // Records the dismissal time that starts the 30 s banner cooldown in showAdvert,
                // then preloads the next banner.
                mCloseBannerTime = SystemClock.uptimeMillis();
                mPlayingBanner = false;
                loadBannerAd();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * The container is emptied and the loaded flag cleared before loading; the SDK renders into
     * the container passed via setTemplateContainer.
     */
    private void loadNativeAd() {
        mNativeLoaded = false;
        mATNativeAdView.removeAllViews();
        if (mAdNative == null)
            return;
        Log.i("BL-CSKZ", "loadNativeAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(mATNativeAdView);
        mAdNative.load(adConfig, mNeoNativeExpressAdListener);
        if (mCustomNativeADRender != null) {
            mCustomNativeADRender.setBorderStyle();
        }
    }

    /**
     * Needs both the container and a loaded template ad; the container becomes visible before
     * showAd so the render has a visible target.
     */
    private void showNativeAd() {
        if (mATNativeAdView == null)
            return;
        if (mNativeAd == null)
            return;
        mATNativeAdView.setVisibility(View.VISIBLE);
        mNativeAd.showAd(mNativeExpressAdShowListener);
    }

    /**
     * Returns 1 when the native container is visible and 0 otherwise, including before
     * initADObject.
     */
    int nativeAdIsShowing() {
        if (mATNativeAdView != null && mATNativeAdView.getVisibility() == View.VISIBLE)
            return 1;
        return 0;
    }

    /**
     * 获取原生广告容器的高度
     * @return int
     */
    int getNativeAdHeight() {
        // Returns the layout height set in initADObject, i.e. mNativeAdHeight + dip2px(30), not
        // the rendered ad's height; 0 before initADObject.
        if (mATNativeAdView != null) {
            return mATNativeAdView.getLayoutParams().height;
        }
        return 0;
    }

    void showAxAdvert(final String adUrl) {

    }

    /**
     * 播放广告
     * @param advertType 广告类型
     */
    void showAdvert(int advertType, String rewardType, int autoHide) {
        // advertType codes: 0 native, 1 banner, 2 interstitial, 3 reward video, 4 full screen, 5
        // splash, 6 loadNeiTuiGuangGao; any other value is ignored.
        if (advertType == 0) { // native
            if (mPlacementId_native_all.isEmpty())
                return;
            // A native ad that is already visible is not shown again, so repeated calls have no
            // effect while it is showing.
            if (nativeAdIsShowing() == 1)
                return;
            if (mSkipAd) {
                return;
            }
            mPlayingNative = true;
            if (mNativeLoaded)     {
                showNativeAd();
            } else {
                if (mATNativeAdView != null)
                    loadNativeAd();
            }
        } else if (1 == advertType) { // banner
            if (mPlacementId_banner_all.isEmpty())
                return;
            if (mATBannerView.getVisibility() == View.VISIBLE)
                return;
            if (mSkipAd) {
                return;
            }
            // Blocks a banner within 30 000 ms of mCloseBannerTime, e.g. a call 12 s after a
            // dismissal returns without showing.
            if (SystemClock.uptimeMillis() - mCloseBannerTime < 30 * 1000) {
                return;
            }
            mPlayingBanner = true;
            if (mBannerLoaded) {
                showBannerAd();
            } else {
                if (mATBannerView != null)
                    loadBannerAd();
            }
        } else if (2 == advertType) { // interstitial
            if (mPlacementId_interstitial_all.isEmpty())
                return;
            if (mSkipAd) {
                return;
            }
            mPlayingInterstitial = true;
            // The interstitial stays marked loaded after this show; its close callback triggers
            // the reload that resets the flag.
            if (mInterstitialLoaded && mInterstitialAd != null) {
                mInterstitialAd.showAd(mActivity);
            } else {
                loadInterstitialAd();
            }
        } else if (4 == advertType) { // full screen
            if (mPlacementId_FullScreen_all.isEmpty()) {
                return;
            }
            if (mSkipAd) {
                SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType);
                return;
            }
            mRewardType = rewardType;
            // Cleared first so an earlier pending request cannot auto-show; set true only when a
            // load is needed.
            mPlayingFullScreen = false;
            if (mFullScreenLoaded && mFullscreenAd != null) {
                mFullscreenAd.showAd(mActivity);
                // A cached ad is consumed on show; the close callback preloads the next one.
                mFullScreenLoaded = false;
                return;
            }
            mPlayingFullScreen = true;
            loadFullScreenAd();
            // Gives the load 2000 ms: if it has not finished by then, the request is dropped so a
            // late load only caches the ad. new Handler() binds to the calling thread's Looper, so
            // this branch must run on a Looper thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!mFullScreenLoaded) {
                        mPlayingFullScreen = false;
                    }
                }
            }, 2000);
        } else if (3 == advertType) { // reward video
            if (mSkipAd) {
                SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType);
                return;
            }
            mRewardOnClosed = false;
            mRewardOnReward = false;
            mRewardType = rewardType;
            mPlayingRewardVideo = false;
            if (mRewardVideoLoaded && mRewardVideoAd != null) {
                mRewardVideoAd.showAd(mActivity);
                mRewardVideoLoaded = false;
                return;
            }
            mPlayingRewardVideo = true;
            loadRewardVideoAd();
            // Same 2000 ms window for reward video; on timeout the request is dropped and a toast
            // is shown, and the script receives no reward callback for this call.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!mRewardVideoLoaded) {
                        mPlayingRewardVideo = false;
                        SDKCenter.showInToast("\u89c6\u9891\u51c6\u5907\u4e2d\uff0c\u7a0d\u5019\u91cd\u8bd5");
                    }
                }
            }, 2000);
        } else if (5 == advertType) { // splash
            initSplashAdPlacement();
        } else if (6 == advertType) { // NETUI
            loadNeiTuiGuangGao();
        }
    }

    /**
     * 隐藏广告
     * @param advertType 广告类型
     */
    void hideAdvert(int advertType) {
        // Only native (0) and banner (1) can be hidden; other types are ignored. Each hide clears
        // the playing flag and hides the container.
        if (advertType == 0) {
            mPlayingNative = false;
            if (mATNativeAdView != null) {
                mATNativeAdView.setVisibility(View.INVISIBLE);
                if (mCustomNativeADRender != null)
                    mCustomNativeADRender.closeColorTimer();
                // If no ad is cached, one is loaded now so the next show can be immediate; the
                // native colour timer is also stopped.
                if (!mNativeLoaded) {
                    loadNativeAd();
                }
            }
        } else if (1 == advertType) {
            mPlayingBanner = false;
            if (mATBannerView != null) {
                mATBannerView.setVisibility(View.INVISIBLE);
                if (!mBannerLoaded) {
                    loadBannerAd();
                }
            }
        }
    }

    /**
     * Releases each ad object held now; ads that were never loaded are null and skipped.
     */
    void onDestroy() {
        if (mBannerAd != null)
            mBannerAd.destroy();
        if (mNativeAd != null)
            mNativeAd.destroy();
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
        }
        if (mFullscreenAd != null) {
            mFullscreenAd.onDestroy();
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }

    /**
     * Lifecycle hooks that do no work, so ad state is left as it is across pause and resume.
     */
    void onPause() {
    }

    void onResume() {
    }
}
