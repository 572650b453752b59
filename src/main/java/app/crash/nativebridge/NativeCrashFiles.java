/*
 * Contract for one native crash session's files and metadata; the empty implementation returns
 * null throughout.
 */
package app.crash.nativebridge;

import report.CrashFileSet;

import java.io.File;

public interface NativeCrashFiles {
    File getAppFile();

    File getBinaryImagesFile();

    File getDeviceFile();

    File getMetadataFile();

    File getSessionFile();

    CrashFileSet.Metadata getSessionMetadata();

    File getSignalFile();
}
