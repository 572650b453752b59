// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

final class SessionRecord {
    final String sessionId;

    SessionRecord(String sessionId) {
        this.sessionId = sessionId;
    }
}
