/*
 * Feeds parseResponse three raw bodies: a JSON object after leading text and spaces, a JSON array
 * after a byte order mark, and text with no bracket at all. It checks the type and content of each
 * result.
 */
package com.lanrolor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHttpResHandlerTest {

    @Test
    public void parseResponseDropsTextBeforeTheJsonAndHandsBackTextAsString() throws Exception {
        JsonHttpResHandler handler = new JsonHttpResHandler();

        Object object = handler.parseResponse("  notice: {\"code\":\"SUCCESS\"}\n");
        assertTrue(object instanceof JSONObject);
        assertEquals("SUCCESS", ((JSONObject) object).getString("code"));

        // The leading character is a byte order mark, which has to go before the array can parse.
        Object array = handler.parseResponse("\ufeff[1,2]");
        assertTrue(array instanceof JSONArray);
        assertEquals(2, ((JSONArray) array).length());

        // Text with no bracket at all is handed back as a string, emptied by the leading-text trim.
        assertEquals("", handler.parseResponse("  plain text "));
    }
}
