package graphs;

/**
 * The graph that a layout pass ({@link ai.memory.goal.AbstractLayoutPass}) works on. The passes in
 * the tree only keep it; none reads a member of it yet.
 */
public class LayoutGraph {
}
