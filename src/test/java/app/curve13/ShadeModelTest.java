package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve14.GlStateManager;

class ShadeModelTest {

    @Test
    void aNamedStateThatSetsSmoothShadingAndReturnsToFlat() {
        ShadeModel smooth = new ShadeModel(true);
        assertEquals("shade_model[smooth]", smooth.toString());
        smooth.release();
        assertEquals(0x1D01, GlStateManager.getShadeModel());
        smooth.destroy();
        assertEquals(0x1D00, GlStateManager.getShadeModel());
    }
}
