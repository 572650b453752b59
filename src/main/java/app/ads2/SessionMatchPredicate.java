/*
 * Accepts session records whose sessionId equals the owner's session id, read through
 * SessionOwner.sessionIdOf on each test.
 */
package app.ads2;

import java.util.function.Predicate;

public final class SessionMatchPredicate implements Predicate {

    public final SessionOwner owner;

    public SessionMatchPredicate(SessionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object obj) {
        SessionRecord record = (SessionRecord) obj;
        return record.sessionId.equals(SessionOwner.sessionIdOf(owner));
    }
}
