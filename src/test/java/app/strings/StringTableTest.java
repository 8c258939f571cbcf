/*
 * Checks that decode, get and lookup give the same token for one key, and that two different keys
 * give different tokens.
 */
package app.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringTableTest {
    @Test
    public void eachLookupFormOfOneKeyAgreesAndKeysStayApart() {
        long key = -163123487359975L;
        assertEquals(StringTable.decode(key), StringTable.get(key));
        assertEquals(StringTable.decode(key), StringTable.lookup(key));
        assertNotEquals(StringTable.decode(key), StringTable.decode(-163114897425383L));
    }
}
