/*
 * Drives the rewarded-video and interstitial wrappers in Global against the stub TopOn ads and
 * checks two logs: the scripts sent to the game and the analytics events. The stubs answer load()
 * through a main-looper post, so each test calls idle() to deliver that answer before the step
 * that depends on it.
 */
package com.java.game;

import static com.java.game.GlobalTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void start() throws Exception {
        // TopOnInters keeps its ad in static fields, which outlive the app between tests.
        TopOnInters.mInterstitialAd = null;
        TopOnInters.isLoad = false;
        TopOnInters.AdID = "";
        StartApp.launch();
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, such as the stub ads' load answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> toGame() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> events(String name) {
        List<String> events = logs("MobclickAgent");
        // Keeps only events logged with a label under exactly this id, so "video_show TOP_v1_adm"
        // passes for "video_show", while an unlabelled event has no space and is dropped.
        events.removeIf(event -> !event.startsWith(name + " "));
        return events;
    }

    @Test
    public void rewardedVideoPlaysRewardsAndLoadsAgain() {
        Global.video_top.loadVedio("v1");
        idle();
        Global.video_top.showAd();
        idle();
        assertEquals("[FNative.videoShow(), FNative.videoSuc(), FNative.videoClose()]", toGame().toString());
        // Two apply and load events, because the close starts a new load; the shown ad's label
        // gains "_adm", the name for the stub's network type 2.
        assertEquals("[video_apply TOP_v1, video_apply TOP_v1]", events("video_apply").toString());
        assertEquals("[video_load TOP_v1, video_load TOP_v1]", events("video_load").toString());
        assertEquals("[video_show TOP_v1_adm]", events("video_show").toString());
        assertEquals("[video_suc TOP_v1_adm]", events("video_suc").toString());
    }

    @Test
    public void rewardedVideoShownBeforeAnyLoadFailsThenLetsALaterLoadGo() {
        Global.video_top.showAd();
        // The failure script is sent before any idle; the event logged after idling has an empty
        // id, as no load set one.
        assertEquals("[FNative.videoFail()]", toGame().toString());
        idle();
        assertEquals("[video_fail TOP_]", events("video_fail").toString());
        Global.video_top.loadVedio("v2");
        assertEquals(2, events("video_apply").size());
    }

    @Test
    public void interstitialShowsClosesAndLoadsAgain() {
        Global.inters_top.loadInters("i1");
        idle();
        assertEquals(1, Global.isLoadInters());
        Global.inters_top.showInter();
        idle();
        assertEquals("[FNative.intersShow(), FNative.intersClose()]", toGame().toString());
        assertEquals("[inter_show TOP_i1_adm]", events("inter_show").toString());
        assertEquals("[inter_load TOP_i1, inter_load TOP_i1]", events("inter_load").toString());
        // Still 1, because closing the ad started another load, which the idle answered.
        assertEquals(1, Global.isLoadInters());
    }

    @Test
    public void interstitialNotReadyFailsAndStartsALoad() {
        assertEquals(0, Global.isLoadInters());
        assertEquals("[FNative.intersFail()]", toGame().toString());
        idle();
        assertEquals("[inter_fail TOP_]", events("inter_fail").toString());
        Global.inters_top.showInter();
        assertEquals("[FNative.intersFail(), FNative.intersFail()]", toGame().toString());
    }
}
