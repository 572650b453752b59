// Stand-in for Firebase Remote Config's settings class, which no registry serves, under the name
// the code uses. It only holds the minimum fetch interval it is given.
package com.google.firebase.remoteconfig;

public final class RemoteConfigSettings {

    private final long fetchIntervalSeconds;

    private RemoteConfigSettings(long fetchIntervalSeconds) {
        this.fetchIntervalSeconds = fetchIntervalSeconds;
    }

    public static class Builder {

        private long fetchIntervalSeconds;

        public Builder setFetchInterval(long seconds) {
            fetchIntervalSeconds = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(fetchIntervalSeconds);
        }
    }
}
