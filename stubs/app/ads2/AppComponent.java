// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

/** Each source yields a plain object. */
final class AppComponent {
    static Source applicationContextSource(AppComponent component) {
        return Object::new;
    }

    static Source backgroundExecutorSource(AppComponent component) {
        return Object::new;
    }

    static Source cacheSource(AppComponent component) {
        return Object::new;
    }

    static Source clockSource(AppComponent component) {
        return Object::new;
    }

    static Source contextSource(AppComponent component) {
        return Object::new;
    }

    static Source deviceInfoSource(AppComponent component) {
        return Object::new;
    }

    static Source flagStoreSource(AppComponent component) {
        return Object::new;
    }

    static Source networkStateSource(AppComponent component) {
        return Object::new;
    }

    static Source requestIdSource(AppComponent component) {
        return Object::new;
    }

    static Source scheduledExecutorSource(AppComponent component) {
        return Object::new;
    }

    static Source sdkEnvironmentSource(AppComponent component) {
        return Object::new;
    }

    static Source serviceUtilSource(AppComponent component) {
        return Object::new;
    }

    static Source sessionSource(AppComponent component) {
        return Object::new;
    }

    static Source telemetrySource(AppComponent component) {
        return Object::new;
    }

    static Source uiExecutorSource(AppComponent component) {
        return Object::new;
    }

    static Source versionInfoSource(AppComponent component) {
        return Object::new;
    }
}
