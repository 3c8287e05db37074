// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

public interface InitCallBack {
    void initFinished(boolean needUpdate);

    void updateDialogClosed();
}
