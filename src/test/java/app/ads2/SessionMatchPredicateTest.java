/*
 * Checks that SessionMatchPredicate accepts a record only when the record's session id equals the
 * owner's.
 */
package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionMatchPredicateTest {
    @Test
    public void matchesOnlyTheOwnersSessionId() {
        SessionRecord record = new SessionRecord("s1");
        assertTrue(new SessionMatchPredicate(new SessionOwner("s1")).test(record));
        assertFalse(new SessionMatchPredicate(new SessionOwner("s2")).test(record));
        // An owner with a null id matches nothing, and the test expects no exception.
        assertFalse(new SessionMatchPredicate(new SessionOwner(null)).test(record));
    }
}
