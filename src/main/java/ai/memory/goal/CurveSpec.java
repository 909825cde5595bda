package ai.memory.goal;

/** The specification of a curve. */
public interface CurveSpec {

}
