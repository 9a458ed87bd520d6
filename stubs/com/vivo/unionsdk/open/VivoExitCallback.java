package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo game SDK's exit events.
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
