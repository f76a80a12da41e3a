// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): a template (native) ad; showing
// it puts a blue placeholder into the container that its request named.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlaceholder;

public class MMTemplateAd {
    /** The ad shown last and its listener, where a test can play the SDK's part. */
    public static MMTemplateAd lastShown;
    public TemplateAdInteractionListener listener;
    private final ViewGroup mContainer;

    public MMTemplateAd(ViewGroup container) {
        mContainer = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        lastShown = this;
        this.listener = listener;
        MMAdPlaceholder.show(mContainer, Color.rgb(0x1E, 0x3A, 0x8A));
        listener.onAdShow();
    }

    public void destroy() {
        Log.i("MMAd", "MMTemplateAd destroy");
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
