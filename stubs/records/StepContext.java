// Stand-in for the host engine's context of a step event, as the step listener receives it; the listener reads nothing from it.
package records;

public class StepContext {
}
