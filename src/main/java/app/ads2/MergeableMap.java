package app.ads2;

import java.util.LinkedHashMap;

/** A map that can be frozen; MapTrees copies a frozen map before merging into it. */
public final class MergeableMap extends LinkedHashMap<Object, Object> {
    private boolean mutable = true;

    public boolean isMutable() {
        return mutable;
    }

    public void makeImmutable() {
        mutable = false;
    }

    /**
     * The copy starts mutable and keeps this map's iteration order.
     */
    public MergeableMap mutableCopy() {
        MergeableMap copy = new MergeableMap();
        copy.putAll(this);
        return copy;
    }

    /**
     * On equal keys, the values of other win.
     */
    public void mergeFrom(MergeableMap other) {
        putAll(other);
    }
}
