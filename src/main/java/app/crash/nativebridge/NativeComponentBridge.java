/*
 * Contract for a native crash component: per-session crash files, a native-crash flag and session
 * opening.
 */
package app.crash.nativebridge;

import report.CrashSessionInfo;

public interface NativeComponentBridge {
    NativeCrashFiles getFilesForSession(String sessionId);

    boolean hasCrashedNative();

    boolean hasSessionFiles(String sessionId);

    void openSession(String sessionId, String name, long timestamp, CrashSessionInfo sessionInfo);
}
