/*
 * Exercises the static helpers of AppActivity against Robolectric's shadow system services:
 * network class, device data, text measuring, saving a picture, local push, analytics lifecycle,
 * clipboard, logging, restart and the account properties store. Each test first sets the shadow
 * state, then calls a static helper and checks either its return value or the side effect seen in
 * the shadows.
 */
package com.melnoto.sanguogj;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenlelix.a.StorageProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private Application app;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the lifecycle tests
        // begin from the resumed state.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a connected mobile network info and also sets the subtype name, because one case
     * below expects the name to decide the class when the subtype number is unknown.
     */
    private static NetworkInfo mobile(int subtype, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, TYPE_MOBILE, subtype, true, State.CONNECTED);
        info.setSubtype(subtype, subtypeName);
        return info;
    }

    /**
     * Makes this network the active one that getNetworkState will see, and also registers it under
     * its own type so that a lookup by type finds the same info; null means there is no active
     * network.
     */
    private static int networkState(ShadowConnectivityManager connectivity, NetworkInfo active) {
        connectivity.setActiveNetworkInfo(active);
        if (active != null) {
            connectivity.setNetworkInfo(active.getType(), active);
        }
        return AppActivity.getNetworkState();
    }

    @Test
    public void metaValueAndNetworkState() {
        assertEquals("default", AppActivity.getMetaValue());

        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Wi-Fi is registered as disconnected so that the mobile cases are not read as Wi-Fi.
        connectivity.setNetworkInfo(TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, TYPE_WIFI, 0, true, State.DISCONNECTED));
        // Expected codes: 0 for no network, 1 for EDGE, 2 for HSPA, 3 for LTE, 4 for NR and 5 for
        // Wi-Fi.
        assertEquals(1, networkState(connectivity, mobile(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE")));
        assertEquals(2, networkState(connectivity, mobile(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA")));
        assertEquals(3, networkState(connectivity, mobile(TelephonyManager.NETWORK_TYPE_LTE, "LTE")));
        // An unknown subtype whose name is TD-SCDMA is still expected to count as 2, the same as
        // HSPA.
        assertEquals(2, networkState(connectivity, mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN, "TD-SCDMA")));
        assertEquals(4, networkState(connectivity, mobile(TelephonyManager.NETWORK_TYPE_NR, "NR")));
        assertEquals(5, networkState(connectivity, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, TYPE_WIFI, 0, true, State.CONNECTED)));
        assertEquals(0, networkState(connectivity, null));
    }

    @Test
    public void deviceInfo() {
        // Grants READ_PHONE_STATE before the device id is read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Memory is given in bytes, 512 MiB free of 2048 MiB; the helpers are expected to report
        // megabytes, 512 and 2048.
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("AA:BB:CC:DD:EE:FF");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);

        assertEquals("356938035643809", AppActivity.getImei());
        assertEquals("9774d56d682e549c", AppActivity.getAndroidId());
        // 35 is the platform level that the test runs under.
        assertEquals(35, AppActivity.getSdkVersion());
        assertEquals(512, AppActivity.getAvailableMemory());
        assertEquals(2048, AppActivity.getTotalMemory());
        assertEquals("AA:BB:CC:DD:EE:FF", AppActivity.getMacAddress());
    }

    @Test
    public void stringSizeTakesTheGivenWidthElseTheTextsOwn() {
        // getStringSize answers "width:height"; with a given width of 0, the width is the text's
        // own measured width.
        String[] oneLine = AppActivity.getStringSize("Hello world", "sans-serif", 20, 0).split(":");
        int width = Integer.parseInt(oneLine[0]);
        assertTrue(width > 0 && Integer.parseInt(oneLine[1]) > 0);
        // A nonzero width is passed back unchanged while the height stays the measured one; for
        // example, a measured width of 80 and a given width of 180 gives "180:" followed by that
        // same height.
        assertEquals((width + 100) + ":" + oneLine[1], AppActivity.getStringSize("Hello world", "sans-serif", 20, width + 100));
    }

    @Test
    public void savePicAsksForStorageThenSavesTheAccountPicture() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "dearxy");
        // Without WRITE_EXTERNAL_STORAGE, the first call only asks for it with request code 1 and
        // creates no folder.
        AppActivity.savePic("player", "secret");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(dir.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, one picture is written as a .jpg file whose first two
        // bytes are the JPEG start marker FF D8.
        AppActivity.savePic("player", "secret");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The save also sends the media scanner's scan-file broadcast, with the saved file's Uri
        // as its data.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void localPushIsPostedOnceOnTheNextTick() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The text is stored for PushReceiver; the time-tick broadcast is delivered only when the
        // main looper is idled.
        AppActivity.sendLocalPush("Your troops are ready");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your troops are ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clears the shown notifications so that any second post would be counted; the receiver
        // already removed the text, so the next tick posts nothing.
        notifications.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void analyticsSeesResumeAndStopOnlyAfterInitTapDB() {
        // Before the analytics init, a full pause-to-resume cycle is expected to log nothing under
        // the tracker's tag.
        controller.pause().stop().restart().resume();
        assertTrue(ShadowLog.getLogsForTag("TyrantdbGameTracker").isEmpty());

        AppActivity.initTapDB("app-1", "default", "s1", false);
        // After init, the same cycle logs two lines: first the session line on stop, giving the
        // app id, channel and server, and then the resume line.
        controller.pause().stop().restart().resume();
        assertEquals(2, ShadowLog.getLogsForTag("TyrantdbGameTracker").size());
        assertEquals("resume app-1", ShadowLog.getLogsForTag("TyrantdbGameTracker").get(1).msg);
        assertTrue(ShadowLog.getLogsForTag("TyrantdbGameTracker").get(0).msg.startsWith("session app-1 default s1 "));
    }

    @Test
    public void pasteboardLogAndRecreate() {
        // Puts the text in the clipboard's primary clip, which is read back as its first item.
        AppActivity.addStringToPasteboard("invite-code");
        assertEquals("invite-code", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        AppActivity.android_log("from script");
        assertEquals("from script", ShadowLog.getLogsForTag("android_log").get(0).msg);

        // recreateApp is expected to finish the activity, start it anew with
        // FLAG_ACTIVITY_CLEAR_TOP, and kill the current process.
        AppActivity.recreateApp();
        assertTrue(activity.isFinishing());
        Intent restarted = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restarted.getComponent().getClassName());
        assertTrue((restarted.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storagePropertiesKeepValuesOnMountedStorageOnly() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // On mounted storage, a value is written to a properties file in a package-named folder
        // under external storage, and a new instance reads it back.
        new StorageProperties("account.properties", activity).writeValue("uid", "1001");
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "zenlelix_storage/com.melnoto.sanguogj/account.properties").isFile());
        StorageProperties storage = new StorageProperties("account.properties", activity);
        assertEquals("1001", storage.readValue("uid"));
        // A null value and a null key to clean are both expected to leave the stored uid as it
        // was.
        storage.writeValue("name", null);
        storage.cleanValue(null);
        assertEquals("1001", new StorageProperties("account.properties", activity).readValue("uid"));
        // Cleaning uid removes it from the file, so a fresh instance reads null.
        storage.cleanValue("uid");
        assertNull(new StorageProperties("account.properties", activity).readValue("uid"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        StorageProperties unmounted = new StorageProperties("account.properties", activity);
        // With storage removed, a write is not kept even in memory, and the value is still not
        // found after storage is mounted again.
        unmounted.writeValue("uid", "2002");
        assertNull(unmounted.readValue("uid"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNull(new StorageProperties("account.properties", activity).readValue("uid"));
    }
}
