package app.ai.goal;

/**
 * The data that a path stream topology is built for: the topologies keep it as their owner.
 */
public class PathData2 {
}
