package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.Link;
import app.search.FlowStyle;

class FlowNodeTest {

    private static final Link START = new Link("doc", 0, 0, 0);

    private static final Link END = new Link("doc", 5, 0, 5);

    /** A collection start of its own kind. */
    private static FlowNode node(FlowStyle style) {
        return new FlowNode("list", "!seq", true, START, END, style) {
        };
    }

    @Test
    void itDescribesItsNameTagAndImplicitFlag() {
        FlowNode node = node(FlowStyle.DEFAULT);
        assertEquals("name=list, tag=!seq, implicit=true", node.describe());
        assertTrue(node.isFlow());
    }

    @Test
    void aMissingFlowStyleIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> node(null));
        assertEquals("Flow style must be provided.", e.getMessage());
    }
}
