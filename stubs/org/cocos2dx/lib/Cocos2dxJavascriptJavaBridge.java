// Stand-in for the Cocos engine's script bridge: the game's script engine is not here, so each
// script that it is given is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * In Cocos2d-x this is a native call that runs the script in the engine.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
