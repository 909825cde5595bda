package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.OptionalDouble;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve14.GlStateManager;

class LineWidthOptionTest {

    @AfterEach
    void restore() {
        Context.getInstance().getWindow().resize(854, 480);
        GlStateManager.lineWidth(1.0F);
    }

    @Test
    void withoutAWidthTheLineScalesWithTheWindowAndTeardownRestoresOne() {
        Context.getInstance().getWindow().resize(3840, 2160);
        LineWidthOption state = new LineWidthOption(OptionalDouble.empty());
        state.release();
        assertEquals(5.0F, GlStateManager.getLineWidth());
        state.destroy();
        assertEquals(1.0F, GlStateManager.getLineWidth());
        assertEquals("line_width[window_scale]", state.toString());

        // a narrow window never goes below 2.5
        Context.getInstance().getWindow().resize(854, 480);
        state.release();
        assertEquals(2.5F, GlStateManager.getLineWidth());
    }

    @Test
    void aGivenWidthIsSetAsItIsAndAWidthOfOneTouchesNothing() {
        LineWidthOption three = new LineWidthOption(OptionalDouble.of(3.0));
        three.release();
        assertEquals(3.0F, GlStateManager.getLineWidth());
        assertEquals("line_width[3.0]", three.toString());

        LineWidthOption one = new LineWidthOption(OptionalDouble.of(1.0));
        one.release();
        assertEquals(3.0F, GlStateManager.getLineWidth());
        one.destroy();
        assertEquals(3.0F, GlStateManager.getLineWidth());
    }
}
