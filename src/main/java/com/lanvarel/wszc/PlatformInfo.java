/*
 * Static helpers for the host app: a package lookup, a notch check on the current window,
 * clipboard read and write, and opening a URL in whatever app handles it. All but the package
 * lookup work on the activity that MainActivity.getActivity() returns, so they need that activity
 * to exist.
 */
package com.lanvarel.wszc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowInsets;

public class PlatformInfo
{
    // 应用是否已安装
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A package that is not installed, or not visible to this app, makes getPackageInfo
            // throw NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 是否刘海屏
    public static boolean hasNotchScreen() {
        // Display cutouts exist only from API 28 (P), so older devices always answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so an early call also
        // answers false.
        WindowInsets insets = MainActivity.getActivity().getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static void setPasteboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) MainActivity.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getPasteboard() {
        ClipboardManager clipboard = (ClipboardManager) MainActivity.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard gives the empty string, never null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a non-text item, such as a URI, into
        // text.
        return clip.getItemAt(0).coerceToText(MainActivity.getActivity()).toString();
    }

    public static void openURL(String url) {
        MainActivity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
