/*
 * Checks that ScApp's build-type flags are mutually exclusive, with debug and staging matched by
 * exact name.
 */
package com.lansara.core;

import static org.junit.Assert.assertEquals;

import com.lansara.shancunity.AppTestCase;

import org.junit.Test;

public class ScAppTest extends AppTestCase {

    private static String flags(String buildType) throws Exception {
        setBuildType(buildType);
        return ScApp.isDebug() + " " + ScApp.isStaging() + " " + ScApp.isRelease();
    }

    @Test
    public void exactlyOneBuildTypeFlagHoldsAndOnlyExactNamesMatch() throws Exception {
        assertEquals("true false false", flags("debug"));
        assertEquals("false true false", flags("staging"));
        // Matching is case-sensitive: "Debug" and the empty name both fall through to release.
        assertEquals("false false true", flags("Debug"));
        assertEquals("false false true", flags(""));
    }
}
