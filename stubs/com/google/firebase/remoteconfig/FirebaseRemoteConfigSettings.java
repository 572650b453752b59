// Stand-in for Firebase Remote Config's settings class, which no registry serves. It only holds the
// minimum fetch interval it is given.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private final long fetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(long fetchIntervalSeconds) {
        this.fetchIntervalSeconds = fetchIntervalSeconds;
    }

    public static class Builder {

        /**
         * Starts at 0, unlike the library, whose default minimum interval is 12 hours.
         */
        private long fetchIntervalSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            fetchIntervalSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(fetchIntervalSeconds);
        }
    }
}
