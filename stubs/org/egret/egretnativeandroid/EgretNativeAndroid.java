// Stand-in for the Egret Native runtime (an engine and renderer no registry serves): no rendering and
// no game page. Beside what MainActivity calls, it holds only the game's side: callFromGame, and what
// callExternalInterface sent, kept in order and logged.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
    }

    public final Config config = new Config();
    /** The game's side: each call sent to the game, as "name message". */
    public final List<String> sentToGame = new ArrayList<>();
    /** The game's side: whether the engine was last paused. */
    public boolean paused;

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            Log.e(TAG, "not a game page: " + url);
            return false;
        }
        rootLayout = new FrameLayout(activity);
        Log.i(TAG, "initialized with " + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        paused = true;
        Log.i(TAG, "pause");
    }

    public void resume() {
        paused = false;
        Log.i(TAG, "resume");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(name + " " + message);
        Log.i(TAG, "to game: " + name + " " + message);
    }

    /** The game's side: calls the interface registered under name, as the game's JS would. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface iface = interfaces.get(name);
        if (iface == null) {
            Log.w(TAG, "no interface named " + name);
            return;
        }
        iface.callback(message);
    }
}
