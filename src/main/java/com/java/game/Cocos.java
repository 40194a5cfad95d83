package com.java.game;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends script, such as "FNative.videoSuc()", to the game.
 */
class Cocos {
    static void send(String js) {
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }
}
