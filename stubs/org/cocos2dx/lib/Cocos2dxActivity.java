// Stand-in for the Cocos engine's activity, which is not rebuilt: there is no GL thread and no
// game view here, so a task for the GL thread runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * In Cocos2d-x this queues the task to run later on the GL render thread, not within the call.
     */
    public void runOnGLThread(Runnable task) {
        task.run();
    }
}
