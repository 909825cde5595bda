package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.curve14.GlStateManager;

/** The depth-test render stage: its setup and its teardown of the GL state. */
class DepthTestTest {

    @AfterEach
    void restore() {
        GlStateManager.enableDepthTest();
        GlStateManager.depthFunc(0x201);
    }

    @Test
    void setupTurnsTheDepthTestOnWithItsFunctionAndTeardownRestoresLessOrEqual() {
        GlStateManager.disableDepthTest();
        DepthTest stage = new DepthTest("==", 0x202);
        stage.release();
        assertTrue(GlStateManager.isDepthTest());
        assertEquals(0x202, GlStateManager.getDepthFunc());
        stage.destroy();
        assertFalse(GlStateManager.isDepthTest());
        assertEquals(0x203, GlStateManager.getDepthFunc());
    }

    @Test
    void alwaysLeavesTheStateAsItWas() {
        GlStateManager.disableDepthTest();
        GlStateManager.depthFunc(0x201);
        DepthTest stage = new DepthTest("always", 0x207);
        stage.release();
        assertFalse(GlStateManager.isDepthTest());
        assertEquals(0x201, GlStateManager.getDepthFunc());
        stage.destroy();
        assertFalse(GlStateManager.isDepthTest());
        assertEquals(0x201, GlStateManager.getDepthFunc());
    }
}
