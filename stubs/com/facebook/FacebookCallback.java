// Stand-in for Facebook sharing (a service that needs the Facebook app; its SDK is served only as AARs).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
