/*
 * Checks the share job for the fb platform: the not-installed answer, then photo and link shares
 * whose outcome comes from a faked activity result. shareEndingWith plays the Facebook app: it
 * takes the intent the app started for a result, feeds back a result code, and reads the shareDone
 * answer that arrives only after that result.
 */
package com.lanvarel.wszc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;

public class ShareJobsTest extends GameSide {
    private static final String LINK = "{\"sharePlatform\":\"fb\",\"shareType\":\"link\",\"link\":\"https://h5game.example/\"}";

    private void installFacebook() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering the package with Robolectric's package manager is enough for the app to find
        // Facebook installed.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
    }

    /** Shares, then the Facebook app answers resultCode; answers the result sent to the game. */
    private String shareEndingWith(String share, int resultCode) throws Exception {
        call("share", share);
        // The share must start for a result and be bound to the Facebook package; otherwise there
        // is no intent here and no result can be fed back.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.katana", started.getPackage());
        // Counting starts here so that only what the result produced is read, not anything the
        // share call itself sent.
        int before = engine.sentToGame.size();
        // Robolectric hands this result code back to the activity's onActivityResult.
        shadowOf(activity).receiveResult(started, resultCode, null);
        return answer(engine.sentToGame.subList(before, engine.sentToGame.size()), "shareDone").getString("result");
    }

    @Test
    public void shareWithoutFacebookAnswersNotInstalled() throws Exception {
        assertEquals("{\"sharePlatform\":\"fb\",\"result\":\"not installed\"}", answer(call("share", LINK), "shareDone").toString());
    }

    @Test
    public void photoShareOfABundledDrawableSucceeds() throws Exception {
        installFacebook();
        // The photo field is empty, yet the share still goes ahead and reports success on
        // RESULT_OK.
        assertEquals("success", shareEndingWith("{\"sharePlatform\":\"fb\",\"shareType\":\"photo\",\"photo\":\"\"}", Activity.RESULT_OK));
    }

    @Test
    public void linkShareCancelledOrFailedIsAnswered() throws Exception {
        installFacebook();
        assertEquals("cancel", shareEndingWith(LINK, Activity.RESULT_CANCELED));
        // RESULT_CANCELED gives cancel; any other code that is not OK, here RESULT_FIRST_USER (1),
        // gives fail.
        assertEquals("fail", shareEndingWith(LINK, Activity.RESULT_FIRST_USER));
    }
}
