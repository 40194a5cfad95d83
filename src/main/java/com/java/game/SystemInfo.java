/*
 * Reads device, locale, network and process facts, each as a string or a 0/1 int, for
 * Global.getSystemInfo to pack into JSON. Methods that take a Context use the one passed in.
 * NetConfig, AndroidID and UID read Global.App instead, so that field must be set first. Errors
 * from the reflective calls, the file checks and the interface scan are caught, and the value then
 * falls back to its default.
 */
package com.java.game;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemInfo {


    /**
     * Returns "width,height" in pixels, e.g. "1080,2340". getMetrics can leave out system bars, so
     * it is only the starting value. Later steps replace it with the full size when the reflective
     * call succeeds.
     */
    public static String getScreenInfo(Context context){
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int wid = outMetrics.widthPixels;
        int hei = outMetrics.heightPixels;


        // On API 14 to 16, the hidden getRawWidth and getRawHeight are called by reflection. From
        // API 17, getRealSize replaces them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                wid = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                hei = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                wid = realSize.x;
                hei = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wid + "," + hei;
    }

    public static String SystemModel() {
        return Build.MODEL;
    }

    public static String SystemFrom() {
        return Build.MANUFACTURER;
    }

    /**
     * From API 24, the first of the configured locales is used. Older versions use the single
     * locale field. toString gives forms such as "en_US".
     */
    public static String SystemLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.toString();
    }

    public static int SystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String SystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getIMSI(Context context) {
        return "";
    }

    /**
     * Returns 1 when an su binary exists at either of the two system paths checked, and 0
     * otherwise. An exception from the file check also leaves 0.
     */
    public static int isRoot() {
        int isRoot = 0;
        try {
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                isRoot = 0;
            } else {
                isRoot = 1;
            }
        } catch (Exception e) {

        }
        return isRoot;
    }

    /**
     * Gives the short standard-time name of the default zone, such as "GMT+08:00". Passing false
     * means daylight time is not shown even when it is in effect.
     */
    public static String SystemTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * TYPE_MOBILE gives "MOBILE" and TYPE_WIFI gives "WIFI". Any other type, or no connected
     * network, gives "NONE".
     */
    public static String getNetWorkStates(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();

        // The isConnected check treats a network that exists but is not yet connected as "NONE".
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    return "MOBILE";
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                default:
                    return "NONE";
            }
        } else {
            return "NONE";
        }
    }

    /**
     * Returns 1 when a proxy host is set and its port is not -1. From API 14, it reads the
     * http.proxyHost and http.proxyPort system properties, and a missing port counts as -1. Older
     * versions use the android.net.Proxy getters.
     */
    private static int isWifiProxy(Context context) {
        final boolean IS_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1) ? 1 : 0;
    }

    /**
     * Returns 1 as soon as an interface that is up and has at least one address is named tun0 or
     * ppp0. Anything thrown, including errors, is printed and gives 0.
     */
    public static int isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {

                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return 1;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns a bracketed list such as "[Proxy]", "[VPN]" or "[Proxy, VPN]". When neither is
     * found, the lone empty string makes the result "[]".
     */
    public static String NetConfig() {
        ArrayList<String> arrayList = new ArrayList<String>();
        int w_pro = isWifiProxy(Global.App);
        if (w_pro == 1) {
            arrayList.add("Proxy");
        }
        int vpn = isVpnUsed();
        if (vpn == 1) {
            arrayList.add("VPN");
        }
        if (arrayList.size() < 1) {
            arrayList.add("");
        }
        return arrayList.toString();
    }

    /**
     * Also stores the value in Global.myAID, so the last read stays available there.
     */
    public static String AndroidID() {
        String android_id = Settings.System.getString(Global.App.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Global.myAID = android_id;
        return Global.myAID;
    }

    /**
     * Finds this app's process among the running processes by matching the application's
     * processName and returns its uid as a string. Returns "" when no process matches.
     */
    public static String UID() {
        String uid = "";
        ActivityManager am = (ActivityManager) Global.App.getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo ai = Global.App.getApplicationInfo();
        List<ActivityManager.RunningAppProcessInfo> alProcess = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = alProcess.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = it.next();
            String processName = processInfo.processName;
            if (processName != null) {
                if (processName.equals(ai.processName)) {
                    return String.valueOf(processInfo.uid);
                }
            }
        }
        return uid;
    }
}
