// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): a splash ad; a load with a
// placement id shows a placeholder in the splash container, then dismisses it, and one without
// answers an error.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMAdSplash {
    private final String mPlacementId;

    public MMAdSplash(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (mPlacementId.isEmpty()) {
                    listener.onError(MMAdError.noPlacement());
                    return;
                }
                MMAdPlaceholder.show(config.splashContainer, Color.rgb(0x7C, 0x2D, 0x12));
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
