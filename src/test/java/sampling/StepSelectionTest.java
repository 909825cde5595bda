package sampling;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import app.path.Selection;
import app2.Direction;

class StepSelectionTest {

    @Test
    void noFaceIsSeenFromAnyOtherWhateverTheDirections() {
        Selection selection = new StepSelection();
        for (Direction from : Direction.values()) {
            for (Direction to : Direction.values()) {
                assertFalse(selection.isInRange(from, to), from + " " + to);
            }
        }
    }
}
