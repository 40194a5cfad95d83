package com.java.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, under Robolectric, and prints what the game's first bridge calls
 * return. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final String CERTIFICATE = "308201a2a003020102020414f0e1d2c3b4a5";
    static AdvertisingIdService adIdService;

    /**
     * Does the host's part: the installer's signing certificate, Play services' advertising-id
     * service, then the launch of AppActivity. Idles the main looper, for at most 10 s, while the
     * advertising-id lookup waits for its connection.
     */
    static AppActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(CERTIFICATE)};
        adIdService = new AdvertisingIdService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()), adIdService);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10000;
                !adIdService.id.equals(Global.IDFA) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        System.out.println("getVerInfo: " + Global.getVerInfo());
        System.out.println("getSystemInfo: " + Global.getSystemInfo());
        ShadowLog.stream = null;
    }
}
