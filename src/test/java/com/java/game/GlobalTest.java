/*
 * Tests the static bridge in Global that the game's script calls, mostly after StartApp.launch has
 * installed a signing certificate and the advertising-id service and started AppActivity. Toasts
 * and clipboard work that the bridge does on worker threads are checked by polling with await.
 * Calls into the stub SDKs are checked through the log lines they write, read back by logs.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    /** Waits, for at most 5 s, for the worker threads that the bridge starts. */
    static void await(Callable<Boolean> done) throws Exception {
        // The deadline is fixed before the first check; done is polled every 10 ms and the
        // assertion fails once 5 s pass without it returning true.
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, so tests compare plain strings in log order.
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startSetsUpTheBridgeAndItsSdks() throws Exception {
        AppActivity activity = StartApp.launch();
        assertSame(activity, Global.App);
        assertNotNull(Global.video_top);
        assertNotNull(Global.banner_top);
        assertNotNull(Global.inters_top);
        // The stub's log shows the key and channel that AppActivity passed to init.
        assertEquals("[init key=YOUR_UMENG_APP_KEY channel=android]", logs("UMConfigure").toString());
        // Contains rather than equals, since other ATSDK calls log under the same tag.
        assertTrue(logs("ATSDK").contains("init app id YOUR_TOPON_APP_ID"));
    }

    @Test
    public void getVerInfoGivesTheVersion() throws Exception {
        StartApp.launch();
        JSONObject ver = new JSONObject(Global.getVerInfo());
        assertEquals("1.0.1", ver.getString("ver"));
        assertEquals(101, ver.getInt("ver_code"));
    }

    @Test
    public void getSystemInfoReportsTheDevice() throws Exception {
        AppActivity activity = StartApp.launch();
        JSONObject info = new JSONObject(Global.getSystemInfo());
        Point size = new Point();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        assertEquals(size.x + "," + size.y, info.getString("resolution"));
        assertEquals(35, info.getInt("sdk_ver"));
        assertEquals("en_US", info.getString("lang"));
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                new Signature(StartApp.CERTIFICATE).toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        // pg_hash is the uppercase hex of the SHA-1 of the signing certificate, cut to 39
        // characters: the 20-byte digest gives 40 digits and the last is dropped.
        assertEquals(hex.substring(0, 39), info.getString("pg_hash"));
        assertEquals(String.valueOf(activity.getApplicationInfo().uid), info.getString("uid"));
    }

    @Test
    public void getHexGivesTheRawCertificate() throws Exception {
        StartApp.launch();
        assertEquals(StartApp.CERTIFICATE, Global.getHex());
        assertEquals(39, Global.sHA1().length());
    }

    @Test
    public void showToastShowsTheText() throws Exception {
        StartApp.launch();
        Global.showToast("hello");
        // The toast comes from another thread, so the test polls for it.
        await(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyThenPasteShowsTheCopiedText() throws Exception {
        AppActivity activity = StartApp.launch();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Global.copy("room 42");
        // Copying happens off the test thread; wait until the clip is set before reading it.
        await(() -> clipboard.hasPrimaryClip());
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Global.paste();
        await(() -> "room 42".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pasteWithAnEmptyClipboardShowsNothing() throws Exception {
        StartApp.launch();
        Global.paste();
        // Nothing should happen, so there is no condition to poll; the pause gives a worker time
        // to show a toast if it were going to.
        Thread.sleep(300);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pasteShowsALinkThatAnotherAppCopiedWithoutALabel() throws Exception {
        AppActivity activity = StartApp.launch();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(new ClipData(
                null, new String[] {"text/uri-list"}, new ClipData.Item(Uri.parse("https://example.com/r"))));
        // The clip has no label and holds a URI item with no text, yet paste must show the URI as
        // a string.
        Global.paste();
        await(() -> "https://example.com/r".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bridgeStartsTheIntents() throws Exception {
        AppActivity activity = StartApp.launch();
        ShadowActivity shadow = shadowOf(activity);

        Global.openShare("join me");
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        // Sharing goes through startActivityForResult with request code 10, as a chooser titled
        // "Dice" that wraps the ACTION_SEND intent.
        assertEquals(10, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        assertEquals("Dice", share.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));

        Global.openUrl("https://example.com/rules");
        Intent url = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/rules", url.getDataString());

        Global.sendEmail("help@example.com", "Bug", "It broke");
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It broke", mail.getStringExtra(Intent.EXTRA_TEXT));

        Global.launchAppDetail("com.example.game", "com.android.vending");
        Intent market = shadow.getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", market.getDataString());
        // The store intent opens the details URI for the id and is pinned to the given store
        // package.
        assertEquals("com.android.vending", market.getPackage());

        Global.openApp("com.beroyal.dice");
        // The launch intent for this installed package resolves to AppActivity.
        assertEquals(AppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingToOpenStartsNothing() throws Exception {
        AppActivity activity = StartApp.launch();
        Global.launchAppDetail("", "com.android.vending");
        Global.openApp("com.example.missing");
        // An empty id and a package that is not installed each start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // From here an intent that no activity resolves makes startActivity throw, so the two
        // calls below pass only if the bridge copes with that.
        shadowOf(activity.getApplication()).checkActivities(true);
        Global.sendEmail("help@example.com", "Bug", "It broke");
        Global.openUrl("https://example.com/rules");
    }

    @Test
    public void installedPackagesAreListedAndFound() throws Exception {
        StartApp.launch();
        // The list shows the installed package name followed by "/".
        assertTrue(Global.getAvilible().contains("com.beroyal.dice/"));
        assertEquals(1, Global.isAvilible("com.beroyal.dice"));
        // Matching is by whole package name, so the prefix "com.beroyal" gives 0.
        assertEquals(0, Global.isAvilible("com.beroyal"));
    }

    @Test
    public void umengOnEventSendsTheLabelUnlessItIsEmpty() throws Exception {
        StartApp.launch();
        Global.UmengOnEvent("level_win", "TOP_7");
        Global.UmengOnEvent("level_lose", "");
        List<String> events = logs("MobclickAgent");
        // An empty label logs the event alone; only the last two lines are compared because launch
        // logs other events first.
        assertEquals("[level_win TOP_7, level_lose]", events.subList(events.size() - 2, events.size()).toString());
    }

    @Test
    public void getIdfaStoresTheAdvertisingId() throws Exception {
        StartApp.launch();
        // launch waits until IDFA equals the stub service's id, and getSystemInfo reports that id
        // as idfa.
        assertEquals(StartApp.adIdService.id, Global.IDFA);
        assertEquals(StartApp.adIdService.id, new JSONObject(Global.getSystemInfo()).getString("idfa"));
    }

    @Test
    public void getIdfaKeepsTheOldIdWhereTheServiceCannotBeBound() throws Exception {
        Global.IDFA = "previous";
        // Binding to this action is refused, and the activity is built without StartApp.launch, so
        // no service is registered.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
                "com.google.android.gms.ads.identifier.service.START");
        Robolectric.buildActivity(AppActivity.class).setup();
        // Waits for the unbind that follows the refused bind before checking IDFA.
        await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        assertEquals("previous", Global.IDFA);
    }

    @Test
    public void netConfigTellsAnHttpProxy() throws Exception {
        StartApp.launch();
        System.setProperty("http.proxyHost", "localhost");
        try {
            // A host without a port does not count as a proxy; both properties are cleared
            // afterwards so other tests see none.
            assertFalse(SystemInfo.NetConfig().startsWith("[Proxy"));
            System.setProperty("http.proxyPort", "8080");
            assertTrue(SystemInfo.NetConfig().startsWith("[Proxy"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void getAdFromTagsKnownNetworksOnly() {
        assertEquals("adm", Global.getADFrom(2));
        // Network type 2 is named "adm"; an unknown type gives an empty string.
        assertEquals("", Global.getADFrom(3));
    }
}
