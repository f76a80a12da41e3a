// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): loads interstitial and
// full-screen ads, one a load, or a load error when the placement id is empty.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMAdFullScreenInterstitial {
    private final String mPlacementId;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (mPlacementId.isEmpty())
                    listener.onFullScreenInterstitialAdLoadError(MMAdError.noPlacement());
                else
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(mPlacementId));
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
