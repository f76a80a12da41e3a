// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): loads banner ads, one a load,
// or a load error when the placement id is empty.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String mPlacementId;

    public MMAdBanner(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (mPlacementId.isEmpty())
                    listener.onBannerAdLoadError(MMAdError.noPlacement());
                else
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer)));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
