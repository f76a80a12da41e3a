// Stand-in for the Java side of the Cocos2d-x engine (the engine is not rebuilt): there is no
// JavaScript engine, so a script call is logged, under the tag Cocos2dxJS, instead of run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * Only logs the script, unlike Cocos2d-x, whose native evalString runs it.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJS", script);
    }
}
