// Stand-in for Firebase Crashlytics' breadcrumb event handler.
package app.analytics2;

public interface BreadcrumbEventHandler {
    void handle(BreadcrumbEvent event);
}
