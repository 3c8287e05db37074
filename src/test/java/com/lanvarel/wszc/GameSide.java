package com.lanvarel.wszc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The device and the game's side: starts the signed MainActivity on a GL ES 2.0 device and makes the game's calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameSide {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected EgretNativeAndroid engine;

    @Before
    public void launch() {
        setGlEsVersion(0x20000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanvarel.wszc").signatures = new Signature[] {new Signature("0a0b0c")};
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    protected static void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /** Calls the app as the game's JS would; answers what the app sent back to the game. */
    protected List<String> call(String name, String message) {
        int before = engine.sentToGame.size();
        engine.callFromGame(name, message);
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(engine.sentToGame.subList(before, engine.sentToGame.size()));
    }

    /** The one call sent, which must be name, with its JSON message. */
    protected static JSONObject answer(List<String> sent, String name) throws Exception {
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith(name + " "));
        return new JSONObject(sent.get(0).substring(name.length() + 1));
    }
}
