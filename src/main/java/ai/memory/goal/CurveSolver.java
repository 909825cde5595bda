/*
 * Contract for solvers returning root arrays; implementations may throw
 * UnsupportedOperationException for unsupported inputs.
 */
package ai.memory.goal;

public interface CurveSolver {
    float[][] solveRoots(float[] coeffs) throws UnsupportedOperationException;
    float[][] solveLineRoots(float[] line_t, float[] line_o) throws UnsupportedOperationException;
    float[][] solvePairRoots(float[] line_t, float[] line_o) throws UnsupportedOperationException;
}
