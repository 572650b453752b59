// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

/** Forwards to a delegate set after construction; a get before that throws. */
final class DeferredSource implements Source {
    private volatile Source delegate;

    static void setDelegate(Source deferred, Source delegate) {
        ((DeferredSource) deferred).delegate = delegate;
    }

    @Override
    public Object get() {
        Source current = delegate;
        if (current == null) {
            throw new IllegalStateException("No delegate set yet");
        }
        return current.get();
    }
}
