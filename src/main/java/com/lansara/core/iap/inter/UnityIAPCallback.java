/*
 * Purchase outcome: a result text, a failure code and message, or a skip.
 */
package com.lansara.core.iap.inter;

public interface UnityIAPCallback {
    void onUnityIapSuccess(String result);

    void onUnityIapFail(int code, String message);

    void onUnityIapSkip();
}
