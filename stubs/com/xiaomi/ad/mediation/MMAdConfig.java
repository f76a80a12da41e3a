// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): an ad request's settings.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    /** The containers that the stand-in's ads put their views into. */
    public ViewGroup templateContainer;
    public ViewGroup bannerContainer;
    public ViewGroup splashContainer;

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    // The stand-in's full-screen ads show in the activity that showAd is given; these are kept for the call.
    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
    }
}
