package resample;

/**
 * What a processor of the connection's pipeline is made with; the processor keeps it.
 */
public class Spline2 {
}
