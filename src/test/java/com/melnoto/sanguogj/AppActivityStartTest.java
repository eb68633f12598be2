/*
 * Starts AppActivity under Robolectric and checks what its creation sets up: the engine's view as
 * the first content child, GL events queued through PluginWrapper, the game name, and a
 * PushReceiver registered for time-tick broadcasts.
 */
package com.melnoto.sanguogj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.framework.PluginWrapper;
import com.melnoto.service.PushReceiver;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {

    @Test
    public void startShowsTheEngineViewAndSetsUpPluginsNameAndPushTimer() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        boolean[] ran = {false};
        PluginWrapper.runOnGLThread(() -> ran[0] = true);
        // The queued runnable is only expected to run once the main looper is idled, so the flag
        // is read after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the engine view queues the framework's GL events", ran[0]);

        assertEquals("Game", AppActivity.getGameName());
        boolean timer = false;
        // Looks through every receiver registered on the application for a PushReceiver whose
        // filter includes ACTION_TIME_TICK.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            timer |= w.broadcastReceiver instanceof PushReceiver && w.intentFilter.hasAction(Intent.ACTION_TIME_TICK);
        }
        assertTrue("the push timer is registered", timer);
    }
}
