// Stand-in for the host engine's interaction result: an outcome and the value it leaves.
package app.ai.goal;

public class Result<T> {
}
