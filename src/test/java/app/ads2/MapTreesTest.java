/*
 * Checks MapTrees.mergeInto: an empty merge changes nothing, and a merge into a frozen map lands
 * in a copy. A merge into a map that is not frozen writes in place and returns that same map.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapTreesTest {
    @Test
    public void mergesInPlaceOrIntoACopyOfAFrozenParent() {
        MergeableMap parent = new MergeableMap();
        parent.put("a", 1);
        parent.makeImmutable();
        MergeableMap child = new MergeableMap();
        child.put("b", 2);

        assertTrue(MapTrees.isImmutable(parent));
        // An empty child leaves even a frozen parent as it is, and the parent itself is returned.
        assertSame(parent, MapTrees.mergeInto(parent, new MergeableMap()));

        MergeableMap merged = (MergeableMap) MapTrees.mergeInto(parent, child);
        assertNotSame(parent, merged);
        // The frozen parent still holds only its one entry; the child's "b" went into the copy.
        assertEquals(1, parent.size());
        assertEquals(2, merged.get("b"));

        child.put("c", 3);
        // The copy is not frozen, so the next merge writes into it and returns the same instance.
        assertSame(merged, MapTrees.mergeInto(merged, child));
        assertEquals(3, merged.get("c"));
    }
}
