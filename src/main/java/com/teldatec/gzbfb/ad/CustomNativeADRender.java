/*
 * Animates the border of an ad container view. setBorderStyle picks one of two backgrounds at
 * random and keeps the GradientDrawable whose stroke will change. startColorTimer then starts a
 * Timer whose task only posts messages to mHandler, and the handler steps mColorIndex through a
 * palette and restyles the stroke. The shape is touched only from the handler, not from the timer
 * thread. setBorderStyle must run before startColorTimer, because the timer does nothing while no
 * shape is held. closeColorTimer stops the animation.
 */
package com.teldatec.gzbfb.ad;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.teldatec.gzbfb.mi.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomNativeADRender {
    /**
     * These values are both handler message codes and style selectors. BORDER_BRIGHT also marks
     * the layered bright background in mBgType, and any other mBgType means the plain border,
     * which runs either twinkle or color.
     */
    private static final int BORDER_BRIGHT = 0;
    private static final int BORDER_TWINKLE = 1;
    private static final int BORDER_COLOR = 2;

    private View mDevelopView = null;

    private Timer mColorTimer = null; // UI定时器
    private final int[] mColors = {Color.parseColor("#FF0000"),
            Color.parseColor("#00FF00"),
            Color.parseColor("#0000FF"),
            Color.parseColor("#FFFF00")};

    private int mColorIndex = 0;
    private GradientDrawable mBackgroundShape = null;
    private int mBgType = BORDER_BRIGHT;

    /**
     * Fades from white to purple and back. It starts and ends on white, so the wrap from index 10
     * to 0 shows white on two ticks in a row.
     */
    private final int[] mBrightColors = {Color.parseColor("#FFFFFF"),
            Color.parseColor("#ECD9FF"),
            Color.parseColor("#DBB7FF"),
            Color.parseColor("#C993FF"),
            Color.parseColor("#B973FF"),
            Color.parseColor("#A74FFF"),
            Color.parseColor("#B973FF"),
            Color.parseColor("#C993FF"),
            Color.parseColor("#DBB7FF"),
            Color.parseColor("#ECD9FF"),
            Color.parseColor("#FFFFFF")};

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // Each tick advances mColorIndex by one. The bright and color modes wrap it at their
            // palette length.
            if (m.what == BORDER_BRIGHT) {
                mColorIndex++;
                if (mColorIndex >= mBrightColors.length)
                    mColorIndex = 0;

                mBackgroundShape.setStroke(SDKCenter.dip2px(4), mBrightColors[mColorIndex]);
            } else if (m.what == BORDER_TWINKLE) {
                mColorIndex++;
                // Twinkle alternates on the parity of mColorIndex. Even values remove the stroke,
                // and odd values draw a 4 dp yellow dashed stroke with 20 dp dashes and 4 dp gaps.
                // The first tick takes the index from 0 to 1, so the dashes show first.
                if (mColorIndex % 2 == 0)
                    mBackgroundShape.setStroke(0, 0);
                else
                    mBackgroundShape.setStroke(SDKCenter.dip2px(4), Color.parseColor("#FFFF00"), SDKCenter.dip2px(20), SDKCenter.dip2px(4));
            } else if (m.what == BORDER_COLOR) {
                mColorIndex++;
                if (mColorIndex >= mColors.length)
                    mColorIndex = 0;

                mBackgroundShape.setStroke(SDKCenter.dip2px(4), mColors[mColorIndex]);
            }
        }
    };

    private Point winSize;

    /**
     * A null view leaves mDevelopView null, which makes setBorderStyle, and so the whole
     * animation, a no-op.
     */
    public CustomNativeADRender(View developView, Point winSize){
        if (developView == null)
            return;

        mDevelopView = developView;
        this.winSize = winSize;
    }

    public void closeColorTimer(){
        if(mColorTimer != null) {
            mColorTimer.cancel();
            mColorTimer = null;
        }
    }

    /**
     * Returns early while a timer exists, so repeated calls never stack timers. closeColorTimer
     * must run before a restart.
     */
    public void startColorTimer() {
        if(mBackgroundShape != null) {
            if (mColorTimer != null)
                return;

            mColorIndex = 0;

            if (mBgType == BORDER_BRIGHT) {
                final TimerTask task_color = new TimerTask() {
                    @Override
                    public void run() {
                        Message m = mHandler.obtainMessage();
                        m.what = BORDER_BRIGHT;
                        mHandler.sendMessage(m);
                    }
                };
                mColorTimer = new Timer();
                // The bright pulse ticks every 50 ms after a 100 ms delay, so the 11 colors cycle
                // in 550 ms.
                mColorTimer.schedule(task_color, 100, 50);
            } else {
                // Flips a coin once per start, so one run stays in either twinkle or color mode.
                final int nRand = (int) (Math.random() * 10000000) % 2;
                final TimerTask task_color = new TimerTask() {
                    @Override
                    public void run() {
                        Message m = mHandler.obtainMessage();
                        m.what = (nRand == 0 ? BORDER_TWINKLE : BORDER_COLOR);
                        mHandler.sendMessage(m);
                    }
                };
                mColorTimer = new Timer();
                // The plain border ticks every 300 ms. In color mode its four colors cycle in 1.2
                // s.
                mColorTimer.schedule(task_color, 100, 300);
            }
        }
    }

    public void setBorderStyle() {
        if(mDevelopView == null)
            return;

        // Stops the running timer first, so its ticks stop restyling the shape that is about to be
        // replaced. The caller must start the timer again afterwards.
        closeColorTimer();

        mBackgroundShape = null;

        FrameLayout nativeAdContainer = (FrameLayout) mDevelopView;

        // Yields 0 or 1, so both backgrounds are equally likely.
        mBgType = (int) (Math.random() * 10000000) % 2;
        if (mBgType == BORDER_BRIGHT) {
            nativeAdContainer.setBackgroundResource(R.drawable.bright_border); /*设置高亮边框背景图片*/
            LayerDrawable layerList = (LayerDrawable) nativeAdContainer.getBackground();
            // The bright background is a layer list, and only the layer with this id is restyled.
            // The other layers stay fixed.
            mBackgroundShape = (GradientDrawable) layerList.findDrawableByLayerId(R.id.layer_list_bright_item);
        } else {
            nativeAdContainer.setBackgroundResource(R.drawable.border); /*设置彩色边框背景图片*/
            mBackgroundShape = (GradientDrawable) nativeAdContainer.getBackground();
        }
    }
}
