/*
 * Checks how NativeInvoker routes plug-in results and queries. Without a container bridge, results
 * are queued for the GL thread, logged by Statistics and sent to the native library. With a bridge
 * set through PluginWrapper, each result and query goes to the bridge under a native method's name
 * instead. It also checks that PluginWrapper forwards each activity event, in lifecycle order, to
 * a registered listener. The bridge is static state, so start() clears it before building the
 * activity.
 */
package com.melnoto.sanguogj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.b.a.a;
import com.game.framework.InterfaceAds;
import com.game.framework.InterfaceCustom;
import com.game.framework.InterfaceIAP;
import com.game.framework.InterfacePush;
import com.game.framework.InterfaceREC;
import com.game.framework.InterfaceShare;
import com.game.framework.InterfaceSocial;
import com.game.framework.InterfaceUser;
import com.game.framework.NativeInvoker;
import com.game.framework.PluginListener;
import com.game.framework.PluginWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {

    /** The test's plug-in: one class of every plug-in type. */
    static class Plugin implements InterfaceIAP, InterfaceShare, InterfaceSocial, InterfaceUser,
            InterfaceAds, InterfacePush, InterfaceREC, InterfaceCustom {
    }

    /** The test's container bridge: records each call and answers from loginInfo. */
    static class Bridge implements a {
        /**
         * These are parallel lists in call order: methods.get(i) was called with paras.get(i).
         */
        final List<String> methods = new ArrayList<>();
        final List<Map<String, Object>> paras = new ArrayList<>();
        final Hashtable<String, String> loginInfo = new Hashtable<>();

        @Override
        public Object a(String method, Map<String, Object> p) {
            methods.add(method);
            paras.add(p);
            switch (method) {
                case "nativeGetLoginInfo": return loginInfo;
                case "nativeGetFrameworkVersion": return "bridge 2";
                // Answers false so that Statistics logs nothing while this bridge is set.
                case "nativeGetStatisticsStatus": return Boolean.FALSE;
                default: return null;
            }
        }
    }

    /**
     * The JVM's slash-separated name of Plugin; the expected callbackKlass is this name with a
     * number for the plug-in type appended.
     */
    private static final String CALLBACK = "com/melnoto/sanguogj/PluginFrameworkTest$Plugin";
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // The bridge lives in a static field, so without this reset a bridge from an earlier test
        // would route this test's calls.
        PluginWrapper.setCocosPlayBridge(null);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void sendAllResults() {
        Plugin plugin = new Plugin();
        // Codes 1 to 8 go out in this order, which the tests below match by index.
        NativeInvoker.onPayResult(plugin, 1, "pay");
        NativeInvoker.onShareResult(plugin, 2, "share");
        NativeInvoker.onSocialResult(plugin, 3, "social");
        NativeInvoker.onUserResult(plugin, 4, "user");
        NativeInvoker.onAdsResult(plugin, 5, "ads");
        NativeInvoker.onPushResult(plugin, 6, "push");
        NativeInvoker.onRECResult(plugin, 7, "rec");
        NativeInvoker.onCustomResult(plugin, 8, "custom");
    }

    @Test
    public void withoutBridgeResultsAreRecordedThenReachTheNativeLibrary() {
        sendAllResults();
        // Nothing is logged before the main looper is idled, since each result waits for the GL
        // thread.
        assertTrue("results wait for the GL thread", ShadowLog.getLogsForTag("Statistics").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Statistics");
        assertEquals(8, logs.size());
        // Each line holds the plug-in's simple class name, the code and the message, separated by
        // spaces.
        assertEquals("Plugin 1 pay", logs.get(0).msg);
        assertEquals("Plugin 8 custom", logs.get(7).msg);
        // With no bridge the log goes to the native library; the test only checks that the call
        // returns.
        NativeInvoker.outputLog(3, "tag", "to native");
    }

    @Test
    public void withBridgeEachResultReachesItsMethodWithItsCallbackNameOnly() {
        Bridge bridge = new Bridge();
        PluginWrapper.setCocosPlayBridge(bridge);
        sendAllResults();
        shadowOf(Looper.getMainLooper()).idle();

        String[] methods = {"Pay", "Share", "Social", "User", "Ads", "Push", "REC", "Custom"};
        // These are the numbers expected after CALLBACK for each type; for example, the pay result
        // with code 1 carries $Plugin8, and the user result with code 4 carries $Plugin32.
        String[] suffixes = {"8", "2", "4", "32", "16", "64", "512", "256"};
        assertEquals(8, bridge.methods.size());
        for (int i = 0; i < 8; i++) {
            assertEquals("nativeOn" + methods[i] + "Result", bridge.methods.get(i));
            // Each map holds callbackKlass, code and msg.
            assertEquals(CALLBACK + suffixes[i], bridge.paras.get(i).get("callbackKlass"));
            assertEquals(i + 1, bridge.paras.get(i).get("code"));
        }
        assertEquals("pay", bridge.paras.get(0).get("msg"));
        // The bridge reports statistics as off, so no result is logged.
        assertTrue(ShadowLog.getLogsForTag("Statistics").isEmpty());

        NativeInvoker.outputLog(3, "tag", "to bridge");
        assertEquals("nativeOutputLog", bridge.methods.get(8));
        // Map.of equals the bridge's map by content, so the map must hold exactly these three
        // entries.
        assertEquals(Map.of("type", 3, "tag", "tag", "msg", "to bridge"), bridge.paras.get(8));
    }

    @Test
    public void queriesComeFromTheBridgeWhenSetElseFromTheNativeLibrary() {
        // Without a bridge, each query is answered by the native library, which here gives empty
        // tables and statistics on.
        assertEquals("stand-in 1.0", NativeInvoker.getFrameworkVersion());
        assertTrue(NativeInvoker.getStatisticsStatus());
        assertTrue(NativeInvoker.getNativeLoginInfo().isEmpty());
        assertTrue(NativeInvoker.getInformation("user").isEmpty());
        assertTrue(NativeInvoker.getAdsInformation("app").isEmpty());
        NativeInvoker.loadAdTrackingPlugin("AdTracking");

        Bridge bridge = new Bridge();
        PluginWrapper.setCocosPlayBridge(bridge);
        assertEquals("bridge 2", NativeInvoker.getFrameworkVersion());
        assertFalse(NativeInvoker.getStatisticsStatus());
        // assertSame checks that the very table the bridge returned comes back, not a copy.
        assertSame(bridge.loginInfo, NativeInvoker.getNativeLoginInfo());
    }

    @Test
    public void loginServerIdAndUrlFallBack() {
        // With no bridge, the server id falls back to 1 and the login address to a default.
        assertEquals("1", NativeInvoker.getNativeLoginServerID());
        assertEquals("http://localhost:8080/login", NativeInvoker.getNativeLoginServerIP());

        Bridge bridge = new Bridge();
        PluginWrapper.setCocosPlayBridge(bridge);
        bridge.loginInfo.put("server_id", "");
        bridge.loginInfo.put("server_url", "");
        // Empty strings from the bridge count as missing and give the same fallbacks; the nonempty
        // values below are used as given.
        assertEquals("1", NativeInvoker.getNativeLoginServerID());
        assertEquals("http://localhost:8080/login", NativeInvoker.getNativeLoginServerIP());

        bridge.loginInfo.put("server_id", "7");
        bridge.loginInfo.put("server_url", "http://localhost:9000/");
        assertEquals("7", NativeInvoker.getNativeLoginServerID());
        assertEquals("http://localhost:9000/", NativeInvoker.getNativeLoginServerIP());
    }

    @Test
    public void eachActivityEventReachesRegisteredPlugins() {
        final List<Object> events = new ArrayList<>();
        PluginWrapper.addListener(new PluginListener() {
            public void onStart() { events.add("start"); }
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
            public void onStop() { events.add("stop"); }
            public void onRestart() { events.add("restart"); }
            public void onDestroy() { events.add("destroy"); }
            public void onBackPressed() { events.add("back"); }
            public void onConfigurationChanged(Configuration newConfig) { events.add(newConfig.orientation); }
            public void onNewIntent(Intent intent) { events.add(intent); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add(requestCode + "/" + resultCode);
                events.add(data);
            }
            public void onSaveInstanceState(Bundle outState) { events.add(outState); }
            public void onRestoreInstanceState(Bundle savedInstanceState) { events.add(savedInstanceState); }
        });
        Intent intent = new Intent("push");
        Intent data = new Intent("data");
        Bundle state = new Bundle();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // restart() yields restart and then start, and the restored state follows before resume.
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state)
                .resume().newIntent(intent).configurationChange(landscape);
        // -1 is Activity.RESULT_OK; the listener records "5/-1" and then the data intent.
        controller.get().onActivityResult(5, -1, data);
        controller.get().onBackPressed();
        controller.destroy();

        // The configuration change is expected to arrive as onConfigurationChanged with landscape
        // orientation rather than as a new activity, and destroy comes last.
        assertEquals(List.of("pause", state, "stop", "restart", "start", state, "resume",
                intent, Configuration.ORIENTATION_LANDSCAPE, "5/-1", data, "back", "destroy"), events);
    }
}
