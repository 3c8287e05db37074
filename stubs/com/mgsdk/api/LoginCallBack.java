// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

public interface LoginCallBack {
    void success(String accounts, String userId, String token);

    void failed(String info);

    void exit();
}
