package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.ai.goal.Particle;
import app.curve.fit.Context;
import app.curve20.Window;
import app.sampling.Container2;

/** The particle backdrop: one particle more each update, up to a quarter of the screen's width. */
class ParticleSceneTest {

    private final Window window = Context.getInstance().viewport;

    private final int width = window.getWidth();

    private final int height = window.getHeight();

    @AfterEach
    void restoreTheWindow() {
        window.resize(width, height);
    }

    /** The particles the scene holds; the scene shows them only by drawing them. */
    private static List<?> particles(ParticleScene scene) throws ReflectiveOperationException {
        Field field = ParticleScene.class.getDeclaredField("particles");
        field.setAccessible(true);
        return (List<?>) field.get(scene);
    }

    @Test
    void theBackdropGrowsByOneEachUpdateToAQuarterOfTheWidthAndKeepsToTheScreen() throws ReflectiveOperationException {
        window.resize(1280, 720);
        ParticleScene scene = new ParticleScene(new Container2("screen", 1280, 720), "backdrop");
        scene.random.setSeed(1L);
        assertFalse(scene.isVisible());
        scene.update(0.0F);
        assertEquals(1, particles(scene).size());
        for (int update = 1; update < 400; update++) {
            scene.update(0.0F);
        }
        assertEquals(320, particles(scene).size());

        // a narrower screen keeps at most a quarter of its width, and drops those now off it
        window.resize(400, 720);
        scene.update(0.0F);
        List<?> left = particles(scene);
        assertTrue(left.size() <= 100);
        assertFalse(left.isEmpty());
        for (Object particle : left) {
            assertTrue(((Particle) particle).x <= 450);
        }
    }
}
