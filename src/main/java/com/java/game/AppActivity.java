package com.java.game;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity that hosts the game. It sets up the bridge before the game's script can
 * call Global.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.App = this;
        Global.initUmeng(this, "android");
        Global.initTopOnSdk(getApplication());
        Global.getIDFA();
    }
}
