package curve;

/**
 * Where a layout node hands the segments it emits ({@link ai.memory.goal.CurveFlattener}); no
 * node in the tree names a member of it yet.
 */
public interface SegmentSink {
}
