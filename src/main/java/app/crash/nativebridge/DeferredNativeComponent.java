/*
 * Stands in for a native crash component that a DeferredProvider delivers later. The constructor
 * registers a callback that stores the component in an AtomicReference once it is delivered. Until
 * then, the query methods answer as if there were no native data: an empty file set and false. An
 * open is not dropped in that window, because openSession registers its own callback with the
 * provider, so it runs on the component once delivered.
 */
package app.crash.nativebridge;

import report.CrashFileSet;
import report.CrashSessionInfo;

import deferred.DeferredProvider;
import deferred.ProviderResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeComponent implements NativeComponentBridge {
    /**
     * Shared placeholder whose every getter returns null. getFilesForSession hands it out while no
     * component is stored, so callers get null files rather than a null set.
     */
    private static final NativeCrashFiles EMPTY_FILES = new EmptyNativeFiles();
    /**
     * Null until the provider's callback sets it; the atomic reference makes a value set from that
     * callback visible to any thread calling the queries.
     */
    private final AtomicReference<NativeComponentBridge> nativeComponentRef = new AtomicReference<>(null);
    private final DeferredProvider nativeComponentProvider;

    private static final class EmptyNativeFiles implements NativeCrashFiles {
        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public CrashFileSet.Metadata getSessionMetadata() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getSignalFile() {
            return null;
        }
    }

    public DeferredNativeComponent(DeferredProvider deferredProvider) {
        this.nativeComponentProvider = deferredProvider;
        deferredProvider.whenAvailable(
                (providerResult) -> this.onNativeComponentAvailable(providerResult));
    }

    private void onNativeComponentAvailable(ProviderResult providerResult) {
        CrashLogger.getLogger().debug("Crashlytics native component now available.");
        nativeComponentRef.set((NativeComponentBridge) providerResult.get());
    }

    @Override
    public NativeCrashFiles getFilesForSession(String session) {
        NativeComponentBridge component = nativeComponentRef.get();
        return component == null ? EMPTY_FILES : component.getFilesForSession(session);
    }


    @Override
    public boolean hasCrashedNative() {
        NativeComponentBridge component = nativeComponentRef.get();
        return component != null && component.hasCrashedNative();
    }

    @Override
    public boolean hasSessionFiles(String session) {
        NativeComponentBridge component = nativeComponentRef.get();
        return component != null && component.hasSessionFiles(session);
    }


    @Override
    public void openSession(String sessionId, String name, long timestamp, CrashSessionInfo sessionInfo) {
        // Goes to the provider rather than to nativeComponentRef, so an open asked for before
        // delivery is still carried out. The lambda holds the session arguments until it runs.
        CrashLogger.getLogger().verbose("Deferring native open session: " + sessionId);
        nativeComponentProvider.whenAvailable(
                (providerResult) -> openDeferredSession(sessionId, name, timestamp, sessionInfo,
                                providerResult));
    }

    private static void openDeferredSession(String sessionId, String name, long timestamp,
                                            CrashSessionInfo sessionInfo, ProviderResult providerResult) {
        ((NativeComponentBridge) providerResult.get())
                .openSession(sessionId, name, timestamp, sessionInfo);
    }
}
