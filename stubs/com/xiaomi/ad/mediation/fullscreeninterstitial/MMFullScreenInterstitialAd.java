// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): an interstitial or full-screen
// ad; there is no screen to show it on, so a show logs it and answers shown, then closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMFullScreenInterstitialAd {
    private final String mPlacementId;
    private FullScreenInterstitialAdInteractionListener mListener;

    MMFullScreenInterstitialAd(String placementId) {
        mPlacementId = placementId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        Log.i("MMAd", "MMFullScreenInterstitialAd show " + mPlacementId);
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShown(MMFullScreenInterstitialAd.this);
                mListener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
    }

    public void onDestroy() {
        Log.i("MMAd", "MMFullScreenInterstitialAd destroy " + mPlacementId);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
