/*
 * Runs UnityIAPHelper's init twice with a callback that records each outcome's name. Before any
 * config JSON is set, init must skip; with an empty config JSON set, it must fail.
 */
package com.lansara.shancunity;

import static org.junit.Assert.assertEquals;

import com.lansara.core.iap.BaseIAPPlatform;
import com.lansara.core.iap.inter.UnityIAPCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UnityIAPHelperTest extends AppTestCase {

    @Test
    public void initSkipsWithoutPlatformIapAndFailsWithoutAPlatformTrader() {
        List<String> results = new ArrayList<>();
        UnityIAPCallback callback = new UnityIAPCallback() {
            @Override
            public void onUnityIapSuccess(String result) {
                results.add("success");
            }

            @Override
            public void onUnityIapFail(int code, String message) {
                results.add("fail");
            }

            @Override
            public void onUnityIapSkip() {
                results.add("skip");
            }
        };
        UnityIAPHelper.getInstance().init(null, callback);
        // With this empty config in place, the second init is expected to fail rather than skip.
        BaseIAPPlatform.setConfigJson(new JSONObject());
        UnityIAPHelper.getInstance().init(null, callback);

        // Order matters: the first call must skip and the second must fail, and neither may
        // succeed.
        assertEquals("[skip, fail]", results.toString());
    }
}
