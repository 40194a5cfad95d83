// Stand-in for the Cocos engine's script bridge. There is no script engine here: it logs each
// script that Java hands to the game, so a run shows what the game was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
