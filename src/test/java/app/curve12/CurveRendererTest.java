package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.curve20.Link;

/** The error met while reading a text, as app.curve12.CurveRenderer makes it from its text and two places. */
class CurveRendererTest {

    @Test
    void theMessageGivesEachPartThatIsPresentOnALineOfItsOwn() {
        Link start = new Link("doc", 0, 0, 0);
        Link at = new Link("doc", 12, 1, 4);
        CurveRenderer error = new CurveRenderer("while reading a list", start, "found a tab", at);
        assertEquals("while reading a list\n in \"doc\", line 1, column 1\nfound a tab\n in \"doc\", line 2, column 5",
                error.getMessage());
        assertNull(error.getCause());
        assertEquals("found a tab\n in \"doc\", line 2, column 5", new CurveRenderer(null, null, "found a tab", at).getMessage());
    }
}
