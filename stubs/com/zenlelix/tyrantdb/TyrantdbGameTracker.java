/*
 * Stand-in for the analytics SDK's game tracker (its server can't be had here): it keeps what
 * init gives, times each session from init or onResume to onStop and logs it instead of sending it.
 */
package com.zenlelix.tyrantdb;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

public class TyrantdbGameTracker {

    private static final String TAG = "TyrantdbGameTracker";
    private static String sAppId;
    private static String sChannel;
    private static String sServer;
    private static long sResumedAt;

    public static void init(Activity activity, String appId, String channel, String server, boolean txd) {
        sAppId = appId;
        sChannel = channel;
        sServer = server;
        sResumedAt = SystemClock.elapsedRealtime();
    }

    public static void onResume(Activity activity) {
        sResumedAt = SystemClock.elapsedRealtime();
        Log.d(TAG, "resume " + sAppId);
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "session " + sAppId + " " + sChannel + " " + sServer + " "
                + (SystemClock.elapsedRealtime() - sResumedAt) + " ms");
    }
}
