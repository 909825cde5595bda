package app.path;

/**
 * A label in a stream of instructions: a place that other instructions refer to. It carries nothing
 * but its identity.
 */
public class LabelNode {
}
