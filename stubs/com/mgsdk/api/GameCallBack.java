// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

public interface GameCallBack {
    void success();

    void failed(String error);
}
