package app.ads2;

/**
 * Helper methods for merging maps.
 */
final class MapTrees {

    /**
     * Tells whether the map cannot be changed in place.
     *
     * @param map the map
     */
    public static final boolean isImmutable(Object map) {
        return !((MergeableMap) map).isMutable();
    }

    /**
     * Merges two maps, copying the target first when it cannot be changed.
     */
    public static final Object mergeInto(Object parentMap, Object childMap) {
        MergeableMap parent = (MergeableMap) parentMap;
        MergeableMap child = (MergeableMap) childMap;
        // An empty child returns parent as is, without copying, even when parent is immutable.
        if (!child.isEmpty()) {
            if (!parent.isMutable()) {
                // Copies only when needed. Callers must use the returned map, since it may differ
                // from the one passed in.
                parent = parent.mutableCopy();
            }
            parent.mergeFrom(child);
        }
        return parent;
    }

}
