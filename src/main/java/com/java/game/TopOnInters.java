/*
 * Wraps one TopOn interstitial for the game. All fields are static, so every instance shares one
 * ad object, one ad id and one isLoad flag. loadInters builds the ad and its listener on the first
 * call only and then loads. Once the ad exists, the adID argument is ignored and the first id is
 * used. Listener callbacks post Umeng events and FNative calls to the game through runOnGLThread,
 * and closing an ad starts loading the next one.
 */
package com.java.game;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

class TopOnInters extends AppActivity{
    /**
     * True while a load is in flight, and cleared by the loaded and load-failed callbacks. While
     * it is true, loadInters returns without loading.
     */
    static boolean isLoad = false;
    static ATInterstitial mInterstitialAd = null;
    static String AdID = "";
    /**
     * Network type of the ad last shown or clicked, passed to Global.getADFrom to tag events.
     */
    static int From = 0;

    /**
     * The Umeng apply event is sent only when the ad object is created, so later reloads are not
     * counted.
     */
    public void loadInters(String adID) {
        Logs.d("广告_插屏TOPON", "开始加载:"+adID);
        if (isLoad)return;
        isLoad = true;
        if (mInterstitialAd==null){
            AdID = adID;
            mInterstitialAd = new ATInterstitial(Global.App, adID);
            Global.UmengOnEvent(Config.inter_apply,"TOP_"+TopOnInters.AdID);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    isLoad = false;
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.inter_load,"TOP_"+TopOnInters.AdID);
                        }
                    });
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    isLoad = false;
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.inter_fail,"TOP_"+TopOnInters.AdID);
                        }
                    });
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    // Saving the clicked ad's network type lets the posted event add its tag. For
                    // example, type 10 gives the label TOP_<id>_tp.
                    TopOnInters.From = atAdInfo.getNetworkType();
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.inter_click,"TOP_"+TopOnInters.AdID+"_"+Global.getADFrom(TopOnInters.From));
                            Cocos.send("FNative.intersClick()");
                        }
                    });
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    TopOnInters.From = atAdInfo.getNetworkType();
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.inter_show,"TOP_"+TopOnInters.AdID+"_"+Global.getADFrom(TopOnInters.From));
                            Cocos.send("FNative.intersShow()");
                        }
                    });
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Reloading on close keeps an ad ready for the next showInter. The isLoad
                    // check skips the call if a load is already running.
                    loadInters(AdID);
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos.send("FNative.intersClose()");
                        }
                    });
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }

            });
        }
        mInterstitialAd.load();
    }

    /**
     * Shows the ad if it is ready. Otherwise it starts a load and sends FNative.intersFail() so
     * the game carries on without an ad.
     */
    public void showInter() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show();
            } else {
                loadInters(AdID);
                Cocos.send("FNative.intersFail()");
            }
        } else {
            loadInters(AdID);
            Cocos.send("FNative.intersFail()");
        }
    }
}
