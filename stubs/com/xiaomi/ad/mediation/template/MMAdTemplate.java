// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): loads template (native) ads,
// one a load, or a load error when the placement id is empty.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String mPlacementId;

    public MMAdTemplate(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        MMAdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (mPlacementId.isEmpty())
                    listener.onTemplateAdLoadError(MMAdError.noPlacement());
                else
                    listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer)));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
