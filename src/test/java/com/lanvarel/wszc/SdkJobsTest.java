/*
 * Checks the jobs that pass game calls on to the publisher SDK stub: login and logout, role and
 * server reports, price lookup, payment and the back key. Most tests read the stub's log lines to
 * see which SDK call was made with which values. The payment test flips the stub's static pay
 * switch and restores it in finally, so later tests start unpaid.
 */
package com.lanvarel.wszc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mgsdk.api.MGSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SdkJobsTest extends GameSide {
    private static final String MUYOU = "{\"loginType\":\"muyou\"}";
    private static final String ROLE = "\"SERVER_NO\":\"1\",\"SERVER_NAME\":\"S1\",\"ROLE_ID\":\"r7\",\"ROLE_NAME\":\"Hero\"";

    /**
     * Passes only if some line under the tag equals the message exactly; the message doubles as
     * the failure text.
     */
    private static void assertLogged(String tag, String message) {
        assertTrue(message, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message)));
    }

    @Test
    public void loginAnswersOnlyForMuyou() throws Exception {
        JSONObject done = answer(call("login", MUYOU), "loginDone");
        assertEquals("muyou", done.getString("loginType"));
        assertFalse(done.getString("userName").isEmpty());
        assertFalse(done.getString("userId").isEmpty());
        assertFalse(done.getString("token").isEmpty());
        // Any other loginType and JSON that fails to parse both get no answer at all.
        assertTrue(call("login", "{\"loginType\":\"other\"}").isEmpty());
        assertTrue(call("login", "not json").isEmpty());
    }

    @Test
    public void logoutSignsInAnotherUser() throws Exception {
        String first = answer(call("login", MUYOU), "loginDone").getString("userId");
        // logout signs out and logs in again, so the second loginDone carries a new guest user id;
        // the stub numbers each new guest one higher.
        assertNotEquals(first, answer(call("logout", ""), "loginDone").getString("userId"));
    }

    @Test
    public void enterGameHandsServerAndRoleToTheSdk() {
        call("enterGame", "{" + ROLE + ",\"ROLE_LEVEL\":3}");
        assertLogged("MGSdk", "enterGame server=1 S1 role=r7 Hero level=3");
        // Without ROLE_LEVEL the call never reaches the SDK, so the first call's single enterGame
        // line is still the only one.
        call("enterGame", "{" + ROLE + "}");
        assertEquals(1, ShadowLog.getLogsForTag("MGSdk").stream().filter(l -> l.msg.startsWith("enterGame")).count());
    }

    @Test
    public void enterGameServerRegistersTheServer() {
        call("enterGameServer", "{\"SERVER_NO\":\"2\",\"SERVER_NAME\":\"S2\"}");
        assertLogged("MGSdk", "rigsterServer server=2 S2");
    }

    @Test
    public void upLvUpdatesTheLevel() {
        call("upLv", "{\"ROLE_NAME\":\"Hero\",\"ROLE_LV\":4}");
        assertLogged("MGSdk", "updateLevel role=Hero level=4");
    }

    @Test
    public void tutorialCompleteReachesTheSdk() {
        call("tutorialComplete", "{\"ROLE_NAME\":\"Hero\",\"ROLE_LV\":5}");
        assertLogged("MGSdk", "tutorialComplete role=Hero level=5");
    }

    @Test
    public void checkOrderLogsTheProductCount() {
        call("checkOrder", "");
        // The stub's price list is empty, so the app logs a product count of 0 under its own tag.
        assertLogged("获取价格成功:", "获取价格成功,共有商品:0个");
    }

    @Test
    public void payAnswersBuyDone() throws Exception {
        String order = "{\"gamePayExtra\":\"x\",\"gameOrderNo\":\"42\",\"gameMoney\":60,\"priceCode\":\"USD\","
                + "\"gameMoneyName\":\"gems\",\"priceAmount\":99,\"skuId\":\"gems60\"}";
        // Unpaid, the answer is result -10 with an empty order number; comparing the whole string
        // also pins the key order.
        assertEquals("{\"result\":-10,\"orderNumber\":\"\"}", answer(call("pay", order), "buyDone").toString());
        MGSdk.setPaysForTest(true);
        try {
            // Paid, the answer is result 0 and the SDK's order number, which the stub builds as
            // "MG-" plus the game order 42.
            JSONObject done = answer(call("pay", order), "buyDone");
            assertEquals(0, done.getInt("result"));
            assertEquals("MG-42", done.getString("orderNumber"));
        } finally {
            MGSdk.setPaysForTest(false);
        }
    }

    @Test
    public void backKeyFinishes() {
        // A single ACTION_DOWN back press is enough to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
