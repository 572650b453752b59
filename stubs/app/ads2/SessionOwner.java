// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

final class SessionOwner {
    private final Object sessionId;

    SessionOwner(Object sessionId) {
        this.sessionId = sessionId;
    }

    static Object sessionIdOf(SessionOwner owner) {
        return owner.sessionId;
    }
}
