// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.function.Supplier;

/** A factory that ignores its inputs and makes a new value on each get: a plain object unless given a maker. */
abstract class PlainFactory implements Source {
    private final Supplier<?> maker;

    PlainFactory() {
        this(Object::new);
    }

    PlainFactory(Supplier<?> maker) {
        this.maker = maker;
    }

    @Override
    public Object get() {
        return maker.get();
    }
}
