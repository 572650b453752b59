// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

abstract class ServiceComponentBase {
    public abstract LoadEventHub loadEventHub();

    public abstract EventHubBundle eventHubBundle();

    public abstract EventHubGroup eventHubGroup();

    public abstract RenderResult renderResult();
}
