/*
 * Checks that DependencyGraph's sort puts each edge's target before its source and that a cycle
 * makes the sort throw. It also checks that an edge to a node not yet added throws
 * IllegalArgumentException.
 */
package ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class DependencyGraphTest {
    @Test
    public void eachNodeComesAfterThoseItDependsOn() {
        DependencyGraph graph = new DependencyGraph();
        graph.addNode("a");
        graph.addNode("b");
        graph.addNode("c");
        graph.addEdge("a", "b");
        graph.addEdge("b", "c");
        // Edges a→b and b→c put c before b and b before a, giving c, b, a; the only predecessor of
        // b is a.
        assertEquals(Arrays.asList("c", "b", "a"), graph.getSortedNodes());
        assertEquals(Arrays.asList("a"), graph.getPredecessors("b"));

        // c→a closes the cycle a→b→c→a, so no order exists and the sort throws.
        graph.addEdge("c", "a");
        assertThrows(RuntimeException.class, graph::getSortedNodes);
    }

    @Test
    public void anEdgeNeedsBothNodes() {
        DependencyGraph graph = new DependencyGraph();
        graph.addNode("a");
        assertThrows(IllegalArgumentException.class, () -> graph.addEdge("a", "b"));
    }
}
