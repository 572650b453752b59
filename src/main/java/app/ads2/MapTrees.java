package app.ads2;

/**
 * 映射合并的辅助方法
 */
final class MapTrees {

    /**
     * 判断映射不可就地修改
     *
     * @param map 映射对象
     */
    public static final boolean isNonEmpty(Object map) {
        return !((MergeableMap) map).isMutable();
    }

    /**
     * 合并两个映射，目标不可修改时先复制
     */
    public static final Object mergeInto(Object $parent, Object $child) {
        MergeableMap parent = ((MergeableMap) $parent);
        MergeableMap child = ((MergeableMap) $child);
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
