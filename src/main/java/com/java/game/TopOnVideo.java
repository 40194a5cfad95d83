/*
 * Wraps one TopOn rewarded video ad for the game. Unlike TopOnInters, its fields belong to the
 * instance, which Global keeps in video_top. loadVedio builds the ad and its listener once, then
 * starts a load and sends a Umeng apply event on each call that gets past the isLoad check.
 * Callbacks post Umeng events and FNative calls to the game through runOnGLThread. onReward sends
 * video_suc and FNative.videoSuc(), and closing an ad starts the next load.
 */
package com.java.game;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

class TopOnVideo extends AppActivity {
    private ATRewardVideoAd rewardVideoAD = null;
    public String AdID = "";
    public int From = 0;
    /**
     * True while a load is in flight. The loaded and failed callbacks clear it, and while it is
     * set, loadVedio returns before loading.
     */
    public boolean isLoad = false;

    public void loadVedio(String adID) {
        Logs.d("广告_视频TOP " + AdID, "开始加载  ");
        if (isLoad) return;
        isLoad = true;
        // adID is read only here. Once rewardVideoAD exists, later calls load the same unit
        // whatever id they pass.
        if (rewardVideoAD == null) {
            AdID = adID;
            rewardVideoAD = new ATRewardVideoAd(Global.App, AdID);
            rewardVideoAD.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    isLoad = false;
                    Logs.d("广告_视频TOP", "加载成功");
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.video_load, "TOP_" + TopOnVideo.this.AdID);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    isLoad = false;
                    Logs.d("广告_视频TOP", "加载失败" + adError.printStackTrace());
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.video_fail, "TOP_" + TopOnVideo.this.AdID);
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    // The network type of the ad that started playing is kept in From so the
                    // posted show event can add its tag.
                    From = atAdInfo.getNetworkType();
                    Logs.d("广告_视频TOP", "显示");
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.video_show, "TOP_" + TopOnVideo.this.AdID + "_" + Global.getADFrom(From));
                            Cocos.send("FNative.videoShow()");
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    Logs.d("广告_视频TOP", "关闭");
                    // Reloading on close gets the next video ready for showAd. If a load is
                    // already running, the isLoad check ends the call early.
                    loadVedio(AdID);
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos.send("FNative.videoClose()");
                        }
                    });
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    Logs.d("广告_视频TOP", "完成");
                    From = atAdInfo.getNetworkType();
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.video_suc, "TOP_" + TopOnVideo.this.AdID + "_" + Global.getADFrom(From));
                            Cocos.send("FNative.videoSuc()");
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    From = atAdInfo.getNetworkType();
                    Global.App.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Global.UmengOnEvent(Config.video_click, "TOP_" + TopOnVideo.this.AdID + "_" + Global.getADFrom(From));
                            Cocos.send("FNative.videoClick()");
                        }
                    });
                }
            });
        }
        rewardVideoAD.load();
        // Counted for every load started here, unlike the interstitial, which counts the apply
        // event only when the ad is created.
        Global.UmengOnEvent(Config.video_apply, "TOP_" + AdID);
    }

    /**
     * Shows the video if it is ready. Otherwise it starts a load and sends FNative.videoFail() so
     * the game can react to the missing ad.
     */
    public void showAd() {
        if (rewardVideoAD != null) {
            if (rewardVideoAD.isAdReady()) {
                rewardVideoAD.show();
            } else {
                loadVedio(AdID);
                Cocos.send("FNative.videoFail()");
            }
        } else {
            loadVedio(AdID);
            Cocos.send("FNative.videoFail()");
        }
    }
}
