package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve15.RenderTask;
import app.scene.Scene;

/** A render task names its thread while it flushes the scene's draw calls. */
class NamedTaskTest {

    @Test
    void theThreadCarriesTheFormattedNameDuringTheWorkAndGetsItsOwnBack() {
        Scene scene = new Scene();
        String[] seen = new String[1];
        scene.renderer.buffers.add(renderer -> seen[0] = Thread.currentThread().getName());
        String before = Thread.currentThread().getName();
        new RenderTask(scene, "worker-%d", 3).run();
        assertEquals("worker-3", seen[0]);
        assertEquals(before, Thread.currentThread().getName());
    }

    @Test
    void theNameComesBackWhenTheWorkThrows() {
        Scene scene = new Scene();
        scene.renderer.buffers.add(renderer -> {
            throw new IllegalStateException("draw failed");
        });
        String before = Thread.currentThread().getName();
        RenderTask task = new RenderTask(scene, "render");
        try {
            task.run();
        } catch (IllegalStateException expected) {
            assertEquals("draw failed", expected.getMessage());
        }
        assertEquals(before, Thread.currentThread().getName());
    }
}
