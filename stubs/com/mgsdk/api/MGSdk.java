// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves):
// sign-in is a guest account, tracking logs, and billing answers unpaid unless a test's own call
// (setPaysForTest) says otherwise.
package com.mgsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public final class MGSdk {
    private static final String TAG = "MGSdk";

    private static int guests;
    private static String userId;
    private static String token;
    private static boolean pays;

    private MGSdk() {
    }

    public static void init(Activity activity, int appId, boolean debug, InitCallBack callBack) {
        Log.i(TAG, "init appId=" + appId + " debug=" + debug);
        callBack.initFinished(false);
    }

    public static void login(Activity activity, LoginCallBack callBack, boolean auto) {
        if (userId == null) {
            userId = String.valueOf(++guests);
            token = UUID.randomUUID().toString();
        }
        Log.i(TAG, "login guest" + userId + " auto=" + auto);
        callBack.success("guest" + userId, userId, token);
    }

    public static void switchAccount(Activity activity, Runnable afterLogout) {
        Log.i(TAG, "switchAccount: guest" + userId + " signed out");
        userId = null;
        token = null;
        afterLogout.run();
    }

    public static void enterGame(Activity activity, String serverNo, String serverName, String roleId,
                                 String roleName, int roleLevel, EnterGameCallBack callBack) {
        Log.i(TAG, "enterGame server=" + serverNo + " " + serverName + " role=" + roleId + " " + roleName
                + " level=" + roleLevel);
        callBack.success();
    }

    public static void rigsterServer(String serverNo, String serverName, GameCallBack callBack) {
        Log.i(TAG, "rigsterServer server=" + serverNo + " " + serverName);
        callBack.success();
    }

    public static void updateLevel(String roleName, int level, GameCallBack callBack) {
        Log.i(TAG, "updateLevel role=" + roleName + " level=" + level);
        callBack.success();
    }

    public static void tutorialComplete(Activity activity, String roleName, int roleLevel) {
        Log.i(TAG, "tutorialComplete role=" + roleName + " level=" + roleLevel);
    }

    public static void getPriceInfo(Activity activity, PriceCallBack callBack) {
        callBack.success(new ArrayList<PriceInfo>());
    }

    public static void onlinePay(Activity activity, String gameOrderNo, String skuId, int gameMoney,
                                 String gameMoneyName, String gamePayExtra, String priceCode, long priceAmount,
                                 PayCallBack callBack) {
        Log.i(TAG, "onlinePay order=" + gameOrderNo + " sku=" + skuId + " " + gameMoney + " " + gameMoneyName
                + " extra=" + gamePayExtra + " " + priceAmount + " " + priceCode);
        if (pays) {
            callBack.success("MG-" + gameOrderNo);
        } else {
            callBack.failed("unpaid");
        }
    }

    /** For a test's own call only: makes billing answer paid. */
    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static void handleBackAction(Activity activity, Runnable exit) {
        exit.run();
    }

    public static void handleActivityResult(Activity activity, Intent data, int requestCode, int resultCode) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }
}
