package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo game SDK's account events.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String uid, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
