/*
 * Checks the platform jobs the game calls: the getScreenInfo JSON against Robolectric's display
 * metrics, a clipboard round trip and opening a URL. Each call goes through GameSide.call, which
 * runs the main looper before collecting what the app sent back.
 */
package com.lanvarel.wszc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class PlatformJobsTest extends GameSide {
    @Test
    public void getScreenInfoAnswersTheDisplay() throws Exception {
        JSONObject info = answer(call("getScreenInfo", ""), "getScreenInfoDone");
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, info.getInt("screenWidth"));
        assertEquals(dm.heightPixels, info.getInt("screenHeight"));
        // scaledDensity is read back as a double and compared with a small tolerance.
        assertEquals(dm.scaledDensity, info.getDouble("screenScale"), 1e-6);
        assertEquals("false", info.getString("notchScreen"));
        assertEquals(0, info.getInt("navBarHeight"));
        assertEquals(0, info.getInt("bottomHeight"));
    }

    @Test
    public void pasteboardKeepsTheText() {
        // An empty clipboard still answers getPasteboardDone, with an empty message after the
        // space.
        assertEquals(Collections.singletonList("getPasteboardDone "), call("getPasteboard", ""));
        call("setPasteboard", "abc");
        assertEquals(Collections.singletonList("getPasteboardDone abc"), call("getPasteboard", ""));
    }

    @Test
    public void openUrlViewsIt() {
        // openURL answers nothing to the game; its effect is the VIEW intent that Robolectric
        // records, which is read back here.
        call("openURL", "https://h5game.example/help");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://h5game.example/help", started.getDataString());
    }
}
