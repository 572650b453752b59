// Stand-in for Firebase Crashlytics' crash report model.
package report;

public class CrashReport {
    public static class CrashFileSet {
        public static class CrashFile {
        }
    }
}
