package ai.memory.goal;

/**
 * The style a text label (app.curve7.TextLabel) is shown in, which the label keeps and the
 * config store's adapter reads and writes.
 */
public class ProfileRange {
}
