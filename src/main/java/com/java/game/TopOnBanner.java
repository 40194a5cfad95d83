package com.java.game;

/**
 * Banner wrapper, created with the other ad wrappers in Global.initTopOnSdk.
 */
class TopOnBanner extends AppActivity {
}
