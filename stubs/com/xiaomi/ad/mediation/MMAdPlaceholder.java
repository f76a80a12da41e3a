// Part of the stand-in for the Xiaomi ad-mediation SDK: what its ads do in place of the real ones.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class MMAdPlaceholder {
    private MMAdPlaceholder() {
    }

    /** Answers on the main looper, as the SDK answers a load or a show later. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain view, the word AD in white on a solid colour, in place of an ad's creative. */
    public static void show(ViewGroup container, int color) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
