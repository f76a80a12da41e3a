// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): loads reward videos, one a
// load, or a load error when the placement id is empty.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMAdRewardVideo {
    private final String mPlacementId;

    public MMAdRewardVideo(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (mPlacementId.isEmpty())
                    listener.onRewardVideoAdLoadError(MMAdError.noPlacement());
                else
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
