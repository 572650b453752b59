// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

final class SessionConfig {
    static final ConfigKey DEFAULT_KEY = new ConfigKey();
}
