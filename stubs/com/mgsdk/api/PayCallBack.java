// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

public interface PayCallBack {
    void success(String sdkOrderNumber);

    void failed(String error);
}
