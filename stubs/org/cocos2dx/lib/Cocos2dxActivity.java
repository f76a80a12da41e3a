// Stand-in for the Java side of the Cocos2d-x engine (the engine is not rebuilt): an activity
// with no GL view, so work meant for the GL thread runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * Runs the task on the UI thread, unlike Cocos2d-x, which queues it on its GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
