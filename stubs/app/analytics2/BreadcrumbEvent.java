// Stand-in for Firebase Crashlytics' breadcrumb event.
package app.analytics2;

public class BreadcrumbEvent {
}
