// Stand-in for Firebase Crashlytics' native crash file set model.
package report;

public class CrashFileSet {
    public static class Metadata {
    }
}
