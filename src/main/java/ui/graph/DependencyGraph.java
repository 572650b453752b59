/*
 * Stores a directed graph of arbitrary objects and orders it so that every node comes after the
 * nodes it points to. Nodes must be added with addNode before addEdge links them; each node maps
 * to a pooled list of its outgoing targets, or to null when it has none. getSortedNodes runs a
 * depth-first walk from every node and returns one shared list that the next call overwrites,
 * throwing if it meets a cycle. clear hands the edge lists back to the pool, where addEdge picks
 * them up again.
 */
package ui.graph;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.collection.SimpleArrayMap;

public final class DependencyGraph {
    private final SimpleArrayMap<Object, ArrayList<Object>> adjacency = new SimpleArrayMap<>();
    /**
     * Keeps at most 10 cleared lists for reuse by addEdge after clear.
     */
    private final Pool<ArrayList<Object>> listPool = new SimplePool<>(10);
    /**
     * Reused by every getSortedNodes call; callers get this instance back, not a copy.
     */
    private final ArrayList<Object> sortedNodes = new ArrayList<>();
    private final HashSet<Object> visitingNodes = new HashSet<>();

    // Depth-first walk that appends a node only after all nodes it points to
    private void visit(Object node, ArrayList<Object> visited, HashSet<Object> visiting) {
        if (visited.contains(node)) {
            return;
        }
        // A node still in visiting was reached again from its own descendants, e.g. A→B and B→A:
        // visiting A, then B, meets A again and throws.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList<Object> neighbors = adjacency.get(node);
        if (neighbors != null) {
            int count = neighbors.size();
            for (int i = 0; i < count; i++) {
                visit(neighbors.get(i), visited, visiting);
            }
        }
        visiting.remove(node);
        // Appended after all its targets, so for A→B the list gets B then A.
        visited.add(node);
    }

    private ArrayList<Object> obtainList() {
        ArrayList<Object> list = this.listPool.acquire();
        return list == null ? new ArrayList<>() : list;
    }

    private void recycleList(ArrayList<Object> list) {
        // Cleared before release so obtainList never hands back stale edges.
        list.clear();
        this.listPool.release(list);
    }

    public void addEdge(Object node, Object edge) {
        // Both ends must be keys already, so every edge target is also a node the walk and scans
        // will find.
        if (!this.adjacency.containsKey(node) || !this.adjacency.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        ArrayList<Object> edges = this.adjacency.get(node);
        if (edges == null) {
            edges = obtainList();
            this.adjacency.put(node, edges);
        }
        // Duplicates are not checked, so the same edge added twice appears twice.
        edges.add(edge);
    }

    public void addNode(Object node) {
        if (!this.adjacency.containsKey(node)) {
            // A null value marks a node with no outgoing edges until addEdge gives it a list.
            this.adjacency.put(node, null);
        }
    }

    public void clear() {
        int size = this.adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<Object> edges = this.adjacency.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        this.adjacency.clear();
    }

    public boolean contains(Object node) {
        return this.adjacency.containsKey(node);
    }

    /**
     * Returns the nodes whose edge list contains node, or null rather than an empty list when none
     * do.
     */
    public List<Object> getPredecessors(Object node) {
        int size = this.adjacency.size();
        ArrayList<Object> result = null;
        for (int i = 0; i < size; i++) {
            ArrayList<Object> edges = this.adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(this.adjacency.keyAt(i));
            }
        }
        return result;
    }

    public ArrayList<Object> getSortedNodes() {
        this.sortedNodes.clear();
        this.visitingNodes.clear();
        int size = this.adjacency.size();
        for (int i = 0; i < size; i++) {
            visit(this.adjacency.keyAt(i), this.sortedNodes, this.visitingNodes);
        }
        return this.sortedNodes;
    }

    /**
     * Scans every edge list; true as soon as any node points to node.
     */
    public boolean hasEdgeTo(Object node) {
        int size = this.adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<Object> edges = this.adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }
}
