/*
 * Bridges the Cocos game to Android services. It builds JSON strings that describe the app version
 * and the device, and it runs toast, clipboard, share, store, email and URL actions through the
 * App activity. It also wraps Umeng events and the TopOn ad SDK. Most methods here and in
 * SystemInfo read the static App field, so that field must be set before they are called.
 * initTopOnSdk creates the ad wrappers that isLoadInters relies on. getIDFA fills IDFA later on a
 * worker thread, so getSystemInfo reports an empty idfa until that has finished.
 */
package com.java.game;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.api.ATSDK;
import com.beroyal.dice.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Global {

    /**
     * Activity used as the context by most methods in this class and in SystemInfo. It must be
     * assigned before any of those methods run, or their first App call fails with a null
     * reference.
     */
    static AppActivity App;
    /**
     * Stays empty until the task started by getIDFA stores an id. It stays empty for good if that
     * task throws.
     */
    static String IDFA = "";
    static TopOnVideo video_top;
    static TopOnInters inters_top;
    static TopOnBanner banner_top;
    static boolean alInit = false;

    /**
     * Returns a JSON object whose ver and ver_code hold the same values that getSystemInfo
     * repeats.
     */
    public static String getVerInfo() {
        Map<String, Object> dict = new HashMap<String, Object>();
        dict.put("ver", "1.0.1");
        dict.put("ver_code", 101);
        return new JSONObject(dict).toString();
    }

    /**
     * Runs every SystemInfo probe and adds the signature hash, IDFA and the log flag, all in one
     * flat JSON string. Values are passed through unchanged. For example, imsi is always "" and
     * network_config is a list string such as "[Proxy, VPN]" or "[]".
     */
    public static String getSystemInfo() {
        Map<String, Object> dict = new HashMap<String, Object>();
        String systemVer = SystemInfo.SystemVersion();
        int systemSDK = SystemInfo.SystemSDK();
        String language = SystemInfo.SystemLanguage(App);
        String manufacturer = SystemInfo.SystemFrom();
        String model = SystemInfo.SystemModel();
        String network = SystemInfo.getNetWorkStates(App);
        String resolution = SystemInfo.getScreenInfo(App);
        int root = SystemInfo.isRoot();
        String tz = SystemInfo.SystemTimeZone();
        String imsi = SystemInfo.getIMSI(App);
        String config = SystemInfo.NetConfig();
        String aid = SystemInfo.AndroidID();
        String uid = SystemInfo.UID();

        dict.put("sdk_ver", systemSDK);
        dict.put("os_ver", systemVer);
        dict.put("lang", language);
        dict.put("mrf", manufacturer);
        dict.put("model", model);
        dict.put("network", network);
        dict.put("resolution", resolution);
        dict.put("root", root);
        dict.put("tz", tz);
        dict.put("imsi", imsi);
        dict.put("network_config", config);
        dict.put("aid", aid);
        dict.put("uid", uid);
        dict.put("ver", "1.0.1");
        dict.put("ver_code", 101);
        // The signature hash is computed again on each call and is not cached.
        dict.put("pg_hash", sHA1());
        dict.put("idfa", IDFA);
        dict.put("isLog", Config.IS_LOG);
        dict.put("cheack", true);
        return new JSONObject(dict).toString();
    }

    /**
     * Takes a SHA-1 digest of the first signing certificate and hex-encodes it in upper case, two
     * digits per byte. Returns "" if the package lookup or the algorithm lookup fails.
     */
    public static String sHA1() {
        try {
            PackageInfo info = App.getPackageManager().getPackageInfo(
                    App.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "FF"
                // rather than "FFFFFFFF". A one-digit result such as "A" gets a leading 0 on the
                // next lines.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(
                        Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
            }
            String result = hexString.toString();
            result = result.substring(0, result.length() - 1);
            Logs.d("获取SHA1",result);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Hex-encodes the raw bytes of the first signing certificate in lower case, without hashing
     * them. Values below 16 get a leading 0, so byte 0x0a becomes "0a". Returns "" if the package
     * is not found.
     */
    public static String getHex() {
        String hex = "";
        try {
            PackageInfo packageInfo = App.getPackageManager().getPackageInfo(
                    App.getPackageName(), PackageManager.GET_SIGNATURES);
            final byte[] block = packageInfo.signatures[0].toByteArray();
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < block.length; i++) {
                int v = block[i] & 0xff;
                if (v < 16) {
                    strBuffer.append('0');
                }
                strBuffer.append(Integer.toHexString(v));
            }
            hex = strBuffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * Holds the last text passed to showToast.
     */
    static String toastStr = "";

    /**
     * Shows str as a short toast from a worker thread.
     */
    static void showToast(String str){
        toastStr = str;
        System.out.print("这个是弹窗");
        new Thread(){
            @Override
            public void run() {
                // Toast needs a Looper on the thread that creates it, so this thread prepares one.
                // Looper.loop then processes the show request and keeps the thread alive.
                Looper.prepare();
                Toast.makeText(App, str, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Holds the last text passed to copy.
     */
    static String copyStr = "";

    /**
     * Puts str on the clipboard as plain text from a worker thread.
     */
    static void copy(String str){
        copyStr = str;
        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                ClipboardManager clipboard = (ClipboardManager)App.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", str);
                clipboard.setPrimaryClip(clipData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * The ACTION_VIEW given to the constructor is replaced by ACTION_SEND, so this sends str as
     * plain text through a chooser titled with the app name. Request code 10 is what the
     * activity's onActivityResult receives when the chooser returns.
     */
    static void openShare(String str) {
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
        App.startActivityForResult(Intent.createChooser(shareIntent, App.getText(R.string.app_name)), 10);
    }

    /**
     * Reads the first item of the primary clip on a worker thread and shows it with showToast,
     * which starts a thread of its own. coerceToText turns URI or intent items into text as well.
     * When the clipboard has no clip, the method returns without any toast.
     */
    static void paste() {
        new Thread() {
            @Override
            public void run() {
                String strName;
                Looper.prepare();
                ClipboardManager clipboard = (ClipboardManager) App.getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取剪贴板的剪贴数据集
                if (!(clipboard.hasPrimaryClip())) {
                    return;
                }
                ClipData clipData = clipboard.getPrimaryClip();
                // 从数据集中获取（粘贴）第一条文本数据
                ClipDescription description = clipboard.getPrimaryClipDescription();
                CharSequence label = description.getLabel();
                strName = String.valueOf(label);
                ClipData.Item item = clipData.getItemAt(0);
                showToast(item.coerceToText(App).toString());
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK starts the store in its own task instead of stacking it on the game's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the names of all installed packages, each followed by "/". Packages a and b give
     * "a/b/", and a null list gives "".
     */
    public static String getAvilible() {
        String str = "";
        PackageManager pm = App.getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                str += packageInfo.get(i).packageName + "/";
            }
        }
        return str;
    }

    /**
     * Returns 1 when an installed package name equals apkName exactly, and 0 otherwise. The full
     * installed list is fetched again on each call.
     */
    public static int isAvilible(String apkName) {
        PackageManager pm = App.getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageName = packageInfo.get(i).packageName;
                if (packageName.equals(apkName))
                    return 1;
            }
        }
        return 0;
    }

    /**
     * The mailto: scheme with ACTION_SENDTO limits the handlers to email apps. When none is
     * installed, the exception is printed and nothing opens.
     */
    public static void sendEmail(String emailName, String title, String body) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + emailName));
        data.putExtra(Intent.EXTRA_SUBJECT, title);
        data.putExtra(Intent.EXTRA_TEXT, body);
        try {
            App.startActivity(data);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed.
     */
    public static void openApp(String apkName) {
        PackageManager packageManager = App.getPackageManager();
        Intent launchApp = packageManager.getLaunchIntentForPackage(apkName);
        if (launchApp == null)
            return;
        App.startActivity(launchApp);
    }

    /**
     * A URL that no installed app can open is caught and printed instead of crashing.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            App.startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises Umeng with the app key from Config and the given channel, as a phone device with
     * a null push secret. It then switches on automatic page tracking.
     */
    public static void initUmeng(Context context, String channel) {
        UMConfigure.init(context, Config.UMENG_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * An empty from sends the bare event name. Any other value is sent as the event label, e.g.
     * ("inter_show", "TOP_x_tp"). A null from takes the labelled branch, because "".equals(null)
     * is false.
     */
    public static void UmengOnEvent(String name, String from) {
        if (!"".equals(from)) {
            MobclickAgent.onEvent(App, name, from);
        } else {
            MobclickAgent.onEvent(App, name);
        }
    }

    /**
     * Runs the SDK integration check and turns on network debug logs before init. It then creates
     * the three ad wrappers, which must exist before isLoadInters or any show call runs.
     */
    static void initTopOnSdk(Application mApp) {
        ATSDK.integrationChecking(mApp);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.init(mApp, Config.TOPON_APPID, Config.TOPON_APPKEY);
        video_top = new TopOnVideo();
        banner_top = new TopOnBanner();
        inters_top = new TopOnInters();
    }

    /**
     * Looks up the ad id on a one-off single-thread executor. Calling shutdown lets the queued
     * task finish and then ends the thread, so this call returns at once.
     */
    static void getIDFA() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IDFA = AdvertisingIdClient.getGoogleAdId(App.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Returns 1 only when an interstitial exists and is ready. Otherwise it starts a load with the
     * stored AdID, sends FNative.intersFail() to the game and returns 0. If a load is already in
     * flight, loadInters returns early.
     */
    static int isLoadInters() {
        if (inters_top.mInterstitialAd != null) {
            if (inters_top.mInterstitialAd.isAdReady()) {
                return 1;
            }else{
               inters_top.loadInters(inters_top.AdID);
                Cocos.send("FNative.intersFail()");
                return 0;
            }
        } else {
           inters_top.loadInters(inters_top.AdID);
            Cocos.send("FNative.intersFail()");
            return 0;
        }
    }

    /**
     * Maps an ad network type id to the short tag used in event labels. For example, id 10 gives
     * "tp", and an id with no case, such as 3, gives "".
     */
    static String getADFrom(int id) {
        String fromStr = "";
        switch (id) {
            case 1:
                fromStr = "fb";
                break;
            case 2:
                fromStr = "adm";
                break;
            case 5:
                fromStr = "al";
                break;
            case 6:
                fromStr = "mig";
                break;
            case 10:
                fromStr = "tp";
                break;
            case 11:
                fromStr = "is";
                break;
            case 12:
                fromStr = "un";
                break;
            case 15:
                fromStr = "csj";
                break;
        }
        return fromStr;
    }

    /**
     * Holds the Android ID, written each time SystemInfo.AndroidID runs.
     */
    static String myAID = "";
}
