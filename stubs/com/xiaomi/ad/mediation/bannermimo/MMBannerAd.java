// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): a banner ad; showing it puts a
// green placeholder into the container that its request named.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMBannerAd {
    /** The ad shown last and its listener, where a test can play the SDK's part. */
    public static MMBannerAd lastShown;
    public AdBannerActionListener listener;
    private final ViewGroup mContainer;

    public MMBannerAd(ViewGroup container) {
        mContainer = container;
    }

    public void show(AdBannerActionListener listener) {
        lastShown = this;
        this.listener = listener;
        MMAdPlaceholder.show(mContainer, Color.rgb(0x16, 0x65, 0x34));
        listener.onAdShow();
    }

    public void destroy() {
        Log.i("MMAd", "MMBannerAd destroy");
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
