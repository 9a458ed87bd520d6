/*
 * Checks the typed JSON getters. A key holding the right type gives its value. A missing key, a
 * value of another type or a null object gives the caller's default, and a given default object
 * comes back as the same instance. Text that cannot be parsed becomes null.
 */
package com.lansara.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lansara.shancunity.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class JSONUtilsTest extends AppTestCase {

    @Test
    public void missingKeysOtherTypesAndNullObjectsGiveTheDefault() {
        // The single-quoted keys and strings are accepted by org.json's lenient parser.
        JSONObject json = JSONUtils.toJSONObject("{'s': 's', 'n': 2.5, 'b': true, 'o': {}, 'a': ['x', 'y']}");
        JSONObject fallback = new JSONObject();
        String[] noArray = new String[0];

        assertEquals("s", JSONUtils.getString(json, "s", "d"));
        // 2.5 read as an int or long is cut to 2, so numbers convert between numeric types.
        assertEquals(2, JSONUtils.getInt(json, "n", 0));
        assertEquals(2L, JSONUtils.getLong(json, "n", 0L));
        assertEquals(2.5, JSONUtils.getDouble(json, "n", 0), 0);
        assertArrayEquals(new String[]{"x", "y"}, JSONUtils.getStringArray(json, "a", noArray));

        // A number is not turned into its text: the string getter falls back to "d".
        assertEquals("d", JSONUtils.getString(json, "n", "d"));
        assertEquals(-1, JSONUtils.getInt(json, "s", -1));
        assertEquals(-1L, JSONUtils.getLong(json, "missing", -1L));
        // A boolean is not read as 1 or 0; the double getter gives the default -1.
        assertEquals(-1.0, JSONUtils.getDouble(json, "b", -1), 0);
        assertFalse(JSONUtils.getBoolean(json, "s", false));
        assertSame(fallback, JSONUtils.getJSONObject(json, "a", fallback));
        // An object where an array is expected gives back the default array itself.
        assertSame(noArray, JSONUtils.getStringArray(json, "o", noArray));
        // A null JSON object gives the default instead of throwing.
        assertEquals("d", JSONUtils.getString(null, "s", "d"));
        assertSame(fallback, JSONUtils.getJSONObject(null, "o", fallback));
        // Unparseable text gives null instead of an exception.
        assertNull(JSONUtils.toJSONObject("not json"));
    }
}
