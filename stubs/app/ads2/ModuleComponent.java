// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.Collections;

/** The listener sets are empty; the app-open hub is one per component; the rest yield plain objects. */
final class ModuleComponent {
    private final AppOpenEventHub appOpenEventHub = new AppOpenEventHub();

    static Source adapterListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source appEventListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source appOpenEventHubSource(ModuleComponent component) {
        return () -> component.appOpenEventHub;
    }

    static Source blocklistSource(ModuleComponent component) {
        return Object::new;
    }

    static Source clickExtraListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source clickExtraListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source clickListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source clickListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source closeListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source closeListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source failureExtraListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source failureExtraListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source failureListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source failureListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source formatSource(ModuleComponent component) {
        return Object::new;
    }

    static Source impressionExtraListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source impressionListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source impressionListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source leftApplicationListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source lifecycleListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source lifecycleListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source loadExtraListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source loadListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source loggerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source metadataListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source overlaySource(ModuleComponent component) {
        return Object::new;
    }

    static Source pauseListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source pauseListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source rendererSource(ModuleComponent component) {
        return Object::new;
    }

    static Source requestSource(ModuleComponent component) {
        return Object::new;
    }

    static Source resumeListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source resumeListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source rewardListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source servicesSource(ModuleComponent component) {
        return Object::new;
    }

    static Source stopListenerSource(ModuleComponent component) {
        return Object::new;
    }

    static Source stopListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source tagSource(ModuleComponent component) {
        return Object::new;
    }

    static Source videoListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }

    static Source viewConfigSource(ModuleComponent component) {
        return Object::new;
    }

    static Source viewSource(ModuleComponent component) {
        return Object::new;
    }

    static Source visibilityListenersSource(ModuleComponent component) {
        return Collections::emptySet;
    }
}
