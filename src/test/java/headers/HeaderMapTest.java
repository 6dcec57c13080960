/*
 * Checks HostHeaderMap through its headers field: get ignores case and gives "" for an absent
 * name, contains tells an empty value from an absent one, and keys keeps stored case but refuses
 * remove.
 */
package headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import org.junit.Test;

/** The header maps: lookups ignore case, and a missing header reads as empty. */
public class HeaderMapTest {

    @Test
    public void lookupIgnoresCaseAndTellsMissingFromEmpty() {
        HostHeaderMap map = new HostHeaderMap();
        map.headers.put("X-Token", "abc");
        map.headers.put("X-Empty", "");
        assertEquals("abc", map.get("x-token"));
        assertEquals("", map.get("X-Missing"));
        assertTrue(map.contains("x-empty"));
        assertFalse(map.contains("X-Missing"));

        Iterator<String> keys = map.keys();
        // X-Empty was put second yet comes first, so the expected order is not insertion order.
        assertEquals("X-Empty", keys.next());
        try {
            keys.remove();
            throw new AssertionError("keys are read-only");
        } catch (UnsupportedOperationException expected) {
            // the map is only changed through its headers field
        }
    }
}
