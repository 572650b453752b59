// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

/** Asks its inner source once and hands out that same object from then on. */
final class SingleSource implements Source {
    private Source inner;
    private Object value;

    private SingleSource(Source inner) {
        this.inner = inner;
    }

    static Source of(Source inner) {
        return new SingleSource(inner);
    }

    @Override
    public synchronized Object get() {
        if (inner != null) {
            value = inner.get();
            inner = null;
        }
        return value;
    }
}
