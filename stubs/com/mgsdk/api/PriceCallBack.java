// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

import java.util.List;

public interface PriceCallBack {
    void success(List<PriceInfo> sdkPriceInfoList);

    void failed(String error);
}
