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
        ConfigKey defaultKey = SessionConfig.DEFAULT_KEY;
        SessionOwner owner = this.owner;
        Object object = SessionOwner.sessionIdOf(owner);
        // record.sessionId must not be null. A null owner id makes the test false.
        return record.sessionId.equals(object);
    }
}
