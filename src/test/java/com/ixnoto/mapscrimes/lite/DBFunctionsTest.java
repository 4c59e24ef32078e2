/*
 * Checks the three JSON readers against sample answers. An answer counts only when it parses and
 * its success field is 1, as either a number or a string. The boolean reader also needs data to be
 * a real boolean.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON helpers that read every answer of the API. */
@RunWith(RobolectricTestRunner.class)
public class DBFunctionsTest {

    @Test
    public void successOneGivesTheAnswer() throws Exception {
        // getJSONObject returns the whole answer, so data is read from it. getJSONArray returns
        // the data array, here of length 2.
        assertEquals(5, DBFunctions.getJSONObject("{\"success\":1,\"data\":5}").getInt("data"));
        assertEquals(2, DBFunctions.getJSONArray("{\"success\":\"1\",\"data\":[1,2]}").length());
        assertTrue(DBFunctions.getJSONObjectBoolean("{\"success\":1,\"data\":true}"));
    }

    @Test
    public void successZeroEmptyOrBrokenGiveNothing() {
        // Success 0, an empty string, null and non-JSON text all give null, or false from the
        // boolean reader. Each answer is used as the assertion message.
        for (String answer : new String[] {"{\"success\":0,\"data\":true}", "", null, "<html>"}) {
            assertNull(answer, DBFunctions.getJSONObject(answer));
            assertNull(answer, DBFunctions.getJSONArray(answer));
            assertFalse(answer, DBFunctions.getJSONObjectBoolean(answer));
        }
        // The string "yes" is not a boolean, so the result is false even with success 1.
        assertFalse(DBFunctions.getJSONObjectBoolean("{\"success\":1,\"data\":\"yes\"}"));
    }
}
