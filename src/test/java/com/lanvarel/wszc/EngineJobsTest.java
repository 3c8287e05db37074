/*
 * Checks MainActivity's start-up and engine wiring against the engine stub: the view over the
 * engine root, the toast-only path below OpenGL ES 2.0, the 20-second restart button, a single SDK
 * init, two JS interfaces and pause and resume forwarding. Every test starts after GameSide.launch
 * has already set up the activity on a GL ES 2.0 device, so the looper clock and the logs count
 * from setup.
 */
package com.lanvarel.wszc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Collections;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class EngineJobsTest extends GameSide {
    @Test
    public void launchLaysTheLoadingViewOverTheEngineRoot() {
        FrameLayout root = engine.getRootFrameLayout();
        // The engine root must be the first child of the content view, and its one child is the
        // loading view laid over it.
        assertEquals(root, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(1, root.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.CQBtn).getVisibility());
        // Setup must write exactly one log line under the KeyHash: tag.
        assertEquals(1, ShadowLog.getLogsForTag("KeyHash:").size());
    }

    @Test
    public void withoutGlEs2OnlyAToastShows() {
        // 0x10000 is GL ES 1.0, with the major version in the high 16 bits; the engine's check
        // needs at least 0x20000, so setup stops at the toast.
        setGlEsVersion(0x10000);
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        EgretNativeAndroid oldEngine = ReflectionHelpers.getField(old, "nativeAndroid");
        // The stub creates its root layout only in initialize, so a null root shows that
        // initialize was never called and no restart button was added.
        assertNull(oldEngine.getRootFrameLayout());
        assertNull(old.findViewById(R.id.CQBtn));
    }

    @Test
    public void restartButtonShowsAfter20sAndRestarts() {
        // Idling 19 s and then 1 s more pins the restart button to appear exactly 20 s after
        // setup, not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        View button = activity.findViewById(R.id.CQBtn);
        assertEquals(View.GONE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, button.getVisibility());
        // A click finishes this activity and starts a fresh MainActivity, which restarts the game.
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initBeginRemovesTheLoadingViewAndInitsTheSdkOnce() {
        // Two calls check that the second does not init the SDK again; idling past 20 s then
        // checks that the restart button never comes back once the loading view is gone.
        call("initBegin", "");
        call("initBegin", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, engine.getRootFrameLayout().getChildCount());
        assertNull(activity.findViewById(R.id.CQBtn));
        // SDK inits are counted by the "init" log lines that the MGSdk stub writes.
        assertEquals(1, ShadowLog.getLogsForTag("MGSdk").stream().filter(l -> l.msg.startsWith("init")).count());
    }

    @Test
    public void sendToNativeEchoesToJs() {
        // The echo goes back through the sendToJS interface, with the message prefixed.
        assertEquals(Collections.singletonList("sendToJS Native get message: hi"), call("sendToNative", "hi"));
    }

    @Test
    public void isSupportShareAnswersTrue() {
        assertEquals(Collections.singletonList("isSupportShareDone true"), call("isSupportShare", ""));
    }

    @Test
    public void pauseAndResumeReachTheEngine() {
        // The controller drives the activity lifecycle; engine.paused shows that the activity
        // passes each step on to the engine.
        controller.pause();
        assertTrue(engine.paused);
        controller.resume();
        assertFalse(engine.paused);
    }
}
