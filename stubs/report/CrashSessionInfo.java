// Stand-in for Firebase Crashlytics' session info model (no registry here serves Crashlytics).
package report;

public class CrashSessionInfo {
}
