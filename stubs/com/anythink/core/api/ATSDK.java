// Stand-in for the TopOn ad SDK's ATSDK. No ad service is reached; init only logs the app id.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integration checked");
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i("ATSDK", "network log debug " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init app id " + appId);
    }
}
