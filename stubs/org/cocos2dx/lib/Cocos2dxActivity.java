// Stand-in for the Cocos engine's Cocos2dxActivity: a plain Activity with no GL view. The engine
// is not rebuilt here; the GL thread is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
