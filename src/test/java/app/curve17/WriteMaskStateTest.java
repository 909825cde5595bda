package app.curve17;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve14.GlStateManager;

class WriteMaskStateTest {

    private static final boolean[] ALL = {true, true, true, true};

    @Test
    void setupTurnsOffOnlyTheDisabledMasksAndTeardownTurnsThemBackOn() {
        WriteMaskState colourOnly = new WriteMaskState(true, false);
        colourOnly.release();
        assertFalse(GlStateManager.getDepthMask());
        assertArrayEquals(ALL, GlStateManager.getColorMask());
        colourOnly.destroy();
        assertTrue(GlStateManager.getDepthMask());

        WriteMaskState depthOnly = new WriteMaskState(false, true);
        depthOnly.release();
        assertArrayEquals(new boolean[] {false, false, false, false}, GlStateManager.getColorMask());
        assertTrue(GlStateManager.getDepthMask());
        depthOnly.destroy();
        assertArrayEquals(ALL, GlStateManager.getColorMask());
    }
}
