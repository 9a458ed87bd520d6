/*
 * Result of a game center job: text on success, or a code and message on failure.
 */
package com.lansara.core.game.inter;

public interface UnityGameCallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
