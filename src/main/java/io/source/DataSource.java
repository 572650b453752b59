/*
 * Describes a named source that can open an input stream and turn itself into a crash-report file
 * entry.
 */
package io.source;

import java.io.InputStream;

import report.CrashReport;

interface DataSource {
    InputStream openStream();

    String getName();

    CrashReport.CrashFileSet.CrashFile toCrashFile();
}
