package app3;

/**
 * A class that walks the steps of a flow over the sample table.
 */
public interface FlowSteps {
}
